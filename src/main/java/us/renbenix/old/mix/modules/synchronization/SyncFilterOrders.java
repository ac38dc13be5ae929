/*
 * Keeps the user's composite filter order as a JSON array in a private app file named by
 * ConstantUtil.FILTERS_ORDER_JSON_PATH. readOrders first creates that file from the effect model
 * if it is missing, then parses it into FilterWithOrder objects. exchangeOrders reads the list,
 * moves one entry, renumbers every entry and writes the whole list back. The two JSON helpers map
 * the keys userId, filterKey, invisible, sort, system and acVersion to fields, and they turn
 * visible into its inverse, invisible. Failures are logged and swallowed, so callers get empty or
 * partial lists instead of exceptions.
 */
package us.renbenix.old.mix.modules.synchronization;

import android.content.Context;

import com.renbenix.Camera360Lib.log.GLogger;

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

import us.renbenix.old.mix.effects.model.EffectModel;
import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.EffectType;
import us.renbenix.old.mix.toolkit.utils.ConstantUtil;
import us.renbenix.pat360.obverio.MainApplication;

public class SyncFilterOrders {

    /**
     * A key that is missing or null keeps its default: empty strings, visible, order 0, not system
     * and acVersion -1. The first bad element ends parsing, and the entries read so far are
     * returned. For example, a three-element array whose second element is not an object yields
     * one entry, and unparseable text yields an empty list.
     */
    private static ArrayList<FilterWithOrder> OrderJsonToOrderList(String orderJsonString) {
        ArrayList<FilterWithOrder> filterlist = new ArrayList<FilterWithOrder>();

        try {
            JSONArray jsonArray = new JSONArray(orderJsonString);

            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                String userId = "";
                String filterKey = "";
                int invisible = 0;
                int order = 0;
                boolean system = false;
                int acVersion = -1;

                if (!jsonObj.isNull("userId")) {
                    userId = jsonObj.getString("userId");
                }

                if (!jsonObj.isNull("filterKey")) {
                    filterKey = jsonObj.getString("filterKey");
                }

                if (!jsonObj.isNull("invisible")) {
                    invisible = jsonObj.getInt("invisible");
                }

                if (!jsonObj.isNull("sort")) {
                    order = jsonObj.getInt("sort");
                }

                if (!jsonObj.isNull("system")) {
                    system = jsonObj.getBoolean("system");
                }

                if (!jsonObj.isNull("acVersion")) {
                    acVersion = jsonObj.getInt("acVersion");
                }

                FilterWithOrder filterObj = new FilterWithOrder();
                filterObj.userId = userId;
                filterObj.filterKey = filterKey;
                // Any non-zero "invisible" value, not only 1, marks the filter hidden.
                filterObj.visible = (invisible == 0);
                filterObj.order = order;
                filterObj.system = system;
                filterObj.acVersion = acVersion;
                filterlist.add(filterObj);
            }
        } catch (Exception e) {
            GLogger.i("MING", e.getMessage());
        }

        return filterlist;
    }

    /**
     * Android's JSONObject.put removes the key when the value is null, so a null userId or
     * filterKey is written as no key at all. It is then read back as an empty string.
     */
    private static String OrderListToOrderJson(ArrayList<FilterWithOrder> orders) {
        JSONArray jsonArray = new JSONArray();

        for (FilterWithOrder order : orders) {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("userId", order.userId);
                jsonObj.put("filterKey", order.filterKey);
                // Visible is written as 0 and hidden as 1, matching the reverse test in
                // OrderJsonToOrderList.
                jsonObj.put("invisible", order.visible ? 0 : 1);
                jsonObj.put("sort", order.order);
                jsonObj.put("system", order.system);
                jsonObj.put("acVersion", order.acVersion);
                jsonArray.put(jsonObj);
            } catch (Exception e) {
                GLogger.i("MING", e.getMessage());
            }
        }

        return jsonArray.toString();
    }
    
    /**
     * Replaces the whole file on each call. The writer is closed before the stream so that its
     * buffered characters are flushed to the file.
     */
    private static void saveOrderJsonToFile(String content) {
        FileOutputStream out = null;
        OutputStreamWriter writer = null;
        try {
            out = MainApplication.Companion.getAppContext().openFileOutput(ConstantUtil.FILTERS_ORDER_JSON_PATH,Context.MODE_PRIVATE);
            // No charset is given, so the platform default is used; the InputStreamReader in
            // readOrders relies on the same default to read the text back.
            writer = new OutputStreamWriter(out);
            writer.write(content);
        } catch (Exception e) {
            GLogger.i("MING", e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    GLogger.i("MING", e.getMessage());
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Seeds the file from the first composite effect type only, or writes an empty array when
     * there is no type. Every order field stays 0 here, so real sort values appear only after
     * exchangeOrders renumbers the list.
     */
    private static void initOrderToFile() {
        ArrayList<FilterWithOrder> orders = new ArrayList<FilterWithOrder>();

        EffectModel effectModel = EffectModel.getInstance().init(MainApplication.Companion.getAppContext());
        effectModel.loadEffectDict();
        List<EffectType> types = effectModel.getEffectTypeList(Effect.Type.Composite);
        if (types.size() != 0) {
            List<CompositeEffect> effects = types.get(0).compositeEffects;
            if (effects.size() > 0) {
                for (CompositeEffect effect : effects) {
                    FilterWithOrder order = new FilterWithOrder();
                    order.filterKey = effect.key;
                    order.visible = effect.mIsVisible;
                    // An isDefault value of 1 marks a system filter; any other value does not.
                    order.system = (effect.isDefault == 1);
                    order.userId = effect.ownerId;
                    // Uses the same -1 that the parser uses when acVersion is missing.
                    order.acVersion = -1;
                    orders.add(order);
                }
            }
        }

        saveOrderJsonToFile(OrderListToOrderJson(orders));
    }

    /**
     * Linear search that returns true at the first entry with an equal filterKey; existByUserid
     * does the same for userId.
     */
    private static boolean existByKey(ArrayList<FilterWithOrder> filters, FilterWithOrder newOrder) {
        for (int i = 0; i < filters.size(); ++i) {
            if (filters.get(i).filterKey.equals(newOrder.filterKey)) {
                return true;
            }
        }

        return false;
    }
    
    private static boolean existByUserid(ArrayList<FilterWithOrder> filters, FilterWithOrder newOrder) {
        for (int i = 0; i < filters.size(); ++i) {
            if (filters.get(i).userId.equals(newOrder.userId)) {
                return true;
            }
        }

        return false;
    }
    
    /**
     * Changes the userId of the first entry with a matching key only, in place, and returns the
     * same list. If no key matches, the list is unchanged.
     */
    private static ArrayList<FilterWithOrder> modifyUserIdForOrder(ArrayList<FilterWithOrder> orders, String filterKey, String ownerId) {
        for (int i = 0; i < orders.size(); ++i) {
            if (orders.get(i).filterKey.equals(filterKey)) {
                orders.get(i).userId = ownerId;
                break;
            }
        }
        
        return orders;
    }

    /**
     * Compares acVersion at index 1 when both lists have more than one entry, and otherwise at
     * index 0. For example, a local 3 and a synced 5 gives true, while equal versions give false.
     * If either list is empty the result is false. Reading the local list may create the file.
     */
    private static boolean isNewerVersion(ArrayList<FilterWithOrder> syncedOrders) {
        ArrayList<FilterWithOrder> filters = readOrders();
        boolean newer = true;
        if (filters.size() <= 0 || syncedOrders.size() <= 0)
            return false;
        
        if ((filters.size() > 1) && (syncedOrders.size() > 1)) {
            GLogger.i("MING4", "Synced version is " + syncedOrders.get(1).acVersion);
            GLogger.i("MING4", "Local version is " + filters.get(1).acVersion);
            if (filters.get(1).acVersion >= syncedOrders.get(1).acVersion) {
                newer = false;
            } else {
                GLogger.i("MING4", "Synced version is newer than server");
            }
            
            return newer;
        }
        
        GLogger.i("MING4", "Synced version is " + syncedOrders.get(0).acVersion);
        GLogger.i("MING4", "Local version is " + filters.get(0).acVersion);
        if (filters.get(0).acVersion >= syncedOrders.get(0).acVersion) {
            newer = false;
        } else {
            GLogger.i("MING4", "Synced version is newer than server");
        }
        
        return newer;
    }

    public static boolean existSyncFile() {
        // getFilesDir is the directory that openFileOutput writes to, so this checks the same file
        // that saveOrderJsonToFile creates.
        File file = new File(MainApplication.Companion.getAppContext().getFilesDir() + "/" +
                ConstantUtil.FILTERS_ORDER_JSON_PATH);

        return file.exists();
    }

    public static void removeOrderFromFile(String filterId) {
    }

    public static ArrayList<FilterWithOrder> readOrders() {
        ArrayList<FilterWithOrder> filters = new ArrayList<FilterWithOrder>();

        // Creating the file first means openFileInput below finds it on a first run, unless the
        // seeding write failed.
        if (!existSyncFile()) {
            initOrderToFile();
        }
        
        FileInputStream in = null;
        InputStreamReader inReader = null;

        try {
            in = MainApplication.Companion.getAppContext().openFileInput(ConstantUtil.FILTERS_ORDER_JSON_PATH);
            inReader = new InputStreamReader(in);

            char[] inBuffer= new char[1024]; 
            StringBuilder filterOrderJson = new StringBuilder();  
            int readCount;
        
            // Only readCount characters are appended, so a short final chunk adds no stale
            // characters from the previous read.
            while((-1 != (readCount = inReader.read(inBuffer)))) 
            { 
                filterOrderJson.append(inBuffer, 0, readCount);  
            }
            
            filters = OrderJsonToOrderList(String.valueOf(filterOrderJson.toString()));
        } catch (Exception e) {
            GLogger.e("MING", "Get order failed");
            GLogger.e("MING", e.getMessage());
        } finally {
            if (inReader != null) {
                try {
                    inReader.close();
                } catch (IOException e) {
                    GLogger.e("MING", e.getMessage());
                }
            }
            
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return filters;
    }

    // Moves the first effect to the position of the second one and renumbers all orders
    public static void exchangeOrders(CompositeEffect effectMoved, CompositeEffect effectTarget) {
        ArrayList<FilterWithOrder> filterlist = readOrders();
        int indexMoved = -1;
        int indexTarget = -1;
        
        // Because of the else-if, an entry matching both keys sets only indexMoved. When both
        // effects share one key, indexTarget stays -1 and nothing is saved.
        for (int i = 0; i < filterlist.size(); ++i) {
            if (filterlist.get(i).filterKey.equals(effectMoved.key)) {
                indexMoved = i;
            } else if (filterlist.get(i).filterKey.equals(effectTarget.key)) {
                indexTarget = i;
            }
        }
        
        // If either key is absent from the stored list, the file is left unchanged.
        if (indexMoved != -1 && indexTarget != -1) {
            FilterWithOrder storedMoved = filterlist.remove(indexMoved);
            
            // Rebuilt from the effect, keeping the stored userId and acVersion.
            FilterWithOrder orderMoved = new FilterWithOrder();
            orderMoved.userId = storedMoved.userId;
            orderMoved.acVersion = storedMoved.acVersion;
            orderMoved.filterKey = effectMoved.key;
            orderMoved.visible = effectMoved.mIsVisible;
            orderMoved.system = (effectMoved.isDefault == 1);
            // Removing first shifts later positions down by one, so the moved entry lands after a
            // target that was behind it and before one that was ahead. For example, in [A,B,C,D],
            // moving A to C gives [B,C,A,D], and moving D to B gives [A,D,B,C]. The index stays
            // valid because indexTarget is at most the new size.
            filterlist.add(indexTarget, orderMoved);
            
            // After renumbering, each sort value equals the entry's position, from 0 to n-1.
            for (int i = 0; i < filterlist.size(); ++i) {
                filterlist.get(i).order = i;
            }
            
            String filterJsonString = OrderListToOrderJson(filterlist);
            saveOrderJsonToFile(filterJsonString);
        }
    }
}
