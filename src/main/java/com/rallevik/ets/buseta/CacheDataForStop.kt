/*
 * Holds a stop's name, coordinates and ETA as mutable fields.
 */
package com.rallevik.ets.buseta

data class CacheDataForStop(var stopName:String,var stopGeocords:String,var eta:Int )
