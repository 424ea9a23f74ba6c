package com.rallevik.ets.shuttle;

import backend.BackendServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallevik.ets.support.TestApp;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/**
 * The shuttle tests' start: a signed-in employee whose settings and profile are stored as the home screen stores them;
 * calls to the backend as that employee; a list's row.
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
    HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
    c.setRequestProperty("Authorization", token);
    return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
  }

  JsonElement post(String path, JsonObject body) throws IOException {
    HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
    c.setRequestMethod("POST");
    c.setDoOutput(true);
    c.setRequestProperty("Content-Type", "application/json");
    c.setRequestProperty("Authorization", token);
    c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
    return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
  }

  /** The list's row at a position, made and bound by the list's adapter. */
  @SuppressWarnings("unchecked")
  static View row(RecyclerView list, int position) {
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
    RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(list.getContext()), adapter.getItemViewType(position));
    adapter.bindViewHolder(holder, position);
    return holder.itemView;
  }

}
