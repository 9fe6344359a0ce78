/*
 * Stand-in for the Fabric loader's EnvType: whether the game runs as a client or a server.
 */
package net.fabricmc.api;

public enum EnvType {
    CLIENT, SERVER
}
