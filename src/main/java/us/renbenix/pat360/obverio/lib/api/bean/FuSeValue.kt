package us.renbenix.pat360.obverio.lib.api.bean

/**
 * All values start at 0 until set, and no range is enforced here.
 */
class FuSeValue {

    //肤色红润值
    var fuSeRuddyValue = 0
    //肤色白皙值
    var fuSeWhiteValue = 0
    //肤色粉嫩值
    var fuSePinkValue = 0
    //身高值
    var shenGaoValue = 0
    //曲折值
    var quZhi = 0
}
