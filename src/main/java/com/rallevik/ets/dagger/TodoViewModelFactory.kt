package com.rallevik.ets.dagger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class TodoViewModelFactory constructor(
    private val creators: @JvmSuppressWildcards Map<Class<out ViewModel>, Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Attempting to find the corresponding Provider
        var creator = creators[modelClass]
        if (creator == null) {
            // If the provider is not found by direct mapping, search for a subclass match
            for ((key, value) in creators) {
                // Picks the first key in map iteration order whose class is a subtype of
                // modelClass; with several matches, which one wins depends on that order.
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }

        // A class with no direct entry and no assignable key fails here, before any provider is
        // called.
        creator ?: throw IllegalArgumentException("Unknown model class: $modelClass")

        return try {
            // The cast is unchecked: a provider yielding the wrong type is not caught here but
            // where the caller uses the result.
            creator.get() as T
        } catch (e: Exception) {
            // Any failure inside the provider is rethrown wrapped, so callers see RuntimeException
            // rather than the original type.
            throw RuntimeException(e)
        }
    }
}
