/*
 * Holds 40 integer lists under fixed JSON keys, for Gson to fill from or write to JSON, with
 * value-based equality and hashing over every list. Each field starts as an empty list, so a key
 * missing from the JSON leaves that list empty. equals and hashCode walk the same 40 fields in
 * declared order, so two instances match only when every list holds the same values in the same
 * order.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

/**
 * Every property is a mutable var holding a mutable list, so its contents can change after
 * parsing; equals and hashCode read whatever the lists hold at the moment they are called.
 */
class Effect {
    /**
     * Each key string is given explicitly, so renaming a Kotlin property leaves the JSON key
     * unchanged, while editing the string changes which JSON key is read and written.
     */
    @SerializedName("moPi")
    var moPi: ArrayList<Int> =  ArrayList()
    @SerializedName("mianBuYunFu")
    var mianBuYunFu: ArrayList<Int> =  ArrayList()
    @SerializedName("quDou")
    var quDou: ArrayList<Int> =  ArrayList()
    @SerializedName("quZhi")
    var quZhi: ArrayList<Int> =  ArrayList()
    @SerializedName("liangYan")
    var liangYan: ArrayList<Int> =  ArrayList()
    @SerializedName("baiYa")
    var baiYa: ArrayList<Int> =  ArrayList()
    @SerializedName("shenTiYunFu")
    var shenTiYunFu: ArrayList<Int> =  ArrayList()

    /**
     * Like the fields above, these default to an empty list rather than null, so callers can
     * iterate them without a null check when the key is absent.
     */
    @SerializedName("heiYanQuan")
    var heiYanQuan: ArrayList<Int> =  ArrayList()
    @SerializedName("faLingWen")
    var faLingWen: ArrayList<Int> =  ArrayList()
    @SerializedName("yanZhouWen")
    var yanZhouWen: ArrayList<Int> =  ArrayList()
    @SerializedName("taiTouWen")
    var taiTouWen: ArrayList<Int> =  ArrayList()
    @SerializedName("jingWen")
    var jingWen: ArrayList<Int> =  ArrayList()
    @SerializedName("zuiChunDaXiao")
    var zuiChunDaXiao: ArrayList<Int> =  ArrayList()
    @SerializedName("zuiKuan")
    var zuiKuan: ArrayList<Int> =  ArrayList()
    @SerializedName("zuiChunShangXia")
    var zuiChunShangXia: ArrayList<Int> =  ArrayList()
    @SerializedName("zuiChunHouBo")
    var zuiChunHouBo: ArrayList<Int> =  ArrayList()
    @SerializedName("shouBi")
    var shouBi: ArrayList<Int> =  ArrayList()
    @SerializedName("biYiKuanDu")
    var biYiKuanDu: ArrayList<Int> =  ArrayList()
    @SerializedName("biLiangKuanDu")
    var biLiangKuanDu: ArrayList<Int> =  ArrayList()
    @SerializedName("biZiGaoDu")
    var biZiGaoDu: ArrayList<Int> =  ArrayList()
    @SerializedName("biJianDaXiao")
    var biJianDaXiao: ArrayList<Int> =  ArrayList()
    @SerializedName("meiMaoHouDu")
    var meiMaoHouDu: ArrayList<Int> =  ArrayList()
    @SerializedName("meiMaoGaoDu")
    var meiMaoGaoDu: ArrayList<Int> =  ArrayList()
    @SerializedName("meiMaoQingXie")
    var meiMaoQingXie: ArrayList<Int> =  ArrayList()


    @SerializedName("daYan")
    var daYan: ArrayList<Int> =  ArrayList()
    @SerializedName("yanKuan")
    var yanKuan: ArrayList<Int> =  ArrayList()
    @SerializedName("yanJianJu")
    var yanJianJu: ArrayList<Int> =  ArrayList()
    @SerializedName("shouLian")
    var shouLian: ArrayList<Int> =  ArrayList()
    @SerializedName("vLian")
    var vLian: ArrayList<Int> =  ArrayList()
    @SerializedName("xiaoLian")
    var xiaoLian: ArrayList<Int> =  ArrayList()
    @SerializedName("xiaoTou")
    var xiaoTou: ArrayList<Int> =  ArrayList()
    @SerializedName("faJiXian")
    var faJiXian: ArrayList<Int> =  ArrayList()
    @SerializedName("shouHeGu")
    var shouHeGu: ArrayList<Int> =  ArrayList()
    @SerializedName("shouQuanGu")
    var shouQuanGu: ArrayList<Int> =  ArrayList()
    @SerializedName("dianXiaBa")
    var dianXiaBa: ArrayList<Int> =  ArrayList()
    @SerializedName("xiaoXiaBa")
    var xiaoXiaBa: ArrayList<Int> =  ArrayList()
    @SerializedName("shouShen")
    var shouShen: ArrayList<Int> =  ArrayList()
    @SerializedName("shenGao")
    var shenGao: ArrayList<Int> =  ArrayList()
    @SerializedName("guangYing")
    var guangYing: ArrayList<Int> =  ArrayList()
    /**
     * The only nested field: each inner list maps to one JSON array inside the outer array, e.g.
     * [[1,2],[3]] gives two inner lists of sizes 2 and 1.
     */
    @SerializedName("fuSe")
    var fuSe: ArrayList<ArrayList<Int>> =  ArrayList()

    /**
     * Value equality across all 40 lists; any new field must be added here and in hashCode, or
     * equal-looking objects could hash differently or compare equal while differing.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance of a subclass is never equal to a plain
        // Effect, even with identical lists.
        if (javaClass != other?.javaClass) return false

        // This cast cannot fail, because the class check above has already passed.
        other as Effect

        // List equality compares element by element in order, so [1,2] and [2,1] differ, while two
        // empty lists are equal.
        if (moPi != other.moPi) return false
        if (mianBuYunFu != other.mianBuYunFu) return false
        if (quDou != other.quDou) return false
        if (quZhi != other.quZhi) return false
        if (liangYan != other.liangYan) return false
        if (baiYa != other.baiYa) return false
        if (shenTiYunFu != other.shenTiYunFu) return false
        if (heiYanQuan != other.heiYanQuan) return false
        if (faLingWen != other.faLingWen) return false
        if (yanZhouWen != other.yanZhouWen) return false
        if (taiTouWen != other.taiTouWen) return false
        if (jingWen != other.jingWen) return false
        if (zuiChunDaXiao != other.zuiChunDaXiao) return false
        if (zuiKuan != other.zuiKuan) return false
        if (zuiChunShangXia != other.zuiChunShangXia) return false
        if (zuiChunHouBo != other.zuiChunHouBo) return false
        if (shouBi != other.shouBi) return false
        if (biYiKuanDu != other.biYiKuanDu) return false
        if (biLiangKuanDu != other.biLiangKuanDu) return false
        if (biZiGaoDu != other.biZiGaoDu) return false
        if (biJianDaXiao != other.biJianDaXiao) return false
        if (meiMaoHouDu != other.meiMaoHouDu) return false
        if (meiMaoGaoDu != other.meiMaoGaoDu) return false
        if (meiMaoQingXie != other.meiMaoQingXie) return false
        if (daYan != other.daYan) return false
        if (yanKuan != other.yanKuan) return false
        if (yanJianJu != other.yanJianJu) return false
        if (shouLian != other.shouLian) return false
        if (vLian != other.vLian) return false
        if (xiaoLian != other.xiaoLian) return false
        if (xiaoTou != other.xiaoTou) return false
        if (faJiXian != other.faJiXian) return false
        if (shouHeGu != other.shouHeGu) return false
        if (shouQuanGu != other.shouQuanGu) return false
        if (dianXiaBa != other.dianXiaBa) return false
        if (xiaoXiaBa != other.xiaoXiaBa) return false
        if (shouShen != other.shouShen) return false
        if (shenGao != other.shenGao) return false
        if (guangYing != other.guangYing) return false
        // Nested lists compare deeply: [[1],[2]] equals another [[1],[2]] but not [[1,2]], since
        // the inner lists are compared in turn.
        if (fuSe != other.fuSe) return false

        return true
    }

    /**
     * Combines each field's hash as result = 31 * result + next. Because the lists are mutable,
     * changing one after the object is stored in a hash-based set or map changes this value, and
     * the entry can no longer be found.
     */
    override fun hashCode(): Int {
        // An empty list hashes to 1, so an all-empty instance starts here with 1, and the next
        // step gives 31 * 1 + 1 = 32.
        var result = moPi.hashCode()
        // Multiplying by 31 before adding makes field order matter: swapping the contents of two
        // lists usually changes the result.
        result = 31 * result + mianBuYunFu.hashCode()
        result = 31 * result + quDou.hashCode()
        result = 31 * result + quZhi.hashCode()
        result = 31 * result + liangYan.hashCode()
        result = 31 * result + baiYa.hashCode()
        result = 31 * result + shenTiYunFu.hashCode()
        result = 31 * result + heiYanQuan.hashCode()
        result = 31 * result + faLingWen.hashCode()
        result = 31 * result + yanZhouWen.hashCode()
        result = 31 * result + taiTouWen.hashCode()
        result = 31 * result + jingWen.hashCode()
        result = 31 * result + zuiChunDaXiao.hashCode()
        result = 31 * result + zuiKuan.hashCode()
        result = 31 * result + zuiChunShangXia.hashCode()
        result = 31 * result + zuiChunHouBo.hashCode()
        result = 31 * result + shouBi.hashCode()
        result = 31 * result + biYiKuanDu.hashCode()
        result = 31 * result + biLiangKuanDu.hashCode()
        result = 31 * result + biZiGaoDu.hashCode()
        result = 31 * result + biJianDaXiao.hashCode()
        result = 31 * result + meiMaoHouDu.hashCode()
        result = 31 * result + meiMaoGaoDu.hashCode()
        result = 31 * result + meiMaoQingXie.hashCode()
        result = 31 * result + daYan.hashCode()
        result = 31 * result + yanKuan.hashCode()
        result = 31 * result + yanJianJu.hashCode()
        result = 31 * result + shouLian.hashCode()
        result = 31 * result + vLian.hashCode()
        result = 31 * result + xiaoLian.hashCode()
        result = 31 * result + xiaoTou.hashCode()
        result = 31 * result + faJiXian.hashCode()
        result = 31 * result + shouHeGu.hashCode()
        result = 31 * result + shouQuanGu.hashCode()
        result = 31 * result + dianXiaBa.hashCode()
        result = 31 * result + xiaoXiaBa.hashCode()
        result = 31 * result + shouShen.hashCode()
        result = 31 * result + shenGao.hashCode()
        result = 31 * result + guangYing.hashCode()
        // The outer list hash is computed from the inner lists' hashes, so it follows the same
        // deep comparison that equals uses.
        result = 31 * result + fuSe.hashCode()
        // Int arithmetic wraps on overflow, so the result can be any Int, including negative
        // values; only its agreement with equals matters.
        return result
    }

}
