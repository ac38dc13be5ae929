/*
 * Holds one in-app purchase item as public fields set from outside, and turns its two cover arrays
 * into lookup tables on demand. Each array entry has the form "A-B::value". Whenever either table
 * is null, getPregen parses both arrays into transient maps keyed by the integer pair (A, B), then
 * reads the table chosen by type. Because the maps are transient, they are rebuilt after
 * deserialization.
 */
package us.renbenix.mix.effects.model.entity.shop;

import android.text.TextUtils;
import android.util.Pair;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

public class Product implements Serializable, Cloneable {
    private static final String TAG = Product.class.getSimpleName();
    //数据库id
    public String guid;
    //唯一id
    public String productId;
    //内购大类id
    public String categoryId;
    //内购项标题
    public String name;
    //内购项介绍
    public String description;
    //打开详情页时时需要显示的文字
    public String detail;
    //文件下载地址
    public String downloadPath;
    //内购项缩略图
    public String icon;

    public String imageList2[];
    //滤镜预览图片
    public String[] imageList;
    //截止时间
    public String expireTime;

    public int version;

    public int price;

    public int totalPrice;

    public int index;

    public int coin;

    public int installation;

    public String opTime;

    public int itemCount;

    public int promoteType;

    public int purchaseType;

    public PackRequirement requirements;

    public int installProgress;

    //封面信息
    public String pregen[];

    public String pregen2[];

    /**
     * Parsed forms of pregen and pregen2. They are null until getPregen builds them and are
     * skipped by serialization.
     */
    private transient Map<Pair<Integer, Integer>, String> mPregenMap = null;
    private transient Map<Pair<Integer, Integer>, String> mPregenMap2 = null;

    public int recommendType;

    public int purchaseHistory;

    public long installTime;


    /**
     * Skips entries that don't split into exactly two parts on "::" and two parts on '-'. Example:
     * "1-2::a.jpg" maps (1,2) to "a.jpg". "-3::b.jpg" splits to ["", "3"] and maps (0,3).
     * "1-::c.jpg" splits to ["1"] because String.split drops trailing empties, so it is skipped. A
     * non-numeric part makes Integer.valueOf throw NumberFormatException.
     */
    private void loadPregenMap() {
        if (pregen == null) {
            Logger2.error(TAG, "Pregen object is null, exit load pregen map");
            return;
        }
        mPregenMap = new HashMap<>();
        for (String str : pregen) {
            final String[] split = str.split("::");
            if (split == null || split.length != 2) {
                continue;
            }
            final String key = split[0];
            final String value = split[1];
            final String keys[] = key.split("-");
            if (keys != null && keys.length == 2) {
                int keysInt[] = new int[2];
                for (int i = 0; i < keysInt.length; i++) {
                    keysInt[i] = TextUtils.isEmpty(keys[i]) ? 0 : Integer.valueOf(keys[i]);
                }
                // A later entry with the same pair replaces an earlier one.
                mPregenMap.put(new Pair<>(keysInt[0], keysInt[1]), value);
            }
        }
    }

    private void loadPregenMap2() {
        if (pregen2 == null) {
            Logger2.error(TAG, "Pregen object is null, exit load pregen map");
            return;
        }
        mPregenMap2 = new HashMap<>();
        for (String str : pregen2) {
            final String[] split = str.split("::");
            if (split == null || split.length != 2) {
                continue;
            }
            final String key = split[0];
            final String value = split[1];
            final String keys[] = key.split("-");
            if (keys != null && keys.length == 2) {
                int keysInt[] = new int[2];
                for (int i = 0; i < keysInt.length; i++) {
                    keysInt[i] = TextUtils.isEmpty(keys[i]) ? 0 : Integer.valueOf(keys[i]);
                }
                mPregenMap2.put(new Pair<>(keysInt[0], keysInt[1]), value);
            }
        }
    }

    private void loadPregenMaps() {
        loadPregenMap();
        loadPregenMap2();
    }

    @Override
    public Object clone() {
        Product o = null;
        try {
            o = (Product) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Type 1 reads the pregen table and type 2 the pregen2 table. It returns "" for any other
     * type, for an unbuilt table or for a missing (sex, range) pair, and never returns null.
     */
    public String getPregen(int sex, int range, int type) {
        // Both maps are rebuilt if either is null, so while one source array is null, every call
        // re-parses the other.
        if (mPregenMap == null || mPregenMap2 == null) {
            loadPregenMaps();
        }
        Map<Pair<Integer, Integer>, String> pregenMap;
        if (type == 1) {
            pregenMap = mPregenMap;
        } else if (type == 2){
            pregenMap = mPregenMap2;
        } else {
            Logger2.error(TAG, "Param error: flag is " + type);
            return "";
        }
        if (pregenMap == null) {
            return "";
        }
        String value = pregenMap.get(new Pair<>(sex, range));
        if (value == null) {
            return "";
        }
        return value;
    }
}
