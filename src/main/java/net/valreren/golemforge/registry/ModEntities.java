/*
 * Registers the modular golem entity type and, when the attribute creation event fires, gives that
 * same type its attribute set. Both steps go through the one MODULAR_GOLEM holder.
 */
package net.valreren.golemforge.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.valreren.golemforge.golem.ModularGolemEntity;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> REGISTRY =
            DeferredRegister.create(Registries.ENTITY_TYPE, "golemforge");

    public static final DeferredHolder<EntityType<?>, EntityType<ModularGolemEntity>> MODULAR_GOLEM =
            REGISTRY.register("modular_golem", () -> EntityType.Builder.of(
                            ModularGolemEntity::new, MobCategory.MISC)
                    .sized(1.4f, 2.7f)
                    .eyeHeight(2.3f)
                    .clientTrackingRange(10)
                    .build("modular_golem"));

    /**
     * This calls MODULAR_GOLEM.get(), so it must run after entity types are registered. It maps
     * the type to the attribute set built by ModularGolemEntity.createAttributes.
     */
    public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
        event.put(MODULAR_GOLEM.get(), ModularGolemEntity.createAttributes().build());
    }

    private ModEntities() {}
}
