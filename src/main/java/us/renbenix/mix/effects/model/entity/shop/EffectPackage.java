package us.renbenix.mix.effects.model.entity.shop;

import java.util.List;

import us.renbenix.mix.effects.model.entity.Effect;

/**
 * A shop package: the shared product fields plus the effects it holds.
 */
public class EffectPackage extends Product {

    public List<Effect> effects;

    public EffectPackage() {
    }

    /**
     * Shallow copy: arrays and requirements are shared with the source product, not duplicated.
     * effects stays null until set separately.
     */
    public EffectPackage(Product product) {
        productId = product.productId;
        guid = product.guid;
        name = product.name;
        description = product.description;
        icon = product.icon;
        detail = product.detail;
        imageList = product.imageList;
        imageList2 = product.imageList2;
        pregen = product.pregen;
        pregen2 = product.pregen2;
        price = product.price;
        coin = product.coin;
        purchaseType = product.purchaseType;
        promoteType = product.promoteType;
        recommendType = product.recommendType;
        categoryId = product.categoryId;
        itemCount = product.itemCount;
        index = product.index;
        opTime = product.opTime;
        expireTime = product.expireTime;
        purchaseHistory = product.purchaseHistory;
        downloadPath = product.downloadPath;
        requirements = product.requirements;
        version = product.version;
        totalPrice = product.totalPrice;
        installation = product.installation;
        installProgress = product.installProgress;
        installTime = product.installTime;
    }

}
