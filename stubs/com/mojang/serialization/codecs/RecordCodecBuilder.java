/*
 * Stand-in for the codec library's RecordCodecBuilder: builds a map codec for a record from one
 * MapCodec per field plus the accessor that reads that field. A builder of type <O, F> is one such
 * field of type F inside record O; the result of group(...).apply(...) is a builder of <O, O>
 * whose codec reads and writes the whole record. Only six-field records are supported.
 */
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function6;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    /** The record codec described by {@code builder}, which groups the fields and applies a constructor. */
    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).codec.codec();
    }

    /** Reads this field from {@code record} and adds it to {@code map}. */
    private <T> DataResult<T> encodeField(O record, DynamicOps<T> ops, T map) {
        return codec.encode(getter.apply(record), ops, map);
    }

    /** Handed to the builder function of {@link #create}; only used to start a group. */
    public static final class Instance<O> {
        private Instance() {
        }

        public <T1, T2, T3, T4, T5, T6> Group6<O, T1, T2, T3, T4, T5, T6> group(
                RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
                RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6) {
            return new Group6<>(f1, f2, f3, f4, f5, f6);
        }
    }

    /** Six fields waiting for the constructor that combines them. */
    public static final class Group6<O, T1, T2, T3, T4, T5, T6> {
        private final RecordCodecBuilder<O, T1> f1;
        private final RecordCodecBuilder<O, T2> f2;
        private final RecordCodecBuilder<O, T3> f3;
        private final RecordCodecBuilder<O, T4> f4;
        private final RecordCodecBuilder<O, T5> f5;
        private final RecordCodecBuilder<O, T6> f6;

        private Group6(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
                       RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6) {
            this.f1 = f1;
            this.f2 = f2;
            this.f3 = f3;
            this.f4 = f4;
            this.f5 = f5;
            this.f6 = f6;
        }

        /**
         * The builder for the whole record. {@code instance} is unused; it only mirrors the real
         * call shape. Decoding stops at the first field that fails, and that error is the result.
         */
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function6<T1, T2, T3, T4, T5, T6, O> constructor) {
            MapCodec<O> record = new MapCodec<>() {
                @Override
                public <T> DataResult<O> decode(DynamicOps<T> ops, T map) {
                    return f1.codec.decode(ops, map).flatMap(v1 ->
                            f2.codec.decode(ops, map).flatMap(v2 ->
                            f3.codec.decode(ops, map).flatMap(v3 ->
                            f4.codec.decode(ops, map).flatMap(v4 ->
                            f5.codec.decode(ops, map).flatMap(v5 ->
                            f6.codec.decode(ops, map).map(v6 ->
                                    constructor.apply(v1, v2, v3, v4, v5, v6)))))));
                }

                @Override
                public <T> DataResult<T> encode(O value, DynamicOps<T> ops, T map) {
                    return f1.encodeField(value, ops, map)
                            .flatMap(m -> f2.encodeField(value, ops, m))
                            .flatMap(m -> f3.encodeField(value, ops, m))
                            .flatMap(m -> f4.encodeField(value, ops, m))
                            .flatMap(m -> f5.encodeField(value, ops, m))
                            .flatMap(m -> f6.encodeField(value, ops, m));
                }
            };
            return new RecordCodecBuilder<>(o -> o, record);
        }
    }
}
