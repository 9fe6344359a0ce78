/*
 * Stand-in for Minecraft's FriendlyByteBuf: the buffer game data is written to. Here it is a
 * growing netty heap buffer, which is all the stream codecs need.
 */
package net.minecraft.network;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    public FriendlyByteBuf() {
        super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
    }
}
