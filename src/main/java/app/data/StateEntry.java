/*
 * Base Request implementation that keeps an entry's owner, id, transfer state, timestamp, parent
 * and target ids, attribute map and ttl in volatile fields. Copying works by reflection:
 * createInstance builds a new instance of the runtime class, copyFields transfers every common
 * field including the id, and onCopied lets a subclass copy its own state. Because equality and
 * hashing use only the id, a copy equals its source. The remaining helpers give subclasses shallow
 * or per-value copies of maps, lists and int-keyed maps.
 */
package app.data;

import java.util.concurrent.ConcurrentHashMap;

import app.collect.BasicIntMap;
import app.collect.LinkedIntMap;
import app.collect.ObjectList;
import app.errors.StateException;
import app.ids.SerialGenerator;
import app.order.api.Request;
import app.order.api.Screen;
import app.state.TransferState;
import app.system.ComponentFactory;
import app.types.Factory;
import k0.thread.CollectionUtils;
import k0.thread.ListUtils;
import k0.thread.MapUtils;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;

public abstract class StateEntry implements Request {

    // owning screen host
    public volatile FragmentHost owner;
    // unique identifier of entry
    public volatile long id;
    public volatile TransferState state = TransferState.PENDING;
    public volatile long timestamp;
    public volatile Screen.Named parentId;
    public volatile Screen.Named targetId;
    // property bag
    public volatile ConcurrentHashMap attributes = MapUtils.newConcurrentMap(2);
    /**
     * Set through setLimit; it may stay null.
     */
    public volatile Long ttl;

    @Override
    public final void attach(FragmentHost owner) {
        this.owner = owner;
    }

    @Override
    public final void setLimit(Long value) {
        this.ttl = value;
    }

    @Override
    public final void setSource(TransferState value) {
        this.state = value;
    }

    @Override
    public final void setTimestamp(long value) {
        this.timestamp = value;
    }

    @Override
    public final void addListener(Screen.Named value) {
        // Stores the value as parentId, replacing any earlier one; nothing is added to a list.
        this.parentId = value;
    }

    @Override
    public final void removeListener(Screen.Named targetId) {
        // Stores the value as targetId, replacing any earlier one.
        this.targetId = targetId;
    }

    public StateEntry() {
        // Each new entry takes the next value of the shared serial counter, so new entries get
        // distinct ids until copyFields overwrites one.
        this.id = SerialGenerator.instance.counter.getAndIncrement();
    }

    /**
     * Called by createInstance after the common fields are copied; the base version throws, so any
     * subclass that gets copied must override it.
     */
    public void onCopied(StateEntry copy) {
        throw new StateException("must be implemented by derived classes", null);
    }

    @Override
    public Request create() {
        return createInstance();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof StateEntry)) {
            return false;
        }
        StateEntry other = (StateEntry) o;
        return this.id == other.id;
    }

    @Override
    public final int hashCode() {
        return (int) (this.id ^ this.id >>> 32);
    }

    @Override
    public final TransferState getSource() {
        return this.state;
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final Screen getScreen() {
        return this.owner;
    }

    public Request createInstance() {
        StateEntry copyInstance;
        try {
            // Needs an accessible no-argument constructor on the runtime class; any failure
            // becomes a StateException naming this entry.
            copyInstance = (StateEntry) this.getClass().newInstance();
        } catch (Throwable t) {
            throw new StateException("failed to create: " + this, t);
        }

        // Overwrites the id that the constructor just assigned, so the copy shares the source's id
        // and equals it.
        copyFields(this, copyInstance);

        onCopied(copyInstance);

        return copyInstance;
    }

    @Override
    public String toString() {
        return ComponentFactory.join(getClass().getSimpleName(), "[", "]");
    }

    public static void copyFields(StateEntry source, StateEntry instance) {
        instance.owner = source.owner;
        // The attribute map gets its own ConcurrentHashMap, so later puts on one entry do not show
        // in the other, while the values themselves are shared.
        instance.attributes = new ConcurrentHashMap(source.attributes);
        instance.parentId = source.parentId;
        instance.targetId = source.targetId;
        instance.state = source.state;
        instance.id = source.id;
        instance.timestamp = source.timestamp;
        instance.ttl = source.ttl;
    }

    /**
     * Copies the map; when {@code byValue} is set, each value is copied as well.
     */
    public final AbstractMap copyMap(Map value, boolean byValue) {
        if (value == null) {
            return null;
        }

        final int size = value.size();
        final boolean concurrent = value instanceof ConcurrentMap;

        // The shallow path keeps the map's kind: a ConcurrentMap gives a ConcurrentHashMap, and
        // anything else goes through MapUtils.copyOf.
        if (!byValue) {
            if (concurrent) {
                return new ConcurrentHashMap(value);
            }

            return MapUtils.copyOf(value);
        }

        AbstractMap copy;

        if (concurrent) {
            copy = MapUtils.newConcurrentMap(size);
        } else {
            copy = MapUtils.newHashMap(size);
        }

        // On the per-value path each value must be a Factory and is recreated through create. For
        // example, two entries give a new map holding two new values under the same keys.
        if (size > 0) {
            for (Map.Entry<?, Factory> entry : (Set<Map.Entry<?, Factory>>) value.entrySet()) {
                copy.put(entry.getKey(), copyValue(entry.getValue(), true));
            }
        }

        return copy;
    }

    public final ObjectList copyList(List value, boolean byValue) {
        // Without byValue the list goes to ListUtils.asWrapper, and null becomes an empty
        // ObjectList.
        if (!byValue) {
            if (value == null) {
                return new ObjectList();
            }

            return ListUtils.asWrapper(value);
        }

        // With byValue the size comes from ListUtils.sizeOf, and every element is recreated
        // through its Factory.
        final int size = ListUtils.sizeOf(value);

        ObjectList copy = new ObjectList(size);

        for (int i = 0; i < size; i++) {
            copy.add(copyValue((Factory) value.get(i), true));
        }

        return copy;
    }

    @SuppressWarnings("unchecked")
    public final <V extends Factory<V>> LinkedIntMap<V> copySparseArray(LinkedIntMap<V> map, boolean byValue) {
        if (map == null) {
            return null;
        }

        final int size = map.size;
        // The copy is sized from the source's entry count through CollectionUtils.hashCapacity,
        // and byValue is passed on to each value copy.
        LinkedIntMap<V> copy = new LinkedIntMap(CollectionUtils.hashCapacity(size));

        map.new EntrySetView();

        for (Iterator<Map.Entry<Integer, V>> it = map.entryIterator(); it.hasNext(); ) {
            Map.Entry<Integer, V> entry = it.next();

            copy.put(entry.getKey(), copyValue(entry.getValue(), byValue));
        }

        return copy;
    }

    /**
     * Null stays null; with byValue the value's Factory makes a new instance, and otherwise the
     * same reference is returned.
     */
    public final <V extends Factory<V>> V copyValue(V value, boolean byValue) {
        if (value == null) {
            return null;
        }

        if (byValue) {
            return value.create();
        }

        return value;
    }
}
