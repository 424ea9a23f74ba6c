package com.rallevik.ets.shuttle;

import backend.BackendServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rallevik.ets.support.TestApp;

import java.io.IOException;
import java.util.function.Consumer;

/**
 * The shuttle tests' start: a signed-in employee whose settings and profile are stored as the home screen stores them;
 * calls to the backend as that employee.
 */
final class SignedIn {
  final BackendServer backend;
  final String token;

  private SignedIn(BackendServer backend, String token) {
    this.backend = backend;
    this.token = token;
  }

  /** Signs in; the stored settings are the backend's with the caller's edits (settings the site would set). */
  static SignedIn start(Consumer<JsonObject> settingsEdit) throws Exception {
    BackendServer backend = TestApp.startBackend();
    TestApp.installFromPlayStore();
    SignedIn s = new SignedIn(backend, TestApp.signIn(backend));
    TestApp.loadSiteData(settingsEdit);
    return s;
  }

  JsonObject get(String path) throws IOException {
    return getJson(path).getAsJsonObject();
  }

  JsonElement getJson(String path) throws IOException {
    return TestApp.get(backend, path, token);
  }

  JsonElement post(String path, JsonObject body) throws IOException {
    return TestApp.post(backend, path, token, body.toString());
  }

}
