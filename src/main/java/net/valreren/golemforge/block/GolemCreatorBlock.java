/*
 * Defines a block that faces one horizontal direction, owns a GolemCreatorBlockEntity, opens that
 * entity's menu when used, and sometimes spawns a particle on its top face. FACING starts at
 * NORTH in the default state. On placement it is set from the context, and it is carried
 * through rotation and mirroring so the stored direction stays consistent.
 */
package net.valreren.golemforge.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.util.RandomSource;

public class GolemCreatorBlock extends BaseEntityBlock {
    /**
     * Built from the constructor reference, so the codec recreates the block from its properties
     * alone; codec returns it.
     */
    public static final MapCodec<GolemCreatorBlock> CODEC = simpleCodec(GolemCreatorBlock::new);
    public static final EnumProperty<Direction> FACING = HorizontalDirectionalBlock.FACING;

    public GolemCreatorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state needs a FACING value because createBlockStateDefinition adds FACING to this block's
        // state definition.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Stores the opposite of the direction the context reports, so if that direction is north,
        // the block is placed facing south.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // Returns the MODEL render type for every state, replacing whatever the parent class
        // supplies.
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new GolemCreatorBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // On the client this returns SUCCESS without opening anything, so only the server opens
        // the menu.
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        // If the entity at pos is missing or of another type, this returns PASS and no menu
        // opens.
        if (!(level.getBlockEntity(pos) instanceof GolemCreatorBlockEntity creator)) return InteractionResult.PASS;
        // The block entity itself is passed as the menu provider, and its createMenu builds the
        // GolemCreatorMenu.
        player.openMenu(creator);
        return InteractionResult.CONSUME;
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Continues only when nextInt(4) yields 0, so a particle appears on about one call in
        // four.
        if (random.nextInt(4) != 0) return;
        // With x and z offset into 0.2 to 0.8 of the block, a random value of 0.5 gives pos + 0.5,
        // the center; y sits at 0.95, just under the top, and the particle drifts upward at 0.02.
        double x = pos.getX() + 0.2 + random.nextDouble() * 0.6;
        double y = pos.getY() + 0.95;
        double z = pos.getZ() + 0.2 + random.nextDouble() * 0.6;
        level.addParticle(ParticleTypes.ENCHANT, x, y, z, 0, 0.02, 0);
    }
}
