package com.rallevik.ets.fragments

import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps the confirm button enabled or disabled according to the view-model's state.
 */
internal class ConfirmButtonStateCollector(
    private val fragment: ParkingSelectionFragment
) : FlowCollector<Boolean> {

    /**
     * Every emission, repeated or not, calls enable or disable again.
     */
    override suspend fun emit(value: Boolean) {
        with(fragment) {
            if (value) binding.confirm.enable()
            else binding.confirm.disable()
        }
    }
}
