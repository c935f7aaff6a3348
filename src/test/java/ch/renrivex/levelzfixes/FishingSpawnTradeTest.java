/*
 * Exercises three mod features against the shared server: the fishing session limit, hostile spawn
 * blocking near villagers through the SPAWN_PROOF_RANGE game rule, and the price patch on clerics'
 * bottle offers. Fishing is driven by fish, which calls the bobber once per tick and counts its
 * bites, so bite totals show whether a session still yields anything. Tests that switch a
 * LevelZFixes.CONFIG flag restore it in finally, because the config object is shared by every test
 * on the server.
 */
package ch.renrivex.levelzfixes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.renrivex.levelzfixes.util.SpawnProofGameRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1311;
import net.minecraft.class_1309;
import net.minecraft.class_1536;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_1928;
import net.minecraft.class_1948;
import net.minecraft.class_2338;
import net.minecraft.class_2791;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3852;
import net.minecraft.class_9306;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class FishingSpawnTradeTest {
    private final MinecraftServer server = Game.SERVER;
    private final class_3218 world = server.method_30002();

    /** The bobber's fishing logic runs once a server tick; returns the bites. */
    private int fish(class_1536 bobber, int ticks) {
        int before = bobber.getBites();
        for (int i = 0; i < ticks; i++) {
            // method_6949 is called at (0, 62, 5) before each server tick. The return value counts
            // only the bites gained during this call.
            bobber.method_6949(new class_2338(0, 62, 5));
            server.tick();
        }
        return bobber.getBites() - before;
    }

    @Test
    void bitesStopOnceASessionAtOneSpotPassesTheTimeout() {
        class_3222 player = server.join("Angler", 0);
        class_1536 bobber = new class_1536(player);
        // 6000 ticks are the 300 s timeout at 20 ticks per second, so the last 300 of 6300 ticks
        // give no bites; three fished-out notices are expected across them.
        assertEquals(6000, fish(bobber, 6300));
        assertEquals(List.of("This spot is fished out", "This spot is fished out", "This spot is fished out"),
                Game.strings(player.overlay));
    }

    @Test
    void movingPastTheRadiusOrIntoAnotherDimensionStartsANewSession() {
        class_3222 player = server.join("Wanderer", 0);
        class_1536 bobber = new class_1536(player);
        // 6020 ticks use up the first session.
        fish(bobber, 6020);
        player.setPosition(world, 6, 0, 8);
        // (6, 0, 8) is exactly 10 blocks from the origin, and the spent session continues there
        // with no bites.
        assertEquals(0, fish(bobber, 40));
        player.setPosition(world, 6, 0, 8.1);
        // z = 8.1 puts the player just over 10 blocks away, which starts a fresh session that
        // bites every tick.
        assertEquals(60, fish(bobber, 60));
        // The new session has already used 60 of its 6000 ticks, so 6000 more give only 5940
        // bites.
        assertEquals(5940, fish(bobber, 6000));
        player.setPosition(server.getNether(), 6, 0, 8.1);
        // The same coordinates in the Nether count as a different spot and start another session.
        assertEquals(60, fish(bobber, 60));
    }

    @Test
    void bitesNeverStopWhenFishingFarmsAreNotLimited() {
        LevelZFixes.CONFIG.limitFishingFarms = false;
        try {
            // With limiting off, each of the 7000 ticks bites, well past the 6000-tick timeout.
            assertEquals(7000, fish(new class_1536(server.join("Free angler", 0)), 7000));
        } finally {
            LevelZFixes.CONFIG.limitFishingFarms = true;
        }
    }

    private List<class_1309> spawn(class_1311 group, class_3218 world) {
        List<class_1309> spawned = new ArrayList<>();
        // Tries a spawn at (0, 64, 0) in a new chunk with a position predicate that always allows
        // it, and collects every mob the callback receives.
        class_1948.method_24930(group, world, new class_2791(), new class_2338(0, 64, 0), (type, pos, chunk) -> true,
                (mob, chunk) -> spawned.add(mob));
        return spawned;
    }

    @Test
    void noHostileSpawnsNearAVillager() {
        class_3218 village = new class_3218("minecraft:overworld");
        village.spawnEntity(new class_3222(village, "Builder", 0));
        class_1646 villager = new class_1646(village, class_3852.FARMER);
        village.spawnEntity(villager);
        villager.setPosition(village, 30, 64, 0);
        // A villager 30 blocks away blocks monsters but not creatures.
        assertEquals(0, spawn(class_1311.MONSTER, village).size());
        assertEquals(1, spawn(class_1311.CREATURE, village).size());

        village.method_8450().get(SpawnProofGameRule.SPAWN_PROOF_RANGE).set(0);
        // A range of 0 turns the blocking off.
        assertEquals(1, spawn(class_1311.MONSTER, village).size());
        village.method_8450().get(SpawnProofGameRule.SPAWN_PROOF_RANGE).set(64);
        villager.setPosition(village, 100, 64, 0);
        // Back at the default 64, a villager 100 blocks away is out of range.
        assertEquals(1, spawn(class_1311.MONSTER, village).size());
    }

    @Test
    void theSpawnProofRangeRuleIsBounded() {
        class_1928.class_4312 rule = new class_3218("minecraft:overworld").method_8450().get(SpawnProofGameRule.SPAWN_PROOF_RANGE);
        assertEquals(64, rule.get());
        // 0 and 64 are accepted, while 129 and -1 throw.
        assertThrows(IllegalArgumentException.class, () -> rule.set(129));
        assertThrows(IllegalArgumentException.class, () -> rule.set(-1));
    }

    private static class_1914 bottleOffer(int price) {
        // The components map {x=y} and the distinct trailing numbers let the patch test see each
        // value survive.
        return new class_1914(new class_9306(class_1802.field_8687, price, Map.of("x", "y")),
                Optional.of(new class_9306(class_1802.REDSTONE, 1, Map.of())), new class_1799(class_1802.field_8287, 1),
                5, 5, 9, 0.2F, 7);
    }

    @Test
    void aClericsFilledOffersSellBottlesAtTheConfiguredPrice() {
        class_1646 cleric = new class_1646(world, class_3852.field_17055);
        world.spawnEntity(cleric);
        class_1916 offers = cleric.getOffers();
        // A new cleric's offer at index 1 is raised to the configured 64, while index 0 keeps its
        // price of 2.
        assertEquals(2, offers.get(0).method_57556().comp_2425());
        assertEquals(64, offers.get(1).method_57556().comp_2425());
    }

    @Test
    void aLoadedClericIsPatchedWithTheOfferStateKept() {
        class_1646 cleric = new class_1646(world, class_3852.field_17055);
        class_1916 offers = new class_1916();
        offers.add(bottleOffer(3));
        // The -2 set through method_19273 is offer state that has to survive patching.
        offers.get(0).method_19273(-2);
        class_1914 atPrice = bottleOffer(64);
        offers.add(atPrice);
        cleric.setOffers(offers);
        // Patching happens when the cleric enters the world, so offers set beforehand are
        // rewritten at spawn.
        world.spawnEntity(cleric);

        class_1914 patched = offers.get(0);
        // The first cost keeps its item and components; only its count moves from 3 to 64.
        assertEquals(List.of(class_1802.field_8687, 64, Map.of("x", "y")), List.of(patched.method_57556().comp_2424(),
                patched.method_57556().comp_2425(), patched.method_57556().comp_2426()));
        // The second cost, the result count, the five constructor numbers, the -2 and the
        // method_8255 flag all come through unchanged.
        assertEquals(List.of(class_1802.REDSTONE, 1, 5, 5, 9, 0.2F, 7, -2, true),
                List.of(patched.method_57557().get().comp_2424(), patched.method_8250().getCount(), patched.method_8249(),
                        patched.method_8248(), patched.method_19279(), patched.method_19278(), patched.method_21725(),
                        patched.method_19277(), patched.method_8255()));
        assertTrue(patched.method_8250().method_31574(class_1802.field_8287));
        // An offer already at the configured price stays the same object.
        assertSame(atPrice, offers.get(1));
    }

    @Test
    void otherProfessionsAndADisabledPatchLeaveOffersAlone() {
        class_1646 farmer = new class_1646(world, class_3852.FARMER);
        farmer.setOffers(new class_1916());
        farmer.getOffers().add(bottleOffer(3));
        world.spawnEntity(farmer);
        // A farmer's identical offer stays at 3, because only clerics are patched.
        assertEquals(3, farmer.getOffers().get(0).method_57556().comp_2425());

        LevelZFixes.CONFIG.patchClericXpBottlePrice = false;
        try {
            class_1646 cleric = new class_1646(world, class_3852.field_17055);
            // With the patch off, a new cleric's index-1 offer keeps its unpatched price of 3, the
            // same offer the cleric test sees raised to 64.
            assertEquals(3, cleric.getOffers().get(1).method_57556().comp_2425());
        } finally {
            LevelZFixes.CONFIG.patchClericXpBottlePrice = true;
        }
    }
}
