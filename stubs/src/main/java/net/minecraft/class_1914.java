// Stand-in for Minecraft's TradeOffer.
package net.minecraft;

import java.util.Optional;

public class class_1914 {
    private final class_9306 firstBuyItem;
    private final Optional<class_9306> secondBuyItem;
    private final class_1799 sellItem;
    private final int maxUses;
    private final int merchantExperience;
    private final float priceMultiplier;
    private final int demandBonus;
    private int uses;
    private int specialPrice;

    public class_1914(class_9306 firstBuyItem, Optional<class_9306> secondBuyItem, class_1799 sellItem, int uses,
                      int maxUses, int merchantExperience, float priceMultiplier, int demandBonus) {
        this.firstBuyItem = firstBuyItem;
        this.secondBuyItem = secondBuyItem;
        this.sellItem = sellItem;
        this.uses = uses;
        this.maxUses = maxUses;
        this.merchantExperience = merchantExperience;
        this.priceMultiplier = priceMultiplier;
        this.demandBonus = demandBonus;
    }

    /** The first item bought. */
    public class_9306 method_57556() {
        return firstBuyItem;
    }

    /** The second item bought, if any. */
    public Optional<class_9306> method_57557() {
        return secondBuyItem;
    }

    /** The item sold. */
    public class_1799 method_8250() {
        return sellItem;
    }

    /** Uses so far. */
    public int method_8249() {
        return uses;
    }

    /** Maximum uses. */
    public int method_8248() {
        return maxUses;
    }

    /** Merchant experience. */
    public int method_19279() {
        return merchantExperience;
    }

    /** Price multiplier. */
    public float method_19278() {
        return priceMultiplier;
    }

    /** Demand bonus. */
    public int method_21725() {
        return demandBonus;
    }

    /** Special price. */
    public int method_19277() {
        return specialPrice;
    }

    /** Sets the special price. */
    public void method_19273(int specialPrice) {
        this.specialPrice = specialPrice;
    }

    /** Whether the offer is used up. */
    public boolean method_8255() {
        return uses >= maxUses;
    }

    /** Uses the offer up. */
    public void method_8254() {
        uses = maxUses;
    }
}
