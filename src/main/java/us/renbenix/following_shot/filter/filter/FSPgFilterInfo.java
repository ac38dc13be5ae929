/*
 * Models a filter catalogue read from JSON with Gson as a tree. The root holds a version, a usage
 * string and a list of types. Each type holds packs, and each pack holds items. Each item carries
 * command strings, adjustable parameters, textures and localized display info. Each
 * @SerializedName fixes the JSON key for its field, so a Java field can be renamed freely but
 * changing a key stops existing data from filling it. Every field is final with no setter, so a
 * node is never re-pointed after construction, though getters hand out the stored lists
 * themselves.
 */
package us.renbenix.following_shot.filter.filter;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class FSPgFilterInfo {

    /**
     * Gson fills fields by reflection, so a key absent from the JSON leaves an int at 0 and a
     * String, List or object at null; the same holds for every field in this tree.
     */
    @SerializedName("version")
    private final int version;
    @SerializedName("usage")
    private final String usage;
    /**
     * Kept in JSON array order; null when the key is missing, so callers must check before
     * iterating.
     */
    @SerializedName("types")
    private final List<Types> types;


    /**
     * Prints only types, leaving out version and usage, and recurses through the nested toString
     * methods, so a large catalogue yields a very long string.
     */
    @Override
    public String toString() {
        return "FSPgFilterInfo{" +
                "types=" + types +
                '}';
    }

    /**
     * For building the tree by hand; arguments are stored as given, with no null or range checks.
     */
    public FSPgFilterInfo(final int version, final String usage, final List<Types> types) {
        this.version = version;
        this.usage = usage;
        this.types = types;
    }

    public int getVersion() {
        return version;
    }

    public String getUsage() {
        return usage;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object and every
     * other holder of the same list.
     */
    public List<Types> getTypes() {
        return types;
    }

    /**
     * One category of the catalogue: a type string plus the packs filed under it.
     */
    public static class Types {

        @SerializedName("type")
        private final String type;

        @SerializedName("packs")
        private final List<Packs> packs;

        /**
         * Stores both arguments as given; a null packs list stays null.
         */
        public Types(final String type, final List<Packs> packs) {
            this.type = type;
            this.packs = packs;
        }

        public String getType() {
            return type;
        }

        public List<Packs> getPacks() {
            return packs;
        }

        /**
         * Prints only packs; the type string is left out.
         */
        @Override
        public String toString() {
            return "Types{" +
                    "packs=" + packs +
                    '}';
        }

        /**
         * A pack groups items and carries its own display info. index, version and select are
         * plain ints taken as given, and nothing ties index to the pack's position in the list.
         */
        public static class Packs {
            /**
             * JSON values for int fields must be whole numbers; a fraction or a boolean makes Gson
             * fail the whole parse rather than round or convert it.
             */
            @SerializedName("index")
            private final int index;
            @SerializedName("key")
            private final String key;
            @SerializedName("type")
            private final String type;
            @SerializedName("pkgGroupKey")
            private final String pkgGroupKey;
            @SerializedName("guid")
            private final String guid;
            @SerializedName("version")
            private final int version;

            /**
             * Resolves to Packs.DisplayInfo, declared further down in this pack, not to
             * Items.DisplayInfo; the two read the same keys but are separate types.
             */
            @SerializedName("displayInfo")
            private final DisplayInfo displayInfo;

            @SerializedName("select")
            private final int select;

            /**
             * The pack's filter entries, in JSON array order.
             */
            @SerializedName("items")
            private final List<Items> items;

            /**
             * Prints only items, leaving out the pack's key, guid and display info.
             */
            @Override
            public String toString() {
                return "Packs{" +
                        "items=" + items +
                        '}';
            }

            /**
             * Nine arguments in declaration order. key, type, pkgGroupKey and guid are adjacent
             * Strings, so swapping two of them still compiles; check the order when calling by
             * hand.
             */
            public Packs(final int index, final String key, final String type, final String pkgGroupKey, final String guid, final int version, final DisplayInfo displayInfo, final int select, final List<Items> items) {
                this.index = index;
                this.key = key;
                this.type = type;
                this.pkgGroupKey = pkgGroupKey;
                this.guid = guid;
                this.version = version;
                this.displayInfo = displayInfo;
                this.select = select;
                this.items = items;
            }

            public int getIndex() {
                return index;
            }

            public String getKey() {
                return key;
            }

            public String getType() {
                return type;
            }

            public String getPkgGroupKey() {
                return pkgGroupKey;
            }

            public String getGuid() {
                return guid;
            }

            public int getVersion() {
                return version;
            }

            public DisplayInfo getDisplayInfo() {
                return displayInfo;
            }

            public int getSelect() {
                return select;
            }

            public List<Items> getItems() {
                return items;
            }

            /**
             * One filter entry: three command strings (preCmd, gpuCmd, cpuCmd), two int flags, a
             * Param, a Texture and its own display info.
             */
            public static class Items {
                @SerializedName("index")
                private final int index;
                @SerializedName("key")
                private final String key;
                @SerializedName("packageKey")
                private final String packageKey;
                @SerializedName("preCmd")
                private final String preCmd;
                @SerializedName("gpuCmd")
                private final String gpuCmd;
                @SerializedName("cpuCmd")
                private final String cpuCmd;
                /**
                 * livePreview and timeLevel are kept as received; this class gives their values no
                 * meaning.
                 */
                @SerializedName("livePreview")
                private final int livePreview;
                @SerializedName("timeLevel")
                private final int timeLevel;

                /**
                 * Null when the item has no param object in the JSON, so callers of getParam must
                 * check.
                 */
                @SerializedName("param")
                private final Param param;

                /**
                 * Texture and DisplayInfo here are the classes nested in Items; inside Items the
                 * name DisplayInfo means Items.DisplayInfo, not Packs.DisplayInfo.
                 */
                @SerializedName("texture")
                private final Texture texture;
                @SerializedName("displayInfo")
                private final DisplayInfo displayInfo;

                /**
                 * Prints gpuCmd, texture and displayInfo only. Texture and Items.DisplayInfo
                 * define no toString, so they print as class name plus hash code, not their
                 * contents.
                 */
                @Override
                public String toString() {
                    return "Items{" +
                            "gpuCmd='" + gpuCmd + '\'' +
                            ", texture=" + texture +
                            ", displayInfo=" + displayInfo +
                            '}';
                }

                /**
                 * Eleven arguments; preCmd, gpuCmd and cpuCmd are adjacent Strings and easy to
                 * swap unnoticed.
                 */
                public Items(final int index, final String key, final String packageKey, final String preCmd, final String gpuCmd, final String cpuCmd, final int livePreview, final int timeLevel, final Param param, final Texture texture, final DisplayInfo displayInfo) {
                    this.index = index;
                    this.key = key;
                    this.packageKey = packageKey;
                    this.preCmd = preCmd;
                    this.gpuCmd = gpuCmd;
                    this.cpuCmd = cpuCmd;
                    this.livePreview = livePreview;
                    this.timeLevel = timeLevel;
                    this.param = param;
                    this.texture = texture;
                    this.displayInfo = displayInfo;
                }

                public int getIndex() {
                    return index;
                }

                public String getKey() {
                    return key;
                }

                public String getPackageKey() {
                    return packageKey;
                }

                public String getPreCmd() {
                    return preCmd;
                }

                public String getGpuCmd() {
                    return gpuCmd;
                }

                public String getCpuCmd() {
                    return cpuCmd;
                }

                public int getLivePreview() {
                    return livePreview;
                }

                public int getTimeLevel() {
                    return timeLevel;
                }

                public Param getParam() {
                    return param;
                }

                public Texture getTexture() {
                    return texture;
                }

                public DisplayInfo getDisplayInfo() {
                    return displayInfo;
                }


                /**
                 * Display data for one item. Its constructor takes language, color, type,
                 * foreignKey, icon, while Packs.DisplayInfo takes language, icon, color, type,
                 * foreignKey, so code copying between the two must map by name, not by position.
                 */
                public static class DisplayInfo {

                    /**
                     * One entry per locale; no lookup is done here, so picking the entry for the
                     * current locale is up to the caller.
                     */
                    @SerializedName("language")
                    private final List<Language> language;

                    @SerializedName("color")
                    private final String color;
                    @SerializedName("type")
                    private final String type;
                    @SerializedName("foreignKey")
                    private final String foreignKey;
                    @SerializedName("icon")
                    private final String icon;

                    public DisplayInfo(final List<Language> language, final String color, final String type, final String foreignKey, final String icon) {
                        this.language = language;
                        this.color = color;
                        this.type = type;
                        this.foreignKey = foreignKey;
                        this.icon = icon;
                    }

                    public List<Language> getLanguage() {
                        return language;
                    }

                    public String getColor() {
                        return color;
                    }

                    public String getType() {
                        return type;
                    }

                    public String getForeignKey() {
                        return foreignKey;
                    }

                    public String getIcon() {
                        return icon;
                    }

                    /**
                     * A name paired with a locale string. It has the same fields as
                     * Packs.DisplayInfo.Language but is a distinct type, so neither can be
                     * assigned to the other.
                     */
                    public static class Language {

                        @SerializedName("name")
                        private final String name;
                        @SerializedName("locale")
                        private final String locale;

                        public Language(final String name, final String locale) {
                            this.name = name;
                            this.locale = locale;
                        }

                        public String getName() {
                            return name;
                        }

                        public String getLocale() {
                            return locale;
                        }
                    }


                }

                /**
                 * Texture data for an item: a directory string, an int rule, the texture entries
                 * and an effectKey. Param also carries an effectKey, and nothing here checks that
                 * the two agree.
                 */
                public static class Texture {

                    @SerializedName("textureDir")
                    private final String textureDir;

                    @SerializedName("rule")
                    private final int rule;

                    /**
                     * Same JSON key items as in Packs and Param, but here each element parses as a
                     * TextureItems.
                     */
                    @SerializedName("items")
                    private final List<TextureItems> items;

                    @SerializedName("effectKey")
                    private final String effectKey;

                    /**
                     * Stores all four arguments as given; a null items list stays null.
                     */
                    public Texture(final String textureDir, final int rule, final List<TextureItems> items, String effectKey) {
                        this.textureDir = textureDir;
                        this.rule = rule;
                        this.items = items;
                        this.effectKey = effectKey;
                    }

                    public String getTextureDir() {
                        return textureDir;
                    }

                    public int getRule() {
                        return rule;
                    }

                    public List<TextureItems> getItems() {
                        return items;
                    }

                    public String getEffectKey() {
                        return effectKey;
                    }

                    /**
                     * One texture entry. Its type is an int, unlike every other type field in this
                     * tree, which are Strings, so a non-numeric JSON string here fails the parse.
                     */
                    public static class TextureItems {

                        @SerializedName("type")
                        private final int type;

                        @SerializedName("name")
                        private final String name;

                        @SerializedName("index")
                        private final int index;

                        /**
                         * An int flag kept as received; no rotation is applied by this class.
                         */
                        @SerializedName("enableRotation")
                        private final int enableRotation;

                        public TextureItems(final int type, final String name, final int index, final int enableRotation) {
                            this.type = type;
                            this.name = name;
                            this.index = index;
                            this.enableRotation = enableRotation;
                        }

                        public int getType() {
                            return type;
                        }

                        public String getName() {
                            return name;
                        }

                        public int getIndex() {
                            return index;
                        }

                        public int getEnableRotation() {
                            return enableRotation;
                        }
                    }

                }

                /**
                 * The item's adjustable parameters plus an effectKey. An empty items list means
                 * nothing to adjust, while a missing key gives null; callers should handle both.
                 */
                public static class Param {

                    @SerializedName("items")
                    private final List<ParamItems> items;
                    @SerializedName("effectKey")
                    private final String effectKey;

                    /**
                     * Stores both arguments as given, without copying the list.
                     */
                    public Param(final List<ParamItems>items, final String effectKey) {
                        this.items = items;
                        this.effectKey = effectKey;
                    }

                    public List<ParamItems>getItems() {
                        return items;
                    }

                    public String getEffectKey() {
                        return effectKey;
                    }

                    /**
                     * One adjustable parameter: string data key, cmdType, cmd and type, and
                     * integer numbers min, max, step, defaultValue, value and noEffectValue.
                     */
                    public static class ParamItems{
                        @SerializedName("key")
                        private final String key;
                        @SerializedName("cmdType")
                        private final String cmdType;
                        @SerializedName("noEffectValue")
                        private final int noEffectValue;
                        @SerializedName("value")
                        private final int value;
                        @SerializedName("cmd")
                        private final String cmd;
                        @SerializedName("defaultValue")
                        private final int defaultValue;
                        /**
                         * No check relates these numbers. value or defaultValue may lie outside
                         * min..max, and step may be zero, exactly as the JSON gives them. For
                         * example, {"max":100} alone yields max 100 with min, step, value and
                         * defaultValue all 0.
                         */
                        @SerializedName("max")
                        private final int max;

                        @SerializedName("type")
                        private final String type;

                        @SerializedName("step")
                        private final int step;

                        @SerializedName("min")
                        private final int min;

                        /**
                         * Ten arguments in declaration order. max is seventh and min is tenth,
                         * both ints, so a call that lists min right after max still compiles but
                         * stores the two in the wrong fields.
                         */
                        public ParamItems(final String key, final String cmdType, final int noEffectValue, final int value, final String cmd, final int defaultValue, final int max, final String type, final int step, final int min) {
                            this.key = key;
                            this.cmdType = cmdType;
                            this.noEffectValue = noEffectValue;
                            this.value = value;
                            this.cmd = cmd;
                            this.defaultValue = defaultValue;
                            this.max = max;
                            this.type = type;
                            this.step = step;
                            this.min = min;
                        }

                        public String getKey() {
                            return key;
                        }

                        public String getCmdType() {
                            return cmdType;
                        }

                        public int getNoEffectValue() {
                            return noEffectValue;
                        }

                        public int getValue() {
                            return value;
                        }

                        public String getCmd() {
                            return cmd;
                        }

                        public int getDefaultValue() {
                            return defaultValue;
                        }

                        public int getMax() {
                            return max;
                        }

                        public String getType() {
                            return type;
                        }

                        public int getStep() {
                            return step;
                        }

                        public int getMin() {
                            return min;
                        }
                    }
                }


            }

            /**
             * Display data for the pack itself, separate from the per-item Items.DisplayInfo. Its
             * constructor puts icon second, which differs from the item version.
             */
            public static class DisplayInfo {

                /**
                 * Locale entries for the pack; null when the JSON omits language.
                 */
                @SerializedName("language")
                private final List<Language> language;

                @SerializedName("icon")
                private final String icon;
                @SerializedName("color")
                private final String color;
                @SerializedName("type")
                private final String type;
                @SerializedName("foreignKey")
                private final String foreignKey;


                /**
                 * Stores all five arguments as given, with no null checks.
                 */
                public DisplayInfo(final List<Language> language, final String icon, final String color, final String type, final String foreignKey) {
                    this.language = language;
                    this.icon = icon;
                    this.color = color;
                    this.type = type;
                    this.foreignKey = foreignKey;
                }

                public List<Language> getLanguage() {
                    return language;
                }

                public String getIcon() {
                    return icon;
                }

                public String getColor() {
                    return color;
                }

                public String getType() {
                    return type;
                }

                public String getForeignKey() {
                    return foreignKey;
                }

                /**
                 * Same shape as Items.DisplayInfo.Language but a separate type; values cannot be
                 * shared between the two without copying.
                 */
                public static class Language {

                    @SerializedName("name")
                    private final String name;
                    @SerializedName("locale")
                    private final String locale;

                    public Language(final String name, final String locale) {
                        this.name = name;
                        this.locale = locale;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getLocale() {
                        return locale;
                    }
                }

            }
        }
    }
}
