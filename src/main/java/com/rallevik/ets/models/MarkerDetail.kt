/*
 * Mutable map marker data: the text fields start empty and the position starts null.
 */
package com.rallevik.ets.models

import com.google.android.gms.maps.model.LatLng

class MarkerDetail {
    var stopGeoCord : String = ""
    var eta : String =""
    var title : String = ""
    var latLong : LatLng? = null
}
