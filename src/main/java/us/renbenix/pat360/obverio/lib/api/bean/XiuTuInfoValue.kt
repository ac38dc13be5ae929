/*
 * Holds 42 values, 41 plain Ints and one Int list, and overrides equals and hashCode so that
 * instances compare by content rather than by identity. Unlike the Gson-mapped beans, no field
 * here carries @SerializedName. Both methods walk the fields in the same declaration order. Every
 * field is a var, so an instance changed after it is used as a hash key or set member hashes
 * differently and may no longer be found.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import java.util.ArrayList

class XiuTuInfoValue {
    /**
     * Every Int field starts at 0 and has no range check, so any Int, negative ones included, is
     * stored as given.
     */
    var moPiValue: Int = 0
    var mianBuYunFuValue: Int = 0
    var quDouValue: Int = 0
    var quZhiValue: Int = 0
    var liangYanValue: Int = 0
    var baiYaValue: Int = 0
    var shenTiYunFuValue: Int = 0
    var heiYanQuanValue: Int = 0
    var faLingWenValue: Int = 0
    var yanZhouWenValue: Int = 0
    var taiTouWenValue: Int = 0
    var jingWenValue: Int = 0
    var zuiChunDaXiaoValue: Int = 0
    var zuiKuanValue: Int = 0
    var zuiChunShangXiaValue: Int = 0
    var zuiChunHouBoValue: Int = 0
    var shouBiValue: Int = 0
    var biYiKuanDuValue: Int = 0
    var biLiangKuanDuValue: Int = 0
    var biZiGaoDuValue: Int = 0
    var biJianDaXiaoValue: Int = 0
    var meiMaoHouDuValue: Int = 0
    var meiMaoGaoDuValue: Int = 0
    var meiMaoQingXieValue: Int = 0
    var daYanValue: Int = 0
    var yanKuanValue: Int = 0
    var yanJianJuValue: Int = 0
    var shouLianValue: Int = 0
    var vLianValue: Int = 0
    var xiaoLianValue: Int = 0
    var xiaoTouValue: Int = 0
    var faJiXianValue: Int = 0
    var shouHeGuValue: Int = 0
    var shouQuanGuValue: Int = 0
    var dianXiaBaValue: Int = 0
    var xiaoXiaBaValue: Int = 0
    var shouShenValue: Int = 0
    var guangYingValue: Int = 0
    /**
     * The only reference field. It starts empty, and equals and hashCode depend on its contents,
     * not its identity.
     */
    var fuSeValue: ArrayList<Int> = arrayListOf()
    /**
     * These three Ints sit next to the list but are compared and hashed as separate fields.
     */
    var fuSeWhiteValue: Int = 0
    var fuSePinkValue: Int = 0
    var fuSeRuddyValue: Int = 0


    /**
     * Compares fields in declaration order and returns false at the first mismatch, so the result
     * is true only when all 42 fields match.
     */
    override fun equals(other: Any?): Boolean {
        // Returning early on the same reference skips all 42 field checks.
        if (this === other) return true
        // Also rejects null, because null?.javaClass is null and so differs from this class.
        if (javaClass != other?.javaClass) return false

        // This smart cast cannot fail, because the class check above has already passed.
        other as XiuTuInfoValue

        if (moPiValue != other.moPiValue) return false
        if (mianBuYunFuValue != other.mianBuYunFuValue) return false
        if (quDouValue != other.quDouValue) return false
        if (quZhiValue != other.quZhiValue) return false
        if (liangYanValue != other.liangYanValue) return false
        if (baiYaValue != other.baiYaValue) return false
        if (shenTiYunFuValue != other.shenTiYunFuValue) return false
        if (heiYanQuanValue != other.heiYanQuanValue) return false
        if (faLingWenValue != other.faLingWenValue) return false
        if (yanZhouWenValue != other.yanZhouWenValue) return false
        if (taiTouWenValue != other.taiTouWenValue) return false
        if (jingWenValue != other.jingWenValue) return false
        if (zuiChunDaXiaoValue != other.zuiChunDaXiaoValue) return false
        if (zuiKuanValue != other.zuiKuanValue) return false
        if (zuiChunShangXiaValue != other.zuiChunShangXiaValue) return false
        if (zuiChunHouBoValue != other.zuiChunHouBoValue) return false
        if (shouBiValue != other.shouBiValue) return false
        if (biYiKuanDuValue != other.biYiKuanDuValue) return false
        if (biLiangKuanDuValue != other.biLiangKuanDuValue) return false
        if (biZiGaoDuValue != other.biZiGaoDuValue) return false
        if (biJianDaXiaoValue != other.biJianDaXiaoValue) return false
        if (meiMaoHouDuValue != other.meiMaoHouDuValue) return false
        if (meiMaoGaoDuValue != other.meiMaoGaoDuValue) return false
        if (meiMaoQingXieValue != other.meiMaoQingXieValue) return false
        if (daYanValue != other.daYanValue) return false
        if (yanKuanValue != other.yanKuanValue) return false
        if (yanJianJuValue != other.yanJianJuValue) return false
        if (shouLianValue != other.shouLianValue) return false
        if (vLianValue != other.vLianValue) return false
        if (xiaoLianValue != other.xiaoLianValue) return false
        if (xiaoTouValue != other.xiaoTouValue) return false
        if (faJiXianValue != other.faJiXianValue) return false
        if (shouHeGuValue != other.shouHeGuValue) return false
        if (shouQuanGuValue != other.shouQuanGuValue) return false
        if (dianXiaBaValue != other.dianXiaBaValue) return false
        if (xiaoXiaBaValue != other.xiaoXiaBaValue) return false
        if (shouShenValue != other.shouShenValue) return false
        if (guangYingValue != other.guangYingValue) return false
        // ArrayList equality works element by element and depends on order: [1, 2] and [2, 1] are
        // unequal, and so are [1] and [1, 0].
        if (fuSeValue != other.fuSeValue) return false
        if (fuSeWhiteValue != other.fuSeWhiteValue) return false
        if (fuSePinkValue != other.fuSePinkValue) return false
        if (fuSeRuddyValue != other.fuSeRuddyValue) return false

        return true
    }

    /**
     * Folds the same 42 fields that equals reads, in the same order, so equal instances always
     * hash equal. Any field added to equals must also be folded in here.
     */
    override fun hashCode(): Int {
        // Worked start: with moPiValue 1 and mianBuYunFuValue 2, the next line gives 31*1+2 = 33,
        // and each later line multiplies the running value by 31 again. Int overflow wraps
        // silently, which is acceptable for a hash.
        var result = moPiValue
        result = 31 * result + mianBuYunFuValue
        result = 31 * result + quDouValue
        result = 31 * result + quZhiValue
        result = 31 * result + liangYanValue
        result = 31 * result + baiYaValue
        result = 31 * result + shenTiYunFuValue
        result = 31 * result + heiYanQuanValue
        result = 31 * result + faLingWenValue
        result = 31 * result + yanZhouWenValue
        result = 31 * result + taiTouWenValue
        result = 31 * result + jingWenValue
        result = 31 * result + zuiChunDaXiaoValue
        result = 31 * result + zuiKuanValue
        result = 31 * result + zuiChunShangXiaValue
        result = 31 * result + zuiChunHouBoValue
        result = 31 * result + shouBiValue
        result = 31 * result + biYiKuanDuValue
        result = 31 * result + biLiangKuanDuValue
        result = 31 * result + biZiGaoDuValue
        result = 31 * result + biJianDaXiaoValue
        result = 31 * result + meiMaoHouDuValue
        result = 31 * result + meiMaoGaoDuValue
        result = 31 * result + meiMaoQingXieValue
        result = 31 * result + daYanValue
        result = 31 * result + yanKuanValue
        result = 31 * result + yanJianJuValue
        result = 31 * result + shouLianValue
        result = 31 * result + vLianValue
        result = 31 * result + xiaoLianValue
        result = 31 * result + xiaoTouValue
        result = 31 * result + faJiXianValue
        result = 31 * result + shouHeGuValue
        result = 31 * result + shouQuanGuValue
        result = 31 * result + dianXiaBaValue
        result = 31 * result + xiaoXiaBaValue
        result = 31 * result + shouShenValue
        result = 31 * result + guangYingValue
        // In a default instance every Int is 0, so result stays 0 until this line. An empty list
        // hashes to 1, so result becomes 1 here, and the last three lines turn it into 31*31*31 =
        // 29791.
        result = 31 * result + fuSeValue.hashCode()
        result = 31 * result + fuSeWhiteValue
        result = 31 * result + fuSePinkValue
        result = 31 * result + fuSeRuddyValue
        return result
    }

}
