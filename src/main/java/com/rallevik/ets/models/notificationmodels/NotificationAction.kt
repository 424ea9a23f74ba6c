/*
 * Defines action names and response codes for notification buttons.
 */
package com.rallevik.ets.models.notificationmodels

object NotificationAction {

    /**
     * Prefix for the string actions, giving for example NotificationAction.changeAddress.
     */
    private val TAG = NotificationAction::class.java.simpleName
    @JvmField
    val GEOCODE_CORRECTION_CHANGE_ADDRESS = "$TAG.changeAddress"
    @JvmField
    val DISMISS_ACTION = "$TAG.dismissNotification"

    //No Show confirmation Actions
    const val NO_SHOW_CONFIRMATION_YES_ACTION = "1"

    //drop verification actions
    const val DROP_VERIFICATION_REACHED_ACTION = "1"
    /**
     * Codes repeat across notification types: "1" is used both here and for the no-show yes
     * action.
     */
    const val DROP_VERIFICATION_NOT_TRAVELLING_ACTION = "2"
    const val DROP_VERIFICATION_IN_CAB_ACTION = "3"

}
