package com.rallevik.ets.workinsync;

import backend.BackendServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Calls to the backend as the signed-in user: a booking made as the booking screen sends it, what the backend holds. */
final class SiteData {
  private SiteData() {}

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
    return post(backend, "route/emp-app/bookings", token, request)
        .getAsJsonArray("successBookings").get(0).getAsJsonObject().get("bookingId").getAsString();
  }

  static JsonObject post(BackendServer backend, String path, String token, JsonObject body) throws IOException {
    HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
    c.setRequestMethod("POST");
    c.setDoOutput(true);
    c.setRequestProperty("Authorization", token);
    c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
    return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
  }

  static JsonObject get(BackendServer backend, String path, String token) throws IOException {
    return getJson(backend, path, token).getAsJsonObject();
  }

  static JsonElement getJson(BackendServer backend, String path, String token) throws IOException {
    HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
    c.setRequestProperty("Authorization", token);
    return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
  }
}
