// Stand-in for the company REST backend and its voice service (part of BackendServer, written by us because the real
// ones can't be had): the VoIP subscriber route and call mapping, and the voice service's subscriber endpoints
// (access token, profile, client events, call sessions) under <baseUrl>voice, the host the subscriber route answers.
package backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public final class VoipRoutes {
    private static final Map<BackendServer, VoipRoutes> BY_SERVER = new WeakHashMap<>();
    static final String ACCOUNT_SID = "AC-local-1";

    /** A voice subscriber: one per employee, its refresh token per device. */
    static final class Subscriber {
        final String name, displayName;
        final Map<String, String> refreshTokenByDevice = new HashMap<>();
        String accessToken;

        Subscriber(String name, String displayName) {
            this.name = name;
            this.displayName = displayName;
        }
    }

    private final BackendServer server;
    final Map<String, Subscriber> subscribers = new HashMap<>();
    /** Trip ids mapped for a call, in order. */
    final List<String> mappedTrips = new ArrayList<>();
    /** Every voice-service request served ("METHOD path"), in order. */
    final List<String> voiceRequests = new ArrayList<>();
    int sessions;

    VoipRoutes(BackendServer server) {
        this.server = server;
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, this);
        }
        server.route("GET", "route/telephony/voip/subscriber", this::subscriberRoute);
        server.route("POST", "route/telephony/voip/subscriber/context", call -> {
            server.site(call);
            String tripId = BackendServer.text(call.body, "tripId");
            if (tripId.isEmpty()) throw new BackendServer.Fail(400, "4000", "tripId is required");
            mappedTrips.add(tripId);
            return null;
        });
        String subscriber = "voice/accounts/" + ACCOUNT_SID + "/subscribers/([^/]+)";
        server.route("POST", subscriber + "/access-token", this::accessToken);
        server.route("GET", subscriber + "/profile", this::profile);
        server.route("POST", "voice-events/accounts/" + ACCOUNT_SID + "/subscribers/([^/]+)/clientevents", call -> {
            authorized(call);
            return BackendServer.map();
        });
        server.route("POST", "voice/accounts/" + ACCOUNT_SID + "/voip-sessions", call -> {
            voiceRequests.add("POST voip-sessions");
            String bearer = call.token == null ? "" : call.token.replaceFirst("^Bearer ", "");
            if (subscribers.values().stream().noneMatch(s -> bearer.equals(s.accessToken))) throw unauthorized();
            return BackendServer.map("response", BackendServer.map("session_id", "session-" + ++sessions));
        });
    }

    /** GET route/telephony/voip/subscriber?deviceId: the employee's subscriber on the voice service, for this device. */
    private Object subscriberRoute(BackendServer.Call call) {
        server.site(call);
        BackendState.User user = server.session(call).user;
        String device = call.query.getOrDefault("deviceId", "");
        if (device.isEmpty()) throw new BackendServer.Fail(400, "4000", "deviceId is required");
        Subscriber s = subscribers.computeIfAbsent("sub-" + user.empGuid,
                name -> new Subscriber(name, user.name.replaceAll("[^A-Za-z0-9 ]", "")));
        String refresh = s.refreshTokenByDevice.computeIfAbsent(device, d -> "rt-" + UUID.randomUUID());
        String token = new Gson().toJson(BackendServer.map("refresh_token", refresh, "access_token", "at-" + UUID.randomUUID()));
        return BackendServer.map("accountSid", ACCOUNT_SID, "hostName", server.baseUrl + "voice", "exophone", "08047112233",
                "contactDisplayName", s.displayName, "subscriberName", s.name, "subscriberToken", token);
    }

    /** POST .../access-token, Bearer refresh token: a new access token. */
    private Object accessToken(BackendServer.Call call) {
        voiceRequests.add("POST access-token");
        Subscriber s = subscribers.get(call.path.group(1));
        String bearer = call.token == null ? "" : call.token.replaceFirst("^Bearer ", "");
        if (s == null || !s.refreshTokenByDevice.containsValue(bearer)) throw unauthorized();
        s.accessToken = "at-" + UUID.randomUUID();
        return BackendServer.map("Response", BackendServer.map("data", BackendServer.map("access_token", s.accessToken)));
    }

    /** GET .../profile, Bearer access token: the subscriber profile the voice client configures itself from. */
    private Object profile(BackendServer.Call call) {
        voiceRequests.add("GET profile");
        Subscriber s = authorized(call);
        String host = server.baseUrl.replaceFirst("^http://", "").replaceFirst(":.*", "");
        return BackendServer.map("subscriber_profile", BackendServer.map("sip_uri", s.name + "@" + host,
                "sip_password", "sp-" + s.name.hashCode(), "sip_server", host, "sip_port", "5060", "sip_transport", "UDP",
                "log_destination_base_url", server.baseUrl + "voice-logs", "client_events_base_url", server.baseUrl + "voice-events",
                "console_log_level", "INFO", "media_timeout", 30, "call_connection_timeout", 60, "file_log_level", "INFO",
                "log_rotate_days", 3, "event_thread_interval", 30, "incoming_call_timeout", 45,
                "provider_license_key", "licence-" + ACCOUNT_SID));
    }

    private Subscriber authorized(BackendServer.Call call) {
        Subscriber s = subscribers.get(call.path.group(1));
        String bearer = call.token == null ? "" : call.token.replaceFirst("^Bearer ", "");
        if (s == null || s.accessToken == null || !s.accessToken.equals(bearer)) throw unauthorized();
        return s;
    }

    /** The voice service's error contract: {"Response":{"error_data":{"description":...}}}. */
    private static BackendServer.Fail unauthorized() {
        BackendServer.Fail f = new BackendServer.Fail(401, "401", "Invalid token");
        f.body = BackendServer.map("Response", BackendServer.map("error_data", BackendServer.map("description", "Invalid token")));
        return f;
    }

    public static VoipRoutes of(BackendServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    /** The voice-service requests served so far, e.g. "POST access-token", "GET profile", "POST voip-sessions". */
    public List<String> voiceRequests() {
        synchronized (server.state) {
            return new ArrayList<>(voiceRequests);
        }
    }

    /** The trip ids mapped for a call so far. */
    public List<String> mappedTrips() {
        synchronized (server.state) {
            return new ArrayList<>(mappedTrips);
        }
    }
}
