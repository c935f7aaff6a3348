/*
 * Covers MobFarmLimiter, the per-player state that counts kills by entity type and in total, sets
 * drop chances, detects an idle player, and is saved and loaded with the player. Integration tests
 * kill through Game.kill and read the shared world's droppedLoot and droppedXp counters along with
 * the player's chat and overlay. Unit tests call onKill, getDropChance, recordKillEvent and
 * updateAfkStatus directly with explicit tick numbers. The numbers rest on the defaults the status
 * command reports: freeKills 20, cutoff 20, 60 s (1200 ticks) of decay per kill, a global cap of
 * 100 and a 3-block AFK distance. Config changes are undone in finally blocks, because
 * LevelZFixes.CONFIG and ConfigInit.CONFIG are shared.
 */
package ch.renrivex.levelzfixes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.renrivex.levelzfixes.access.ActivityLimiterAccess;
import ch.renrivex.levelzfixes.access.MobFarmLimiterAccess;
import ch.renrivex.levelzfixes.util.ActivityLimiter;
import ch.renrivex.levelzfixes.util.ActivityType;
import ch.renrivex.levelzfixes.util.MobFarmLimiter;
import ch.renrivex.levelzfixes.util.MobFarmLimiter.DropTransition;

import java.util.Collections;
import java.util.List;

import net.levelz.access.PlayerDropAccess;
import net.levelz.init.ConfigInit;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1536;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class MobFarmLimiterTest {
    private static final String STOPPED = "Drops from Zombie have stopped";
    private final MinecraftServer server = Game.SERVER;
    private final class_3218 world = server.method_30002();

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    private static MobFarmLimiter limiter(class_3222 player) {
        return ((MobFarmLimiterAccess) player).getMobFarmLimiter();
    }

    @Test
    void killsOfOneTypeDwindleThenStopDrops() {
        class_3222 player = server.join("Farmer", 0);
        // Counters are read as deltas because the world is shared with other tests.
        int loot = world.droppedLoot;
        int xp = world.droppedXp;
        for (int i = 0; i < 20; i++) Game.kill(player, class_1299.ZOMBIE);
        assertEquals(loot + 20, world.droppedLoot);
        // Each of the first 20 kills adds one loot drop and 5 xp.
        assertEquals(xp + 100, world.droppedXp);
        assertTrue(player.chat.isEmpty());

        Game.kill(player, class_1299.ZOMBIE);
        // The 21st kill enters the dwindling range and is announced once.
        assertEquals(List.of("Drops from Zombie are dwindling"), Game.strings(player.chat));
        for (int i = 22; i < 40; i++) Game.kill(player, class_1299.ZOMBIE);
        loot = world.droppedLoot;
        xp = world.droppedXp;
        Game.kill(player, class_1299.ZOMBIE);
        // The 40th kill reaches zero: drops stop, and the loot and xp counters do not move for it.
        assertEquals(List.of("Drops from Zombie are dwindling", STOPPED), Game.strings(player.chat));
        assertEquals(loot, world.droppedLoot);
        assertEquals(xp, world.droppedXp);
        // LevelZ's killed-mob stat reads 1 here, compared with 45 when mob farms are allowed in
        // the test below.
        assertEquals(1, ((PlayerDropAccess) player).getKilledMobStat());
    }

    @Test
    void anAfkPlayerGetsNoDrops() {
        class_3222 player = server.join("Idler", 0);
        Game.kill(player, class_1299.ZOMBIE);
        // The player counts as AFK after 1200 ticks, and the short move to (2, 0, 2) does not
        // change that before the next kill.
        tick(1200);
        player.setPosition(world, 2, 0, 2);
        int loot = world.droppedLoot;
        Game.kill(player, class_1299.SKELETON);
        assertEquals(loot, world.droppedLoot);
        assertTrue(limiter(player).isAfk());
    }

    @Test
    void theGlobalKillCapStopsDropsOfEveryType() {
        class_3222 player = server.join("Grinder", 0);
        for (class_1299<?> type : List.of(class_1299.ZOMBIE, class_1299.SKELETON, class_1299.CREEPER, class_1299.PIG, class_1299.VILLAGER)) {
            // Twenty kills of each of five types stay within freeKills per type but total 100, the
            // global cap.
            for (int i = 0; i < 20; i++) Game.kill(player, type);
        }
        int loot = world.droppedLoot;
        Game.kill(player, class_1299.SPIDER);
        // The 101st kill drops nothing, even for a type not killed before.
        assertEquals(loot, world.droppedLoot);
        // The blocked kill does not push the global count past 100.
        assertEquals(100, limiter(player).getGlobalKillCount(world.method_8510()));
    }

    @Test
    void nothingIsLimitedWhenLevelZAllowsMobFarms() {
        class_3222 player = server.join("Free", 0);
        // With LevelZ's disableMobFarms off, the limiter does not act at all.
        ConfigInit.CONFIG.disableMobFarms = false;
        try {
            int loot = world.droppedLoot;
            for (int i = 0; i < 45; i++) Game.kill(player, class_1299.ZOMBIE);
            assertEquals(loot + 45, world.droppedLoot);
            assertTrue(player.chat.isEmpty());
            assertEquals(45, ((PlayerDropAccess) player).getKilledMobStat());
        } finally {
            ConfigInit.CONFIG.disableMobFarms = true;
        }
    }

    @Test
    void debugModeShowsEachKillOnTheOverlay() {
        class_3222 player = server.join("Debugger", 0);
        LevelZFixes.CONFIG.debugMode = true;
        try {
            for (int i = 0; i < 21; i++) Game.kill(player, class_1299.ZOMBIE);
        } finally {
            LevelZFixes.CONFIG.debugMode = false;
        }
        assertEquals("MobFarm: minecraft:zombie kills=1 drop=100% ", player.overlay.get(0).getString());
        // Kill 21 has a chance of 0.9025, which is shown rounded as 90% and tagged with the
        // transition it caused.
        assertEquals("MobFarm: minecraft:zombie kills=21 drop=90% [REDUCED_START]", player.overlay.get(20).getString());
    }

    @Test
    void aKillMadeBeforeTheAttackerLeftCountsForTheAttackingPlayer() {
        class_3222 player = server.join("Archer", 0);
        class_1309 mob = new class_1309(class_1299.ZOMBIE, world);
        mob.setAttackingPlayer(player);
        // The death source carries no entity, so only the stored attacking player can receive
        // credit for the kill.
        mob.method_6078(new class_1282(null));
        assertEquals(1, limiter(player).getKillCount(class_1299.ZOMBIE, world.method_8510()));
    }

    @Test
    void aPlayersDeathDropsItsOwnXpOnce() {
        class_3222 player = server.join("Victim", 0);
        int xp = world.droppedXp;
        player.method_6078(new class_1282(new class_1309(class_1299.ZOMBIE, world)));
        // The player's death adds exactly its own method_59923 xp to the world counter, and only
        // once.
        assertEquals(xp + player.method_59923(world, null), world.droppedXp);
    }

    @Test
    void recoveredDropsAreAnnouncedOnce() {
        class_3222 player = server.join("Patient", 0);
        for (int i = 0; i < 40; i++) Game.kill(player, class_1299.ZOMBIE);
        player.chat.clear();
        // 40 kills take 40 × 1200 = 48000 ticks to decay away, and 20 ticks short of that no
        // notice has come yet.
        tick(40 * 1200 - 20);
        assertTrue(player.chat.isEmpty());
        tick(60);
        // Within the next 60 ticks the count reaches zero and the recovery is announced.
        assertEquals(List.of("Drops from Zombie have recovered"), Game.strings(player.chat));
        tick(200);
        // Later ticks do not repeat the notice.
        assertEquals(1, player.chat.size());
    }

    @Test
    void limiterStateSurvivesASaveAndLoad() {
        class_3222 player = server.join("Saver", 0);
        player.setPosition(world, 4, 70, 4);
        for (int i = 0; i < 21; i++) Game.kill(player, class_1299.ZOMBIE);
        new class_1536(player).method_6949(new class_2338(4, 69, 8));
        class_2487 nbt = new class_2487();
        // method_5652 writes the player into nbt, and method_5749 reads it back into a new player
        // of the same name.
        player.method_5652(nbt);

        class_3222 loaded = new class_3222(world, "Saver", 0);
        loaded.method_5749(nbt);
        long now = world.method_8510();
        // The kill counts, the global count, the fishing anchor at the player's position and the
        // session start tick all come back after loading.
        assertEquals(21, limiter(loaded).getKillCount(class_1299.ZOMBIE, now));
        assertEquals(limiter(player).getGlobalKillCount(now), limiter(loaded).getGlobalKillCount(now));
        ActivityLimiter fishing = ((ActivityLimiterAccess) loaded).getActivityLimiter(ActivityType.FISHING);
        assertEquals(List.of(4.0, 70.0, 4.0, "minecraft:overworld", now),
                List.of(fishing.getAnchorX(), fishing.getAnchorY(), fishing.getAnchorZ(), fishing.getAnchorDimension(), fishing.getSessionStartTick()));
        // The 21 zombie kills are gone 21 × 1200 ticks later, and the recovery is reported from
        // the loaded state.
        assertEquals(List.of(class_1299.ZOMBIE), limiter(loaded).pollRecoveries(now + 21 * 1200));
    }

    @Test
    void unreadableSavedEntriesAreSkipped() {
        class_2499 states = new class_2499();
        // An empty compound, a bad id, a missing or unknown bucket name, and a non-numeric
        // kill_count each make an entry unreadable.
        states.add(new class_2487());
        states.add(entry("minecraft:zombie", "REDUCED", true));
        // This entry is well formed, yet it is absent from the loaded counts as well.
        states.add(entry("minecraft:ender_dragon", "NORMAL", false));
        states.add(entry("Not An Id!", "NORMAL", false));
        states.add(entry("minecraft:skeleton", null, false));
        states.add(entry("minecraft:creeper", "NO_SUCH_BUCKET", false));
        class_2487 incomplete = entry("minecraft:pig", "NORMAL", false);
        incomplete.method_10566("kill_count", "seven");
        states.add(incomplete);
        class_2487 root = new class_2487();
        root.method_10566("states", states);
        root.method_10569("global_kill_count", 9);
        class_2487 nbt = new class_2487();
        nbt.method_10566("levelz_fixes:mob_farm_limiter", root);

        class_3222 player = new class_3222(world, "Loader", 0);
        player.method_5749(nbt);
        MobFarmLimiter limiter = limiter(player);
        assertEquals(List.of(7, 0, 0, 0), List.of(limiter.getKillCount(class_1299.ZOMBIE, 0), limiter.getKillCount(class_1299.SKELETON, 0),
                limiter.getKillCount(class_1299.CREEPER, 0), limiter.getKillCount(class_1299.PIG, 0)));
        // Only the zombie entry loads, with its 7 kills.
        assertEquals(1, limiter.snapshotKillCounts(0).size());
        assertEquals(9, limiter.getGlobalKillCount(0));
        // The restored awaiting_recovery flag means that once the 7 kills decay over 7 × 1200
        // ticks, a recovery is reported.
        assertEquals(List.of(class_1299.ZOMBIE), limiter.pollRecoveries(7 * 1200));
    }

    /**
     * Builds one saved state entry. The bucket key is left out when bucket is null, and
     * awaiting_recovery is written only when true.
     */
    private static class_2487 entry(String id, String bucket, boolean awaiting) {
        class_2487 entry = new class_2487();
        entry.method_10582("entity_type", id);
        entry.method_10569("kill_count", 7);
        entry.method_10544("last_kill_tick", 0L);
        if (bucket != null) entry.method_10582("last_notified_bucket", bucket);
        if (awaiting) entry.method_10556("awaiting_recovery", true);
        return entry;
    }

    @Test
    void dropChanceFallsQuadraticallyBetweenTheBucketEdges() {
        MobFarmLimiter limiter = new MobFarmLimiter();
        double[] chances = new double[41];
        for (int kill = 1; kill <= 40; kill++) {
            limiter.onKill(class_1299.ZOMBIE, 0);
            // Every read is at tick 0, so no decay interferes.
            chances[kill] = limiter.getDropChance(class_1299.ZOMBIE, 0);
        }
        assertEquals(1.0, chances[20]);
        // The expected values match (1 − (kills − 20) / 20)², so 21 kills give 0.95² = 0.9025 and
        // 39 kills give 0.05² = 0.0025.
        assertEquals(0.9025, chances[21], 1e-9);
        assertEquals(0.0025, chances[39], 1e-9);
        assertEquals(0.0, chances[40]);
        // A type never killed keeps full drops.
        assertEquals(1.0, limiter.getDropChance(class_1299.SKELETON, 0));

        // A cutoff of 0 removes the dwindling range.
        LevelZFixes.CONFIG.cutoff = 0;
        try {
            MobFarmLimiter noCutoff = new MobFarmLimiter();
            for (int kill = 1; kill <= 20; kill++) assertNull(noCutoff.onKill(class_1299.ZOMBIE, 0));
            // Kill 21 goes straight from full drops to FULLY_STOPPED.
            assertEquals(DropTransition.FULLY_STOPPED, noCutoff.onKill(class_1299.ZOMBIE, 0));
            assertEquals(0.0, noCutoff.getDropChance(class_1299.ZOMBIE, 0));
        } finally {
            LevelZFixes.CONFIG.cutoff = 20;
        }
    }

    @Test
    void killCountsDecayOnePerIntervalAndPartialDecayRaisesNoNewNotice() {
        MobFarmLimiter limiter = new MobFarmLimiter();
        for (int kill = 0; kill < 40; kill++) limiter.onKill(class_1299.ZOMBIE, 0);
        // One decay step takes 1200 ticks: at 1199 nothing has decayed, and at 2400 two kills
        // have.
        assertEquals(40, limiter.getKillCount(class_1299.ZOMBIE, 1199));
        assertEquals(38, limiter.getKillCount(class_1299.ZOMBIE, 2400));
        // A tick earlier than the last kill gives neither decay nor an increase.
        assertEquals(40, limiter.getKillCount(class_1299.ZOMBIE, -5));
        // At tick 24000, twenty intervals bring 40 down to 20 before this kill adds one;
        // re-entering the dwindling range this way raises no notice.
        assertNull(limiter.onKill(class_1299.ZOMBIE, 20 * 1200));
        assertEquals(21, limiter.getKillCount(class_1299.ZOMBIE, 20 * 1200));
        // Climbing back to 40 stays silent too, and since the count never reached zero, no
        // recovery is pending.
        for (int kill = 0; kill < 19; kill++) assertNull(limiter.onKill(class_1299.ZOMBIE, 20 * 1200));
        assertEquals(Collections.emptyList(), limiter.pollRecoveries(20 * 1200));
    }

    @Test
    void theGlobalCapPeriodRestartsAtTheFirstKillAfterItExpires() {
        MobFarmLimiter limiter = new MobFarmLimiter();
        for (int kill = 0; kill < 100; kill++) limiter.recordKillEvent(kill);
        // The cap period lasts 18000 ticks from the first kill at tick 0, so it still holds at
        // 17999 and ends at 18000.
        assertTrue(limiter.isGlobalCapReached(17999));
        assertFalse(limiter.isGlobalCapReached(18000));
        limiter.recordKillEvent(30000);
        // The kill at tick 30000 opens a new period that ends at 48000 and holds only that one
        // kill.
        assertEquals(1, limiter.getGlobalKillCount(30000));
        assertEquals(1, limiter.getGlobalKillCount(47999));
        assertEquals(0, limiter.getGlobalKillCount(48000));
    }

    @Test
    void afkDistanceIsMeasuredFromTheLastCheckEachInterval() {
        class_3222 player = new class_3222(world, "Walker", 0);
        MobFarmLimiter limiter = new MobFarmLimiter();
        limiter.updateAfkStatus(player, 0);
        player.setPosition(world, 2, 0, 0);
        limiter.updateAfkStatus(player, 1199);
        // At tick 1199 a full interval has not passed, and the player is not AFK.
        assertFalse(limiter.isAfk());
        limiter.updateAfkStatus(player, 1200);
        // At tick 1200 the player is 2 blocks from the position seen at tick 0, under 3, so the
        // player counts as AFK.
        assertTrue(limiter.isAfk());
        player.setPosition(world, 4, 0, 0);
        limiter.updateAfkStatus(player, 2400);
        // At tick 2400 the player is 4 blocks from the start but only 2 from the last check, so
        // still AFK.
        assertTrue(limiter.isAfk());
        player.setPosition(world, 7, 0, 0);
        limiter.updateAfkStatus(player, 3600);
        // A move of exactly 3 blocks from the last check is enough to stop counting as AFK.
        assertFalse(limiter.isAfk());
    }
}
