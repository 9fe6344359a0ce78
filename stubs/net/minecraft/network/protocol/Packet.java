/*
 * Stand-in for Minecraft's Packet: a message for a listener on the other side of the connection.
 */
package net.minecraft.network.protocol;

public interface Packet<T> {
}
