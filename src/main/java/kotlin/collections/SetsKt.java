/*
 * Static entry points for set helpers. Each method passes its call unchanged to SetsKt__SetsJVMKt,
 * SetsKt__SetsKt or SetsKt___SetsKt and returns that result. It extends SetsKt___SetsKt and keeps
 * no state.
 */
package kotlin.collections;

import java.util.Set;

public final class SetsKt extends SetsKt___SetsKt {
    public static final <T> Set<T> build(Set<T> builder) {
        return SetsKt__SetsJVMKt.build(builder);
    }

    public static final <E> Set<E> createSetBuilder() {
        return SetsKt__SetsJVMKt.createSetBuilder();
    }

    public static final <E> Set<E> createSetBuilder(int size) {
        return SetsKt__SetsJVMKt.createSetBuilder(size);
    }

    public static final <T> Set<T> emptySet() {
        return SetsKt__SetsKt.emptySet();
    }

    public static final <T> Set<T> minus(Set<? extends T> receiver, T t) {
        return SetsKt___SetsKt.minus(receiver, t);
    }

    public static final <T> Set<T> mutableSetOf(T... elements) {
        return SetsKt__SetsKt.mutableSetOf(elements);
    }

    public static final <T> Set<T> plus(Set<? extends T> receiver, T t) {
        return SetsKt___SetsKt.plus(receiver, t);
    }

    /**
     * For a single non-array argument, Java picks this fixed-arity overload before the varargs
     * one, so setOf(x) goes to the JVM part while setOf(a, b) goes to SetsKt__SetsKt.
     */
    public static final <T> Set<T> setOf(T element) {
        return SetsKt__SetsJVMKt.setOf(element);
    }

    public static final <T> Set<T> setOf(T... elements) {
        return SetsKt__SetsKt.setOf(elements);
    }
}
