/*
 * Stand-in for Minecraft's AbstractTexture: anything the texture manager can hold and close.
 */
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements AutoCloseable {
    @Override
    public void close() {
    }
}
