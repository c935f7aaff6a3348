package ch.renrivex.levelzfixes.util;

import ch.renrivex.levelzfixes.LevelZFixes;
import ch.renrivex.levelzfixes.mixin.MerchantEntityOffersAccessor;

import net.minecraft.class_1646;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_3852;
import net.minecraft.class_9306;

/** Utility to patch villager trade offers. */
public final class VillagerTradePatcher {
    private VillagerTradePatcher() {}

    /**
     * Replaces the cleric xp-bottle trade’s first ingredient (Items.EMERALD) count
     * with the configured price, keeping the rest of the offer's state.
     */
    public static void patchClericXpBottleTrade(class_1646 villager) {
        if (!LevelZFixes.CONFIG.patchClericXpBottlePrice) return;
        if (villager.method_7231().method_16924() != class_3852.field_17055) return; // not a cleric

        int targetPrice = LevelZFixes.CONFIG.clericXpBottlePrice;

        class_1916 offers = ((MerchantEntityOffersAccessor) villager).levelzfixes$getOffersField();
        // If there are no offers, return without creating a list.
        if (offers == null || offers.isEmpty()) return;

        // Every matching offer is patched, not just the first.
        for (int i = 0; i < offers.size(); i++) {
            class_1914 offer = offers.get(i);
            if (!offer.method_8250().method_31574(class_1802.field_8287)) continue; // not xp bottle selling
            class_9306 oldBuy = offer.method_57556();
            if (!oldBuy.comp_2427().method_31574(class_1802.field_8687)) continue; // first ingredient not emerald
            // Skipping offers already at the target makes repeated calls do nothing, so no offer
            // is rebuilt or logged twice.
            if (oldBuy.comp_2425() == targetPrice) continue; // already at target price

            // construct replacement offer
            class_9306 newBuy = new class_9306(
                    oldBuy.comp_2424(),
                    targetPrice,
                    oldBuy.comp_2426()
            );

            // A whole new offer is built rather than edited, with the same buy, second buy and
            // sell values. Only the first ingredient's count changes.
            class_1914 newOffer = new class_1914(
                    newBuy,
                    offer.method_57557(),
                    offer.method_8250().method_7972(),
                    offer.method_8249(),
                    offer.method_8248(),
                    offer.method_19279(),
                    offer.method_19278(),
                    offer.method_21725()
            );
            // carry over the special price
            newOffer.method_19273(offer.method_19277());
            // preserve depleted state if necessary
            if (offer.method_8255()) {
                newOffer.method_8254();
            }
            // Replacing at the same index keeps the order of the offers. The list size does not
            // change, so the loop bounds stay valid.
            offers.set(i, newOffer);

            if (LevelZFixes.CONFIG.debugMode) {
                LevelZFixes.LOGGER.info("Patched cleric xp-bottle trade for villager {} ({} → {} emeralds)", villager.method_5845(), oldBuy.comp_2425(), targetPrice);
            }
        }
    }
}
