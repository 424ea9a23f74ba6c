package com.rallevik.ets.utils

/**
 * If this list contains the specified element, then the element is removed, otherwise, added to the list.
 *
 * @param element element to be appended to this list.
 * @return  the list after operation completes.
*/
fun <T> MutableList<T>.addOrRemoveIfExists(element: T): MutableList<T> {
    // Toggles membership: with duplicates present, only the first equal element is removed.
    if (contains(element)) remove(element)
    else add(element)
    return this
}

/**
 * Adds all elements of the specified list to this list, if it is not already present in this list.
 * The exact check to determine presence of element in the list is handled by implementation of contains()
 *
 * @param items elements to be added to this list.
 * @return  the list after operation completes.
*/
fun <T> MutableList<T>.addItemsIfNotExists(items: List<T>): MutableList<T> {
    // Presence is checked against the growing list, so duplicates within items are added once.
    // Each check is a linear scan.
    items.forEach { element ->
        run {
            if (!contains(element)) add(element)
        }
    }
    return this
}
