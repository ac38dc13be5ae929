/*
 * Maps any Locale onto one of three supported slots (simplified Chinese, traditional Chinese, US
 * English) and packs or unpacks per-locale names stored as one pipe-separated string whose
 * positions follow those slots. getIndex is the core: the string helpers use it to pick a slot,
 * either from the default locale or from an index the caller passes. Two static blocks run in text
 * order. The first fills the locale-to-index map, and the second relies on it to build the set of
 * supported locale names.
 */
package us.renbenix.mix.toolkit.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * <ul>当前支持的语种</ul>
 */
public abstract class LocaleSupport<T> {
    /**
     * A regular expression for String.split, so the pipe is escaped; an unescaped pipe would match
     * the empty string and split between every character.
     */
    public static final String  LOCAL_SEPERATOR     = "\\|";
    /**
     * Slot numbers; each equals the position of its locale in sSupportLocales and in composite
     * name strings.
     */
    public static final int     zh_CN_INDEX         = 0;
    public static final int     zh_TW_INDEX         = 1;
    public static final int     en_US_INDEX         = 2;
    public static final Locale  zh_CN               = new Locale("zh", "CN");
    /**
     * Not in the supported set: getIndex folds zh_HK into the traditional Chinese slot, and a
     * th_TH locale falls through to the English slot.
     */
    public static final Locale  zh_HK               = new Locale("zh", "HK");
    public static final Locale  zh_TW               = new Locale("zh", "TW");
    public static final Locale  en_US               = new Locale("en", "US");
    public static final Locale  th_TH               = new Locale("th", "TH");

    /**
     * Order defines the slots: index 0 is zh_CN, 1 is zh_TW, 2 is en_US.
     */
    public static final Locale[]      sSupportLocales     = new Locale[]{zh_CN, zh_TW, en_US};
    private static Map<Locale, Integer> sLocaleMap           = new HashMap<Locale, Integer>();

    static {
        sLocaleMap.put(zh_CN, zh_CN_INDEX);
        sLocaleMap.put(zh_TW, zh_TW_INDEX);
        sLocaleMap.put(en_US, en_US_INDEX);
    }

    public static int getIndex(Locale locale) {
        // Rebuilds the locale from language and country only, so a locale carrying a variant still
        // matches the plain map key.
        locale = new Locale(locale.getLanguage(), locale.getCountry());
        Integer index = sLocaleMap.get(locale);
        if (index != null) {
            return index;
        }

        // Unmapped Chinese regions: Hong Kong and Macau go to traditional Chinese, any other zh
        // country (for example zh_SG) to simplified, and every other language, English or not (for
        // example fr_FR), to en_US.
        if (locale.toString().equalsIgnoreCase(new Locale("zh", "HK").toString())) {
            return zh_TW_INDEX;
        } else if (locale.toString().equalsIgnoreCase(new Locale("zh", "TW").toString())) {
            return zh_TW_INDEX;
        } else if (locale.toString().equalsIgnoreCase(new Locale("zh", "MO").toString())) {
            return zh_TW_INDEX;
        } else if (locale.getLanguage().equalsIgnoreCase("zh")) {
            return zh_CN_INDEX;
        } else if (locale.getLanguage().equalsIgnoreCase("en")) {
            return en_US_INDEX;
        }
        return en_US_INDEX;
    }

    public abstract T getLocaleObject(Locale locale);

    public static String getLocaleString(Locale locale) {
        int index = getIndex(locale);
        // Returns the canonical supported name, so zh_HK gives "zh_TW" and fr_FR gives "en_US".
        return sSupportLocales[index].toString();
    }

    public static Locale getCurrentLocale() {
        return Locale.getDefault();
    }

    public static int getCurrentLocaleIndex() {
        return getIndex(Locale.getDefault());
    }

    /**
     * 将各语言的名称合并为以“|”分隔的字符串
     *
     * @param zhName 中文名称
     * @param enName 英文名称
     * @param localeStr 语言标识
     * @return 合并后的字符串
     */
    public static String globalizeCompositeName(String zhName, String enName, String localeStr) {
        String result = "";

        // If both names are empty the result is null; otherwise a missing name is filled from the
        // other.
        if ((zhName == null || zhName.equals("")) && (enName == null || enName.equals(""))) {
            return null;
        }

        if (TextUtils.isEmpty(zhName)) {
            zhName = enName;
        }

        if (TextUtils.isEmpty(enName)) {
            enName = zhName;
        }

        // localeStr only decides early exits: null or empty returns "", and a value with no dash
        // or underscore other than en or zh returns the Chinese name alone.
        if (localeStr == null || localeStr.equals("")) {
            return result;
        }

        String[] strs = new String[2];
        if (localeStr.contains("-")) {
            strs = localeStr.split("-");
        } else if (localeStr.contains("_")) {
            strs = localeStr.split("_");
        } else if (localeStr.equalsIgnoreCase("en")) {
            strs[0] = "en";
            strs[1] = "US";
        } else if (localeStr.equalsIgnoreCase("zh")) {
            strs[0] = "zh";
            strs[1] = "CN";
        } else {
            return zhName;
        }

        strs[0].toLowerCase();
        strs[1].toUpperCase();

        // The locale is fixed, so getIndex(locale) is always zh_CN_INDEX: slot 0 gets zhName and
        // every other slot gets enName, whatever localeStr was. Example: ("中", "Tea", "en_US")
        // gives "中|Tea|Tea".
        Locale locale = new Locale("zh", "CN");
        for (int index = 0; index < sSupportLocales.length; ++index) {
            if (index == LocaleSupport.getIndex(locale)) {
                if (zhName == null) {
                    zhName = " ";
                }
                if (index != sSupportLocales.length - 1) {
                    result += zhName + "|";
                } else {
                    result += zhName;
                }
            } else {
                if (enName == null) {
                    enName = " ";
                }
                if (index != sSupportLocales.length - 1) {
                    result += enName + "|";
                } else {
                    result += enName;
                }
            }

        }
        return result;
    }

    public static String getZHCNNameFromGlobalName(String globalName) {
        return getLocalNameFromGlobalName(globalName, zh_CN_INDEX);
    }

    public static String getENUSNameFromGlobalName(String globalName) {
        return getLocalNameFromGlobalName(globalName, en_US_INDEX);
    }


    public static String getLocaleNameFromGlobalizedName(String globalName) {
        int defaultLan = getIndex(Locale.getDefault());

        // Uses the default locale's slot, or part 0 if the string has fewer parts. Because split
        // drops trailing empty strings, "中||" yields one part, so a zh_TW default gets "中".
        String[] tmpStrs = globalizeCompositeName2NameArray(globalName);
        String tmpName = "";

        if (null != tmpStrs && tmpStrs.length > 0) {
            if (defaultLan < tmpStrs.length) {
                tmpName = tmpStrs[defaultLan];
            } else {
                tmpName = tmpStrs[0];
            }
        }

        // 如果不是中文，且在对应语言中名字为空，使用英文名字
        if (defaultLan != zh_CN_INDEX && TextUtils.isEmpty(tmpName)) {
            // The English fallback needs at least three parts; e.g. "中||Eng" with a zh_TW default
            // finds an empty slot 1 and returns "Eng".
            if (tmpStrs != null && tmpStrs.length > en_US_INDEX) {
                String enName = tmpStrs[en_US_INDEX];
                if (!TextUtils.isEmpty(enName)) {
                    tmpName = enName;
                }
            }
        }

        return tmpName;
    }

    /**
     * Same lookup with a slot given by the caller and no English fallback; null or empty input
     * gives "".
     */
    public static String getLocalNameFromGlobalName(String globalName, int defaultLan) {
        String[] tmpStrs = globalizeCompositeName2NameArray(globalName);
        String tmpName = "";
        if (null != tmpStrs && tmpStrs.length > 0) {
            if (defaultLan < tmpStrs.length) {
                tmpName = tmpStrs[defaultLan];
            } else {
                tmpName = tmpStrs[0];
            }
        }

        return tmpName;
    }

    private static String[] globalizeCompositeName2NameArray(String globalName) {
        // Null or empty gives null, which callers turn into an empty name; a string without a pipe
        // becomes a one-element array.
        if (globalName == null || globalName.equals("")) {
            return null;
        }

        String[] tmpStrs;
        if (globalName.contains("|")) {
            tmpStrs = globalName.split(LOCAL_SEPERATOR);
        } else {
            tmpStrs = new String[1];
            tmpStrs[0] = globalName;
        }

        return tmpStrs;
    }

    /**
     * Reverses the split: joins with a pipe, returns a single element unchanged, and returns ""
     * for an empty array.
     */
    public static String NameArray2GlobalizeCompositeName(String[] names) {
        if (names == null) {
            return null;
        }

        if (names.length == 1) {
            return names[0];
        }

        String result = "";
        for (int index = 0; index < names.length; ++index) {
            if (index != names.length - 1) {
                result += names[index] + "|";
            } else {
                result += names[index];
            }
        }

        return result;
    }

    public static final Set<String> sSupportLocaleNames = new HashSet<String>();

    static {
        // Runs after the map-filling block above, since static initializers execute in text order;
        // the set ends up holding zh_CN, zh_TW and en_US.
        int length = sSupportLocales.length;

        for (int i = 0; i < length; ++i) {
            sSupportLocaleNames.add(getLocaleString(sSupportLocales[i]));
        }
    }
}
