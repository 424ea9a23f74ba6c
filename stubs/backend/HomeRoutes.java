// Stand-in for the company REST backend (see BackendServer), written by us: the endpoints of the home part
// (home screen, its pop-ups and dialogs, drawer, SOS, support chat), answered from in-memory state.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class HomeRoutes {
    private static final Map<BackendServer, HomeRoutes> BY_SERVER = new WeakHashMap<>();
    private final BackendServer server;
    /** Business unit id -> its travel help desk number. */
    private final Map<String, String> helpDesk = new HashMap<>(Map.of("BU-1", "+918041000100", "BU-2", "+918041000200"));
    /** Employee guid -> the support chat's restore id the app saved. */
    private final Map<String, String> chatRestoreIds = new HashMap<>();
    /** Employee guid -> the ids of the consents (transport policy, GDPR) the employee accepted. */
    private final Map<String, Set<String>> consents = new HashMap<>();
    /** Business unit id -> the consents its staff must accept (ConsentData names). */
    private final Map<String, List<Map<String, Object>>> unitConsents = new HashMap<>();
    /** Business unit id -> the text of its transport policy, which each employee accepts once. */
    private final Map<String, String> transportPolicies = new HashMap<>(Map.of("BU-2",
            "Cabs and shuttles wait five minutes at the pickup point. Book or cancel a ride at least two hours before it starts."));

    /** The text of the travel data consent, on its page (the consent's content). */
    private static final String TRAVEL_DATA_CONSENT = "I agree that my pickup and drop locations and trip times are kept"
            + " and shared with the transport team and the cab vendor to plan, run and audit my trips.";

    /** Carbon a shared cab ride saves against driving alone, kg per km; a tree takes up about 21 kg a year. */
    private static final double KG_PER_KM = 0.12, KG_PER_TREE = 21;

    /** A finished cab trip of an employee, rated or not. */
    private static final class Trip {
        final int id;
        final String empGuid, unitId, date, shiftTime, direction, driverName, driverPhone, vehicle;
        final double km;
        Map<String, Object> feedback;

        Trip(int id, String empGuid, String unitId, String date, String shiftTime, String direction, String driverName,
             String driverPhone, String vehicle, double km) {
            this.id = id;
            this.empGuid = empGuid;
            this.unitId = unitId;
            this.date = date;
            this.shiftTime = shiftTime;
            this.direction = direction;
            this.driverName = driverName;
            this.driverPhone = driverPhone;
            this.vehicle = vehicle;
            this.km = km;
        }
    }

    private final List<Trip> trips = new ArrayList<>();
    /** SOS alerts raised, each {empGuid, unitId, latitude, longitude, timeStamp}, oldest first. */
    private final List<Map<String, Object>> sosAlerts = new ArrayList<>();
    /** Business unit id -> its announcements in force, each {communicationId, popupSize}. */
    private final Map<String, List<Map<String, Object>>> announcements = new HashMap<>(Map.of(
            "BU-1", List.of(BackendServer.map("communicationId", "c-101", "popupSize", "SMALL"),
                    BackendServer.map("communicationId", "c-102", "popupSize", "LARGE")),
            "BU-2", List.of()));

    HomeRoutes(BackendServer server) {
        this.server = server;
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, this);
        }
        String yesterday = LocalDate.now().minusDays(1).toString(), before = LocalDate.now().minusDays(2).toString();
        trips.add(new Trip(500, "emp-0001", "BU-1", before, "09:00", "LOGIN", "Ravi Kumar", "+919800000001", "KA01AB1234", 18.5));
        trips.add(new Trip(501, "emp-0001", "BU-1", yesterday, "18:00", "LOGOUT", "Ravi Kumar", "+919800000001", "KA01AB1234", 17.5));
        trips.get(0).feedback = BackendServer.map("employeeRatingPoints", "5");
        server.route("GET", "trips/last-unrated-trip/v2", this::lastUnratedTrip);
        server.route("GET", "trips/comments", call -> { server.site(call); return FEEDBACK_TAGS; });
        server.route("POST", "trips/(\\d+)/feedback", this::rateTrip);
        server.route("GET", "app/carbon/summary", this::carbonSummary);
        server.route("POST", "ets/panic/v2/raise", this::raiseSos);
        server.route("GET", "travel-requests/communication/registry",
                call -> announcements.getOrDefault(server.site(call).id, List.of()));
        server.http.createContext("/announcements/", this::announcementPage);
        server.route("GET", "ets/user/thd-number", call -> helpDesk.get(server.site(call).id));
        server.route("GET", "app/proxy/address", call -> { server.site(call); return server.baseUrl; });
        server.route("GET", "app/freshchat-sdk/restore-id",
                call -> BackendServer.map("restoreId", chatRestoreIds.get(server.session(call).user.empGuid)));
        Map<String, Object> travelData = BackendServer.map("id", "consent-7", "title", "Travel data consent", "type", "URL",
                "content", server.webPage("travel-data-consent"));
        unitConsents.put("BU-2", List.of(travelData));
        server.pages.put("travel-data-consent", query -> "<h2>" + travelData.get("title") + "</h2><p>" + TRAVEL_DATA_CONSENT + "</p>");
        server.route("GET", "app/gettp", call -> transportPolicies.containsKey(server.site(call).id)
                && !accepted(server.session(call).user.empGuid, "tp-" + server.site(call).id)
                ? BackendServer.map("policy", transportPolicies.get(server.site(call).id)) : BackendServer.map());
        server.route("POST", "app/accepttp", call -> {
            consents.computeIfAbsent(server.session(call).user.empGuid, k -> new HashSet<>()).add("tp-" + server.site(call).id);
            return null;
        });
        server.route("POST", "app/submit/consent/([^/]+)", call -> {
            consents.computeIfAbsent(server.session(call).user.empGuid, k -> new HashSet<>()).add(call.path.group(1));
            return null;
        });
        server.route("POST", "app/freshchat-sdk/restore-id", call -> {
            chatRestoreIds.put(server.session(call).user.empGuid, BackendServer.text(call.body, "restoreId"));
            return BackendServer.map();
        });
    }

    /** The home part's state of a running server. */
    public static HomeRoutes of(BackendServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    /** Whether the user of this e-mail accepted the consent of this id ("tp-{unit}": the unit's transport policy). */
    public boolean consented(String email, String consentId) {
        synchronized (server.state) {
            return accepted(server.state.userByEmail(email).empGuid, consentId);
        }
    }

    /**
     * GET announcements/{buid}: the unit's announcement page, the settings' registry url that the home's pop-up shows;
     * its Close button hands the pop-up back to the app (the Android.closeWindow bridge), which then shows the next one.
     */
    private void announcementPage(HttpExchange ex) throws IOException {
        String unitId = ex.getRequestURI().getPath().replaceFirst("^/announcements/", "");
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><title>Announcements</title></head><body>");
        synchronized (server.state) {
            BackendState.Unit u = server.state.units.get(unitId);
            page.append("<h1>Announcements of ").append(u == null ? "no such site" : u.name).append("</h1>");
            for (Map<String, Object> a : announcements.getOrDefault(unitId, List.of())) {
                page.append("<p>Announcement ").append(a.get("communicationId")).append("</p>");
            }
        }
        byte[] bytes = page.append("<button type=\"button\" onclick=\"Android.closeWindow()\">Close</button></body></html>")
                .toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private boolean accepted(String empGuid, String consentId) {
        return consents.getOrDefault(empGuid, Set.of()).contains(consentId);
    }

    /** The unit's consents this employee has not accepted yet: the settings' consentPopupData. */
    List<Map<String, Object>> pendingConsents(String unitId, String empGuid) {
        List<Map<String, Object>> pending = new ArrayList<>();
        for (Map<String, Object> c : unitConsents.getOrDefault(unitId, List.of())) {
            if (!accepted(empGuid, (String) c.get("id"))) pending.add(c);
        }
        return pending;
    }

    private static final Map<String, Object> FEEDBACK_TAGS = tagsByRating();

    /** The tags offered per rating component: complaints for 1-3 stars, praise for 4-5. */
    private static Map<String, Object> tagsByRating() {
        Map<String, Object> tags = new HashMap<>();
        String[][] words = {{"driver", "Rude", "Polite"}, {"vehicle", "Unclean", "Clean"}, {"route", "Long route", "Quick route"},
                {"safety", "Rash driving", "Safe driving"}, {"security", "Marshal absent", "Marshal present"}};
        for (String[] w : words) {
            tags.put(w[0], BackendServer.map("1", List.of(w[1]), "2", List.of(w[1]), "3", List.of(w[1]), "4", List.of(w[2]),
                    "5", List.of(w[2])));
        }
        return tags;
    }

    /** GET trips/last-unrated-trip/v2: the user's latest finished trip at this unit while it is unrated. */
    private Object lastUnratedTrip(BackendServer.Call call) {
        String unitId = server.site(call).id, empGuid = server.session(call).user.empGuid;
        Trip last = null;
        for (Trip t : trips) if (t.empGuid.equals(empGuid) && t.unitId.equals(unitId)) last = t;
        if (last == null || last.feedback != null) return BackendServer.map("code", 200);
        return BackendServer.map("code", 200, "data", BackendServer.map("tripId", last.id, "tripGuid", "trip-" + last.id,
                "direction", last.direction, "tripDate", last.date, "shiftTime", last.shiftTime, "buid", unitId,
                "cab", BackendServer.map("vehicleRegNumber", last.vehicle, "driverName", last.driverName,
                        "driverContactNumber", last.driverPhone)));
    }

    /** POST trips/{tripId}/feedback: rates one of the user's trips, once. */
    private Object rateTrip(BackendServer.Call call) {
        String empGuid = server.session(call).user.empGuid;
        int id = Integer.parseInt(call.path.group(1));
        for (Trip t : trips) {
            if (t.id != id || !t.empGuid.equals(empGuid)) continue;
            if (t.feedback != null) throw new BackendServer.Fail(409, "4090", "This trip is already rated");
            String rating = BackendServer.text(call.body, "employeeRatingPoints");
            if (!rating.matches("[1-5]")) throw new BackendServer.Fail(400, "4000", "A rating of 1 to 5 stars is needed");
            t.feedback = BackendServer.map("employeeRatingPoints", rating, "employeeComments",
                    BackendServer.text(call.body, "employeeComments"));
            return BackendServer.map();
        }
        throw new BackendServer.Fail(404, "4040", "No such trip");
    }

    /** GET app/carbon/summary: carbon the user's and the unit's finished cab trips saved. */
    private Object carbonSummary(BackendServer.Call call) {
        String unitId = server.site(call).id, empGuid = server.session(call).user.empGuid;
        double mine = 0, unit = 0;
        for (Trip t : trips) {
            if (!t.unitId.equals(unitId)) continue;
            unit += t.km * KG_PER_KM;
            if (t.empGuid.equals(empGuid)) mine += t.km * KG_PER_KM;
        }
        return BackendServer.map("carbonEmissionValue", String.format(Locale.ROOT, "%.1f", mine), "carbonEmissionUnit", "kg",
                "organisationCarbonEmissionValue", String.format(Locale.ROOT, "%.1f", unit), "organisationCarbonEmissionUnit", "kg",
                "equivalentTreeCount", (int) Math.round(unit / KG_PER_TREE));
    }

    /** POST ets/panic/v2/raise {latitude, longitude, timeStamp}: records the alert for the unit's security desk. */
    private Object raiseSos(BackendServer.Call call) {
        String unitId = server.site(call).id;
        BackendState.User user = server.session(call).user;
        if (!call.body.has("latitude") || !call.body.has("longitude")) throw new BackendServer.Fail(400, "4000", "The location is missing");
        sosAlerts.add(BackendServer.map("empGuid", user.empGuid, "unitId", unitId, "latitude", call.body.get("latitude").getAsDouble(),
                "longitude", call.body.get("longitude").getAsDouble(), "timeStamp", call.body.get("timeStamp").getAsLong()));
        return BackendServer.map("successMessage", "Your SOS alert has reached the security desk of " + server.site(call).name);
    }
}
