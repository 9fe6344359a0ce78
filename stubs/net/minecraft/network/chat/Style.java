/*
 * Stand-in for Minecraft's Style: how a component is drawn; only its colour is kept here.
 */
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting getColor) {
    public static final Style EMPTY = new Style(null);
}
