/*
 * Maps locales to slot indexes and packs per-language names into one "|"-joined composite string,
 * then reads a name back out for a locale. getIndex turns a Locale into one of the three *_INDEX
 * values. The getters split the composite on LOCAL_SEPERATOR and pick the slot at that index.
 * globalizeCompositeName builds a composite with one slot per entry of sSupportLocales, and
 * NameArray2GlobalizeCompositeName joins an array back.
 */
package us.renbenix.old.mix.toolkit.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class LocaleSupport<T> {

    public final static int zh_CN_INDEX = 0;
    public final static int zh_TW_INDEX = 1;
    public final static int en_US_INDEX = 2;

    /**
     * Escaped because String.split takes a regular expression, in which a bare pipe would split
     * between every character; the joining code appends a literal "|".
     */
    public final static String LOCAL_SEPERATOR = "\\|";

    public static final Locale zh_CN = new Locale("zh", "CN");
    public static final Locale zh_HK = new Locale("zh", "HK");
    public static final Locale zh_TW = new Locale("zh", "TW");
    public static final Locale en_US = new Locale("en", "US");
    public static final Locale th_TH = new Locale("th", "TH");


    /**
     * Subclasses supply the per-locale value of type T; no method in this class calls it.
     */
    public abstract T getLocaleObject(Locale localInfo);

    /**
     * Exact-match entries that getIndex checks first; the static block adds only zh_CN mapped to
     * zh_CN_INDEX.
     */
    private static Map<Locale, Integer> sLocaleMap = new HashMap<Locale, Integer>();

    public static int getIndex(Locale locale) {

        // Rebuilt from language and country alone so that a variant or script does not stop the
        // map lookup or the string comparisons below from matching.
        locale = new Locale(locale.getLanguage(), locale.getCountry());
        Integer index = sLocaleMap.get(locale);
        if (index != null) {
            return index;
        }

        // Hong Kong, Taiwan and Macau map to the traditional slot, any other zh locale to the
        // simplified slot, and every remaining locale, English or not, to en_US_INDEX; e.g. zh_SG
        // gives 0 and fr_FR gives 2.
        if (locale.toString().equalsIgnoreCase(zh_HK.toString())) {
            return zh_TW_INDEX;
        } else if (locale.toString().equalsIgnoreCase(zh_TW.toString())) {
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

    public static final Locale[] sSupportLocales = {zh_CN};

    public final static Set<String> sSupportLocaleNames = new HashSet<String>();

    static {
        // Static initializers run in source order, so this block sees sSupportLocales already set;
        // placed above that field it would read a null array.
        sLocaleMap.put(zh_CN, zh_CN_INDEX);
        for (int i = 0, len = sSupportLocales.length; i < len; i++) {
            sSupportLocaleNames.add(getLocaleString(sSupportLocales[i]));
        }
    }

    /**
     * @param locale the Locale
     * @return the string name of the first supported locale
     */
    public static String getLocaleString(Locale locale) {
        return sSupportLocales[zh_CN_INDEX].toString();
    }

    public static Locale getCurrentLocale() {
        return Locale.getDefault();
    }

    public static int getCurrentLocaleIndex() {
        return getIndex(getCurrentLocale());
    }


    /**
     * Returns null when both names are empty, and otherwise copies a missing name from the other.
     * A null or empty indicator gives "", and one without "-" or "_" that is not "en" or "zh"
     * gives strZH alone. Otherwise each supported locale gets a slot, strZH at the index getIndex
     * gives for zh_CN and strEN elsewhere, joined by "|"; with the single supported locale, strZH
     * "A", strEN "B" and indicator "en_US" give "A".
     */
    public static String globalizeCompositeName(String strZH, String strEN, String globalLangIndicator) {
        String strName = "";
        if ((strZH == null || strZH.equals("")) && (strEN == null || strEN.equals(""))) {
            return null;
        } else if ((strZH == null || strZH.equals(""))) {
            strZH = strEN;
        } else if ((strEN == null || strEN.equals(""))) {
            strEN = strZH;
        }


        if (globalLangIndicator != null && !globalLangIndicator.equals("")) {

            String[] names = new String[2];
            if (globalLangIndicator.contains("-")) {
                names = globalLangIndicator.split("-");
            } else if (globalLangIndicator.contains("_"))
                names = globalLangIndicator.split("_");
            else if (globalLangIndicator.equalsIgnoreCase("en")) {
                names[0] = "en";
                names[1] = "US";
            } else if (globalLangIndicator.equalsIgnoreCase("zh")) {
                names[0] = "zh";
                names[1] = "CN";
            } else {
                return strZH;
            }

            names[0] = names[0].toLowerCase();
            names[1] = names[1].toUpperCase();

            int localeIndex = LocaleSupport.getIndex(new Locale("zh", "CN"));

            for (int i = 0; i < LocaleSupport.sSupportLocales.length; i++) {

                if (i == localeIndex) {

                    if (strZH == null) strZH = " ";
                    if (i != LocaleSupport.sSupportLocales.length - 1) {
                        strName += strZH + "|";
                    } else {
                        strName += strZH;
                    }

                } else {
                    if (strEN == null) strEN = " ";
                    if (i != LocaleSupport.sSupportLocales.length - 1) {
                        strName += strEN + "|";
                    } else {
                        strName += strEN;
                    }
                }
            }
        }
        return strName;
    }

    public static String getZHCNNameFromGlobalName(String mixName) {
        return getLocalNameFromGlobalName(mixName, zh_CN_INDEX);

    }

    public static String getENUSNameFromGlobalName(String mixName) {
        return getLocalNameFromGlobalName(mixName, en_US_INDEX);
    }

    /**
     * 根据当前Locale index 获取globalize名字，若[其他]类别名字为空，默认用[英文]类别名字
     */
    public static String getLocaleNameFromGlobalizedName(String mixName) {
        // Because String.split drops trailing empty strings, "A||" splits to just ["A"], so a
        // zh_TW lookup (index 1) falls back to names[0] = "A". "A||B" keeps its empty middle slot,
        // which the English fallback below then replaces with "B".
        int index = LocaleSupport.getIndex(getCurrentLocale());
        String name = null;
        String[] names = globalizeCompositeName2NameArray(mixName);
        if (names != null && names.length > 0) {
            if (index < names.length)
                name = names[index];
            else
                name = names[0];
        } else
            name = "";

        if (index != zh_CN_INDEX && TextUtils.isEmpty(name)) //新增语种,英文名称不为空，用英文
        {
            if (names != null && names.length > en_US_INDEX) //语言包增加的话都要加在最后面
            {
                String nameTemp = names[en_US_INDEX];
                if (!TextUtils.isEmpty(nameTemp)) {
                    name = nameTemp;
                }
            }
        }

        return name;
    }

    /**
     * Uses slot 0 when the composite has fewer slots than index, and "" when it is null or empty;
     * e.g. "A|B" with index 2 gives "A".
     */
    public static String getLocalNameFromGlobalName(String mixName, int index) {
        String[] names = globalizeCompositeName2NameArray(mixName);
        String name = null;
        if (names != null && names.length > 0) {
            if (index < names.length)
                name = names[index];
            else
                name = names[0];
        } else {
            name = "";
        }

        return name;
    }

    private static String[] globalizeCompositeName2NameArray(String strComposite) {
        if (strComposite == null || strComposite.equals("")) {
            return null;
        } else {
            String[] names = new String[1];
            if (strComposite.contains("|")) {
                names = strComposite.split(LOCAL_SEPERATOR);
                return names;
            } else {
                names[0] = strComposite;
                return names;
            }
        }

    }

    /**
     * Inverse of the split above: null stays null, a one-element array is returned as its element,
     * an empty array gives "", and longer arrays are joined with "|".
     */
    public static String NameArray2GlobalizeCompositeName(String[] names) {
        if (names == null)
            return null;

        if (names.length == 1)
            return names[0];

        String strName = "";
        for (int i = 0; i < names.length; i++) {
            if (i != names.length - 1) {
                strName += names[i] + "|";
            } else {
                strName += names[i];
            }
        }
        return strName;
    }

}
