package com.rallevik.ets.interfaces

import com.rallevik.ets.models.CountryModel

/*
 * Listener for receiving country search click
 *
 * To notify the consumer when user is clicking on a country row
 */
interface CountryClickListener {
    /**
     * Runs when a country row is tapped, with the model of that row.
     */
    fun onCountrySelected(countryModel: CountryModel?)
}
