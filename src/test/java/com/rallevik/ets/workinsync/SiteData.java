package com.rallevik.ets.workinsync;

import backend.BackendServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallevik.ets.support.TestApp;

import java.io.IOException;

/** A booking of the signed-in user made at the backend, as the booking screen sends it. */
final class SiteData {
  private SiteData() {}

  /** Books the unit's office for the user through the backend's booking endpoint, as the booking screen sends it. */
  static String bookOffice(BackendServer backend, String token, long startTime) throws IOException {
    return bookOffice(backend, token, "office-1", startTime);
  }

  static String bookOffice(BackendServer backend, String token, String officeId, long startTime) throws IOException {
    JsonObject office = new JsonObject();
    office.addProperty("type", "OFFICE");
    office.addProperty("officeId", officeId);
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
