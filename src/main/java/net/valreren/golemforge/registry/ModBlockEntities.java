/*
 * Registers one block entity type in the "golemforge" namespace, binding GolemCreatorBlockEntity
 * to the golem creator block through a deferred register.
 */
package net.valreren.golemforge.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.valreren.golemforge.block.GolemCreatorBlockEntity;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> REGISTRY =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "golemforge");

    /**
     * The supplier reads ModBlocks.GOLEM_CREATOR.get(), so it may run only after blocks are
     * registered, which deferred registration ensures. Passing null to build means no data-fixer
     * type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<GolemCreatorBlockEntity>> GOLEM_CREATOR =
            REGISTRY.register("golem_creator", () -> BlockEntityType.Builder.of(
                            GolemCreatorBlockEntity::new, ModBlocks.GOLEM_CREATOR.get())
                    .build(null));

    private ModBlockEntities() {}
}
