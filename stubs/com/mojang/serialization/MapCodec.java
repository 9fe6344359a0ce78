/*
 * Stand-in for the codec library's MapCodec: encodes a value as some fields of a map rather than
 * as a whole value, so several MapCodecs can share one map (see RecordCodecBuilder).
 */
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;
import java.util.function.Supplier;

public abstract class MapCodec<A> {
    /** Reads this codec's fields from {@code map}, which the caller has checked is a map. */
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, T map);

    /** Adds this codec's fields for {@code value} to {@code map} and returns the map. */
    public abstract <T> DataResult<T> encode(A value, DynamicOps<T> ops, T map);

    /** Pairs this field with the accessor that reads it from the record type O. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    /** Writes no fields and decodes any map to {@code value.get()}. */
    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, T map) {
                return DataResult.success(value.get());
            }

            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T map) {
                return DataResult.success(map);
            }
        };
    }

    /** A codec for the whole value as a map holding this codec's fields. */
    public Codec<A> codec() {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
                return MapCodec.this.encode(value, ops, ops.emptyMap());
            }

            @Override
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return ops.isMap(input) ? MapCodec.this.decode(ops, input)
                        : DataResult.error(() -> "Not a map: " + input);
            }
        };
    }
}
