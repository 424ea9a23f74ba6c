package com.rallevik.ets.custom

import com.rallevik.ets.models.placemodel.PrivacySettingsRes

class PrivacySettingsHelper {

    companion object {
        var privacySettingsResList: List<PrivacySettingsRes>? = null

        /**
         * Changes the entries in the shared list in place; it does nothing when the list is null,
         * and if several entries share the key, all of them change.
         */
        fun setPrivacySettingsToggleValue(key: String, value: Boolean) {
            if (privacySettingsResList != null) {
                privacySettingsResList!!.forEach {
                    // find key and change its current value to toggle value to be set
                    if (it.key != null && it.key.equals(key)) {
                        // Stored as the text "true" or "false".
                        it.currentValue = value.toString()
                    }
                }
            }
        }
    }
}
