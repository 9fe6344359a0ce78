/*
 * Lists the three behaviour modes, each with a chat color; next() cycles through them and byId
 * restores one from a stored index.
 */
package net.valreren.golemforge.golem;

import java.util.Locale;

import net.minecraft.ChatFormatting;

/** The golem's behaviour mode. */
public enum GolemMode {
    WANDER(ChatFormatting.GREEN),
    FOLLOW(ChatFormatting.AQUA),
    GUARD(ChatFormatting.GOLD);

    private final ChatFormatting color;

    GolemMode(ChatFormatting color) {
        this.color = color;
    }

    public ChatFormatting color() { return color; }

    public String translationKey() { return "golemforge.mode." + name().toLowerCase(Locale.ROOT); }

    /**
     * Wraps around: WANDER, FOLLOW, GUARD, then WANDER again.
     */
    public GolemMode next() { return values()[(ordinal() + 1) % values().length]; }

    public static GolemMode byId(int id) {
        // Out-of-range ids such as -1 or 3 fall back to WANDER.
        return (id >= 0 && id < values().length) ? values()[id] : WANDER;
    }
}
