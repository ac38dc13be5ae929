/*
 * Keeps a user-adjustable order of composite filters in a private JSON file in the app's files
 * directory, and converts it to and from lists of FilterWithOrder. readOrders is the entry point:
 * if the file is missing it first seeds it from the effect model's first composite effect type,
 * then reads and parses it. exchangeOrders reads the list, moves one entry, renumbers every
 * position and writes the whole file back. I/O and JSON failures are logged rather than thrown, so
 * callers get an empty or partial list instead of an error.
 */
package us.renbenix.mix.modules.synchronization;

import android.content.Context;

import com.renbenix.Camera360Lib.log.GLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.EffectType;
import us.renbenix.mix.toolkit.utils.ConstantUtil;
import us.renbenix.pat360.obverio.MainApplication;

public class SyncFilterOrders {

    /**
     * Parses a JSON array of objects with keys userId, filterKey, invisible, sort, system and
     * acVersion. A missing or null key keeps its default: empty strings, order 0, visible, not
     * system, acVersion -1. For example {"filterKey":"a","invisible":1,"sort":3} gives filterKey
     * "a", visible false, order 3, acVersion -1. A malformed array or element ends parsing, and
     * the entries built so far are returned.
     */
    private static ArrayList<FilterWithOrder> OrderJsonToOrderList(String json) {
        ArrayList<FilterWithOrder> filters = new ArrayList<FilterWithOrder>();

        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String userId = "";
                String filterKey = "";
                int order = 0;
                int visible = 0;
                boolean system = false;
                int acVersion = -1;

                if (!jsonObject.isNull("userId")) {
                    userId = jsonObject.getString("userId");
                }

                if (!jsonObject.isNull("filterKey")) {
                    filterKey = jsonObject.getString("filterKey");
                }

                if (!jsonObject.isNull("invisible")) {
                    visible = jsonObject.getInt("invisible");
                }

                if (!jsonObject.isNull("sort")) {
                    order = jsonObject.getInt("sort");
                }

                if (!jsonObject.isNull("system")) {
                    system = jsonObject.getBoolean("system");
                }

                if (!jsonObject.isNull("acVersion")) {
                    acVersion = jsonObject.getInt("acVersion");
                }

                FilterWithOrder filterWithOrder = new FilterWithOrder();
                filterWithOrder.userId = userId;
                filterWithOrder.filterKey = filterKey;
                // The file stores an inverted flag: invisible 0 means visible, and any other
                // number means hidden.
                filterWithOrder.visible = (visible == 0);
                filterWithOrder.order = order;
                filterWithOrder.system = system;
                filterWithOrder.acVersion = acVersion;
                filters.add(filterWithOrder);
            }
        } catch (Exception ex) {
            GLogger.i("MING", ex.getMessage());
        }

        return filters;
    }

    /**
     * Writes the inverse of OrderJsonToOrderList with the same key names, turning visible back
     * into invisible. org.json drops a key whose value is null, so a null userId or filterKey is
     * absent from the text and reads back as an empty string.
     */
    private static String OrderListToOrderJson(ArrayList<FilterWithOrder> list) {
        JSONArray jsonArray = new JSONArray();

        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            FilterWithOrder order = (FilterWithOrder) iterator.next();
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("userId", order.userId);
                jsonObject.put("filterKey", order.filterKey);
                jsonObject.put("invisible", order.visible ? 0 : 1);
                jsonObject.put("sort", order.order);
                jsonObject.put("system", order.system);
                jsonObject.put("acVersion", order.acVersion);
                jsonArray.put(jsonObject);
            } catch (Exception ex) {
                GLogger.i("MING", ex.getMessage());
            }
        }

        return jsonArray.toString();
    }

    /**
     * Replaces the whole order file with the given text, since MODE_PRIVATE truncates any existing
     * file; on failure the error is only logged and the file may be left empty or partly written.
     */
    private static void saveOrderJsonToFile(String json) {
        // Save array to a file
        FileOutputStream out = null;
        OutputStreamWriter writer = null;
        try {
            out = MainApplication.Companion.getAppContext().openFileOutput(ConstantUtil.FILTERS_ORDER_JSON_PATH, Context.MODE_PRIVATE);
            writer = new OutputStreamWriter(out);
            writer.write(json);
        } catch (Exception ex) {
            GLogger.i("MING", ex.getMessage());
        } finally {
            try {
                // The writer is closed before the stream so its buffered characters reach the
                // file; closing the stream again afterwards has no further effect.
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException ex) {
                GLogger.i("MING", ex.getMessage());
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex1) {
                    ex1.printStackTrace();
                }
            }
        }
    }

    /**
     * Seeds the order file from the composite effects of the first composite EffectType, in the
     * model's list order. Seeded entries keep order 0 because nothing here assigns positions;
     * exchangeOrders numbers them later. With no composite types or an empty list it writes an
     * empty array.
     */
    private static void initOrderToFile() {
        ArrayList<FilterWithOrder> orderList = new ArrayList<FilterWithOrder>();
        CompositeEffect compositeEffect;
        FilterWithOrder filterWithOrder;
        EffectModel effectModel = EffectModel.getInstance().init(MainApplication.Companion.getAppContext());
        effectModel.loadEffectDict();
        List<EffectType> effectTypeList = effectModel.getEffectTypeList(Effect.Type.Composite);

        if (effectTypeList.size() != 0) {
            EffectType effectType = effectTypeList.get(0);
            List<CompositeEffect> compositeEffectList = effectType.compositeEffects;

            if (compositeEffectList.size() > 0) {
                // The add sits in the for-update clause, so each entry is appended right after its
                // body has filled it in.
                for (Iterator iterator = compositeEffectList.iterator(); iterator.hasNext(); orderList.add(filterWithOrder)) {
                    compositeEffect = (CompositeEffect) iterator.next();
                    filterWithOrder = new FilterWithOrder();
                    filterWithOrder.filterKey = compositeEffect.key;
                    filterWithOrder.visible = compositeEffect.mIsVisible;
                    filterWithOrder.system = compositeEffect.isDefault == 1 ? true : false;
                    filterWithOrder.userId = compositeEffect.ownerId;
                    filterWithOrder.acVersion = -1;
                }
            }
        }

        String json = OrderListToOrderJson(orderList);
        saveOrderJsonToFile(json);
    }

    /**
     * Linear scan matching on filterKey with equals, so every entry needs a non-null filterKey;
     * lists from OrderJsonToOrderList always have one because absent keys become empty strings.
     */
    private static boolean existByKey(ArrayList<FilterWithOrder> list, FilterWithOrder filterWithOrder) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).filterKey.equals(filterWithOrder.filterKey)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same scan as existByKey, matching on userId instead.
     */
    private static boolean existByUserid(ArrayList<FilterWithOrder> list, FilterWithOrder filterWithOrder) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).userId.equals(filterWithOrder.userId)) {
                return true;
            }
        }

        return false;
    }


    /**
     * Changes the userId of only the first entry whose filterKey matches, in place, and returns
     * the same list object.
     */
    private static ArrayList<FilterWithOrder> modifyUserIdForOrder(ArrayList<FilterWithOrder> localOrders, String originalFilterKey, String modifiedUserId) {
        for (int i = 0; i < localOrders.size(); i++) {
            if (localOrders.get(i).filterKey.equals(originalFilterKey)) {
                localOrders.get(i).userId = modifiedUserId;
                break;
            }
        }

        return localOrders;
    }

    /**
     * Compares acVersion of the local file against the synced list, using the second entry when
     * both lists have at least two entries and the first otherwise. Only a strictly greater synced
     * version returns true: local 7 and synced 8 at index 1 gives true, while equal values give
     * false. An empty list on either side gives false, and readOrders may create the local file as
     * a side effect.
     */
    private static boolean isNewerVersion(ArrayList<FilterWithOrder> syncedOrders) {
        ArrayList<FilterWithOrder> localOrders = readOrders();

        if (localOrders.size() > 0 && syncedOrders.size() > 0) {
            if (localOrders.size() > 1 && syncedOrders.size() > 1) {
                GLogger.i("MING4", "Synced version is " + syncedOrders.get(1).acVersion);
                GLogger.i("MING4", "Local version is " + localOrders.get(1).acVersion);

                if (localOrders.get(1).acVersion >= syncedOrders.get(1).acVersion) {
                    return false;
                }

                GLogger.i("MING4", "Synced version is newer than server");

                return true;
            } else {
                GLogger.i("MING4", "Synced version is " + syncedOrders.get(0).acVersion);
                GLogger.i("MING4", "Local version is " + localOrders.get(0).acVersion);

                if (localOrders.get(0).acVersion >= syncedOrders.get(0).acVersion) {
                    return false;
                }

                GLogger.i("MING4", "Synced version is newer than server");

                return true;
            }
        }

        return false;
    }

    /**
     * Builds the same path that openFileOutput and openFileInput use for this name, under the
     * app's files directory.
     */
    public static boolean existSyncFile() {
        String path = MainApplication.Companion.getAppContext().getFilesDir() + "/" + ConstantUtil.FILTERS_ORDER_JSON_PATH;
        File file = new File(path);

        return file.exists();
    }

    /**
     * Never returns null: on a read failure the result is empty, and on a parse failure it holds
     * the entries parsed before the malformed element.
     */
    public static ArrayList<FilterWithOrder> readOrders() {
        ArrayList<FilterWithOrder> orderList = new ArrayList<FilterWithOrder>();

        if (!existSyncFile()) {
            initOrderToFile();
        }

        FileInputStream in = null;
        InputStreamReader reader = null;

        try {
            in = MainApplication.Companion.getAppContext().openFileInput(ConstantUtil.FILTERS_ORDER_JSON_PATH);
            reader = new InputStreamReader(in);
            char[] inputBuffer = new char[1024];
            StringBuilder data = new StringBuilder();

            int count;
            // Reads in 1024-character chunks until read returns -1 at end of file, appending only
            // the count of characters actually read.
            while (-1 != (count = reader.read(inputBuffer))) {
                data.append(inputBuffer, 0, count);
            }

            String json = String.valueOf(data.toString());
            orderList = OrderJsonToOrderList(json);
        } catch (Exception e) {
            GLogger.e("MING", "Get order failed");
            GLogger.e("MING", e.getMessage());
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                GLogger.e("MING", e.getMessage());
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return orderList;
    }

    /**
     * Moves the entry of compositeEffect to the index held by nextCompositeEffect, rather than
     * swapping the two, then sets each entry's order to its position. With keys [A,B,C,D],
     * exchangeOrders(A, C) finds from 0 and to 2, removal gives [B,C,D], and insertion at 2 gives
     * [B,C,A,D]; exchangeOrders(C, A) gives [C,A,B,D]. If either key is missing nothing is
     * written.
     */
    public static void exchangeOrders(CompositeEffect compositeEffect, CompositeEffect nextCompositeEffect) {
        ArrayList<FilterWithOrder> list = readOrders();
        int from = -1;
        int to = -1;

        for (int i = 0; i < list.size(); i++) {
            // The else-if means passing the same key twice leaves to at -1, so nothing changes;
            // with duplicate keys the last match wins.
            if (list.get(i).filterKey.equals(compositeEffect.key)) {
                from = i;
            } else if (list.get(i).filterKey.equals(nextCompositeEffect.key)) {
                to = i;
            }
        }

        if (from != -1 && to != -1) {
            FilterWithOrder removed = list.remove(from);
            // The rebuilt entry keeps the stored acVersion; order is assigned in the
            // loop below.
            FilterWithOrder filterWithOrder = new FilterWithOrder();
            filterWithOrder.acVersion = removed.acVersion;
            // userId, visible and system come from the passed effect rather than the stored entry,
            // so the moved entry takes the effect's current values.
            filterWithOrder.userId = compositeEffect.ownerId;
            filterWithOrder.filterKey = compositeEffect.key;
            filterWithOrder.visible = compositeEffect.mIsVisible;
            filterWithOrder.system = compositeEffect.isDefault == 1 ? true : false;
            list.add(to, filterWithOrder);
            // Renumbering after the move keeps order equal to list position for every entry,
            // including seeded ones that all started at 0.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).order = i;
            }

            String json = OrderListToOrderJson(list);
            saveOrderJsonToFile(json);
        }
    }

    public static void removeOrderFromFile(String filterKey) {
    }

}
