/*
 * Stand-in for Minecraft's ByteBufCodecs: stream codecs for plain netty buffers. Ints travel as
 * var-ints (7 bits per byte, low bits first, high bit set while more bytes follow), strings as a
 * var-int byte count followed by UTF-8, and idMapper values as their var-int id.
 */
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        @Override
        public Integer decode(ByteBuf buf) {
            int value = 0;
            // An int needs at most 5 groups of 7 bits.
            for (int shift = 0; shift < 35; shift += 7) {
                byte b = buf.readByte();
                value |= (b & 0x7F) << shift;
                if ((b & 0x80) == 0) return value;
            }
            throw new IllegalStateException("VarInt longer than 5 bytes");
        }

        @Override
        public void encode(ByteBuf buf, Integer value) {
            int rest = value;
            // Unsigned shift, so negative numbers end too (in 5 bytes).
            while ((rest & ~0x7F) != 0) {
                buf.writeByte((rest & 0x7F) | 0x80);
                rest >>>= 7;
            }
            buf.writeByte(rest);
        }
    };

    StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        @Override
        public String decode(ByteBuf buf) {
            int length = VAR_INT.decode(buf);
            if (length < 0 || length > buf.readableBytes()) {
                throw new IllegalStateException("Bad string length " + length + " with "
                        + buf.readableBytes() + " bytes readable");
            }
            byte[] bytes = new byte[length];
            buf.readBytes(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }

        @Override
        public void encode(ByteBuf buf, String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            VAR_INT.encode(buf, bytes.length);
            buf.writeBytes(bytes);
        }
    };

    /** Sends {@code toId(value)} as a var-int and maps it back with {@code byId}. */
    static <T> StreamCodec<ByteBuf, T> idMapper(IntFunction<T> byId, ToIntFunction<T> toId) {
        return VAR_INT.map(byId::apply, toId::applyAsInt);
    }
}
