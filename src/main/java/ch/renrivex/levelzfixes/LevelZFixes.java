/*
 * Loads the config, runs SpawnProofGameRule.init and registers server-side hooks. One hook refuses
 * Accessories equips of items from three mod namespaces when LevelZ skill requirements are not
 * met. Another patches villagers as they load, and a once-per-second probe tells players when
 * their mob drops have recovered. An op-only command tree toggles debug mode and prints a player's
 * mob farm and fishing limiter state. CONFIG is one shared mutable instance: it is replaced at
 * startup, the debug commands change and save it, and every later read sees the current values.
 */
package ch.renrivex.levelzfixes;

import ch.renrivex.levelzfixes.access.ActivityLimiterAccess;
import ch.renrivex.levelzfixes.access.MobFarmLimiterAccess;
import ch.renrivex.levelzfixes.config.LevelZFixesConfig;
import ch.renrivex.levelzfixes.util.ActivityLimiter;
import ch.renrivex.levelzfixes.util.ActivityType;
import ch.renrivex.levelzfixes.util.LevelZHelper;
import ch.renrivex.levelzfixes.util.MobFarmLimiter;
import ch.renrivex.levelzfixes.util.SpawnProofGameRule;
import ch.renrivex.levelzfixes.util.VillagerTradePatcher;

import com.mojang.brigadier.context.CommandContext;

import io.wispforest.accessories.api.events.CanEquipCallback;

import java.util.List;
import java.util.Locale;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LevelZ Fixes - addon mod for LevelZ.
 * Adds Accessories GUI equipment validation and mob farm prevention.
 */
public class LevelZFixes implements ModInitializer {
    /**
     * Also the logger name, so every log line from this class is tagged with the mod id.
     */
    public static final String MOD_ID = "levelz-fixes";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * A default instance keeps CONFIG non-null until onInitialize replaces it with the loaded one;
     * it is not final because that replacement reassigns it.
     */
    public static LevelZFixesConfig CONFIG = new LevelZFixesConfig();

    /**
     * Twenty ticks is one second at the normal tick rate, so the probe runs about once a second.
     */
    private static final long RECOVERY_PROBE_INTERVAL_TICKS = 20L;

    @Override
    public void onInitialize() {
        // Runs before any hook is registered, so no listener can run against the default config.
        CONFIG = LevelZFixesConfig.load();
        SpawnProofGameRule.init();
        LOGGER.info("LevelZ Fixes initialized - Accessories equipment validation enabled");
        registerAccessoryEquipmentValidation();
        registerCommands();
        registerRecoveryProbe();
        registerVillagerTradePatch();
    }

    private void registerVillagerTradePatch() {
        // ENTITY_LOAD fires for each entity added to a server world, including ones read back from
        // saved chunks, so the patcher may see the same villager again after every reload.
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (entity instanceof class_1646 villager) {
                VillagerTradePatcher.patchClericXpBottleTrade(villager);
            }
        });
    }

    /**
     * Every RECOVERY_PROBE_INTERVAL_TICKS overworld ticks (20 ticks = 1 second), polls each online
     * player's mob farm limiter for recovered drops and notifies the player once per recovered entity type.
     */
    private void registerRecoveryProbe() {
        // Runs after every server tick; the early returns below keep the per-player work to one
        // tick in twenty.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Check every RECOVERY_PROBE_INTERVAL_TICKS ticks
            class_3218 overworld = server.method_30002();
            // Guards against a server that has no overworld, which the tick check below needs as
            // its clock.
            if (overworld == null) return;

            // The overworld game time is the schedule: at time 40 the probe runs, at 41 through 59
            // it returns early.
            if (overworld.method_8510() % RECOVERY_PROBE_INTERVAL_TICKS != 0) return;

            // Poll the limiter of every online player
            for (class_3222 player : server.method_3760().method_14571()) {
                // The cast throws ClassCastException if a player object does not implement
                // MobFarmLimiterAccess.
                MobFarmLimiter limiter = ((MobFarmLimiterAccess) player).getMobFarmLimiter();
                // The limiter gets the time of the player's current world, not the overworld time
                // used for the schedule above.
                long playerTick = player.method_37908().method_8510();
                // Each entity type in the returned list gets exactly one message on this pass.
                List<class_1299<?>> recovered = limiter.pollRecoveries(playerTick);
                for (class_1299<?> entityType : recovered) {
                    // Passing false sends the text to chat rather than the action bar, so the
                    // notice stays in the chat history.
                    player.method_7353(class_2561.method_43469(
                            "levelz_fixes.mobfarm.drops_recovered",
                            entityType.method_5897()
                    ).method_27692(class_124.field_1054), false);
                }
            }
        });
    }

    private void registerCommands() {
        // The callback re-registers the whole tree each time commands are built, so all
        // subcommands share the op-level requirement set at the root.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(
                    class_2170.method_9247("levelzfixes")
                            .requires(source -> source.method_9259(2)) // Requires op level 2
                            .then(
                                    class_2170.method_9247("debug")
                                            .then(class_2170.method_9247("on")
                                                    .executes(this::enableDebug))
                                            .then(class_2170.method_9247("off")
                                                    .executes(this::disableDebug))
                            )
                            .then(
                                    class_2170.method_9247("status")
                                            .executes(this::showStatus)
                            )
            );
        });
    }

    private int enableDebug(CommandContext<class_2168> context) {
        CONFIG.debugMode = true;
        // Saving at once keeps the setting after a restart; without it the change would live only
        // in memory.
        CONFIG.save();
        // The true flag also relays the feedback to other operators.
        context.getSource().method_9226(() -> class_2561.method_43470(
                "LevelZ Fixes debug mode enabled"
        ).method_27692(class_124.field_1060), true);
        // Brigadier treats the returned value as the command's success count.
        return 1;
    }

    private int disableDebug(CommandContext<class_2168> context) {
        CONFIG.debugMode = false;
        CONFIG.save();
        context.getSource().method_9226(() -> class_2561.method_43470(
                "LevelZ Fixes debug mode disabled"
        ).method_27692(class_124.field_1054), true);
        return 1;
    }

    private int showStatus(CommandContext<class_2168> context) {
        // Must be run by a player (needs their kill counters)
        class_2168 source = context.getSource();
        // Null when the command comes from the console or a command block, since neither has kill
        // counters.
        class_3222 player = source.method_44023();
        if (player == null) {
            source.method_9213(class_2561.method_43470(
                    "Must be run as a player"));
            // Returning 0 reports the command as failed.
            return 0;
        }

        MobFarmLimiter limiter = ((MobFarmLimiterAccess) player).getMobFarmLimiter();
        long currentTick = player.method_37908().method_8510();

        // === MobFarmLimiter section ===
        source.method_9226(() -> class_2561.method_43470(
                "=== MobFarmLimiter Status ===").method_27692(class_124.field_1065), false);

        source.method_9226(() -> class_2561.method_43470(
                "AFK: " + (limiter.isAfk() ? "YES" : "no")).method_27692(
                limiter.isAfk() ? class_124.field_1061 : class_124.field_1060), false);

        source.method_9226(() -> class_2561.method_43470(
                "Global kills: " + limiter.getGlobalKillCount(currentTick) + "/" + CONFIG.globalKillCap
        ).method_27692(class_124.field_1075), false);

        // Types whose counts have decayed to zero are dropped, so an empty result prints the "none
        // tracked" line.
        var perTypeCounts = limiter.snapshotKillCounts(currentTick).stream()
                .filter(e -> e.getValue() > 0)
                .toList();
        if (perTypeCounts.isEmpty()) {
            source.method_9226(() -> class_2561.method_43470(
                    "Per-type: (none tracked yet)").method_27692(class_124.field_1080), false);
        } else {
            source.method_9226(() -> class_2561.method_43470(
                    "Per-type:").method_27692(class_124.field_1075), false);
            // Sorts descending: counts 3, 9 and 5 print as 9, 5, 3.
            perTypeCounts.stream()
                    .sorted((a, b) -> Integer.compare(b.getValue(), a.getValue())) // Highest count first
                    .forEach(entry -> {
                        String typeId = class_7923.field_41177.method_10221(entry.getKey()).toString();
                        int count = entry.getValue();
                        double rawChance = limiter.getDropChance(entry.getKey(), currentTick);
                        // The cast truncates toward zero, so a chance of 0.755 shows as 75% and
                        // 0.004 shows as 0%.
                        int dropPct = (int) (rawChance * 100);
                        // Color based on drop chance
                        class_124 color;
                        // Colors come from the raw chance, not the rounded percent, so 0.004 shows
                        // yellow even though it prints 0%.
                        if (rawChance >= 1.0) {
                            color = class_124.field_1060; // green - full drops
                        } else if (rawChance > 0) {
                            color = class_124.field_1054; // yellow - reduced drops
                        } else {
                            color = class_124.field_1061; // red - no drops
                        }
                        source.method_9226(() -> class_2561.method_43470(
                                "  " + typeId + ": " + count + " kills, drop=" + dropPct + "%"
                        ).method_27692(color), false);
                    });
        }

        // Integer division shows whole seconds from 20 ticks up: 50 ticks shows "2s", while 15
        // ticks shows "15t".
        String decayDisplay = CONFIG.typeDecayIntervalTicks >= 20
                ? (CONFIG.typeDecayIntervalTicks / 20) + "s" : CONFIG.typeDecayIntervalTicks + "t";
        source.method_9226(() -> class_2561.method_43470(
                "Config: freeKills=" + CONFIG.freeKills
                        + " cutoff=" + CONFIG.cutoff
                        + " decayInterval=" + decayDisplay + "/kill"
                        + " afkDist=" + CONFIG.afkMinDistance + "b"
        ).method_27692(class_124.field_1080), false);

        // === FishingLimiter section ===
        ActivityLimiter fishing = ((ActivityLimiterAccess) player).getActivityLimiter(ActivityType.FISHING);

        source.method_9226(() -> class_2561.method_43470(
                "=== FishingLimiter Status ===").method_27692(class_124.field_1065), false);

        source.method_9226(() -> class_2561.method_43470(
                "Enabled: " + CONFIG.limitFishingFarms).method_27692(
                CONFIG.limitFishingFarms ? class_124.field_1060 : class_124.field_1080), false);

        // Without an anchor the session start and position would mean nothing, so only the
        // placeholder line prints.
        if (fishing.hasAnchor()) {
            long elapsed = currentTick - fishing.getSessionStartTick();
            // With a timeout of 6000, a start of 1000 and a current tick of 4000, elapsed is 3000
            // and remaining is 3000, shown as "150s remaining".
            long remainingTicks = CONFIG.fishingSessionTimeoutTicks - elapsed;
            // Zero counts as exhausted, so a session that has used exactly the timeout shows
            // EXHAUSTED.
            boolean exhausted = remainingTicks <= 0;
            final String sessionText = exhausted ? "EXHAUSTED" : remainingTicks / 20 + "s remaining";
            // Locale.ROOT keeps a period as the decimal mark whatever the server's default locale
            // is.
            String anchorText = String.format(Locale.ROOT, "[%.1f, %.1f, %.1f] in %s",
                    fishing.getAnchorX(), fishing.getAnchorY(), fishing.getAnchorZ(),
                    fishing.getAnchorDimension());
            source.method_9226(() -> class_2561.method_43470(
                    "Anchor: " + anchorText).method_27692(class_124.field_1075), false);
            source.method_9226(() -> class_2561.method_43470(
                    "Session: " + sessionText).method_27692(
                    exhausted ? class_124.field_1061 : class_124.field_1060), false);
        } else {
            source.method_9226(() -> class_2561.method_43470(
                    "No anchor set (haven't fished yet)").method_27692(class_124.field_1080), false);
        }

        // The timeout is truncated to whole seconds, so 610 ticks shows as 30s.
        source.method_9226(() -> class_2561.method_43470(
                "Config: timeout=" + (CONFIG.fishingSessionTimeoutTicks / 20) + "s"
                        + " radius=" + CONFIG.fishingAnchorResetRadius + "b"
        ).method_27692(class_124.field_1080), false);

        return 1;
    }

    /**
     * Implements server-side validation for Accessories equipment using the CanEquipCallback API.
     */
    private void registerAccessoryEquipmentValidation() {
        // Runs for each equip attempt through the Accessories API; DEFAULT leaves the decision to
        // other listeners and FALSE refuses the equip.
        CanEquipCallback.EVENT.register((stack, reference) -> {
            // Check if this item is from supported validation mods
            class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
            String namespace = itemId.method_12836();

            // Only these three namespaces are checked; items from any other mod pass untouched.
            if (!namespace.equals("artifacts") && !namespace.equals("justpotionrings") && !namespace.equals("inmis")) {
                return TriState.DEFAULT; // Allow other mods' items to equip normally
            }

            class_1309 entity = reference.entity();
            // A missing entity can't be checked against skills, so the equip is left to other
            // listeners and a warning is logged.
            if (entity == null) {
                LOGGER.warn("CanEquipCallback received null entity for item: {}", itemId);
                return TriState.DEFAULT;
            }

            // Only validate players
            if (entity instanceof class_1657 player) {
                // Check if player meets skill requirements for this item
                if (!LevelZHelper.checkSkillRequirement(player, stack)) {
                    // Show feedback message to player (only on server)
                    if (!player.method_37908().field_9236) {
                        // true puts the locked-item text in the action bar instead of chat.
                        player.method_7353(
                                class_2561.method_43471("item.levelz.locked.tooltip")
                                        .method_27692(class_124.field_1061),
                                true // overlay/action bar
                        );
                        LOGGER.debug("Blocked equipment of {} for player {} due to insufficient skill level",
                                itemId, player.method_5477().getString());
                    }
                    // FALSE vetoes the equip whatever other listeners return.
                    return TriState.FALSE; // Prevent equipping
                }
            }

            // Returns DEFAULT rather than TRUE so other listeners can still refuse the item.
            return TriState.DEFAULT; // Allow equipping if requirements are met
        });
    }

}
