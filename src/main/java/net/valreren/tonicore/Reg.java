/*
 * The mod's registration layer on Fabric. Each call registers at once into the game's built-in
 * registry under the mod's namespace and returns a Ref to the registered object, so the static
 * fields that hold the Refs are the registration. Blocks, items and block entity types are built
 * here from factories, so callers pass only what differs between them.
 */
package net.valreren.tonicore;

import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Reg {
    private final String modId;

    private Reg(String modId) {
        this.modId = modId;
    }

    public static Reg of(String modId) {
        return new Reg(modId);
    }

    public Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(modId, path);
    }

    @SuppressWarnings("unchecked")
    public <R, T extends R> Ref<T> register(ResourceKey<? extends Registry<R>> registry, String name, Supplier<T> factory) {
        Registry<R> target = (Registry<R>) BuiltInRegistries.REGISTRY.getValue(registry.identifier());
        return new Ref<>(Registry.register(target, id(name), factory.get()));
    }

    public <B extends Block> Ref<B> blockOnly(String name, Function<BlockBehaviour.Properties, B> factory,
                                             UnaryOperator<BlockBehaviour.Properties> properties) {
        return new Ref<>(Registry.register(BuiltInRegistries.BLOCK, id(name),
                factory.apply(properties.apply(BlockBehaviour.Properties.of()))));
    }

    public <I extends Item> Ref<I> item(String name, Function<Item.Properties, I> factory) {
        return new Ref<>(Registry.register(BuiltInRegistries.ITEM, id(name), factory.apply(new Item.Properties())));
    }

    public Ref<BlockItem> blockItem(String name, Ref<? extends Block> block) {
        return item(name, p -> new BlockItem(block.get(), p));
    }

    @SafeVarargs
    public final <E extends BlockEntity> Ref<BlockEntityType<E>> blockEntity(
            String name, BlockEntityType.BlockEntitySupplier<E> factory, Ref<? extends Block>... blocks) {
        Block[] valid = new Block[blocks.length];
        for (int i = 0; i < blocks.length; i++) {
            valid[i] = blocks[i].get();
        }
        return new Ref<>(Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, id(name),
                new BlockEntityType<>(factory, Set.of(valid))));
    }

    public <M extends AbstractContainerMenu> Ref<MenuType<M>> menu(String name, MenuType.MenuSupplier<M> factory) {
        return new Ref<>(Registry.register(BuiltInRegistries.MENU, id(name), new MenuType<>(factory)));
    }

    /** Registers the entity type and, with it, the default attributes its mobs are built with. */
    public <E extends Mob> Ref<EntityType<E>> mob(String name, Supplier<EntityType.Builder<E>> builder,
                                                  Supplier<AttributeSupplier.Builder> attributes) {
        ResourceKey<EntityType<?>> key = ResourceKey.create(net.minecraft.core.registries.Registries.ENTITY_TYPE, id(name));
        EntityType<E> type = Registry.register(BuiltInRegistries.ENTITY_TYPE, id(name), builder.get().build(key));
        DefaultAttributes.SUPPLIERS.put(type, attributes.get().build());
        return new Ref<>(type);
    }

    /** A creative tab titled itemGroup.<mod id>; icon and items are read only when the game asks. */
    public Ref<CreativeModeTab> tab(String name, Supplier<ItemStack> icon, Supplier<List<ItemStack>> items) {
        return new Ref<>(Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, id(name), CreativeModeTab.builder()
                .title(Component.translatable("itemGroup." + modId))
                .icon(icon)
                .displayItems((parameters, output) -> items.get().forEach(output::accept))
                .build()));
    }
}
