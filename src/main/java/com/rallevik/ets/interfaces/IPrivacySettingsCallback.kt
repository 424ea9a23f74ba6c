/*
 * Callback that receives a new boolean toggle value for a string key.
 */
package com.rallevik.ets.interfaces

interface IPrivacySettingsCallback {

    fun updateToggleValue(key: String, toggleValue: Boolean)
}
