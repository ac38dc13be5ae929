/*
 * Holds a filter preset made of an ordered list of effects, and converts it to and from JSON that
 * may be AES-encrypted and stored as hex. loadFromJsonStrInner decrypts the outer text and, if
 * needed, the effectList value. It then builds typed effects through Gson with types from
 * ResourceManagerUtils. It also turns AdvanceHSL entries carrying Highlight/Shadow params and
 * NewTiltShift entries into ShadowHighlights and per-shape tilt-shift effects. toString writes
 * only @Expose fields back out, first reparsing jsonStr when lazyInit has marked the list as not
 * loaded, so jsonStr must hold the plaintext source for that path. Static helpers pull single
 * pieces (key, raw effect list, type/key pairs) out of stored text without building a full object.
 */
package us.renbenix.old.mix.effects.model.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.renbenix.Camera360Lib.log.GLogger;
import app.crypto.AesCrypto;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.old.mix.effects.model.ResourceManagerUtils;
import us.renbenix.old.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamItem;
import us.renbenix.old.mix.effects.model.entity.type.AdvanceHSL;
import us.renbenix.old.mix.effects.model.entity.type.ShadowHighlights;
import us.renbenix.old.mix.effects.model.entity.type.TiltShift;
import us.renbenix.old.mix.effects.model.entity.type.TiltShiftCircle;
import us.renbenix.old.mix.effects.model.entity.type.TiltShiftGauss;
import us.renbenix.old.mix.effects.model.entity.type.TiltShiftLine;
import us.renbenix.old.mix.toolkit.utils.LocaleSupport;

public class CompositeEffect extends LocaleSupport<CompositeEffect> implements Comparable<CompositeEffect>, Cloneable {

    private static final String TAG = CompositeEffect.class.getSimpleName();
    public static final String COMPOSITE_DEFAULT_NONE = "Composite_Default_None";
    public static final String COMPOSITE_ICON_PREFIX = "ce_";
    public static final String COMPOSITE_ICON_POSTFIX = ".jpg";

    /**
     * Version given to new objects, and kept when the JSON has no usable version value.
     */
    public static final int DEFAULT_VERSION = 3;
    /**
     * Highest version getEffectListForRapidCheckSupport accepts; any higher version makes it
     * return null.
     */
    public static final int SUPPORT_VERSION = 12;
    public static final int VERSION4 = 4;
    public static final int VERSION5 = 5;
    public static final int VERSION6 = 6;
    public static final int VERSION7 = 7;
    public static final int VERSION8 = 8;
    public static final int VERSION9 = 9;
    public static final int VERSION10 = 10;
    public static final int VERSION11 = 11;

    public static final String ORCHID_PACK_KEY = "e3aef39b-2eca-4529-8ca7-4d58207b7060";
    public static final String WINTER_PACK_KEY = "06cde7e5-dc52-40a1-b938-260cf5f17faf";

    public static final String ORCHID_PRODUCT_INFO = "https://store.example/fb118ce9b53288566f5b5780a883dc54.zip";
    public static final String WINTER_PRODUCT_INFO = "https://store.example/c39a52ef3ee1d99818ff3e646e51c541.zip";

    private static final String[] ORCHID = {
            "958fe3d4-3f56-4de9-819c-6b39c477638f",
            "f5dfc7e0-9388-4747-b317-419dfcf9c0f3",
            "0ae64230-6c9d-4f5a-a0d1-ea95d6b5cd2a",
            "6b66ef08-204f-40a6-864f-83fe3a3f5b66",
            "bfb26292-574a-4f8d-bb1f-d722b11b314d",
            "acd67fcb-efbd-4f95-be38-72849ee7017d",
            "7bfa4735-89a4-4d0d-9299-c02c1ce38cdd",
            "c80a1ba9-da24-4efb-9dac-0f94f0c32a04",
            "b4fc6572-d153-493b-aacf-8f668948b1bf",
            "9d68117b-a603-4035-ab9c-9f30db7b7155",
    };
    private static final String[] WINTER = {
            "932ebc42-5fa1-4476-b118-46b71eb192a9",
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

    /**
     * Values for the installation field; new objects start as ORG.
     */
    public static final int ORG = 0;
    public static final int OFFICIAL = 1;
    public static final int USER_CREATE = 2;

    /**
     * Volatile so a list reassigned by initEffectList is seen by other threads; changes to the
     * elements of a list are not covered by this.
     */
    @Expose
    public volatile List<Effect> effectList;
    @Expose
    public long createTime;
    @Expose
    public String localeName = "";
    @Expose
    public String packKey = "";
    @Expose
    public String parentKey = "";
    @Expose
    public String parentName = "";
    @Expose
    public String key = "";
    @Expose
    public String name = "";
    @Expose
    public String author = "";
    @Expose
    public String authorId = "";
    @Expose
    public String ownerId = "";
    @Expose
    public String description = "";
    @Expose
    public String locale = "";
    @Expose
    public int version = DEFAULT_VERSION;
    @Expose
    public String icon = "";
    @Expose
    public String color = "0x258a9d";
    @Expose
    public String typeKey = "";
    @Expose
    public int installation = ORG;
    @Expose
    public long lastModifyTime;
    @Expose
    public int isDefault = 0;
    @Expose
    public String rootKey = "";
    @Expose
    public boolean mIsVisible;

    public String jsonStr = "";
    public String tags = "";
    public boolean isLock;
    public boolean isFavorite;
    /**
     * -1 means unordered; compareTo then falls back to lastModifyTime.
     */
    public int order = -1;


    private Bitmap mIconBitmap;
    private List<String> mOriList;
    private List<String> mWinList;
    /**
     * Set by lazyInit to mark that effectList must be rebuilt from jsonStr before serializing;
     * cleared by initEffectList once a valid list is loaded.
     */
    private AtomicBoolean mRequireInitEffectList = new AtomicBoolean(false);

    /**
     * The key is the creation time in milliseconds, so two objects made in the same millisecond
     * share a key and are equal under equals.
     */
    public CompositeEffect() {
        createTime = System.currentTimeMillis();
        key = String.valueOf(createTime);
        lastModifyTime = createTime;
        locale = getLocaleString(Locale.getDefault());
    }

    public static CompositeEffect loadFromJsonStr(String jsonStr) {
        return loadFromJsonStrInner(jsonStr, false);
    }

    /**
     * Sync variant: any effect whose type ResourceManagerUtils cannot map makes the whole load
     * return null instead of a partial object.
     */
    public static CompositeEffect loadFromJsonStrForSynchronizaition(String jsonStr) {
        return loadFromJsonStrInner(jsonStr, true);
    }

    private static CompositeEffect loadFromJsonStrInner(String jsonStr, boolean synchronization) {
        // Null, empty or single-space input gives null; other blank strings go on to parsing.
        if (jsonStr == null || jsonStr.isEmpty() || jsonStr.equals(" "))
            return null;

        String decryptJsonStr;
        if (isJsonStrEncrypt(jsonStr)) {
            decryptJsonStr = AesCrypto.decryptAes(AesCrypto.fromHex(jsonStr), AesCrypto.getDefaultKey());
        } else {
            decryptJsonStr = jsonStr;
        }

        Gson gson = new Gson();
        boolean ridShadowHighLightEffect = false;
        CompositeEffect ce = null;
        try {
            ce = new CompositeEffect();
            JSONObject jObj = new JSONObject(decryptJsonStr);


            // key is required: if it is missing, getString throws, the catch logs it, and the
            // object comes back with the constructor's timestamp key and defaults.
            ce.key = jObj.getString("key");
            if (jObj.has("name"))
                ce.name = jObj.getString("name");
            if (jObj.has("author"))
                ce.author = jObj.getString("author");
            if (jObj.has("description"))
                ce.description = jObj.getString("description");
            // Numeric fields are first read as strings so that an empty or single-space value
            // keeps the default instead of failing getInt.
            if (jObj.has("version")) {
                String versionStr;
                versionStr = jObj.getString("version");
                if (versionStr == null || versionStr.isEmpty() || versionStr.equals(" ")) {
                } else {
                    ce.version = jObj.getInt("version");
                }
            }
            if (jObj.has("icon"))
                ce.icon = jObj.getString("icon");
            if (jObj.has("createTime")) {
                String createTimeStr;
                createTimeStr = jObj.getString("createTime");
                if (createTimeStr == null || createTimeStr.isEmpty() || createTimeStr.equals(" ")) {
                } else {
                    ce.createTime = jObj.getLong("createTime");
                }
            }
            if (jObj.has("lastModifyTime")) {
                String lastTimeStr;
                lastTimeStr = jObj.getString("lastModifyTime");
                if (lastTimeStr == null || lastTimeStr.isEmpty() || lastTimeStr.equals(" ")) {
                } else {
                    ce.lastModifyTime = jObj.getLong("lastModifyTime");
                }
            }
            if (jObj.has("isDefault")) {
                String defaultStr;
                defaultStr = jObj.getString("isDefault");
                if (defaultStr == null || defaultStr.isEmpty() || defaultStr.equals(" ")) {
                } else {
                    ce.isDefault = jObj.getInt("isDefault");
                }
            }
            if (jObj.has("color"))
                ce.color = jObj.getString("color");
            if (jObj.has("locale"))
                ce.locale = jObj.getString("locale");
            if (jObj.has("localeName"))
                ce.localeName = jObj.getString("localeName");
            if (jObj.has("tags"))
                ce.tags = jObj.getString("tags");
            if (jObj.has("authorId"))
                ce.authorId = jObj.getString("authorId");
            if (jObj.has("ownerId"))
                ce.ownerId = jObj.getString("ownerId");
            if (jObj.has("rootKey"))
                ce.rootKey = jObj.getString("rootKey");
            if (jObj.has("packKey"))
                ce.packKey = jObj.getString("packKey");
            // effectList may be either a JSON array or a string holding hex ciphertext of one.
            if (jObj.has("effectList")) {
                String effectListJsonStr = jObj.getString("effectList");
                JSONArray effectListJson;
                if (isJsonStrEncrypt(effectListJsonStr)) {
                    String decryptEffectListJsonStr = AesCrypto.decryptAes(AesCrypto.fromHex(effectListJsonStr), AesCrypto.getDefaultKey());
                    effectListJson = new JSONArray(decryptEffectListJsonStr);
                    // The pattern matches the quoted hex value, which has only word characters,
                    // and quoteReplacement keeps any $ or \ in the array text literal; the result
                    // is plaintext JSON that initEffectList can reparse without decrypting.
                    String replaceJsonStr = decryptEffectListJsonStr;
                    // Inline the decrypted effect list into the stored JSON
                    ce.jsonStr = decryptJsonStr.replaceFirst("\"effectList\":\"\\w*\"", Matcher.quoteReplacement("\"effectList\":" + replaceJsonStr));
                } else {
                    effectListJson = jObj.getJSONArray("effectList");
                    ce.jsonStr = decryptJsonStr;
                }

                Effect effect = null;
                JSONObject itemObj = null;
                ArrayList<Effect> convertEffectList = new ArrayList<Effect>();
                // Starts a fresh list, so loaded effects never mix with any list set earlier.
                ce.effectList = new ArrayList<Effect>();
                if (effectListJson != null) {
                    for (int i = 0, n = effectListJson.length(); i < n; i++) {
                        itemObj = effectListJson.getJSONObject(i);
                        String type = itemObj.getString("type");
                        Type elementType = ResourceManagerUtils.getEffectSubTypeByTypeKey(type);
                        if (synchronization && elementType == null) {
                            return null;
                        }
                        // Gson fills the concrete subclass named by the type key; a null result
                        // skips the entry.
                        effect = gson.fromJson(itemObj.toString(), elementType);
                        if (effect == null) {
                            continue;
                        }
                        // The param string is kept in paramStr and turned into the effect's param
                        // object by buildParamByParamStr.
                        if (itemObj.has("param")) {
                            effect.paramStr = itemObj.getString("param");
                            effect.buildParamByParamStr();
                        }
                        // A native ShadowHighlights stays in its place and is recorded so that
                        // converted duplicates are dropped after the loop.
                        if (isNewShadowHighlight(effect)) {
                            ridShadowHighLightEffect = true;
                            ce.effectList.add(effect);
                        } else {
                            // AdvanceHSL entries with Highlight/Shadow items are split; the pieces
                            // wait in convertEffectList until every entry has been read.
                            if (containsOldShadowHighlight(effect)) {
                                convertEffectList.addAll(Convert2NewShadowHightEffect(effect));
                            } else if (effect instanceof TiltShift && "NewTiltShift".equals(effect.type)) {
                                Effect newEffect = Convert2OriginalTiltShift((TiltShift) effect);
                                if (newEffect != null) {
                                    ce.effectList.add(newEffect);
                                }
                            } else {
                                ce.effectList.add(effect);
                            }
                        }
                    }

                    // Converted effects go after all others, and a converted ShadowHighlights is
                    // skipped when a native one exists. Example: [AdvanceHSL{Hue, Highlight},
                    // ShadowHighlights] loads as [ShadowHighlights, AdvanceHSL{Hue}]; without the
                    // native entry it loads as [AdvanceHSL{Hue}, ShadowHighlights{Highlight}].
                    for (Effect convertEffect : convertEffectList) {
                        if (isNewShadowHighlight(convertEffect) && ridShadowHighLightEffect) {
                            continue;
                        }
                        ce.effectList.add(convertEffect);
                    }
                }
            } else {
                // Same text that isNoneEffect and isParentNoneEffect compare keys with.
                ce.jsonStr = "Effect=Normal";
            }

        } catch (JSONException e) {
            GLogger.e(TAG, "load composite effect object from json string failed");
        }
        // Locale is always reset to the device default, overriding any locale read from the JSON.
        ce.locale = getLocaleString(Locale.getDefault());
        if (ce.valid()) {
            ce.mRequireInitEffectList.set(false);
        }
        return ce;
    }

    /**
     * Reads only the key; returns null on blank input or when parsing fails.
     */
    public static String getFilterKeyFromJson(String jsonStr) {
        if (jsonStr == null || jsonStr.isEmpty() || jsonStr.equals(" "))
            return null;
        String decryptJsonStr;
        if (isJsonStrEncrypt(jsonStr)) {
            decryptJsonStr = AesCrypto.decryptAes(AesCrypto.fromHex(jsonStr), AesCrypto.getDefaultKey());
        } else {
            decryptJsonStr = jsonStr;
        }
        String filterKey = null;
        try {
            JSONObject jsonObject = new JSONObject(decryptJsonStr);
            filterKey = jsonObject.getString("key");
        } catch (JSONException e) {
            GLogger.e(TAG, "load composite effect object from json string failed");
        }
        return filterKey;
    }


    /**
     * Returns just type and key per entry, without building typed effects, as a quick support
     * check. Example: version 13 gives null, version 12 proceeds; an unmapped type also gives
     * null.
     */
    public static List<Effect> getEffectListForRapidCheckSupport(String jsonStr) {
        if (jsonStr == null || jsonStr.isEmpty() || jsonStr.equals(" "))
            return null;

        String decryptJsonStr;
        if (isJsonStrEncrypt(jsonStr)) {
            decryptJsonStr = AesCrypto.decryptAes(AesCrypto.fromHex(jsonStr), AesCrypto.getDefaultKey());
        } else {
            decryptJsonStr = jsonStr;
        }


        List<Effect> effectList = null;
        try {
            JSONObject jObj = new JSONObject(decryptJsonStr);
            if (jObj.has("version")) {
                String versionStr;
                versionStr = jObj.getString("version");
                if (!TextUtils.isEmpty(versionStr) && !versionStr.equals(" ")) {
                    if (jObj.getInt("version") > CompositeEffect.SUPPORT_VERSION) {
                        return null;
                    }
                }
            }

            // A missing effectList throws here, before the list is created, so the method returns
            // null; a failure inside the loop returns the entries read so far.
            String effectListJsonStr = jObj.getString("effectList");
            JSONArray effectListJson;
            if (isJsonStrEncrypt(effectListJsonStr)) {
                String decryptEffectListJsonStr = AesCrypto.decryptAes(AesCrypto.fromHex(effectListJsonStr), AesCrypto.getDefaultKey());
                effectListJson = new JSONArray(decryptEffectListJsonStr);
            } else {
                effectListJson = jObj.getJSONArray("effectList");
            }

            Effect effect = null;
            JSONObject itemObj = null;
            effectList = new ArrayList<>();
            if (effectListJson != null) {
                for (int i = 0, n = effectListJson.length(); i < n; i++) {
                    itemObj = effectListJson.getJSONObject(i);
                    String type = itemObj.getString("type");
                    Type elementType = ResourceManagerUtils.getEffectSubTypeByTypeKey(type);
                    if (elementType == null) {
                        return null;
                    }
                    effect = new Effect();
                    effect.type = type;
                    effect.key = itemObj.getString("key");
                    effectList.add(effect);
                }
            }
        } catch (JSONException e) {
            GLogger.e(TAG, "load composite effect object from json string failed");
        }
        return effectList;
    }

    /**
     * Returns the effectList value as text, still hex when it was stored encrypted.
     */
    public static String getEffectListJson(String jsonStr) {
        if (jsonStr == null || jsonStr.isEmpty() || jsonStr.equals(" "))
            return null;

        String decryptJsonStr;
        if (isJsonStrEncrypt(jsonStr)) {
            decryptJsonStr = AesCrypto.decryptAes(AesCrypto.fromHex(jsonStr), AesCrypto.getDefaultKey());
        } else {
            decryptJsonStr = jsonStr;
        }


        String effectListJsonStr = null;
        try {
            JSONObject jObj = new JSONObject(decryptJsonStr);
            effectListJsonStr = jObj.getString("effectList");
        } catch (JSONException e) {
            GLogger.e(TAG, "load composite effect object from json string failed");
        }
        return effectListJsonStr;
    }

    /**
     * Any text not starting with { or [ is treated as hex ciphertext, so plain JSON with leading
     * whitespace is also sent to decryption.
     */
    public static boolean isJsonStrEncrypt(String jsonStr) {
        if (!jsonStr.startsWith("{") && !jsonStr.startsWith("[")) {
            return true;
        }
        return false;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        mIconBitmap = iconBitmap;
    }

    public Bitmap getmIconBitmap() {
        return mIconBitmap;
    }

    public void addEffect(Effect effect) {
        if (effectList == null) {
            effectList = new ArrayList<Effect>();
        }
        effectList.add(effect);
    }

    public void addEffects(List<Effect> effectListToAdd) {
        if (effectList == null) {
            effectList = new ArrayList<Effect>();
        }
        effectList.addAll(effectListToAdd);
    }

    /**
     * Removes only the last entry whose key matches, because the loop keeps overwriting index.
     */
    public void removeEffect(Effect effectToRemove) {
        if (effectList != null) {
            int index = -1;
            for (int i = 0; i < effectList.size(); i++) {
                if (effectToRemove.key.equals(effectList.get(i).key)) {
                    index = i;
                }
            }
            if (index != -1) {
                effectList.remove(index);
            }
        }
    }

    /**
     * Like removeEffect, the last match wins when keys repeat.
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
     * Returns the last effect of that type when several share it.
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
     * Object.clone copies the fields shallowly; the copy then gets its own lazy-init flag and a
     * clone of each effect, so list edits on one object don't reach the other, while mIconBitmap
     * stays shared. If cloning fails, a fresh default object is returned.
     */
    @Override
    public Object clone() {
        CompositeEffect bean = null;
        try {
            bean = (CompositeEffect) super.clone();
            bean.mRequireInitEffectList = new AtomicBoolean(mRequireInitEffectList.get());
            List<Effect> temp = new ArrayList<Effect>();
            if (effectList != null) {
                for (Effect effect : effectList) {
                    temp.add((Effect) effect.clone());
                }
                bean.effectList = temp;
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean == null ? new CompositeEffect() : bean;
    }

    @Override
    public String toString() {
        return toString(true);
    }

    public String toString(boolean encrypt) {
        if (requireInitEffectList()) {
            initEffectList();
        }

        Gson gson = new GsonBuilder().
                excludeFieldsWithoutExposeAnnotation().
                create();
        String jsonStr = gson.toJson(this);
        if (encrypt) {
            byte[] encryptBytes = AesCrypto.encryptAes(jsonStr, AesCrypto.getDefaultKey());
            String hexStr = AesCrypto.toHex(encryptBytes);
            return hexStr;
        }
        return jsonStr;
    }

    /**
     * If the reparsed object is not valid, the current list and the pending flag stay as they are.
     */
    public void initEffectList() {
        CompositeEffect ce = CompositeEffect.loadFromJsonStr(jsonStr);
        if (ce.valid()) {
            this.effectList = ce.effectList;
            mRequireInitEffectList.set(false);
        }
    }

    public void lazyInit() {
        mRequireInitEffectList.set(true);
    }

    public boolean requireInitEffectList() {
        return mRequireInitEffectList.get();
    }

    /**
     * Valid means a non-empty key and name and at least one effect.
     */
    private boolean valid() {
        if (key.isEmpty() || name.isEmpty() || effectList == null || effectList.size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Keys ending in _None sort first (if both do, this one is placed first). When both orders are
     * -1, the newer lastModifyTime comes first; otherwise orders sort ascending. Example: times
     * 100 vs 200 give 1, placing this after; orders -1 vs 3 give -4.
     */
    @Override
    public int compareTo(CompositeEffect ce) {
        try {
            if (key.endsWith("_None") || ce.key.endsWith("_None")) {
                if (key.endsWith("_None"))
                    return -1;
                else
                    return 1;
            }
            if (order == -1 && ce.order == -1) {
                long diff = ce.lastModifyTime - lastModifyTime;
                return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
            } else {
                return order - ce.order;
            }
        } catch (Exception e) {
            GLogger.e("Campare", e.getMessage());
        }
        return 0;
    }

    public String getLocaleName(Locale locale) {
        // getIndex maps the locale to a slot in the pipe-separated localeName; an out-of-range
        // index falls back to the first slot. Example: "A|B" with index 1 gives "B", with index 5
        // gives "A".
        int index = getIndex(locale);
        String tempLocalName = name;

        String[] arr = localeName.split("\\|");
        if (arr != null && arr.length > 0) {
            if (index < arr.length) {
                tempLocalName = arr[index];
            } else {
                tempLocalName = arr[0];
            }
        }
        return tempLocalName;
    }

    @Override
    public CompositeEffect getLocaleObject(Locale locale) {
        // 对多语言的纠正
        CompositeEffect copy = null;
        // With pipe-separated names, picks the locale's slot or, if that slot is blank, the first
        // non-blank one; an index past the end leaves the name empty. Example: "A||C" with index 1
        // gives "A", with index 3 gives "". Description follows the same rule only when it also
        // has a pipe, otherwise it becomes empty.
        int index = getIndex(locale);
        String localeString = getLocaleString(locale);

        if (localeName.contains("|")) {
            String[] localeNameArr = localeName.split("\\|");
            String filterName = "";
            if (localeNameArr != null && localeNameArr.length > 0 && index < localeNameArr.length) {
                if (localeNameArr[index] != null && !localeNameArr[index].equals(" ") && !localeNameArr[index].equals("")) {
                    filterName = localeNameArr[index];
                } else {
                    for (int i = 0; i < localeNameArr.length; i++) {
                        if (localeNameArr[i] != null && !localeNameArr[i].equals(" ") && !localeNameArr[i].equals("")) {
                            filterName = localeNameArr[i];
                            break;
                        }
                    }
                }
            }
            String filterDescription = "";
            if (description != null && description.contains("|")) {
                String[] des = description.split("\\|");
                if (des != null && des.length > 0 && index < des.length) {
                    if (des[index] != null && !des[index].equals(" ") && !des[index].equals("")) {
                        filterDescription = des[index];
                    } else {
                        for (int i = 0; i < des.length; i++) {
                            if (des[i] != null && !des[i].equals(" ") && !des[i].equals("")) {
                                filterDescription = des[i];
                                break;
                            }
                        }
                    }
                }
            }
            copy = (CompositeEffect) clone();
            copy.locale = localeString;
            copy.name = filterName;
            copy.description = filterDescription;
        } else {
            // Single-name case: zh_CN prefers name and falls back to localeName, while other
            // locales use localeName only.
            copy = (CompositeEffect) clone();
            copy.locale = localeString;
            if (localeString.equals("zh_CN")) {
                if (name != null && !name.equals("")) {
                    copy.name = name;
                } else {
                    copy.name = localeName;
                }
            } else {
                if (localeName == null || localeName.equals("")) {
                    copy.name = "";
                } else {
                    copy.name = localeName;
                }
            }
            copy.description = "";
        }
        return copy;
    }


    /**
     * Flattens the info objects of all effects into one array; any exception yields an empty
     * string.
     */
    public String getJsonFilterInfo(Context context) {
        try {
            JSONArray jsonArray = new JSONArray();
            if (effectList != null) {
                for (Effect eff : effectList) {
                    List<JSONObject> jsonObjs = eff.getEffectInfo(context);
                    if (jsonObjs != null) {
                        for (JSONObject jo : jsonObjs) {
                            jsonArray.put(jo);
                        }
                    }
                }
            }
            return jsonArray.toString();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Equality rests on key alone; null keys are replaced with "" on both objects before
     * comparing.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        CompositeEffect temp = (CompositeEffect) o;
        if (temp.key == null) {
            temp.key = "";
        }

        if (key == null) {
            key = "";
        }
        return temp.key.equals(key);
    }

    public boolean getIsVisible() {
        return mIsVisible;
    }


    /**
     * Picks the shape class from the effect key; returns null for other types or unknown keys.
     */
    public static Effect Convert2OriginalTiltShift(TiltShift effect) {
        if (!"NewTiltShift".equals(effect.type))
            return null;
        if ("TiltShiftCircle".equals(effect.key)) {
            return TiltShiftCircle.Convert2OriginalTiltShift(effect);
        } else if ("TiltShiftLine".equals(effect.key)) {
            return TiltShiftLine.Convert2OriginalTiltShift(effect);
        } else if ("TiltShiftGauss".equals(effect.key)) {
            return TiltShiftGauss.Convert2OriginalTiltShift(effect);
        }
        return null;
    }

    private static boolean isNewShadowHighlight(Effect effect) {
        if (effect == null)
            return false;
        if (Effect.Type.ShadowHighlights.name().equals(effect.type)) {
            return true;
        }
        return false;
    }

    /**
     * True only for AdvanceHSL entries that have a Highlight or Shadow param item.
     */
    private static boolean containsOldShadowHighlight(Effect effect) {
        if (effect == null)
            return false;
        if (!Effect.Type.AdvanceHSL.name().equals(effect.type)) {
            return false;
        }
        for (ParamItem item : effect.getParam().getParamItemList()) {
            if ("Highlight".equals(item.key) || "Shadow".equals(item.key))
                return true;
        }
        return false;
    }

    /**
     * Splits an AdvanceHSL into a ShadowHighlights that carries its Highlight/Shadow values and,
     * if other items remain, a cloned AdvanceHSL without them; the source effect is left
     * untouched.
     */
    private static ArrayList<Effect> Convert2NewShadowHightEffect(Effect effect) {
        ArrayList<Effect> result = new ArrayList<Effect>();
        if (!(effect instanceof AdvanceHSL)) {
            return result;
        }
        ShadowHighlights newEffect = new ShadowHighlights();
        AdvanceHSL advanceHSL = null;
        try {
            advanceHSL = (AdvanceHSL) effect.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return result;
        }
        if (advanceHSL.getParam() == null) {
            return result;
        }
        boolean hasHSL = false;
        for (ParamItem item : advanceHSL.getParam().getParamItemList()) {
            ParamFloatItem floatItem = null;
            if (item instanceof ParamFloatItem)
                floatItem = (ParamFloatItem) item;
            if (floatItem != null && "Highlight".equals(floatItem.key)) {
                newEffect.setFloatParamValue("Highlight", "Shadow_Highlights_Adjust", floatItem.value);
                // The moved value is reset to noEffectValue in the clone so the remaining
                // AdvanceHSL no longer applies it.
                floatItem.value = floatItem.noEffectValue;
            } else if (floatItem != null && "Shadow".equals(item.key)) {
                newEffect.setFloatParamValue("Shadow", "Shadow_Highlights_Adjust", floatItem.value);
                floatItem.value = floatItem.noEffectValue;
            } else {
                // Any other item, including a Highlight that is not a float item, means HSL
                // adjustments remain.
                hasHSL = true;
            }
        }
        // The clone is kept only when it still has other items; paramStr is rebuilt so it matches
        // the edited param.
        if (hasHSL) {
            advanceHSL.paramStr = advanceHSL.param.toString();
            result.add(advanceHSL);
        }
        // The ShadowHighlights is always returned once the clone has a param.
        newEffect.paramStr = newEffect.param.toString();
        result.add(newEffect);
        return result;
    }

    /**
     * Inner presets are their own parent; user presets point at parentKey.
     */
    public String getParentKeyOfChild() {
        if (isInner())
            return key;
        else
            return parentKey;
    }

    /**
     * Any packKey other than mine, mineTemp or none_effect counts as inner, including the default
     * empty string.
     */
    public boolean isInner() {
        if ("mine".equals(packKey) || "mineTemp".equals(packKey) || "none_effect".equals(packKey))
            return false;
        return true;
    }

    public boolean isTemp() {
        return "mineTemp".equals(packKey);
    }

    public boolean isParentNoneEffect() {
        return "Effect=Normal".equals(parentKey);
    }

    public boolean isNoneEffect() {
        return "Effect=Normal".equals(key);
    }


}
