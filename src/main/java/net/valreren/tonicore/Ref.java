/*
 * A registered object handed back by Reg. Reg registers at once, so the object is already there;
 * the Ref only keeps call sites free of registry lookups.
 */
package net.valreren.tonicore;

import java.util.function.Supplier;

public final class Ref<T> implements Supplier<T> {
    private final T value;

    Ref(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        return value;
    }
}
