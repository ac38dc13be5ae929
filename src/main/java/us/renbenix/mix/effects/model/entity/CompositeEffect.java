/*
 * Models a preset that bundles an ordered list of Effect objects with metadata, and converts it to
 * and from JSON that may be AES-encrypted hex. The static loaders parse the JSON by hand into a
 * new instance. They decrypt the whole document, or just its effectList value, when the text does
 * not start with { or [. They also rewrite legacy entries: AdvanceHSL items holding Highlight or
 * Shadow become ShadowHighlights, and NewTiltShift becomes a concrete tilt-shift type. The effect
 * list can be deferred: lazyInit sets a flag, and toString(boolean) then reparses jsonStr through
 * initEffectList before Gson writes the @Expose fields. Localized names and descriptions are read
 * from pipe-separated strings indexed by LocalizedNames.getIndex.
 */
package us.renbenix.mix.effects.model.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.bitmap.LocalizedNames;

import app.crypto.AesCrypto;

import app.logging.AppLogger;

import us.renbenix.mix.effects.model.ResourceManagerUtils;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamItem;
import us.renbenix.mix.effects.model.entity.type.AdvanceHSL;
import us.renbenix.mix.effects.model.entity.type.ShadowHighlights;
import us.renbenix.mix.effects.model.entity.type.TiltShift;
import us.renbenix.mix.effects.model.entity.type.TiltShiftCircle;
import us.renbenix.mix.effects.model.entity.type.TiltShiftGauss;
import us.renbenix.mix.effects.model.entity.type.TiltShiftLine;
import us.renbenix.pat360.obverio.helper.CMMixHelper;

/**
 * Two instances are equal when their keys match, and sorting uses compareTo. Cloning deep-copies
 * only the effect list and the lazy-init flag.
 */
public class CompositeEffect extends LocalizedNames<CompositeEffect> implements Comparable<CompositeEffect>, Cloneable {
    public static final String COMPOSITE_ICON_PREFIX = "ce_";
    public static final String COMPOSITE_ICON_POSTFIX = ".jpg";
    private static final String TAG = CompositeEffect.class.getSimpleName();
    public static final String COMPOSITE_DEFAULT_NONE = "Composite_Default_None";

    /**
     * Values for the installation field; getShowName passes ORG when resolving the display name.
     */
    public static final int ORG = 0;
    public static final int OFFICIAL = 1;
    public static final int USER_CREATE = 2;

    /**
     * New instances start at version 3. The loader keeps 3 when the JSON version is absent, empty
     * or a single space.
     */
    public static final int DEFAULT_VERSION = 3;
    public static final int VERSION4 = 4;
    public static final int VERSION5 = 5;
    public static final int VERSION6 = 6;
    public static final int VERSION7 = 7;
    public static final int VERSION8 = 8;
    public static final int VERSION9 = 9;
    public static final int VERSION10 = 10;
    public static final int VERSION11 = 11;
    /**
     * This evaluates to 12. getEffectListForRapidCheckSupport accepts version 12 and returns null
     * for 13.
     */
    public static final int SUPPORT_VERSION = VERSION11+1;//大于这个版本，不支持

    /**
     * localeName	本地化名字
     */
    @Expose
    public String localeName = "";
    /**
     * packKey	所属的pack key
     */
    @Expose
    public String packKey = "";
    /**
     * parentKey	父层级标识
     */
    @Expose
    public String parentKey = "";
    /**
     * Read only by obtainTempName, which uses it as the base of the name for a temporary preset.
     */
    @Expose
    public String parentName = "";
    /**
     * key	唯一标识
     */
    @Expose
    public String key = "";
    /**
     * name	名字
     */
    @Expose
    public String name = "";
    /**
     * author	作者
     */
    @Expose
    public String author = "";
    /**
     * authorId	作者ID
     */
    @Expose
    public String authorId = "";
    /**
     * ownerId	所属用户ID
     */
    @Expose
    public String ownerId = "";
    /**
     * description	描述
     */
    @Expose
    public String description = "";
    /**
     * locale	语言
     */
    @Expose
    public String locale = "";

    /**
     * version	版本号
     */
    @Expose
    public int version = DEFAULT_VERSION;
    /**
     * icon	图标
     */
    @Expose
    public String icon = "";
    /**
     * createTime	创建时间
     */
    @Expose
    public long createTime;
    /**
     * lastModifyTime	最后修改时间
     */
    @Expose
    public long lastModifyTime;
    /**
     * color	颜色值
     */
    @Expose
    public String color = "0x258a9d";
    @Expose
    public String typeKey = "";
    /**
     * installation	0 org, 1 官方, 2 用户创建
     */
    @Expose
    public int installation = ORG;
    /**
     * isDefault	是否默认效果
     */
    @Expose
    public int isDefault = 0;
    /**
     * isFavorite	是否favorite
     */
    public boolean isFavorite;
    public boolean isLock;

    /**
     * Copied from the JSON by the loader when present, and written back by toString.
     */
    @Expose
    public String rootKey = "";

    public static final String ORCHID_PRODUCT_INFO = "https://cdn.example/fb118ce9b53288566f5b5780a883dc54.zip";
    public static final String WINTER_PRODUCT_INFO = "https://cdn.example/c39a52ef3ee1d99818ff3e646e51c541.zip";

    public static final String ORCHID_PACK_KEY = "e3aef39b-2eca-4529-8ca7-4d58207b7060";

    private static final String[] ORCHID = {"958fe3d4-3f56-4de9-819c-6b39c477638f",
            "f5dfc7e0-9388-4747-b317-419dfcf9c0f3",
            "0ae64230-6c9d-4f5a-a0d1-ea95d6b5cd2a",
            "6b66ef08-204f-40a6-864f-83fe3a3f5b66",
            "bfb26292-574a-4f8d-bb1f-d722b11b314d",
            "acd67fcb-efbd-4f95-be38-72849ee7017d",
            "7bfa4735-89a4-4d0d-9299-c02c1ce38cdd",
            "c80a1ba9-da24-4efb-9dac-0f94f0c32a04",
            "b4fc6572-d153-493b-aacf-8f668948b1bf",
            "9d68117b-a603-4035-ab9c-9f30db7b7155"};

    public static final String WINTER_PACK_KEY = "06cde7e5-dc52-40a1-b938-260cf5f17faf";

    private static final String[] WINTER = {"932ebc42-5fa1-4476-b118-46b71eb192a9",
            "4445bda9-5884-415e-9569-4698fd9f195a",
            "5066a78f-caf3-479f-931c-8adae9131cca",
            "1957b82a-7919-4812-b55b-074813d7df07",
            "d51f83f8-5227-415a-8b0e-bbc51fe448df",
            "ab83ee0e-4756-4ffa-a151-26e27f2c0555",
            "b1d7c815-3083-438d-925c-9d2c4043e2fc",
            "e731e10d-9362-4b09-b2a5-8edce39c2f5b",
            "4ce0e2e3-3dc5-4ecc-adfc-3903c791ba3f",
            "3b957206-f3b9-4188-ae07-4825e176594f"
    };

    private List<String> mOriList;

    private List<String> mWinList;

    /**
     * Holds the plaintext JSON the loader saw, with an encrypted effectList replaced inline by its
     * decrypted array. initEffectList reparses this text. It is set to "Effect=Normal" when the
     * JSON has no effectList. It is not exposed, so toString does not write it.
     */
    public String jsonStr = "";

    public String tags = "";

    /**
     * 可能延迟加载，见 lazyInit() 和 initEffectList()
     */
    @Expose
    public volatile List<Effect> effectList;

    /**
     * Exposed for serialization; the loader does not read it back.
     */
    @Expose
    public boolean mIsVisible;

    /**
     * Set only through setIconBitmap and never serialized.
     */
    private Bitmap mIconBitmap;

    @Override
    public String toString() {
        // The default string form is the encrypted hex, so string concatenation or logging
        // produces ciphertext and may first run a pending lazy init.
        return toString(true);
    }

    /**
     * 用户特效排序专用字段
     */
    public int order = -1;

    /**
     * Set by lazyInit, and cleared only by initEffectList after a valid reparse. clone gives each
     * copy its own AtomicBoolean, so flipping the flag on a copy leaves the original alone.
     */
    private AtomicBoolean mRequireInitEffectList = new AtomicBoolean(false);

    /**
     * Splits a legacy AdvanceHSL into a clone plus a new ShadowHighlights. Highlight and Shadow
     * float values move to the new effect under the "Shadow_Highlights_Adjust" group, and the
     * clone's copies are reset. The clone is kept only if it has any other item. For example,
     * [Highlight=0.3, Saturation] gives [AdvanceHSL with Highlight reset, ShadowHighlights with
     * Highlight=0.3]; [Highlight, Shadow] gives only [ShadowHighlights]. The result is empty when
     * the input is not AdvanceHSL, cloning fails, or the param is null.
     */
    private static ArrayList<Effect> Convert2NewShadowHightEffect(Effect oldOne) {
        ArrayList<Effect> listEffect = new ArrayList<Effect>();
        if (oldOne instanceof AdvanceHSL) {
            ShadowHighlights newEffect = new ShadowHighlights();

            AdvanceHSL other = null;

            try {
                // Working on a clone leaves the parsed input effect unchanged while values are
                // reset below.
                other = (AdvanceHSL) oldOne.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return listEffect;
            }
            if (other.getParam() == null) {
                return listEffect;
            }
            boolean advanceHSLHideIcon = false;
            List<ParamItem> list = other.getParam().getParamItemList();
            for (ParamItem item : list) {
                ParamFloatItem floatItem = item instanceof ParamFloatItem ? (ParamFloatItem) item : null;
                if (floatItem != null && "Highlight".equals(floatItem.key)) {
                    float value = floatItem.value;
                    newEffect.setFloatParamValue("Highlight", "Shadow_Highlights_Adjust", value);
                    // The value is reset to its no-effect value so the retained AdvanceHSL does
                    // not repeat an adjustment that the ShadowHighlights now carries.
                    floatItem.value = floatItem.noEffectValue;
                    continue;
                } else if (floatItem != null && "Shadow".equals(item.key)) {
                    float value = floatItem.value;
                    newEffect.setFloatParamValue("Shadow", "Shadow_Highlights_Adjust", value);
                    floatItem.value = floatItem.noEffectValue;
                    continue;
                } else {
                    // Any other item, including one that is not a float, means the clone still has
                    // content worth keeping.
                    advanceHSLHideIcon = true;
                }
            }

            if (advanceHSLHideIcon) {
                // paramStr is rebuilt from the edited param so its string form matches the reset
                // values.
                other.paramStr = other.param.toString();
                listEffect.add(other);
            }
            newEffect.paramStr = newEffect.param.toString();
            listEffect.add(newEffect);
        } else {
            return listEffect;
        }

        return listEffect;
    }

    /**
     * Matches on the type string rather than the class, and is true only for AdvanceHSL with a
     * param keyed Highlight or Shadow.
     */
    private static boolean containsOldShadowHighlight(Effect effect) {
        if (effect == null) {
            return false;
        }

        if (!Effect.Type.AdvanceHSL.name().equals(effect.type)) {
            return false;
        }

        List<ParamItem> params = effect.getParam().getParamItemList();
        for (ParamItem param : params) {
            if ("Highlight".equals(param.key) || "Shadow".equals(param.key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decided by the type string alone, so an effect whose type reads "ShadowHighlights" counts
     * whatever its class.
     */
    private static boolean isNewShadowHighlight(Effect effect) {
        if (effect == null) {
            return false;
        }
        return Effect.Type.ShadowHighlights.name().equals(effect.type);
    }

    /**
     * The key, createTime and lastModifyTime all take the same current millisecond value, with the
     * key as its decimal string. The loader overwrites the key from the JSON.
     */
    public CompositeEffect() {
        this.key = String.valueOf(createTime = System.currentTimeMillis());
        this.lastModifyTime = this.createTime;
        this.locale = getLocaleString(Locale.getDefault());
    }

    /**
     * Valid means a non-empty key, a non-empty name, and at least one effect.
     */
    private boolean valid() {
        return !key.isEmpty() && !name.isEmpty() && ( effectList != null && effectList.size()>0);
    }

    public boolean requireInitEffectList() {
        return mRequireInitEffectList.get();
    }

    /**
     * Reparses jsonStr and adopts its effects only when the result is valid. Otherwise the flag
     * stays set, so the next toString tries again.
     */
    public void initEffectList() {
        CompositeEffect oldObj = loadFromJsonStr(jsonStr);
        if (oldObj.valid()) {
            effectList = oldObj.effectList;
            mRequireInitEffectList.set(false);
        }
    }

    /**
     * Only marks the list as pending; nothing is parsed until initEffectList runs, for example
     * from toString.
     */
    public void lazyInit() {
        mRequireInitEffectList.set(true);
    }

    /**
     * Any exception that escapes the inner parser falls back to the normal effect from
     * CMMixHelper. JSONException is already caught inside, so this covers the decryption and
     * type-mapping steps. Blank input still returns null, not the fallback.
     */
    public static CompositeEffect loadFromJsonStr(String data){
        try{
            return loadFromJsonStrInner(data, false);
        }catch (Exception err){
            AppLogger.error(TAG, "load effect fail, user normal effect");
            return CMMixHelper.INSTANCE.obtainNormalEffect();
        }
    }

    /**
     * Has no fallback, so exceptions reach the caller. It returns null as soon as any effect type
     * has no known subclass.
     */
    public static CompositeEffect loadFromJsonStrForSynchronizaition(String data){
        return  loadFromJsonStrInner(data, true);
    }

    /**
     * Fills a fresh instance field by field, then builds effectList in file order. The exceptions
     * are converted shadow effects, which are appended after all directly kept effects.
     */
    private static CompositeEffect loadFromJsonStrInner(String data, boolean forSync) {
        if (data == null || data.isEmpty() || data.equals(" ")) {
            return null;
        }
        String buffer = data;
        // A whole document that does not start with { or [ is treated as hex, decoded and
        // decrypted with the default key.
        if (isJsonStrEncrypt(buffer)) {
            buffer = AesCrypto.decryptAes(AesCrypto.fromHex(data), AesCrypto.getDefaultKey());
        }

        Gson gson = new Gson();
        CompositeEffect object = null;
        try {
            // The object is created before parsing, so a JSONException partway through returns it
            // partly filled, with constructor defaults for the rest.
            object = new CompositeEffect();
            JSONObject rootObj = new JSONObject(buffer);
            // The key is required: getString throws when it is missing, and the catch below then
            // leaves the timestamp key from the constructor.
            object.key = rootObj.getString("key");
            if (rootObj.has("name")) {
                object.name = rootObj.getString("name");
            }
            if (rootObj.has("author")) {
                object.author = rootObj.getString("author");
            }
            if (rootObj.has("description")) {
                object.description = rootObj.getString("description");
            }
            if (rootObj.has("version")) {
                // Each numeric field is first read as a string so that empty or single-space
                // values are skipped. For example, "version":"" keeps 3, while "version":"7" gives
                // 7, because getInt also accepts numeric strings.
                String version = rootObj.getString("version");
                if (version != null && !version.isEmpty() && !version.equals(" ")) {
                    object.version = rootObj.getInt("version");
                }
            }
            if (rootObj.has("icon")) {
                object.icon = rootObj.getString("icon");
            }
            if (rootObj.has("createTime")) {
                String str = rootObj.getString("createTime");
                if (str != null && !str.isEmpty() && !str.equals(" ")) {
                    object.createTime = rootObj.getLong("createTime");
                }
            }
            if (rootObj.has("lastModifyTime")) {
                String str = rootObj.getString("lastModifyTime");
                if (str != null && !str.isEmpty() && !str.equals(" ")) {
                    object.lastModifyTime = rootObj.getLong("lastModifyTime");
                }
            }
            if (rootObj.has("isDefault")) {
                String str = rootObj.getString("isDefault");
                if (str != null && !str.isEmpty() && !str.equals(" ")) {
                    object.isDefault = rootObj.getInt("isDefault");
                }
            }
            if (rootObj.has("color")) {
                object.color = rootObj.getString("color");
            }
            if (rootObj.has("locale")) {
                object.locale = rootObj.getString("locale");
            }
            if (rootObj.has("localeName")) {
                object.localeName = rootObj.getString("localeName");
            }
            if (rootObj.has("tags")) {
                object.tags = rootObj.getString("tags");
            }

            if (rootObj.has("authorId")) {
                object.authorId = rootObj.getString("authorId");
            }
            if (rootObj.has("ownerId")) {
                object.ownerId = rootObj.getString("ownerId");
            }
            if (rootObj.has("rootKey")) {
                object.rootKey = rootObj.getString("rootKey");
            }
            if (rootObj.has("packKey")) {
                object.packKey = rootObj.getString("packKey");
            }
            JSONArray effectListArray = null;
            if (rootObj.has("effectList")) {
                String effectListStr = rootObj.getString("effectList");
                // Inside a plain document, the effectList value may itself be an encrypted hex
                // string rather than an array.
                if (isJsonStrEncrypt(effectListStr)) {
                    String data3 = AesCrypto.decryptAes(AesCrypto.fromHex(effectListStr), AesCrypto.getDefaultKey());
                    effectListArray = new JSONArray(data3);
                    // The quoted hex value is replaced with the decrypted array literal so that
                    // jsonStr can be reparsed later without decryption. For example,
                    // "effectList":"a1b2" becomes "effectList":[...]. quoteReplacement stops $ or
                    // \ in the array from being read as group references.
                    object.jsonStr = buffer.replaceFirst("\"effectList\":\"\\w*\"", Matcher.quoteReplacement("\"effectList\":" + data3));
                } else {
                    effectListArray = rootObj.getJSONArray("effectList");
                    object.jsonStr = buffer;
                }
                // Holds the results of shadow-highlight conversion until the loop ends, because
                // the final filter needs to know whether a native ShadowHighlights was seen.
                ArrayList<Effect> listEffect = new ArrayList<>();
                object.effectList = new ArrayList<>();
                if (effectListArray != null) {
                    boolean containsNewShadow = false;
                    for (int i = 0; i < effectListArray.length(); i++) {
                        JSONObject effectObj = effectListArray.getJSONObject(i);

                        String effectTypeKey = effectObj.getString("type");
                        // Maps the type string to a concrete Effect subclass for Gson. In sync
                        // mode, a missing mapping rejects the whole preset.
                        Type t = ResourceManagerUtils.getEffectSubTypeByTypeKey(effectTypeKey);
                        if (forSync && t == null) {
                            // 如果同步时有不支持的effect, 不接受同步
                            return null;
                        }
                        Effect effect = (Effect) gson.fromJson(effectObj.toString(), t);
                        if (effect != null) {
                            if (effectObj.has("param")) {
                                // The param arrives as a string and is parsed into param objects
                                // here. This must come before containsOldShadowHighlight, which
                                // reads getParam().
                                effect.paramStr = effectObj.getString("param");
                                effect.buildParamByParamStr();
                            }

                            if (isNewShadowHighlight(effect)) {
                                containsNewShadow = true;
                                object.effectList.add(effect);
                            } else if (containsOldShadowHighlight(effect)) {
                                listEffect.addAll(Convert2NewShadowHightEffect(effect));
                            } else if (effect instanceof TiltShift && "NewTiltShift".equals(effect.type)) {
                                Effect focusEffect = null;
                                if (effect instanceof TiltShift) {
                                    focusEffect = Convert2OriginalTiltShift((TiltShift) effect);
                                }

                                if (focusEffect != null) {
                                    object.effectList.add(focusEffect);
                                }
                            } else {
                                object.effectList.add(effect);
                            }
                        }
                    }

                    // A converted ShadowHighlights is skipped when the JSON already held a native
                    // one, so the native one wins. Retained AdvanceHSL clones are always appended.
                    for (Effect convert : listEffect) {
                        if (isNewShadowHighlight(convert) && containsNewShadow) {
                            continue;
                        } else {
                            object.effectList.add(convert);
                        }
                    }
                }
            } else {
                // "Effect=Normal" is the same marker that isNoneEffect compares against the key.
                object.jsonStr = "Effect=Normal";
            }
        } catch (JSONException e) {
            AppLogger.error(TAG, "load composite effect object from json string failed");
        }

        // The locale is always reset to the device default, so any locale in the JSON is
        // overwritten.
        object.locale = getLocaleString(Locale.getDefault());
        if (object.valid()) {
            object.mRequireInitEffectList.set(false);
        }
        return object;
    }

    /**
     * Returns the raw effectList text, which may still be encrypted hex or may be array JSON. It
     * returns null for blank input or when parsing fails.
     */
    public static String getEffectListJson(String data) {
        if (data == null || data.isEmpty() || data.equals(" ")) {
            return null;
        }
        String buffer = data;
        if (isJsonStrEncrypt(buffer)) {
            buffer = AesCrypto.decryptAes(AesCrypto.fromHex(data), AesCrypto.getDefaultKey());
        }

        try {
            JSONObject rootObj = new JSONObject(buffer);
            return rootObj.getString("effectList");
        } catch (JSONException e) {
            AppLogger.error(TAG, "load composite effect object from json string failed");
        }

        return null;
    }

    /**
     * 没有解析完整的json，只需要搜索类型和特效key
     */
    public static List<Effect> getEffectListForRapidCheckSupport(String data) {
        // Returns null for blank input, a version above SUPPORT_VERSION, or any unmapped type.
        // Otherwise it returns bare Effect objects carrying only type and key, without parsing
        // params.
        if (data == null || data.isEmpty() || data.equals(" ")) {
            return null;
        }
        String buffer = data;
        if (isJsonStrEncrypt(buffer)) {
            buffer = AesCrypto.decryptAes(AesCrypto.fromHex(data), AesCrypto.getDefaultKey());
        }
        JSONObject rootObj = null;
        JSONArray effectListArray = null;
        List<Effect> listEffect = null;
        try {
            rootObj = new JSONObject(buffer);
            //是否支持
            if (rootObj.has("version")) {
                String str = rootObj.getString("version");
                if (!TextUtils.isEmpty(str) && !str.equals(" ")) {
                    // For example, version 13 exceeds 12 and returns null.
                    if (rootObj.getInt("version") > SUPPORT_VERSION) {
                        return null;
                    }
                }
            }
            String effectListStr = rootObj.getString("effectList");
            if (isJsonStrEncrypt(effectListStr)) {
                String data3 = AesCrypto.decryptAes(AesCrypto.fromHex(effectListStr), AesCrypto.getDefaultKey());
                effectListArray = new JSONArray(data3);
            } else {
                effectListArray = rootObj.getJSONArray("effectList");
            }
            listEffect = new ArrayList<>();
            if (effectListArray != null) {
                for (int i = 0; i < effectListArray.length(); i++) {
                    JSONObject effectObj = effectListArray.getJSONObject(i);
                    String effectTypeKey = effectObj.getString("type");
                    // A single unmapped type rejects the whole list, not just that entry.
                    if(ResourceManagerUtils.getEffectSubTypeByTypeKey(effectTypeKey)==null){
                        return null;
                    }
                    Effect effect = new Effect();
                    effect.type = effectTypeKey;
                    effect.key = effectObj.getString("key");
                    listEffect.add(effect);
                }
            }
            return listEffect;
        } catch (JSONException e) {
            AppLogger.error(TAG, "load composite effect object from json string failed");
            // Returns null if parsing fails before the list exists; otherwise it returns the
            // entries collected up to the failure.
            return listEffect;
        }
    }


    /**
     * Returns only the preset's key, or null for blank input or unparsable JSON.
     */
    public static String getFilterKeyFromJson(String data) {
        if (data == null || data.isEmpty() || data.equals(" ")) {
            return null;
        }
        String buffer = data;
        if (isJsonStrEncrypt(buffer)) {
            buffer = AesCrypto.decryptAes(AesCrypto.fromHex(data), AesCrypto.getDefaultKey());
        }
        JSONObject rootObj = null;
        try {
            rootObj = new JSONObject(buffer);
            return rootObj.getString("key");
        } catch (JSONException e) {
            AppLogger.error(TAG, "load composite effect object from json string failed");
            return null;
        }
    }

    /**
     * The check looks only at the first character. "{..." and "[..." count as plain, while hex
     * text, or JSON with leading whitespace, counts as encrypted.
     */
    public static boolean isJsonStrEncrypt(final String jsonStr) {
        return !(jsonStr.startsWith("{") || jsonStr.startsWith("["));
    }

    /**
     * The list is created on first use, so adding works even when effectList is still null after
     * lazy loading.
     */
    public void addEffect(Effect effect) {
        if (effectList == null) {
            effectList = new ArrayList<Effect>();
        }
        effectList.add(effect);
    }

    public void addEffects(List<Effect> effects) {
        if (effectList == null) {
            effectList = new ArrayList<Effect>();
        }
        effectList.addAll(effects);
    }

    /**
     * Matches by key. The loop keeps the last match, so only the last effect with that key is
     * removed. The argument and its key must be non-null.
     */
    public void removeEffect(Effect effect) {
        if (effectList != null) {
            int index = -1;
            for (int i = 0; i < effectList.size(); i++) {
                if (effect.key.equals(effectList.get(i).key)) {
                    index = i;
                }
            }
            if (index != -1) {
                effectList.remove(index);
            }
        }
    }

    /**
     * Returns the last effect with that key, or null when there is none or the list is null.
     */
    public Effect getEffect(String key) {
        if (effectList != null) {
            int index = -1;
            for (int i = 0; i < effectList.size(); i++) {
                if (key.equals(effectList.get(i).key)) {
                    index = i;
                }
            }
            if (index != -1) {
                return effectList.get(index);
            }
        }
        return null;
    }

    /**
     * Same last-match rule as getEffect, applied to the type string.
     */
    public Effect getEffectByType(String type) {
        if (effectList != null) {
            int index = -1;
            for (int i = 0; i < effectList.size(); i++) {
                if (type.equals(effectList.get(i).type)) {
                    index = i;
                }
            }
            if (index != -1) {
                return effectList.get(index);
            }
        }
        return null;
    }

    /**
     * Effects are cloned one by one, and the clone gets its own lazy-init flag with the same value.
     * Other fields are copied by reference, so the icon bitmap is shared with the original.
     */
    @Override
    public Object clone() {
        CompositeEffect object = null;
        try {
            object = (CompositeEffect) super.clone();
            // A shared AtomicBoolean would let initEffectList on the copy clear the original's
            // pending flag.
            object.mRequireInitEffectList = new AtomicBoolean(mRequireInitEffectList.get());
            List<Effect> effects = new ArrayList<Effect>();
            if (effectList != null) {
                for (Effect effect : effectList) {
                    effects.add((Effect) effect.clone());
                }
                object.effectList = effects;
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (object != null) {
            return object;
        }
        // Reached only if super.clone fails, and returns a fresh default instance, not a copy.
        return new CompositeEffect();
    }

    public String toString(boolean encrypt) {
        if (requireInitEffectList()) {
            initEffectList();
        }
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String str = gson.toJson(this);
        if (encrypt) {
            return AesCrypto.toHex(AesCrypto.encryptAes(str, AesCrypto.getDefaultKey()));
        }
        return str;
    }

    /**
     * Temporary presets take parentName as their base; all others use the localized display name.
     * The same suffix is appended to both.
     */
    public String obtainTempName() {
        if (isTemp()) {
            return this.parentName + "_微调";
        } else {
            return getShowName() + "_微调";
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on the key. A null key on either object is replaced with "" in
        // place before comparing.
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        CompositeEffect other = (CompositeEffect) o;
        if (other.key == null) {
            other.key = "";
        }
        if (this.key == null) {
            this.key = "";
        }
        return other.key.equals(this.key);
    }

    /**
     * A key ending in "_None" sorts first. Otherwise, if either order is set (not -1), items sort
     * by ascending order, e.g. 3 vs 5 gives -2. An unset -1 against 2 gives -3, so it comes first.
     * Otherwise newer lastModifyTime comes first.
     */
    @Override
    public int compareTo(CompositeEffect o) {
        int flag=0;
        try {
            //为none的要放在最前面
            if(this.key.endsWith("_None")||o.key.endsWith("_None")){
                // When both keys end in "_None", this returns -1 regardless of order.
                return this.key.endsWith("_None")?-1:1;
            }
            if(this.order!=-1||o.order!=-1){
                return this.order-o.order;
            }else{
                // The long difference is reduced to its sign, so a large time gap cannot overflow
                // an int. If o was modified later, the result is 1 and this sorts after o.
                long f= (o.lastModifyTime - this.lastModifyTime);
                return f>0?1:f<0?-1:0;
            }
        }catch (Exception err){
            // Exceptions such as a null key are logged, and the pair compares as 0.
            AppLogger.error("Campare",err.getMessage());
        }
        return flag;
    }

    /**
     * Any packKey other than the three user or none packs counts as inner, including an empty
     * packKey.
     */
    public boolean isInner() {
        return !"mine".equals(packKey) && !"mineTemp".equals(packKey)
                && !"none_effect".equals(packKey);
    }

    public boolean getIsVisible() {
        return mIsVisible;
    }

    public boolean isTemp() {
        return "mineTemp".equals(packKey);
    }

    /**
     * An inner preset acts as its own parent, so its key is returned; the others return their
     * stored parentKey.
     */
    public String getParentKeyOfChild() {
        return isInner() ? key : parentKey;
    }

    public String getShowName() {
        return getLocalNameFromGlobalName(name, ORG);
    }

    /**
     * Matches the same marker the loader puts in jsonStr when there is no effect list.
     */
    public boolean isNoneEffect() {
        return "Effect=Normal".equals(key);
    }

    public boolean isParentNoneEffect() {
        return "Effect=Normal".equals(parentKey);
    }

    @Override
    public CompositeEffect getLocaleObject(Locale localeObj) {
        // Without a pipe in localeName, zh_CN prefers name over localeName, other locales use
        // localeName or "", and the description is cleared. With pipes, the locale's segment is
        // used, and a blank segment falls back to the first non-blank one. For example, "|Sepia"
        // at index 0 yields "Sepia". A description without pipes becomes "".
        int index = getIndex(localeObj);
        String locale = getLocaleString(localeObj);
        String displayName = "";
        String displayDescription = "";
        if (!localeName.contains("|")) {
            CompositeEffect compositeEffect = (CompositeEffect) this.clone();
            compositeEffect.locale = locale;
            if (locale.equals("zh_CN")) {
                if (name != null && !name.equals("")) {
                    compositeEffect.name = name;
                } else {
                    compositeEffect.name = localeName;
                }
            } else {
                if (localeName != null && !localeName.equals("")) {
                    compositeEffect.name = localeName;
                } else {
                    compositeEffect.name = "";
                }
            }
            compositeEffect.description = "";
            return compositeEffect;
        }
        String[] localeNameArray = localeName.split("\\|");
        // An index beyond the segments leaves displayName as "". Note that split drops trailing
        // empty segments, so "A|B|" has two segments.
        if (localeNameArray != null && localeNameArray.length > 0 && index < localeNameArray.length) {
            if (localeNameArray[index] == null || localeNameArray[index].equals(" ") || localeNameArray[index].equals("")) {
                for (int i = 0; i < localeNameArray.length; i++) {
                    if (localeNameArray[i] != null && !localeNameArray[i].equals(" ") && !localeNameArray[i].equals("")) {
                        displayName = localeNameArray[i];
                        break;
                    }
                }
            } else {
                displayName = localeNameArray[index];
            }
        }
        if (description != null && description.contains("|")) {
            String[] descriptionArray = description.split("\\|");
            if (descriptionArray != null && descriptionArray.length > 0 && index < descriptionArray.length) {
                if (descriptionArray[index] == null || descriptionArray[index].equals(" ") || descriptionArray[index].equals("")) {
                    for (int i = 0; i < descriptionArray.length; i++) {
                        if (descriptionArray[i] != null && !descriptionArray[i].equals(" ") && !descriptionArray[i].equals("")) {
                            displayDescription = descriptionArray[i];
                            break;
                        }
                    }
                } else {
                    displayDescription = descriptionArray[index];
                }
            }
        }

        CompositeEffect compositeEffect = (CompositeEffect) this.clone();
        compositeEffect.locale = locale;
        compositeEffect.name = displayName;
        compositeEffect.description = displayDescription;
        return compositeEffect;
    }

    /**
     * Flattens each effect's getEffectInfo objects into one JSON array string. Null results are
     * skipped, and any exception returns "".
     */
    public String getJsonFilterInfo(Context context) {
        try {
            JSONArray mObjectArray = new JSONArray();
            if (this.effectList != null) {
                for (Effect effect : this.effectList) {
                    List<JSONObject> listObject = effect.getEffectInfo(context);
                    if (listObject != null) {
                        for (JSONObject o : listObject) {
                            mObjectArray.put(o);
                        }
                    }
                }
            }
            return mObjectArray.toString();
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * split always yields at least one element, so the result always comes from localeName. An
     * index past the end falls back to segment 0; for example, "A|B" with index 5 gives "A".
     */
    public String getLocaleName(Locale locale) {
        int index = LocalizedNames.getIndex(locale);
        String displayName = this.name;
        String[] localeNameArray = localeName.split("\\|");
        if (localeNameArray != null && localeNameArray.length > 0) {
            displayName = localeNameArray.length > index ? localeNameArray[index] : localeNameArray[0];
        }
        return displayName;
    }

    public String getIconFilePath() {
        Uri uri = Uri.parse(icon);
        return uri.getPath();
    }

    public void setIconBitmap(Bitmap bitmap) {
        mIconBitmap = bitmap;
    }

    public Bitmap getmIconBitmap() {
        return mIconBitmap;
    }

    /**
     * Dispatches on the key, matched against each tilt-shift class's simple name. It returns null
     * when the type is not NewTiltShift or the key matches none of them.
     */
    public static Effect Convert2OriginalTiltShift(TiltShift car) {
        if ("NewTiltShift".equals(car.type)) {
            if (TiltShiftCircle.class.getSimpleName().equals(car.key)) {
                return TiltShiftCircle
                        .Convert2OriginalTiltShift(car);
            } else if (TiltShiftLine.class.getSimpleName().equals(car.key)) {
                return TiltShiftLine
                        .Convert2OriginalTiltShift(car);
            } else if (TiltShiftGauss.class.getSimpleName().equals(car.key)) {
                return TiltShiftGauss
                        .Convert2OriginalTiltShift(car);
            }
        }
        return null;
    }
}
