/*
 * Renders modular golems with a texture chosen from their configuration and health. Each frame,
 * extractRenderState copies the config, an attack-animation countdown and a crack stage from the
 * entity into State. getTextureLocation passes the config and crack stage to GolemTextureFactory,
 * whose cache makes the repeated per-frame lookup cheap after the first bake. setupRotations adds
 * a side-to-side sway on top of the normal rotations.
 */
package net.valreren.golemforge.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.valreren.golemforge.golem.GolemConfig;
import net.valreren.golemforge.golem.ModularGolemEntity;

public class ModularGolemRenderer
        extends MobRenderer<ModularGolemEntity, ModularGolemRenderer.State, ModularGolemModel> {
    public ModularGolemRenderer(EntityRendererProvider.Context context) {
        // 0.7 is the shadow radius passed to MobRenderer.
        super(context, new ModularGolemModel(ModularGolemModel.createBodyLayer().bakeRoot()), 0.7f);
    }

    public static class State extends LivingEntityRenderState {
        public GolemConfig config = GolemConfig.DEFAULT;
        public float attackTicks;
        public int crack;
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(ModularGolemEntity entity, State state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.config = entity.getConfig();
        int attackTick = entity.getAttackAnimationTick();
        // The countdown is interpolated by subtracting the partial tick; once it reaches zero it
        // stays at 0 instead of going negative.
        state.attackTicks = attackTick > 0 ? attackTick - partialTicks : 0.0f;
        state.crack = crack(entity.getHealth(), entity.getMaxHealth());
    }

    @Override
    public Identifier getTextureLocation(State state) {
        return GolemTextureFactory.get(state.config, state.crack);
    }

    @Override
    protected void setupRotations(State state, PoseStack poseStack, float bodyRot, float scale) {
        super.setupRotations(state, poseStack, bodyRot, scale);
        sway(poseStack, state.walkAnimationPos, state.walkAnimationSpeed);
    }

    /** Four damage stages, mirroring vanilla's crackiness textures on the iron golem. */
    private static int crack(float health, float maxHealth) {
        // Example: 40 of 100 health gives 0.4, which is stage 2; a max health below 1 is treated
        // as 1 so the division stays bounded.
        float fraction = Mth.clamp(health / Math.max(1f, maxHealth), 0f, 1f);
        if (fraction < 0.25f) return 3;
        if (fraction < 0.5f) return 2;
        if (fraction < 0.75f) return 1;
        return 0;
    }

    /**
     * While walking, rolls the body side to side along a triangle wave with a
     * period of 13 and an amplitude of 6.5 degrees.
     */
    private static void sway(PoseStack poseStack, float pos, float speed) {
        // Below this speed the golem counts as standing still and stays upright.
        if (speed < 0.01f) return;
        float p = pos + 6.0f;
        // Example at pos 0: p is 6, 6 % 13 is 6, and |6 - 6.5| - 3.25 is -2.75; divided by 3.25
        // that gives about -0.85, a tilt of about -5.5 degrees. The wave always stays within -1 to
        // 1.
        float wave = (Math.abs(p % 13.0f - 6.5f) - 3.25f) / 3.25f;
        poseStack.rotateDegrees(Axis.ZP, 6.5f * wave);
    }
}
