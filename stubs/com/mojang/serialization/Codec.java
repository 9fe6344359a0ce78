/*
 * Stand-in for the codec library's Codec: turns values of type A into a tree format described by
 * DynamicOps and back. Includes the int and string codecs, map fields built from a codec, and
 * comapFlatMap for codecs whose decoding can fail.
 */
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer value) {
            return DataResult.success(ops.createInt(value));
        }

        @Override
        public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) {
            return ops.getInt(input);
        }
    };

    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String value) {
            return DataResult.success(ops.createString(value));
        }

        @Override
        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
            return ops.getString(input);
        }
    };

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    /** The value as the field {@code name} of a map; decoding a map without it is an error. */
    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, T map) {
                Optional<T> field = ops.get(map, name);
                return field.isPresent() ? Codec.this.parse(ops, field.get())
                        : DataResult.error(() -> "Missing field \"" + name + "\" in " + map);
            }

            @Override
            public <T> DataResult<T> encode(A value, DynamicOps<T> ops, T map) {
                return Codec.this.encodeStart(ops, value).map(encoded -> ops.set(map, name, encoded));
            }
        };
    }

    /**
     * Like {@link #fieldOf}, but a missing field decodes to {@code defaultValue}. A field that is
     * present but malformed is still an error. Encoding always writes the field.
     */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, T map) {
                Optional<T> field = ops.get(map, name);
                return field.isPresent() ? Codec.this.parse(ops, field.get()) : DataResult.success(defaultValue);
            }

            @Override
            public <T> DataResult<T> encode(A value, DynamicOps<T> ops, T map) {
                return Codec.this.encodeStart(ops, value).map(encoded -> ops.set(map, name, encoded));
            }
        };
    }

    /**
     * A codec for S stored as an A: {@code to} converts after decoding and may fail, {@code from}
     * converts before encoding and may not.
     */
    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to,
                                      Function<? super S, ? extends A> from) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S value) {
                return Codec.this.encodeStart(ops, from.apply(value));
            }

            @Override
            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                // map(s -> s) widens DataResult<? extends S> to DataResult<S> without a cast.
                return Codec.this.parse(ops, input).flatMap(a -> to.apply(a).<S>map(s -> s));
            }
        };
    }
}
