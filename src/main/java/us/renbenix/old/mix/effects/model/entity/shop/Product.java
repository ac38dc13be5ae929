/*
 * Holds shop listing data as public fields, plus two lazy lookups that turn the pregen and pregen2
 * string arrays into maps keyed by an (x, y) pair. getPregen builds both maps on first use through
 * loadPregenMaps and then picks one by flag. The maps are transient, so Java serialization leaves
 * them out and they are rebuilt afterwards.
 */
package us.renbenix.old.mix.effects.model.entity.shop;

import android.text.TextUtils;
import android.util.Pair;

import com.renbenix.Camera360Lib.log.GLogger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 包和滤镜公有成员变量.
 */
public class Product implements Serializable, Cloneable {

    private static final String TAG = "Product";

    public String productId;

    public String guid;

    public String name;

    public String description;

    public String icon;

    public String detail;

    /*预览图列表*/
    public String[] imageList;

    /* 外挂滤镜预览图*/
    public String[] imageList2;

    public String[] pregen;/*数据格式：<x-y::icon.png>*/

    public String[] pregen2;

    /*商品原价,单位分*/
    public int price;

    /*商品成本价单位分*/
    public int totalPrice;

    /*现价,单位分*/
    public int coin;

    /*是否购买; 0: 未购买, 1: 已购买*/
    public int purchaseType;

    /*是否促销;0：无促销，1：在促销中， 2：即将促销);*/
    public int promoteType;

    /*是否新品;（1:最新; 0: 不是）*/
    public int recommendType;

    /*所属分类ID 如偏艺术(Art)*/
    public String categoryId;

    /*滤镜个数*/
    public int itemCount;

    /*包内排序*/
    public int index;

    /*操作时间 用于排序*/
    public String opTime;

    public PackRequirement requirements;
    /*过期时间*/
    public String expireTime;
    /*记录购买历史; 0:试用, 1:购买*/
    public int purchaseHistory;
    /*Pkg 下载资源*/
    public String downloadPath;
    /*版本号*/
    public int version;
    public int installation;
    public int installProgress;
    public long installTime;
    /**
     * Caches built from pregen and pregen2. Each stays null while its array is null, so in that
     * case getPregen tries to load again on every call.
     */
    private transient Map<Pair<Integer, Integer>, String> mPregenMap = null;
    private transient Map<Pair<Integer, Integer>, String> mPregenMap2 = null;

    /**
     * Shallow copy via Object.clone: the arrays, requirements and cached maps are shared with the
     * original. Null is returned only if super.clone throws.
     */
    @Override
    public Object clone() {
        Product product = null;
        try {
            product = (Product) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return product;
    }

    /**
     * @param nX    第一关键字x
     * @param nY    第二关键字y
     * @param flags 预览图表识
     * @return key对应的预览图图标路径
     */
    public String getPregen(int nX, int nY, int flags) {
        // If either map is missing, both are reloaded and any map already built is replaced. Once
        // both exist, later changes to the arrays are not seen.
        if (mPregenMap == null || mPregenMap2 == null) {
            loadPregenMaps();
        }

        Map<Pair<Integer, Integer>, String> pregenMap = null;
        // Flag 1 reads pregen and 2 reads pregen2. Any other flag logs and yields an empty string,
        // as does a missing map or key, so callers never get null.
        if (flags == 1) {
            pregenMap = mPregenMap;
        } else if (flags == 2) {
            pregenMap = mPregenMap2;
        } else {
            GLogger.e(TAG, "Param error: flag is " + flags);
            return "";
        }
        if (pregenMap == null) {
            return "";
        }

        String result = pregenMap.get(new Pair<Integer, Integer>(nX, nY));
        if (result != null) {
            return result;
        } else {
            return "";
        }
    }

    private void loadPregenMap() {
        if (pregen == null) {
            GLogger.e(TAG, "Pregen object is null, exit load pregen map");
            return;
        }

        mPregenMap = new HashMap<>();

        // Example: "2-3::a.png" maps (2,3) to "a.png", and "-3::a.png" has an empty first half,
        // giving (0,3). "2-::a.png" and "a::b::c" split to the wrong count and are skipped. A
        // non-numeric half such as "x-3" throws NumberFormatException.
        for (String pregenItem : pregen) {
            String[] kv = pregenItem.split("::");
            if (kv == null || kv.length != 2) {
                continue;
            }
            String key = kv[0];
            String value = kv[1];
            String[] kv2 = key.split("-");
            if (kv2 == null || kv2.length != 2) {
                continue;
            }
            int k1 = TextUtils.isEmpty(kv2[0]) ? 0 : Integer.valueOf(kv2[0]);
            int k2 = TextUtils.isEmpty(kv2[1]) ? 0 : Integer.valueOf(kv2[1]);
            // A repeated (x, y) overwrites the earlier path.
            mPregenMap.put(new Pair<Integer, Integer>(k1, k2), value);
        }
    }

    private void loadPregenMap2() {
        if (pregen2 == null) {
            GLogger.e(TAG, "Pregen object is null, exit load pregen map");
            return;
        }

        mPregenMap2 = new HashMap<>();

        // Same parsing rules as loadPregenMap, applied to pregen2.
        for (String pregenItem : pregen2) {
            String[] kv = pregenItem.split("::");
            if (kv == null || kv.length != 2) {
                continue;
            }
            String key = kv[0];
            String value = kv[1];
            String[] kv2 = key.split("-");
            if (kv2 == null || kv2.length != 2) {
                continue;
            }
            int k1 = TextUtils.isEmpty(kv2[0]) ? 0 : Integer.valueOf(kv2[0]);
            int k2 = TextUtils.isEmpty(kv2[1]) ? 0 : Integer.valueOf(kv2[1]);
            mPregenMap2.put(new Pair<>(k1, k2), value);
        }
    }

    private void loadPregenMaps() {
        loadPregenMap();
        loadPregenMap2();
    }


}
