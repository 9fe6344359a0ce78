/*
 * The golem saved and loaded, and its client copy: the synced config, entity events and ambient
 * particles.
 */
package net.valreren.golemforge.golem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.valreren.golemforge.GolemForge;
import net.valreren.golemforge.Host;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Each test uses a new server level with the owner at (0, 64, 3).
 */
class GolemPersistenceTest {
    final ServerLevel level = new ServerLevel();
    final Player owner = Host.player(level, 0, 64, 3);

    @BeforeAll
    static void start() {
        Host.start();
    }

    /**
     * Writes the golem's saved data, without its type id, into a fresh tag.
     */
    static CompoundTag save(ModularGolemEntity golem) {
        CompoundTag tag = new CompoundTag();
        golem.saveWithoutId(new ValueOutput(tag));
        return tag;
    }

    /**
     * Loads a tag into a new golem made from the registered type, as loading a saved entity would.
     */
    ModularGolemEntity load(CompoundTag tag) {
        ModularGolemEntity golem = GolemForge.MODULAR_GOLEM.get().create(level, null);
        golem.load(new ValueInput(tag));
        return golem;
    }

    @Test
    void savedGolemsComeBackWhole() {
        // A mixed build; the tag check below shows that the first material is the torso.
        GolemConfig config = Host.config(GolemHead.PRO, GolemMaterials.CRYING_OBSIDIAN, GolemMaterials.GOLD,
                GolemMaterials.GOLD, GolemMaterials.IRON).withKills(20);
        ModularGolemEntity golem = Host.golem(level, config, owner);
        // A 5-point hit at 1 health does not kill: it spends the lament, and the 100-point hit
        // after loading proves that this is not restored.
        golem.setHealth(1);
        golem.hurtServer(level, level.damageSources().magic(), 5);
        golem.setPos(3, 70, -4);
        golem.setMode(GolemMode.GUARD);
        golem.setHealth(70);
        CompoundTag tag = save(golem);
        // The torso is saved as a string field; past its first ten characters it names the
        // material.
        assertEquals("crying_obsidian", tag.data().get("Golem_torso").getAsString().substring(10));

        ModularGolemEntity loaded = load(tag);
        // Config, max health from that config, health, owner, mode and guard post all survive the
        // round trip.
        assertEquals(config, loaded.getConfig());
        assertEquals((float) config.maxHealth(), loaded.getMaxHealth(), 1e-3);
        assertEquals(70, loaded.getHealth());
        assertTrue(loaded.isOwnedBy(owner));
        assertEquals(GolemMode.GUARD, loaded.getMode());
        assertEquals(golem.getGuardPos(), loaded.getGuardPos());
        loaded.hurtServer(level, level.damageSources().magic(), 100);
        assertFalse(loaded.isAlive(), "lament was spent before saving");

        // A saved health above the maximum is clamped to it on load.
        tag.data().addProperty("Health", 5000);
        assertEquals(loaded.getMaxHealth(), load(tag).getHealth(), "health stays within the maximum");

        ModularGolemEntity gold = Host.golem(level, Host.pure(GolemMaterials.GOLD), owner);
        // Loading a tag with no torso field into an existing gold golem leaves its config as it
        // was.
        tag.data().remove("Golem_torso");
        gold.load(new ValueInput(tag));
        assertEquals(Host.pure(GolemMaterials.GOLD), gold.getConfig(), "no saved config keeps its own");
    }

    @Test
    void clientCopiesFollowTheServer() {
        ModularGolemEntity server = Host.golem(level, Host.pure(GolemMaterials.SCULK).withKills(3), owner);
        ClientLevel clientLevel = new ClientLevel();
        ModularGolemEntity client = GolemForge.MODULAR_GOLEM.get().create(clientLevel, null);
        // Copying the server's non-default synced values is how the client copy gets its config
        // and owner here.
        client.getEntityData().assignValues(server.getEntityData().getNonDefaultValues());
        assertEquals(server.getConfig(), client.getConfig());
        assertTrue(client.isOwnedBy(owner));

        // Event 4 starts a 10-tick attack animation; events 61 and 62 together must give 40 portal
        // and 30 totem particles, and the three events play the attack, totem and level-up sounds
        // in that order.
        client.handleEntityEvent((byte) 4);
        assertEquals(10, client.getAttackAnimationTick());
        client.handleEntityEvent((byte) 61);
        client.handleEntityEvent((byte) 62);
        assertEquals(40, clientLevel.particles.stream().filter(p -> p.particle() == ParticleTypes.PORTAL).count());
        assertEquals(30, clientLevel.particles.stream().filter(p -> p.particle() == ParticleTypes.TOTEM_OF_UNDYING).count());
        assertEquals(List.of(SoundEvents.IRON_GOLEM_ATTACK, SoundEvents.TOTEM_USE, SoundEvents.PLAYER_LEVELUP),
                clientLevel.sounds.stream().map(Level.Sound::sound).toList());

        clientLevel.particles.clear();
        // Over 400 ticks the animation runs down to 0, and the sculk golem gives off between 26
        // and 74 ambient particles, all of them sculk souls.
        for (int i = 0; i < 400; i++) {
            client.tick();
        }
        assertEquals(0, client.getAttackAnimationTick());
        assertTrue(clientLevel.particles.size() > 25 && clientLevel.particles.size() < 75, "" + clientLevel.particles.size());
        assertTrue(clientLevel.particles.stream().allMatch(p -> p.particle() == ParticleTypes.SCULK_SOUL));

        // A client golem with no synced data uses the iron dust colour at size 0.8 within 100
        // ticks.
        ModularGolemEntity iron = GolemForge.MODULAR_GOLEM.get().create(clientLevel, null);
        clientLevel.particles.clear();
        for (int i = 0; i < 100; i++) {
            iron.tick();
        }
        assertEquals(new DustParticleOptions(GolemMaterials.IRON.particleColor(), 0.8f), clientLevel.particles.get(0).particle());
    }
}
