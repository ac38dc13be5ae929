/*
 * Packs per-locale display names into one string joined by '|' and picks the entry for a locale
 * index. Index 1 covers the Hong Kong, Taiwan and Macau Chinese variants, 0 covers other Chinese
 * locales, and 2 covers everything else. getIndex turns a Locale into that index, and the split
 * helper turns the string back into an array. Lookups fall back to the first entry when the index
 * is past the end. Subclasses supply getLocaleObject.
 */
package app.bitmap;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class LocalizedNames<T> {


    public final static Locale zh_CN = new Locale("zh", "CN");
    public final static Locale zh_HK = new Locale("zh", "HK");
    public final static Locale zh_TW = new Locale("zh", "TW");
    public final static Locale en_US = new Locale("en", "US");
    public final static Locale th_TH = new Locale("th", "TH");

    public final static int zh_CN_INDEX = 0;
    public final static int zh_TW_INDEX = 1;
    public final static int en_US_INDEX = 2;

    /**
     * This is a regex, because String.split treats an unescaped '|' as an alternation of empty
     * patterns and would split between every character.
     */
    public final static String LOCAL_SEPERATOR = "\\|";

    /**
     * Only zh_CN is listed, so the static block adds a single name to sSupportLocaleNames and the
     * loop in globalizeCompositeName runs once.
     */
    public final static Locale[] sSupportLocales = {zh_CN};
    private static Map<Locale, Integer> sLocaleMap = new HashMap<>();
    public static final Set<String> sSupportLocaleNames = new HashSet<>();

    static {
        sLocaleMap.put(zh_CN, zh_CN_INDEX);
        for (Locale locale : sSupportLocales) {
            sSupportLocaleNames.add(getLocaleString(locale));
        }
    }
    /**
     * Joins with '|' and no trailing separator: {"a","b","c"} gives "a|b|c". A one-element array
     * returns that element, an empty array returns an empty string and null returns null.
     */
    public static String NameArray2GlobalizeCompositeName(String[] nameArray) {
        if (nameArray == null) {
            return null;
        }
        if (nameArray.length == 1) {
            return nameArray[0];
        }

        String globalizeCompositeName = "";
        for (int i = 0; i < nameArray.length; i++) {
            if (i != nameArray.length - 1) {
                globalizeCompositeName += nameArray[i] + "|";
            } else {
                globalizeCompositeName += nameArray[i];
            }
        }

        return globalizeCompositeName;
    }
    public static Locale getCurrentLocale() {
        return Locale.getDefault();
    }
    public static int getCurrentLocaleIndex() {
        return getIndex(Locale.getDefault());
    }

    /**
     * Null or empty input yields null. String.split discards trailing empty entries, so "a|b|"
     * yields two elements and a later lookup at index 2 falls back to the first.
     */
    private static String[] globalizeCompositeName2NameArray(String globalizeCompositeName) {
        if (globalizeCompositeName == null || globalizeCompositeName.equals("")) {
            return null;
        }

        String[] nameArray;
        if (globalizeCompositeName.contains("|")) {
            nameArray = globalizeCompositeName.split(LOCAL_SEPERATOR);
        } else {
            nameArray = new String[1];
            nameArray[0] = globalizeCompositeName;
        }

        return nameArray;
    }

    public static String getLocaleString(Locale locale) {
        return sSupportLocales[0].toString();
    }

    /**
     * Rebuilding the Locale from language and country drops any variant so the map lookup can
     * match. zh_MO gives 1, zh_SG gives 0 and fr_FR gives 2.
     */
    public static int getIndex(Locale locale) {
        locale = new Locale(locale.getLanguage(), locale.getCountry());
        Integer index = sLocaleMap.get(locale);
        if (index != null) {
            return index;
        }

        if (locale.toString().equalsIgnoreCase(new Locale("zh", "HK").toString())) {
            return zh_TW_INDEX;
        }

        if (locale.toString().equalsIgnoreCase(new Locale("zh", "TW").toString())) {
            return zh_TW_INDEX;
        }

        if (locale.toString().equalsIgnoreCase(new Locale("zh", "MO").toString())) {
            return zh_TW_INDEX;
        }

        if (locale.getLanguage().equalsIgnoreCase("zh")) {
            return zh_CN_INDEX;
        }

        if (locale.getLanguage().equalsIgnoreCase("en")) {
            return en_US_INDEX;
        }

        return en_US_INDEX;
    }


    /**
     * An index beyond the array returns the first entry, so "A|B" with index 2 gives "A"; null or
     * empty input gives an empty string.
     */
    public static String getLocalNameFromGlobalName(String globalizeCompositeName, int index) {
        String[] nameArray = globalizeCompositeName2NameArray(globalizeCompositeName);

        String name = "";
        if (nameArray == null || nameArray.length <= 0) {
            name = "";
        } else {
            if (index < nameArray.length) {
                name = nameArray[index];
            } else {
                name = nameArray[0];
            }
        }

        return name;
    }
    public static String getZHCNNameFromGlobalName(String globalizeCompositeName) {
        return getLocalNameFromGlobalName(globalizeCompositeName, zh_CN_INDEX);
    }
    public static String getENUSNameFromGlobalName(String globalizeCompositeName) {
        return getLocalNameFromGlobalName(globalizeCompositeName, en_US_INDEX);
    }
    /**
     * Does the same lookup with the default locale's index, plus a fallback for locales other than
     * zh_CN: if the picked entry is empty, a non-empty en_US entry is used instead. For a Taiwan
     * locale, "A||C" splits into three entries, entry 1 is empty, and "C" is returned.
     */
    public static String getLocaleNameFromGlobalizedName(String globalizeCompositeName) {
        int index = getIndex(getCurrentLocale());
        String[] nameArray = globalizeCompositeName2NameArray(globalizeCompositeName);

        String name = "";

        if (nameArray == null || nameArray.length <= 0) {
            name = "";
        } else {
            if (index < nameArray.length) {
                name = nameArray[index];
            } else {
                name = nameArray[0];
            }
        }

        if (index != zh_CN_INDEX) {
            if (TextUtils.isEmpty(name)) {
                if (nameArray != null && nameArray.length > en_US_INDEX) {
                    String tmpName = nameArray[en_US_INDEX];
                    if (!TextUtils.isEmpty(tmpName)) {
                        name = tmpName;
                        return tmpName;
                    }
                }
            }
        }

        return name;
    }

    /**
     * Both names empty returns null. Otherwise a missing name is copied from the other one, an
     * empty curlanguage returns an empty string, and a single token other than en or zh returns
     * the Chinese name.
     */
    public static String globalizeCompositeName(String nameZH_CN, String nameEN_US, String curlanguage) {
        String result = "";
        if ((nameZH_CN == null || nameZH_CN.equals("")) && (nameEN_US == null || nameEN_US.equals(""))) {
            return null;
        } else {
            if (TextUtils.isEmpty(nameZH_CN)){
                nameZH_CN=nameEN_US;
            }
            if (TextUtils.isEmpty(nameEN_US)){
                nameEN_US=nameZH_CN;
            }

            if (curlanguage == null || curlanguage.equals("")) {
                return "";
            } else {
                String[] languageA=new String[2];
                if (curlanguage.contains("-")) {
                    languageA = curlanguage.split("-");
                } else if (curlanguage.contains("_")) {
                    languageA = curlanguage.split("_");
                } else if (curlanguage.equalsIgnoreCase("en")) {
                    languageA[0] = "en";
                    languageA[1] = "US";
                } else if (curlanguage.equalsIgnoreCase("zh")) {
                    languageA[0] = "zh";
                    languageA[1] = "CN";
                } else {
                    return nameZH_CN;
                }
                String language = languageA[0].toLowerCase();
                String country = languageA[1].toUpperCase();
                Locale currentLocale = new Locale("zh", "CN");
                // With sSupportLocales holding only zh_CN, getIndex of zh_CN is 0 and the loop
                // appends the Chinese name once with no separator, so ("Foo", null, "zh-CN")
                // returns "Foo".
                for (int i = 0; i < sSupportLocales.length; i++) {
                    int index = getIndex(currentLocale);
                    if (i == index) {
                        if (nameZH_CN == null) {
                            nameZH_CN = " ";
                        }
                        if (i != sSupportLocales.length - 1) {
                            result += nameZH_CN + "|";
                        } else {
                            result += nameZH_CN;
                        }
                        continue;
                    } else {
                        if (nameEN_US == null) {
                            nameEN_US = " ";
                        }
                        if (i != sSupportLocales.length - 1) {
                            result += nameEN_US + "|";
                        } else {
                            result += nameEN_US;
                        }
                    }



                }
            }
        }


        return result;


    }

    public abstract T getLocaleObject(Locale locale);
}
