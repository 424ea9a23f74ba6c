/*
 * One menu entry as three nullable strings, used by both FabApiResponse lists.
 */
package com.rallevik.ets.models

data class FabItemDataModel(

    val optionType: String?,

    val displayName: String?,

    val assetName: String?
) {

}
