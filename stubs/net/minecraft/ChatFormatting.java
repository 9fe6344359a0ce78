/*
 * Stand-in for Minecraft's ChatFormatting: the named text colours.
 */
package net.minecraft;

public enum ChatFormatting {
    AQUA, DARK_GRAY, GOLD, GRAY, GREEN, LIGHT_PURPLE, RED, WHITE, YELLOW
}
