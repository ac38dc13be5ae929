package us.renbenix.libtracking.custom.editfuncaction

/**
 * Most ids are lowercase or snake_case, but COLOR_GRADING uses camelCase colorGrading. Match each
 * id exactly when comparing.
 */
enum class LibEditFuncSubElement(val id: String) {
    AI("ai"), //Ai
    FILTER("filter"), //滤镜
    BRIGHTNESS("brightness"), //亮度
    COLOR("color"), //颜色
    CROP("crop"), //裁切
    EFFECT("effect"), //特效
    ADJUST("adjust"), //调整
    CURVE("curve"), //曲线
    HSL("hsl"), //HSL
    COLOR_GRADING("colorGrading"), //调色
    VIGNETTING("vignetting"), //暗角
    DEFINITION("definition"), //清晰度
    GRANULE("granule"), //颗粒
    HUE("hue"), //色相
    BALANCE("balance"), //色彩平衡
    POSTERIZATION("posterization"), //色调分离
    FX("fx"), //fx
    TEXTURE("texture"), //纹理
    DOUBLE_EXPOSURE("double_exposure"), //双重曝光
}
