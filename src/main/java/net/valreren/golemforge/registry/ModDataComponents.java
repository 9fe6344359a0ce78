/*
 * Registers the golem_config data component type, which lets an item stack carry a GolemConfig
 * value.
 */
package net.valreren.golemforge.registry;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.valreren.golemforge.golem.GolemConfig;

public final class ModDataComponents {
    public static final DeferredRegister.DataComponents REGISTRY =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "golemforge");

    /**
     * The persistent call saves the value with the stack through GolemConfig.CODEC. The
     * networkSynchronized call sends it to clients through GolemConfig.STREAM_CODEC.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<GolemConfig>> GOLEM_CONFIG =
            REGISTRY.registerComponentType("golem_config", builder -> builder
                    .persistent(GolemConfig.CODEC)
                    .networkSynchronized(GolemConfig.STREAM_CODEC));

    private ModDataComponents() {}
}
