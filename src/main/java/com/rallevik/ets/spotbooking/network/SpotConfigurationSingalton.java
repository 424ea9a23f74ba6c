/*
 * One static field shared by the whole process: the last call to the setter wins, and every reader
 * sees that value, or null if nothing has been set.
 */
package com.rallevik.ets.spotbooking.network;

import com.rallevik.ets.spotbooking.network.spotmodel.SpotConfiguration;

/**
 * Holds the spot booking configuration fetched by the bookings list, for the booking screens that
 * read it later. Null until the first fetch succeeds.
 */
public final class SpotConfigurationSingalton {

    private static SpotConfiguration sSpotConfiguration;

    /**
     * Private so the class is never instantiated; all access goes through the static methods.
     */
    private SpotConfigurationSingalton() {
    }

    public static SpotConfiguration getSpotConfiguration() {
        return sSpotConfiguration;
    }

    /**
     * Passing null clears the stored configuration, and readers then see null again.
     */
    public static void setSpotConfiguration(SpotConfiguration spotConfiguration) {
        sSpotConfiguration = spotConfiguration;
    }
}
