/*
 * GolemConfig: its stats, level and rank, purity, abilities, and the three ways it travels.
 */
package net.valreren.golemforge.golem;

import static net.valreren.golemforge.Host.config;
import static net.valreren.golemforge.Host.pure;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.valreren.golemforge.Host;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GolemConfigTest {
    @BeforeAll
    static void start() {
        Host.start();
    }

    @Test
    void statsComeFromMaterialsHeadPurityAndLevel() {
        GolemConfig iron = pure(GolemMaterials.IRON);
        // Pure iron gives 125 health, 18.75 attack and 0.275 speed.
        assertEquals(125.0, iron.maxHealth(), 1e-4);
        assertEquals(18.75, iron.attackDamage(), 1e-4);
        assertEquals(0.275, iron.movementSpeed(), 1e-4);

        // Diamond torso, gold and iron arms, redstone legs, elite head, 50 kills (level 5).
        GolemConfig mixed = config(GolemHead.ELITE, GolemMaterials.DIAMOND, GolemMaterials.GOLD,
                GolemMaterials.IRON, GolemMaterials.REDSTONE).withKills(50);
        assertFalse(mixed.isPure());
        // The products work out to 675 health, about 60.47 attack and 0.464 speed; health and
        // attack share the trailing 3 and 1.25 factors, which speed does not carry.
        assertEquals(100 * 1.8 * 3 * 1.25, mixed.maxHealth(), 1e-3);
        assertEquals(15 * 1.075 * 3 * 1.25, mixed.attackDamage(), 1e-3);
        assertEquals(0.25 * 1.6 * 1.16, mixed.movementSpeed(), 1e-4);
    }

    @Test
    void levelAndRankFollowKills() {
        GolemConfig base = pure(GolemMaterials.IRON);
        // Each row pairs kills with a level: 0 and 1 kill stay at level 0, 2 reach level 1, 49 is
        // still level 4 while 50 is level 5, and both 200 and 5000 stop at level 10.
        int[][] kills = {{0, 0}, {1, 0}, {2, 1}, {49, 4}, {50, 5}, {98, 7}, {200, 10}, {5000, 10}};
        for (int[] k : kills) {
            assertEquals(k[1], base.withKills(k[0]).level(), k[0] + " kills");
        }
        assertEquals("golemforge.rank.fresh", base.rankKey());
        assertEquals("golemforge.rank.soldier", base.withKills(18).rankKey());
        assertEquals("golemforge.rank.champion", base.withKills(98).rankKey());
        assertEquals("golemforge.rank.legend", base.withKills(200).rankKey());
        // killsForLevel(5) is 50, matching the boundary in the table above.
        assertEquals(50, GolemConfig.killsForLevel(5));
        // Negative kills are clamped to 0.
        assertEquals(0, base.withKills(-3).kills());
    }

    @Test
    void abilitiesDominantMaterialAndUnknownIds() {
        GolemConfig mixed = config(GolemHead.NORMAL, GolemMaterials.IRON, GolemMaterials.GOLD,
                GolemMaterials.GOLD, GolemMaterials.GOLD);
        // Iron plus gold parts give exactly VANILLA_CORE and PIGLIN_PACT, and nothing else.
        assertEquals(EnumSet.of(GolemAbility.VANILLA_CORE, GolemAbility.PIGLIN_PACT), mixed.abilities());
        assertTrue(mixed.has(GolemAbility.PIGLIN_PACT));
        assertFalse(mixed.has(GolemAbility.LAMENT));
        // Gold in three of four parts is dominant, but with iron, gold, clay and gold the result
        // is iron.
        assertEquals(GolemMaterials.GOLD, mixed.dominantMaterial());
        assertEquals(GolemMaterials.IRON, config(GolemHead.NORMAL, GolemMaterials.IRON, GolemMaterials.GOLD,
                GolemMaterials.CLAY, GolemMaterials.GOLD).dominantMaterial());

        Identifier unknown = Identifier.withDefaultNamespace("no_such_block");
        // Ids that name no golem material resolve to IRON, so the config looks pure even though
        // two of its ids differ.
        GolemConfig lost = new GolemConfig(GolemHead.NORMAL, unknown, GolemMaterials.IRON.id(),
                Identifier.withDefaultNamespace("dirt"), GolemMaterials.IRON.id());
        assertEquals(GolemMaterials.IRON, lost.materialFor(GolemPart.TORSO));
        assertTrue(lost.isPure());
    }

    @Test
    void codecRoundTripsAndTakesDefaults() {
        GolemConfig config = config(GolemHead.PRO, GolemMaterials.SCULK, GolemMaterials.TNT,
                GolemMaterials.MOSS, GolemMaterials.SNOW).withKills(12);
        JsonObject json = GolemConfig.CODEC.encodeStart(JsonOps.INSTANCE, config).getOrThrow().getAsJsonObject();
        // The head is encoded by its lowercase name, and decoding gives back an equal config.
        assertEquals("pro", json.get("head").getAsString());
        assertEquals(config, GolemConfig.CODEC.parse(JsonOps.INSTANCE, json).getOrThrow());

        // Without head and kills, parsing falls back to NORMAL and 0; legs has no default, so its
        // removal makes the parse fail.
        json.remove("head");
        json.remove("kills");
        GolemConfig defaults = GolemConfig.CODEC.parse(JsonOps.INSTANCE, json).getOrThrow();
        assertEquals(GolemHead.NORMAL, defaults.head());
        assertEquals(0, defaults.kills());

        json.remove("legs");
        assertTrue(GolemConfig.CODEC.parse(JsonOps.INSTANCE, json).isError());
    }

    @Test
    void streamCodecSendsHeadOrdinalThenFields() {
        GolemConfig config = config(GolemHead.SUPREME, GolemMaterials.OBSIDIAN, GolemMaterials.LAPIS,
                GolemMaterials.HONEY, GolemMaterials.BONE).withKills(300);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        GolemConfig.STREAM_CODEC.encode(buf, config);
        // The first byte written is the head's ordinal; decoding reads back an equal config and
        // leaves no bytes unread.
        assertEquals(GolemHead.SUPREME.ordinal(), buf.getByte(0));
        assertEquals(config, GolemConfig.STREAM_CODEC.decode(buf));
        assertEquals(0, buf.readableBytes());
    }

    @Test
    void flatFormRoundTripsAndToleratesBadValues() {
        GolemConfig config = config(GolemHead.ELITE, GolemMaterials.PURPUR, GolemMaterials.QUARTZ,
                GolemMaterials.MAGMA, GolemMaterials.CALCITE).withKills(7);
        Map<String, String> flat = new HashMap<>();
        // write hands each field to a key-value sink, and read pulls them back by key, so a plain
        // map round-trips the config.
        config.write(flat::put);
        assertEquals(config, GolemConfig.read(flat::get));

        // Bad values fall back field by field: non-numeric kills become 0, an unknown head becomes
        // NORMAL, and an empty or malformed id becomes IRON.
        flat.put("kills", "lots");
        flat.put("head", "Golden");
        flat.put("torso", "");
        flat.put("legs", "Not An Id");
        GolemConfig read = GolemConfig.read(flat::get);
        assertEquals(0, read.kills());
        assertEquals(GolemHead.NORMAL, read.head());
        assertEquals(GolemMaterials.IRON.id(), read.torso());
        assertEquals(GolemMaterials.IRON.id(), read.legs());
        // Missing keys fall back the same way as bad values.
        flat.remove("kills");
        assertEquals(0, GolemConfig.read(flat::get).kills());
        flat.remove("head");
        assertEquals(GolemHead.NORMAL, GolemConfig.read(flat::get).head());
        // byName accepts "Elite" for ELITE, while "Golden" names no head and fell back above.
        assertEquals(GolemHead.ELITE, GolemHead.byName("Elite"));
    }
}
