package com.rallevik.ets.workinsync;

import backend.BackendServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallevik.ets.linksandkeys.Utility;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.support.TestApp;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stores what the start's site-data fetch stores (GET app/v2/settings and ets/user/v4/profile, saved as the home
 * screen saves them), with the given flattenedSettings of the business unit turned on ("flag") or set ("key=value").
 */
final class SiteData {
  private SiteData() {}

  static void load(BackendServer backend, String token, String... flagsOn) throws IOException {
    JsonObject settings = get(backend, "app/v2/settings", token);
    for (String flag : flagsOn) {
      String[] keyValue = flag.split("=", 2);
      if (keyValue.length == 2) settings.getAsJsonObject("flattenedSettings").addProperty(keyValue[0], keyValue[1]);
      else settings.getAsJsonObject("flattenedSettings").addProperty(flag, true);
    }
    SessionManager session = new SessionManager(TestApp.app());
    session.saveBuConfig(settings);
    session.saveEmployeeProfile(get(backend, "ets/user/v4/profile", token));
    freshProcess();
  }

  private static void freshProcess() {
    // as the site screen does once the server context is stored: the API service is built on it
    Utility.updateMisApiService(TestApp.app());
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
