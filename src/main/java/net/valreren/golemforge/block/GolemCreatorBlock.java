/*
 * Defines a block that faces one horizontal direction, owns a GolemCreatorBlockEntity, opens that
 * entity's menu when used, and sometimes spawns a particle on its top face. FACING starts at
 * field_11043 in the default state. On placement it is set from the context, and it is carried
 * through rotation and mirroring so the stored direction stays consistent.
 */
package net.valreren.golemforge.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2398;
import net.minecraft.class_2415;
import net.minecraft.class_2464;
import net.minecraft.class_2470;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2754;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class GolemCreatorBlock extends class_2237 {
    /**
     * Built from the constructor reference, so the codec recreates the block from its properties
     * alone; method_53969 returns it.
     */
    public static final MapCodec<GolemCreatorBlock> CODEC = method_54094(GolemCreatorBlock::new);
    public static final class_2754<class_2350> FACING = class_2383.field_11177;

    public GolemCreatorBlock(class_4970.class_2251 properties) {
        super(properties);
        // The default state needs a FACING value because method_9515 adds FACING to this block's
        // state definition.
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // Stores the opposite of the direction the context reports, so if that direction is north,
        // the block is placed facing south.
        return method_9564().method_11657(FACING, context.method_8042().method_10153());
    }

    @Override
    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    @Override
    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        // Returns the field_11458 render type for every state, replacing whatever the parent class
        // supplies.
        return class_2464.field_11458;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new GolemCreatorBlockEntity(pos, state);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hitResult) {
        // On the client this returns field_5812 without opening anything, so only the server opens
        // the menu.
        if (level.method_8608()) return class_1269.field_5812;
        // If the entity at pos is missing or of another type, this returns field_5811 and no menu
        // opens.
        if (!(level.method_8321(pos) instanceof GolemCreatorBlockEntity creator)) return class_1269.field_5811;
        // The block entity itself is passed as the menu provider, and its createMenu builds the
        // GolemCreatorMenu.
        player.method_17355(creator);
        return class_1269.field_21466;
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        // Continues only when method_43048(4) yields 0, so a particle appears on about one call in
        // four.
        if (random.method_43048(4) != 0) return;
        // With x and z offset into 0.2 to 0.8 of the block, a random value of 0.5 gives pos + 0.5,
        // the center; y sits at 0.95, just under the top, and the particle drifts upward at 0.02.
        double x = pos.method_10263() + 0.2 + random.method_43058() * 0.6;
        double y = pos.method_10264() + 0.95;
        double z = pos.method_10260() + 0.2 + random.method_43058() * 0.6;
        level.method_8406(class_2398.field_11215, x, y, z, 0, 0.02, 0);
    }
}
