/*
 * Describes the five pumpkin heads a golem can wear. Each head ties together a stat multiplier, a
 * particle color, an optional block texture and the item that places it. Items are held as
 * suppliers, so loading the enum does not resolve GolemForge's registered pumpkins; each item()
 * call looks the item up. Saved data uses CODEC, keyed by the serialized name, while STREAM_CODEC
 * sends the ordinal. forItem maps a stack to a head, and byName maps text back to a head, falling
 * back to NORMAL.
 */
package net.valreren.golemforge.golem;

import com.mojang.serialization.Codec;

import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.valreren.golemforge.GolemForge;

public enum GolemHead implements StringRepresentable {
    /**
     * Multipliers rise from 1.0 for NORMAL to 5.0 for SUPREME. NORMAL alone has a null texture
     * path and a vanilla item.
     */
    NORMAL("normal", 1.0f, 0xE2861A, null, () -> Items.CARVED_PUMPKIN),
    IMPROVED("improved", 1.5f, 0xE07E4C, "block/copper_block", () -> GolemForge.COPPER_PUMPKIN.get()),
    PRO("pro", 2.0f, 0xD8D8D8, "block/iron_block", () -> GolemForge.IRON_PUMPKIN.get()),
    ELITE("elite", 3.0f, 0x66E8DE, "block/diamond_block", () -> GolemForge.DIAMOND_PUMPKIN.get()),
    SUPREME("supreme", 5.0f, 0x50464B, "block/netherite_block", () -> GolemForge.NETHERITE_PUMPKIN.get());

    public static final Codec<GolemHead> CODEC = StringRepresentable.fromEnum(GolemHead::values);
    /**
     * The wire value is the ordinal, so reordering the constants changes how indices decode. An
     * index outside values() throws on read.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, GolemHead> STREAM_CODEC =
            ByteBufCodecs.idMapper(i -> values()[i], Enum::ordinal).cast();

    private final String serializedName;
    private final float multiplier;
    private final int particleColor;
    // null headTexture means the default carved pumpkin texture
    private final Identifier headTexture;
    private final Supplier<? extends Item> item;

    GolemHead(String serializedName, float multiplier, int particleColor, String headTexturePath,
              Supplier<? extends Item> item) {
        this.serializedName = serializedName;
        this.multiplier = multiplier;
        this.particleColor = particleColor;
        // Paths resolve in the default minecraft namespace; for example, PRO gets
        // minecraft:block/iron_block.
        this.headTexture = headTexturePath == null ? null : Identifier.withDefaultNamespace(headTexturePath);
        this.item = item;
    }

    /** Texture of the head; null = default carved pumpkin. */
    public Identifier headTexture() { return headTexture; }
    public float multiplier() { return multiplier; }
    public int particleColor() { return particleColor; }
    public Item item() { return item.get(); }
    public String translationKey() { return "golemforge.head." + serializedName; }

    @Override
    public String getSerializedName() { return serializedName; }

    public static GolemHead forItem(ItemStack stack) {
        // An empty stack returns null before any item supplier is resolved.
        if (stack.isEmpty()) return null;
        for (GolemHead h : values()) {
            // Heads are checked in declaration order and the first matching item wins. A stack of
            // any other item falls through to null.
            if (stack.is(h.item())) return h;
        }
        return null;
    }

    public static boolean isHead(ItemStack stack) { return forItem(stack) != null; }

    public static GolemHead byName(String name) {
        for (GolemHead h : values()) {
            // Matching is case-insensitive, so "Elite" finds ELITE; a null name matches nothing.
            if (name != null && h.serializedName.equals(name.toLowerCase(Locale.ROOT))) return h;
        }
        // An unknown name such as "gold", or none at all, yields NORMAL, not null.
        return NORMAL;
    }
}
