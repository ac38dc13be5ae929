/*
 * Keeps the filter order entries in a JSON file in the app's private files directory, named by
 * FilterOrderConfig.ORDER_JSON_KEY. loadOrders is the entry point. If the file is absent, it first
 * builds entries from EffectModel's first composite effect type and writes them out, then reads
 * the whole file back and parses it. parseOrders and serializeOrders map between FilterOrder and
 * JSON objects, storing visibility inverted as an integer "invisible" flag. Failures in reading,
 * parsing or writing are logged rather than thrown, so callers get an empty or partial list
 * instead of an exception.
 */
package app.synchronization;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.bitmap.FilterOrderConfig;
import logging.Logger2;
import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.EffectType;
import us.renbenix.pat360.basemodule.FwApp;

public class FilterOrderStore {

    /**
     * Parses a JSON array of order objects; any field that is missing or null keeps its default
     * (empty strings, false, sort 0, acVersion -1). An exception ends the loop, and the entries
     * parsed before it are still returned. For example, if the third element is not an object,
     * only the first two come back.
     */
    private static ArrayList<FilterOrder> parseOrders(String data) {
        ArrayList<FilterOrder> orders = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String userId = "";
                String filterKey = "";
                boolean system = false;
                int invisible = 0;
                int sort = 0;
                int acVersion = -1;

                if (!object.isNull("userId")) {
                    userId = object.getString("userId");
                }
                if (!object.isNull("filterKey")) {
                    filterKey = object.getString("filterKey");
                }
                if (!object.isNull("invisible")) {
                    invisible = object.getInt("invisible");
                }
                if (!object.isNull("sort")) {
                    sort = object.getInt("sort");
                }
                if (!object.isNull("system")) {
                    system = object.getBoolean("system");
                }
                if (!object.isNull("acVersion")) {
                    acVersion = object.getInt("acVersion");
                }

                FilterOrder order = new FilterOrder();
                order.userId = userId;
                order.filterKey = filterKey;
                // The stored flag is "invisible", so 0 means visible and any other value means
                // hidden; for example, invisible 2 gives visible false.
                order.visible = invisible == 0;
                order.sort = sort;
                order.system = system;
                order.acVersion = acVersion;

                orders.add(order);
            }
        } catch (Exception e) {
            Logger2.info("MING", e.getMessage());
        }
        return orders;
    }

    /**
     * Applies the inverse mapping of parseOrders. An entry whose put fails is logged and left out,
     * while the remaining entries are still added, so the output can be shorter than the input.
     */
    private static String serializeOrders(ArrayList<FilterOrder> filterOrders) {
        JSONArray jsonArray = new JSONArray();

        for (FilterOrder order : filterOrders) {
            JSONObject object = new JSONObject();
            try {
                object.put("userId", order.userId);
                object.put("filterKey", order.filterKey);
                object.put("invisible", order.visible ? 0 : 1);
                object.put("sort", order.sort);
                object.put("system", order.system);
                object.put("acVersion", order.acVersion);
                jsonArray.put(object);
            } catch (Exception e) {
                Logger2.info("MING", e.getMessage());
            }
        }
        return jsonArray.toString();
    }

    public static boolean hasCacheFile() {
        // This is the same location that openFileInput and openFileOutput use for this name,
        // because both resolve against getFilesDir().
        File orderFile = new File(FwApp.sApp.getFilesDir() + "/" + FilterOrderConfig.ORDER_JSON_KEY);
        return orderFile.exists();
    }

    /**
     * Seeds the cache file from effect data. Only the first composite effect type is read, entries
     * keep that list's order, and each sort stays 0, so the file holds no explicit ranks. If there
     * are no types or no effects, "[]" is still written, so the file exists afterwards.
     */
    private static void rebuildFromEffects() {
        ArrayList<FilterOrder> filterOrders = new ArrayList<>();
        EffectModel effectModel = EffectModel.getInstance().init(FwApp.sApp);
        effectModel.loadEffectDict();

        List<EffectType> effectTypes = effectModel.getEffectTypeList(Effect.Type.Composite);
        if (effectTypes.size() != 0) {
            EffectType effectType = effectTypes.get(0);
            List<CompositeEffect> compositeEffects = effectType.compositeEffects;
            if (compositeEffects.size() > 0) {
                for (CompositeEffect effect : compositeEffects) {
                    FilterOrder order = new FilterOrder();
                    order.filterKey = effect.key;
                    order.visible = effect.mIsVisible;
                    // An isDefault of 1 marks a system entry; any other value counts as
                    // user-owned.
                    order.system = effect.isDefault == 1;
                    order.userId = effect.ownerId;
                    order.acVersion = -1;

                    filterOrders.add(order);
                }
            }
        }

        String orderJson = serializeOrders(filterOrders);
        writeOrders(orderJson);
    }

    public static ArrayList<FilterOrder> loadOrders() {
        String orderJson = null;
        ArrayList<FilterOrder> filterOrders = new ArrayList<>();

        // Creating the file first means a first run reads seeded data below. If that write failed,
        // openFileInput throws and an empty list is returned.
        if (!hasCacheFile()) {
            rebuildFromEffects();
        }

        FileInputStream is = null;
        InputStreamReader isr = null;
        try {
            is = FwApp.sApp.openFileInput(FilterOrderConfig.ORDER_JSON_KEY);
            isr = new InputStreamReader(is);
            // Reads in 1024-char chunks until read returns -1, appending only the chars actually
            // filled in each pass.
            char[] inputBuffer = new char[1024];
            StringBuilder fileContent = new StringBuilder();
            int charCount;
            while (-1 != (charCount = isr.read(inputBuffer))) {
                fileContent.append(inputBuffer, 0, charCount);
            }
            orderJson = String.valueOf(fileContent.toString());
            filterOrders = parseOrders(orderJson);
        } catch (Exception e) {
            Logger2.error("MING", "Get order failed");
            Logger2.error("MING", e.getMessage());
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    Logger2.error("MING", e.getMessage());
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return filterOrders;
    }

    /**
     * MODE_PRIVATE replaces the file's previous content rather than appending to it. Closing the
     * writer flushes its buffered text, so the data reaches the file only at close.
     */
    private static void writeOrders(String orderJson) {
        FileOutputStream outputStream = null;
        OutputStreamWriter writer = null;
        try {
            outputStream = FwApp.sApp.openFileOutput(FilterOrderConfig.ORDER_JSON_KEY, Context.MODE_PRIVATE);
            writer = new OutputStreamWriter(outputStream);
            writer.write(orderJson);
        } catch (Exception e) {
            Logger2.info("MING", e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    Logger2.info("MING", e.getMessage());
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
