/*
 * Holds the string keys the effect model shares: two inner effect keys, owner tags that set
 * downloaded composite effects apart from built-in ones, and pack keys that are compared against a
 * pack key field.
 */
package us.renbenix.old.mix.effects.model;

public class EffectConstants {
    //effect inner key:
    //自动特效
    public static final String INNER_EFFECT_AUTO_KEY = "413872524d9a10bb1537009834992";
    //胶片绿景
    public static final String INNER_EFFECT_JIAO_PIAN_LV_JING_KEY = "fcf594afc6a1429f1547022895884";

    //composite effect tag/pack:
    public static final String COMPOSITE_EFFECT_OWNER_DOWNLOAD = "effect_download"; //下载特效owner
    public static final String COMPOSITE_EFFECT_OWNER_BUILTIN = "effect_builtin";   //内置特效owner

    public static final String COMPOSITE_EFFECT_PACK_NONE_EFFECT="none_effect";   //无特效pack
    public final static String COMPOSITE_EFFECT_PACK_FAVORITE = "favorite"; //收藏pack
    /**
     * EffectDict matches this against a composite effect's packKey to place those effects after
     * all others and to decide which effects get their lastModifyTime shifted by a move.
     */
    public final static String COMPOSITE_EFFECT_PACK_MINE = "mine"; //我的特效pack
    public final static String COMPOSITE_EFFECT_PACK_CM = "type_cm";       //潮玩pack
    public final static String COMPOSITE_EFFECT_PACK_BW = "type_bw";       //黑白pack
    public final static String COMPOSITE_EFFECT_PACK_JP = "type_jp";       //胶片pack
    public final static String COMPOSITE_EFFECT_PACK_TEMP = "mineTemp";       //中间效果
}
