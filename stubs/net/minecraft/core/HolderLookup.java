/*
 * Stand-in for Minecraft's HolderLookup; its Provider (the registries handed to saving code) carries
 * nothing here.
 */
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
