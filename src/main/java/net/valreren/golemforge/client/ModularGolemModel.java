/*
 * The modular golem's body: a head, a chest with a waist below it, two long arms and two legs, all
 * on the 128x128 iron golem texture layout, so the regions GolemTextureFactory paints per part are
 * exactly the ones these boxes sample. setupAnim swings the legs with the walk, and the arms either
 * against the legs or, while an attack plays, up and down with the attack countdown.
 */
package net.valreren.golemforge.client;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public class ModularGolemModel extends EntityModel<ModularGolemRenderer.State> {
    /** Length in ticks of one full attack swing, as counted down by the entity. */
    private static final float ATTACK_PERIOD = 10.0f;

    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    public ModularGolemModel(ModelPart root) {
        super(root);
        this.rightArm = root.getChild("right_arm");
        this.leftArm = root.getChild("left_arm");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
    }

    /**
     * Model space has y growing downward, 16 units to a block, with the ground at y = 24. Stacked
     * from the ground up: legs 16 tall (y 8 to 24), waist 5 (3 to 8), chest 12 (-9 to 3) and head
     * 10 (-19 to -9), so the golem stands 43 units, about 2.7 blocks. A box w x h x d at texture
     * offset (u, v) samples the rectangle u..u+2(w+d) by v..v+d+h; each offset below therefore
     * lands on one of GolemTextureFactory's PART_REGIONS, e.g. the head's 8x10x8 at (0, 0) samples
     * 32x18 from the corner.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Head and body pivot at the neck, the chest's top face.
        root.addOrReplaceChild("head",
                CubeListBuilder.create().texOffs(0, 0).addBox(-4.0f, -10.0f, -4.0f, 8, 10, 8),
                PartPose.offset(0.0f, -9.0f, 0.0f));
        // The waist is a second cube of the body: both are torso regions, tinted by one material,
        // and they never move apart.
        root.addOrReplaceChild("body",
                CubeListBuilder.create()
                        .texOffs(0, 40).addBox(-9.0f, 0.0f, -5.5f, 18, 12, 11)
                        .texOffs(0, 70).addBox(-4.5f, 12.0f, -3.0f, 9, 5, 6),
                PartPose.offset(0.0f, -9.0f, 0.0f));
        // Arms hang from the shoulders just outside the chest (x ±9) and reach down to y 21, near
        // the ground, like an iron golem's. Right is negative x in model space.
        root.addOrReplaceChild("right_arm",
                CubeListBuilder.create().texOffs(60, 21).addBox(-4.0f, -2.0f, -3.0f, 4, 30, 6),
                PartPose.offset(-9.0f, -7.0f, 0.0f));
        root.addOrReplaceChild("left_arm",
                CubeListBuilder.create().texOffs(60, 58).addBox(0.0f, -2.0f, -3.0f, 4, 30, 6),
                PartPose.offset(9.0f, -7.0f, 0.0f));
        // Legs pivot at the hips, under the waist, so a swing turns them about their top.
        root.addOrReplaceChild("right_leg",
                CubeListBuilder.create().texOffs(37, 0).addBox(-3.0f, 0.0f, -2.5f, 6, 16, 5),
                PartPose.offset(-4.0f, 8.0f, 0.0f));
        root.addOrReplaceChild("left_leg",
                CubeListBuilder.create().texOffs(60, 0).addBox(-3.0f, 0.0f, -2.5f, 6, 16, 5),
                PartPose.offset(4.0f, 8.0f, 0.0f));
        return LayerDefinition.create(mesh, 128, 128);
    }

    @Override
    public void setupAnim(ModularGolemRenderer.State state) {
        // The reset in super matters: only xRot is set below, and every other pose value has to go
        // back to the baked one each frame.
        super.setupAnim(state);
        // 0.6662 makes one stride about 9.4 walk-position units; the speed scales the swing, so a
        // golem standing still (speed 0) keeps its legs straight.
        float swing = 1.5f * Mth.cos(state.walkAnimationPos * 0.6662f) * state.walkAnimationSpeed;
        rightLeg.xRot = -swing;
        leftLeg.xRot = swing;
        if (state.attackTicks > 0) {
            // Negative xRot raises the arms forward. Example: with the countdown at 10 (just
            // started) the wave is 1 and the arms sit at -0.5, slightly forward; at 5 the wave is
            // -1 and they reach -3.5, up over the head; they come back down as it nears 0.
            float raise = -2.0f + 1.5f * triangleWave(state.attackTicks, ATTACK_PERIOD);
            rightArm.xRot = raise;
            leftArm.xRot = raise;
        } else {
            // Each arm swings against the leg on its own side, as in a walking gait.
            rightArm.xRot = swing;
            leftArm.xRot = -swing;
        }
    }

    /**
     * A wave between -1 and 1 that repeats every period: 1 at multiples of the period, -1 halfway
     * between, and straight lines in between. Mth has no such helper here.
     */
    private static float triangleWave(float t, float period) {
        float half = period * 0.5f;
        float quarter = period * 0.25f;
        return (Math.abs(t % period - half) - quarter) / quarter;
    }
}
