package us.renbenix.patsdk.bean.beauty

/**
 * The beauty and makeup adjustments. The first group are levels (BeautyEffect's light values),
 * the makeup group carries a style index as well, the last group are tone adjustments.
 */
enum class BeautyItemEnum {
    磨皮, 黑眼圈, 法令纹, 鱼尾纹, 白牙, 亮眼,
    大眼, 杏眼, 猫眼, 眼距, 小脸, 瘦脸, 削脸, 下巴, 额头, 鼻子, 嘴巴,
    修容, 肤色, 腮红, 眼线, 睫毛, 美瞳, 眉毛, 眼影, 唇彩,
    亮度, 对比度, 饱和度
}
