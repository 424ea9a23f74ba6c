/*
 * A closed set of singleton markers, one for each kind of web screen, so a when over WebViewHelper
 * can cover every kind without an else branch.
 */
package com.rallevik.ets.webview

sealed class WebViewHelper {

    object Preference : WebViewHelper()
    object TeamManager : WebViewHelper()
    object SSO : WebViewHelper()
    object TeamCalendar : WebViewHelper()
    object BookingApproval : WebViewHelper()
    object Registration : WebViewHelper()
    object EmployeeSearch : WebViewHelper()
    object CovidHotspot : WebViewHelper()
    object REPORTANDANALYTICS : WebViewHelper()
    object MeetingRoom : WebViewHelper()
    object WomenSafety : WebViewHelper()
    object InAppPopUp : WebViewHelper()
    object ConsentForm : WebViewHelper()
    object BookingAppointment : WebViewHelper()

    object AppFAQ : WebViewHelper()
}
