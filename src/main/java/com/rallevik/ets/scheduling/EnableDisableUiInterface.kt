/*
 * Lets a child component switch a host's action button on or off.
 */
package com.rallevik.ets.scheduling

interface EnableDisableUiInterface {
    fun enableBtn()
    fun disableBtn()
}
