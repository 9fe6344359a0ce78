/*
 * Stand-in for Minecraft's Component: a piece of chat or GUI text, literal or translated.
 */
package net.minecraft.network.chat;

public interface Component {
    /** The text as shown, translations resolved through Language. */
    String getString();

    Style getStyle();

    MutableComponent copy();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
