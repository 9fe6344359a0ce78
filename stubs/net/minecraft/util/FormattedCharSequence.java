/*
 * Stand-in for Minecraft's FormattedCharSequence: one wrapped line of text ready to draw.
 */
package net.minecraft.util;

import net.minecraft.network.chat.Style;

public record FormattedCharSequence(String text, Style style) {
}
