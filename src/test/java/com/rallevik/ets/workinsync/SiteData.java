package com.rallevik.ets.workinsync;

import backend.BackendServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallevik.ets.support.TestApp;

import java.io.IOException;

/** A booking of the signed-in user made at the backend, as the booking screen sends it; the site that books offices. */
final class SiteData {
  private SiteData() {}

  /** After signIn: the session works on North Campus, the site in office-bookings mode, as the site screen stores it. */
  static void onNorthCampus(BackendServer backend, String token) throws IOException {
    TestApp.post(backend, "rideinsync/user/register/v2/site/BU-2", token, "{}");
    TestApp.appSession().setBuid("BU-2", "North Campus", "");
  }

  /** Books the unit's office for the user through the backend's booking endpoint, as the booking screen sends it. */
  static String bookOffice(BackendServer backend, String token, long startTime) throws IOException {
    JsonObject office = new JsonObject();
    office.addProperty("type", "OFFICE");
    office.addProperty("officeId", "office-1");
    JsonArray parts = new JsonArray();
    parts.add(office);
    JsonObject booking = new JsonObject();
    booking.addProperty("startTime", startTime);
    booking.addProperty("bookingRequestType", "wfo");
    booking.add("usersBooking", parts);
    JsonArray bookings = new JsonArray();
    bookings.add(booking);
    JsonObject request = new JsonObject();
    request.add("bookings", bookings);
    return TestApp.post(backend, "route/emp-app/bookings", token, request.toString()).getAsJsonObject()
        .getAsJsonArray("successBookings").get(0).getAsJsonObject().get("bookingId").getAsString();
  }
}
