/*
 * The golem on a client's screen: the registered renderer, its render state, the textures it
 * bakes per config and damage, and its pose and model animation.
 */
package net.valreren.golemforge.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;
import net.valreren.golemforge.GolemForge;
import net.valreren.golemforge.Host;
import net.valreren.golemforge.golem.GolemConfig;
import net.valreren.golemforge.golem.GolemMaterials;
import net.valreren.golemforge.golem.ModularGolemEntity;
import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GolemRenderTest {
    /**
     * The renderer is built once in start and shared by every test in the class, so its model
     * keeps whatever pose the last render or setupAnim call left on it.
     */
    static ModularGolemRenderer renderer;

    @BeforeAll
    static void start() {
        // Runs before the lookup below, which asks EntityRenderers for the provider of the modular
        // golem type; the cast holds only if that provider builds a ModularGolemRenderer.
        Host.start();
        renderer = (ModularGolemRenderer) EntityRenderers.getProvider(GolemForge.MODULAR_GOLEM.get())
                .create(new EntityRendererProvider.Context());
    }

    /**
     * Resolves the path under assets/minecraft at the root of the test classpath, so a file
     * written there is what the client finds for minecraft:<path>; getResource("/") must point at
     * a directory for toFile to work.
     */
    static File file(String path) throws Exception {
        return Path.of(GolemRenderTest.class.getResource("/").toURI()).resolve("assets/minecraft/" + path).toFile();
    }

    /** Writes a one-colour PNG where the client's resource manager looks for minecraft:<path>. */
    static void asset(String path, int size, int argb) throws Exception {
        File file = file(path);
        file.getParentFile().mkdirs();
        // TYPE_INT_ARGB keeps the alpha byte, so an opaque colour such as 0xFF646464 reads back
        // unchanged from the baked texture.
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        // Fills the square in row-major order: index i paints x = i % size and y = i / size, so
        // with size 4, i = 6 paints (2, 1).
        for (int i = 0; i < size * size; i++) {
            image.setRGB(i % size, i / size, argb);
        }
        ImageIO.write(image, "png", file);
    }

    @Test
    void theRendererCopiesTheGolemIntoItsState() {
        assertTrue(renderer.getModel() instanceof ModularGolemModel);
        ModularGolemEntity golem = GolemForge.MODULAR_GOLEM.get().create(new ClientLevel(), null);
        // Event 4 is the one a golem broadcasts when it lands a hit; here it sets the attack
        // counter to 10, so with partial tick 0.25 the state reads 10 - 0.25 = 9.75.
        golem.handleEntityEvent((byte) 4);
        // Each row pairs a health percentage with the crack stage expected at it: 100% gives 0,
        // 70% gives 1, 40% gives 2 and 20% gives 3.
        float[][] stages = {{100, 0}, {70, 1}, {40, 2}, {20, 3}};
        for (float[] stage : stages) {
            // Health is set as a share of the maximum, so the rows hold whatever max health the
            // default config gives.
            golem.setHealth(stage[0] / 100 * golem.getMaxHealth());
            ModularGolemRenderer.State state = renderer.createRenderState(golem, 0.25f);
            assertEquals((int) stage[1], state.crack);
            assertEquals(9.75f, state.attackTicks);
            assertSame(golem.getConfig(), state.config);
        }
        // Ten ticks run the counter from 10 down to 0, after which the state carries no attack
        // time at all.
        for (int i = 0; i < 10; i++) {
            golem.tick();
        }
        assertEquals(0, renderer.createRenderState(golem, 0.25f).attackTicks);
    }

    @Test
    void texturesAreBakedOncePerConfigAndCrackStage() throws Exception {
        GolemConfig config = Host.pure(GolemMaterials.GOLD);
        // The template is deleted so the first bake really has no iron golem skin, whatever an
        // earlier run left on disk.
        file("textures/entity/iron_golem/iron_golem.png").delete();
        GolemTextureFactory.invalidate();
        assertEquals(GolemTextureFactory.FALLBACK, GolemTextureFactory.get(config, 1), "no template");
        asset("textures/entity/iron_golem/iron_golem.png", 128, 0xFF646464);
        // The template now exists, yet the same config and stage still yield FALLBACK: a failed
        // bake stays cached until invalidate clears it.
        assertEquals(GolemTextureFactory.FALLBACK, GolemTextureFactory.get(config, 1), "the failure is cached");

        asset("textures/block/gold_block.png", 16, 0xFFF0C020);
        asset("textures/entity/iron_golem/iron_golem_crackiness_medium.png", 4, 0xFF101010);
        // Clears the cached failure, so the next lookup bakes again with the gold block and the
        // medium crack overlay now present.
        GolemTextureFactory.invalidate();
        ModularGolemRenderer.State state = renderer.createRenderState();
        state.config = config;
        state.crack = 2;
        Identifier id = renderer.getTextureLocation(state);
        // The id carries the head, the four material ids with ':' turned into '.', and the crack
        // stage as c2; stage 2 is the one that picks up the medium overlay written above.
        assertEquals(GolemForge.id("dynamic/golem/normal/minecraft.gold_block/minecraft.gold_block/minecraft.gold_block/minecraft.gold_block/c2"), id);
        DynamicTexture texture = (DynamicTexture) Minecraft.getInstance().getTextureManager().getTexture(id);
        // The four probes sample separate regions of the 128-pixel sheet: the crack overlay, the
        // head, the torso, and a spot no part covers, which stays fully transparent (0).
        assertEquals(0xFF101010, texture.getPixels().getPixel(1, 1), "cracks over the head");
        assertEquals(0xFF646464, texture.getPixels().getPixel(10, 10), "the default head keeps the template");
        assertEquals(0xFFF0C020, texture.getPixels().getPixel(10, 50), "the torso takes its material");
        assertEquals(0, texture.getPixels().getPixel(100, 120), "outside every part");

        // A second lookup gives the same id, and the manager still holds the very same
        // DynamicTexture object, so nothing was baked twice.
        assertEquals(id, renderer.getTextureLocation(state));
        assertSame(texture, Minecraft.getInstance().getTextureManager().getTexture(id));
        state.crack = 0;
        // The crack stage is part of the key, so stage 0 gets a different id from stage 2.
        assertNotEquals(id, renderer.getTextureLocation(state));
        GolemTextureFactory.invalidate();
        // invalidate also releases the baked textures from the texture manager, so the old id no
        // longer resolves.
        assertNull(Minecraft.getInstance().getTextureManager().getTexture(id));
    }

    @Test
    void walkingSwaysThePoseAndSwingsTheModel() {
        ModularGolemRenderer.State state = renderer.createRenderState();
        PoseStack still = new PoseStack();
        // The still render is the baseline; the walking render differs from it only by the sway
        // rotation checked below.
        renderer.render(state, still);
        state.walkAnimationSpeed = 0.5f;
        PoseStack walking = new PoseStack();
        renderer.render(state, walking);
        // At walk position 0 the sway is 6.5 degrees times (|6 - 6.5| - 3.25) / 3.25.
        Matrix4f swayed = new Matrix4f(still.last().pose()).rotateZ((float) Math.toRadians(6.5 * -2.75 / 3.25));
        // The matrices are compared with a 1e-5 tolerance because the angle passes through float
        // radians.
        assertTrue(swayed.equals(walking.last().pose(), 1e-5f));

        ModularGolemModel model = renderer.getModel();
        // These are the angles left by the walking render: equal and opposite swings of 0.75
        // radians on the two legs.
        assertEquals(-0.75f, model.root().getChild("right_leg").xRot, 1e-5);
        assertEquals(0.75f, model.root().getChild("left_leg").xRot, 1e-5);
        state.attackTicks = 5;
        // setupAnim is called without render, so only the model changes; with five attack ticks
        // left, both arms read -3.5 radians.
        model.setupAnim(state);
        assertEquals(-3.5f, model.root().getChild("right_arm").xRot, 1e-5);
        assertEquals(-3.5f, model.root().getChild("left_arm").xRot, 1e-5);
    }
}
