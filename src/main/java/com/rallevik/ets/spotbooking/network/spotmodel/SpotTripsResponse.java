/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.rallevik.ets.spotbooking.network.spotmodel;

public class SpotTripsResponse {
}
