/*
 * Checks the state found after method_30002 runs on the shared Game.SERVER: the JSON at
 * Game.CONFIG_FILE must give freeKills 20 and clericXpBottlePrice 64, a new overworld's rules must
 * give 64 for SPAWN_PROOF_RANGE, and the dispatcher's root must hold a levelzfixes child.
 */
package ch.renrivex.levelzfixes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import ch.renrivex.levelzfixes.util.SpawnProofGameRule;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;

import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

class ModLoadTest {
    @Test
    void modInitialisesThroughTheLoaderEntrypoint() throws Exception {
        Game.SERVER.method_30002();
        // The file must exist by this point, or Files.readString throws and the test fails.
        JsonObject config = JsonParser.parseString(Files.readString(Game.CONFIG_FILE)).getAsJsonObject();
        assertEquals(20, config.get("freeKills").getAsInt());
        assertEquals(64, config.get("clericXpBottlePrice").getAsInt());
        assertEquals(64, new class_3218("minecraft:overworld").method_8450().method_8356(SpawnProofGameRule.SPAWN_PROOF_RANGE));
        assertNotNull(Game.SERVER.getCommandDispatcher().getRoot().getChild("levelzfixes"));
    }
}
