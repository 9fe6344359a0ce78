/*
 * Stand-in for Minecraft's SynchedEntityData: an entity's values that the server sends to clients.
 * set tells the entity of every change, on either side. getNonDefaultValues and assignValues are
 * the network's part: a host copies a server entity's values to its client copy with them.
 */
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Entity entity;
    private final Map<EntityDataAccessor<?>, Object> defaults;
    private final Map<EntityDataAccessor<?>, Object> values;

    private SynchedEntityData(Entity entity, Map<EntityDataAccessor<?>, Object> defaults) {
        this.entity = entity;
        this.defaults = defaults;
        this.values = new HashMap<>(defaults);
    }

    public static <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        // The owner class is ignored, and every accessor takes its id from one counter shared by
        // all classes; Minecraft numbers ids per entity class, following on from its superclass's
        // ids.
        return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        return (T) values.get(accessor);
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        if (!Objects.equals(values.put(accessor, value), value)) {
            entity.onSyncedDataUpdated(accessor);
        }
    }

    public List<DataValue<?>> getNonDefaultValues() {
        // When every value is at its default this gives an empty list, where Minecraft gives null.
        List<DataValue<?>> changed = new ArrayList<>();
        values.forEach((accessor, value) -> {
            if (!Objects.equals(defaults.get(accessor), value)) changed.add(new DataValue<>(accessor, value));
        });
        return changed;
    }

    @SuppressWarnings("unchecked")
    public void assignValues(List<DataValue<?>> changed) {
        changed.forEach(v -> set((EntityDataAccessor<Object>) v.accessor(), v.value()));
    }

    public record DataValue<T>(EntityDataAccessor<T> accessor, Object value) {
    }

    public static class Builder {
        private final Entity entity;
        private final Map<EntityDataAccessor<?>, Object> defaults = new HashMap<>();

        public Builder(Entity entity) {
            this.entity = entity;
        }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            defaults.put(accessor, value);
            return this;
        }

        public SynchedEntityData build() {
            return new SynchedEntityData(entity, defaults);
        }
    }
}
