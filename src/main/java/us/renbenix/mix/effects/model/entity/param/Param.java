package us.renbenix.mix.effects.model.entity.param;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.JsonAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An effect's parameters: the items grouped in lists by kind, {"items":{"floatItems":[...],
 * "vecItems":[...]}}. This JSON is the effect's paramStr, and the effect files (written with only the
 * exposed fields) hold the same JSON through the adapter.
 */
@JsonAdapter(Param.Adapter.class)
public class Param implements Cloneable
{
    static class Adapter implements com.google.gson.JsonSerializer<Param>, com.google.gson.JsonDeserializer<Param>
    {
        @Override
        public JsonElement serialize(Param src, java.lang.reflect.Type type, com.google.gson.JsonSerializationContext c)
        {
            final JsonObject object = new JsonObject();
            object.add("items", GSON.toJsonTree(src.items));
            return object;
        }

        @Override
        public Param deserialize(JsonElement json, java.lang.reflect.Type type, com.google.gson.JsonDeserializationContext c)
        {
            return loadFromJsonStr(json.toString());
        }
    }

    private static final Gson GSON = new Gson();

    public Map<String, List<ParamItem>> items = new LinkedHashMap<String, List<ParamItem>>();

    /**
     * The list name for an item class: "ParamFloatItem" gives "floatItems".
     */
    public static String getItemsKey(final String className)
    {
        String name = className.startsWith("Param") ? className.substring("Param".length()) : className;
        if (name.isEmpty())
        {
            return name;
        }
        return Character.toLowerCase(name.charAt(0)) + name.substring(1) + "s";
    }

    private static Class<? extends ParamItem> itemClass(final String type, final String listKey)
    {
        String kind = type;
        if (TextUtils.isEmpty(kind) && listKey != null && listKey.endsWith("Items"))
        {
            kind = Character.toUpperCase(listKey.charAt(0)) + listKey.substring(1, listKey.length() - 1);
        }
        if (ParamItem.Type.FloatItem.name().equals(kind))
        {
            return ParamFloatItem.class;
        }
        if (ParamItem.Type.NoEffectItem.name().equals(kind))
        {
            return ParamNoEffectItem.class;
        }
        if (ParamItem.Type.StringItem.name().equals(kind))
        {
            return ParamStringItem.class;
        }
        if (ParamItem.Type.VecItem.name().equals(kind))
        {
            return ParamVecItem.class;
        }
        if (ParamItem.Type.CurveItem.name().equals(kind))
        {
            return ParamCurveItem.class;
        }
        if (ParamItem.Type.ColorBalanceItem.name().equals(kind))
        {
            return ParamColorBalanceItem.class;
        }
        return null;
    }

    /**
     * Parses a paramStr. Returns null when the string is empty or not a param object; items of an
     * unknown kind are skipped.
     */
    public static Param loadFromJsonStr(final String json)
    {
        if (TextUtils.isEmpty(json))
        {
            return null;
        }
        try
        {
            final JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonObject())
            {
                return null;
            }
            final Param param = new Param();
            final JsonElement itemsElement = root.getAsJsonObject().get("items");
            if (itemsElement == null || !itemsElement.isJsonObject())
            {
                return param;
            }
            for (Map.Entry<String, JsonElement> entry : itemsElement.getAsJsonObject().entrySet())
            {
                final List<ParamItem> list = new ArrayList<ParamItem>();
                if (entry.getValue().isJsonArray())
                {
                    for (JsonElement element : entry.getValue().getAsJsonArray())
                    {
                        if (!element.isJsonObject())
                        {
                            continue;
                        }
                        final JsonObject object = element.getAsJsonObject();
                        final String type = object.has("type") && !object.get("type").isJsonNull()
                                ? object.get("type").getAsString() : null;
                        final Class<? extends ParamItem> clazz = itemClass(type, entry.getKey());
                        if (clazz != null)
                        {
                            list.add(GSON.fromJson(object, clazz));
                        }
                    }
                }
                param.items.put(entry.getKey(), list);
            }
            return param;
        }
        catch (RuntimeException e)
        {
            return null;
        }
    }

    public void addParamItem(final ParamItem item)
    {
        if (item == null)
        {
            return;
        }
        final String listKey = getItemsKey(item.getClass().getSimpleName());
        List<ParamItem> list = items.get(listKey);
        if (list == null)
        {
            list = new ArrayList<ParamItem>();
            items.put(listKey, list);
        }
        list.add(item);
    }

    /**
     * Every item, list by list in stored order.
     */
    public List<ParamItem> getParamItemList()
    {
        final List<ParamItem> all = new ArrayList<ParamItem>();
        for (List<ParamItem> list : items.values())
        {
            all.addAll(list);
        }
        return all;
    }

    /**
     * The items of one kind, by class simple name ("ParamFloatItem"); an empty list when there
     * are none.
     */
    public List<ParamItem> getParamItemList(final String className)
    {
        final List<ParamItem> list = items.get(getItemsKey(className));
        return list == null ? new ArrayList<ParamItem>() : list;
    }

    /**
     * Deep copy: new lists holding clones of the items.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        final Param param = (Param) super.clone();
        param.items = new LinkedHashMap<String, List<ParamItem>>();
        for (Map.Entry<String, List<ParamItem>> entry : items.entrySet())
        {
            final List<ParamItem> list = new ArrayList<ParamItem>();
            for (ParamItem item : entry.getValue())
            {
                list.add((ParamItem) item.clone());
            }
            param.items.put(entry.getKey(), list);
        }
        return param;
    }

    @Override
    public String toString()
    {
        return new Adapter().serialize(this, null, null).toString();
    }
}
