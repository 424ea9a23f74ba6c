/*
 * Holds the profile, selected site and two nullable lists of FabItemDataModel entries.
 */
package com.rallevik.ets.models

data class FabApiResponse(
    val profile: ProfileDataModel?,

    val selectedSite: SelectedSiteDataModel?,

    val sideMenuItems: List<FabItemDataModel>?,

    val fabItems: List<FabItemDataModel>?
) {

}
