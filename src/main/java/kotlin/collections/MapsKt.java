/*
 * Static entry points for map helpers. Each method passes its arguments unchanged to
 * MapsKt__MapsJVMKt, MapsKt__MapsKt or MapsKt___MapsKt and returns that result, so callers reach
 * map building, lookup, factory and conversion helpers through one class name. It extends
 * MapsKt___MapsKt, so that class's public static members are reachable here too. No state is held,
 * and null, empty and duplicate handling is left to the delegate.
 */
package kotlin.collections;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.sequences.Sequence;

public final class MapsKt extends MapsKt___MapsKt {
    /**
     * build, both createMapBuilder overloads and mapCapacity go to the JVM-specific part; the rest
     * go to the other two parts.
     */
    public static final <K, V> Map<K, V> build(Map<K, V> builder) {
        return MapsKt__MapsJVMKt.build(builder);
    }

    public static final <K, V> Map<K, V> createMapBuilder() {
        return MapsKt__MapsJVMKt.createMapBuilder();
    }

    public static final <K, V> Map<K, V> createMapBuilder(int capacity) {
        return MapsKt__MapsJVMKt.createMapBuilder(capacity);
    }

    /**
     * The delegate's result is cast to V with no runtime check, because generic types are erased.
     */
    public static final <K, V> V getValue(Map<K, ? extends V> map, K key) {
        return (V) MapsKt__MapsKt.getValue(map, key);
    }

    public static final int mapCapacity(int expectedSize) {
        return MapsKt__MapsJVMKt.mapCapacity(expectedSize);
    }

    public static final <K, V> Sequence<Map.Entry<K, V>> asSequence(Map<? extends K, ? extends V> receiver) {
        return MapsKt___MapsKt.asSequence(receiver);
    }

    public static final <K, V> Map<K, V> emptyMap() {
        return MapsKt__MapsKt.emptyMap();
    }

    /**
     * hashMapOf is declared to return HashMap, while mapOf and mutableMapOf only promise Map.
     */
    public static final <K, V> HashMap<K, V> hashMapOf(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt__MapsKt.hashMapOf(pairs);
    }

    public static final <K, V> Map<K, V> mapOf(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt__MapsKt.mapOf(pairs);
    }

    public static final <K, V> Map<K, V> mutableMapOf(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt__MapsKt.mutableMapOf(pairs);
    }

    public static final <K, V> Map<K, V> plus(Map<? extends K, ? extends V> receiver, Pair<? extends K, ? extends V> pair) {
        return MapsKt__MapsKt.plus(receiver, pair);
    }

    public static final <K, V> Map<K, V> toMap(Iterable<? extends Pair<? extends K, ? extends V>> receiver) {
        return MapsKt__MapsKt.toMap(receiver);
    }

    public static final <K, V> Map<K, V> toMap(Map<? extends K, ? extends V> receiver) {
        return MapsKt__MapsKt.toMap(receiver);
    }

    public static final <K, V> Map<K, V> toMutableMap(Map<? extends K, ? extends V> receiver) {
        return MapsKt__MapsKt.toMutableMap(receiver);
    }
}
