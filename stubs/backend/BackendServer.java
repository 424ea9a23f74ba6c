// Stand-in for the company REST backend, written by us because the real one can't be had: a small
// HTTP server (JDK com.sun.net.httpserver + Gson) on 127.0.0.1 that answers the endpoints of the
// start, sign-in and site-selection jobs from the in-memory BackendState. Paths, bodies and JSON
// names follow the app's Retrofit interfaces and models; errors follow the app's contract
// {"code":"<int>","message":"..."}.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** The seeded employee's sign-in identities (a test types these). */
    public static final String SEED_PHONE = "9876543210";
    public static final String SEED_COUNTRY_CODE = "+91";
    public static final String SEED_EMAIL = "asha.rao@example.com";
    /** The phone of West Campus's employee, the site whose work from home is ad hoc. */
    public static final String WEST_PHONE = "9876500033";

    private static final DateTimeFormatter QUERY_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final Gson GSON = new Gson();

    interface Handler {
        Object handle(Call call);
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    static final class Call {
        Matcher path;
        Map<String, String> query;
        JsonObject body;
        JsonElement json;
        String token;
        /** The request body as sent (a multipart upload is not JSON). */
        String raw;
    }

    /** An error answer in the app's contract. */
    static final class Fail extends RuntimeException {
        final int status;
        final String code;
        /** The answer's body when a service has its own error contract (else the app's code/message). */
        Object body;

        Fail(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    final BackendState state = new BackendState();
    private final List<Route> routes = new ArrayList<>();
    /** web/{module} -> the page a part serves for it, from the page's query. */
    final Map<String, java.util.function.Function<Map<String, String>, String>> pages = new HashMap<>();
    final HttpServer http;
    final String baseUrl;
    /** The real-time (SocketCluster) server's URL given as the server context's realTimeDbUrl; what stop() also ends. */
    String realTimeDbUrl = "";
    final List<Runnable> onStop = new ArrayList<>();
    /** The shuttle stops, routes and buses (a vehicle's QR is looked up there too). */
    ShuttleRoutes shuttles;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        route("GET", "sso/([^/]+)", this::ssoList);
        route("POST", "rideinsync/user/register/v4/authenticate/mobile", this::loginByMobile);
        route("POST", "rideinsync/user/register/v4/authenticate/email", this::loginByEmail);
        route("POST", "rideinsync/user/register/v3/authenticate/mobile/otp", this::verifyOtp);
        route("POST", "rideinsync/user/register/v2/send/otp", this::sendOtp);
        route("GET", "rideinsync/user/register/site", this::siteList);
        route("POST", "rideinsync/user/register/v2/site/([^/]+)", this::registerSite);
        route("GET", "app/v2/settings", this::settings);
        route("GET", "ets/user/v4/profile", this::profile);
        route("GET", "ets/user/schedule/office", this::offices);
        route("GET", "ets/user/getlocale", this::locale);
        route("GET", "travel-requests/allowed-holiday-dates", this::holidays);
        route("GET", "travel-requests/weekly-offs", this::weeklyOffs);
        route("GET", "home", this::home);
        route("POST", "ets/user/logout", this::logout);
        // The endpoints of the other parts, one file each, register themselves here.
        shuttles = new ShuttleRoutes(this);
        new NotificationRoutes(this);
        new ScheduleRoutes(this);
        new ProfileRoutes(this);
        new HomeRoutes(this);
        new TrackingRoutes(this);
        new WorkInSyncRoutes(this);
        new SignInRoutes(this);
        http.createContext("/", this::dispatch);
        http.createContext("/web/", this::webModule);
        http.start();
    }

    /** Starts the server on a free port of 127.0.0.1. */
    public static BackendServer start() throws IOException {
        return new BackendServer(0);
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    /** http://127.0.0.1:PORT/ : the ServerContext apiUrl to give the app. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        onStop.forEach(Runnable::run);
    }

    /** Test hook: the last OTP sent to a phone number or e-mail, null if none was sent. */
    public String lastOtp(String phoneOrEmail) {
        synchronized (state) {
            return state.lastOtp.get(phoneOrEmail);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    /** The address of one of the company's web modules (web/{module}), a page this server serves. */
    String webPage(String module) {
        return baseUrl + "web/" + module;
    }

    /**
     * GET web/{module}: a plain page that names the module (the company's web apps are not rebuilt here); a module
     * whose page a part serves (pages) holds that part's buttons, from its state.
     */
    private void webModule(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().replaceFirst("^/web/", "");
        String module = name.replace('/', ' ').replace('-', ' ').trim();
        String body = "<p>Web module of the company backend.</p>";
        if (pages.containsKey(name)) {
            synchronized (state) {
                body = pages.get(name).apply(query(ex.getRequestURI().getRawQuery()));
            }
        }
        byte[] page = ("<!DOCTYPE html><html><head><title>" + module + "</title></head><body><h1>" + module
                + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, page.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(page);
        }
    }

    // ---- router ----

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        int status = 200;
        Object answer;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Call call = null;
            Handler handler = null;
            for (Route r : routes) {
                Matcher m = r.path.matcher(path);
                if (r.method.equals(ex.getRequestMethod()) && m.matches()) {
                    call = new Call();
                    call.path = m;
                    handler = r.handler;
                    break;
                }
            }
            if (call == null) throw new Fail(404, "404", "No such endpoint: " + ex.getRequestMethod() + " /" + path);
            call.query = query(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            call.raw = body;
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonElement json = body.isBlank() || type != null && type.startsWith("multipart/") ? null : JsonParser.parseString(body);
            call.body = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            call.json = json;
            call.token = ex.getRequestHeaders().getFirst("Authorization");
            synchronized (state) {
                answer = handler.handle(call);
            }
        } catch (Fail f) {
            status = f.status;
            answer = f.body != null ? f.body : map("code", f.code, "message", f.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = map("code", "500", "message", String.valueOf(e));
        }
        if (answer == null) { // a handler's "nothing there": 204 No Content
            ex.sendResponseHeaders(204, -1);
            ex.close();
            return;
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return q;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    /** A place as the app's PickupLocation reads it: its id, latitude and longitude (from "lat,lng"), address and landmark. */
    static Map<String, Object> place(String id, String geoCord, String address, String landmark) {
        String[] at = geoCord.split(",");
        return map("id", id, "latitude", Double.parseDouble(at[0]), "longitude", Double.parseDouble(at[1]),
                "address", address, "landmark", landmark);
    }

    static String text(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    /** The signed-in session of the Authorization token; a missing or ended one logs the app out. */
    BackendState.Session session(Call call) {
        BackendState.Session s = call.token == null ? null : state.sessions.get(call.token);
        if (s == null || !s.signedIn) throw new Fail(401, "1001", "Your session has ended, please log in again");
        return s;
    }

    /** The business unit the session registered. */
    BackendState.Unit site(Call call) {
        BackendState.Session s = session(call);
        if (s.unitId == null) throw new Fail(403, "6000", "No business unit is selected");
        return state.units.get(s.unitId);
    }

    // ---- sign-in ----

    /** GET sso/{phoneOrEmail}: the SSO logins of the user's business units that have SSO on. */
    private Object ssoList(Call call) {
        String id = call.path.group(1);
        BackendState.User user = id.contains("@") ? state.userByEmail(id) : state.userByPhone(id);
        List<Object> list = new ArrayList<>();
        if (user != null) {
            for (String unitId : user.unitIds) {
                BackendState.Unit u = state.units.get(unitId);
                if (u.ssoEnabled) list.add(map("ssoUrl", baseUrl + "sso/idp/" + u.id + "/authorize", "ssoName", u.name,
                        "ssoenable", true, "ssoMandatory", false, "tenantId", u.id, "ssoType", "WEB",
                        "showSsoOnLoginPage", true));
            }
        }
        return list;
    }

    /** POST .../authenticate/mobile {mobileNumber, countryCode} ?hash&retry: sends an OTP (also the resend). */
    private Object loginByMobile(Call call) {
        String phone = text(call.body, "mobileNumber");
        BackendState.User user = state.userByPhone(phone);
        if (user == null) throw new Fail(400, "1109", "No employee is registered with this mobile number");
        return map("authorizationToken", state.startSignIn(user, phone).token);
    }

    /** POST .../authenticate/email {emailId}: sends an OTP to the e-mail (also the resend). */
    private Object loginByEmail(Call call) {
        String email = text(call.body, "emailId").toLowerCase();
        BackendState.User user = state.userByEmail(email);
        if (user == null) throw new Fail(400, "1109", "No employee is registered with this e-mail");
        return map("authorizationToken", state.startSignIn(user, email).token);
    }

    /** POST .../mobile/otp {otp}: the OTP last sent for this token signs it in. */
    private Object verifyOtp(Call call) {
        BackendState.Session s = call.token == null ? null : state.sessions.get(call.token);
        if (s == null) throw new Fail(401, "1001", "Your session has ended, please log in again");
        if (s.otp == null || !s.otp.equals(text(call.body, "otp"))) throw new Fail(400, "1107", "The OTP is not valid");
        s.otp = null;
        s.signedIn = true;
        return map("authorizationToken", s.token);
    }

    /** POST rideinsync/user/register/v2/send/otp?target=phone|email: the OTP re-check of a signed-in user. */
    private Object sendOtp(Call call) {
        BackendState.Session s = session(call);
        state.sendOtp(s, "email".equals(call.query.get("target")) ? s.user.email : s.user.phone);
        return map();
    }

    /** POST ets/user/logout: the token stops working. */
    private Object logout(Call call) {
        state.sessions.remove(session(call).token);
        return map();
    }

    // ---- site selection ----

    /** GET rideinsync/user/register/site: the user's business units, each pointing back at this server. */
    private Object siteList(Call call) {
        List<Object> list = new ArrayList<>();
        for (String unitId : session(call).user.unitIds) {
            BackendState.Unit u = state.units.get(unitId);
            list.add(map("businessUnitId", u.id, "businessUnitName", u.name, "ssoUrl", "",
                    "serverContext", serverContext(u)));
        }
        return list;
    }

    private Map<String, Object> serverContext(BackendState.Unit u) {
        Map<String, Object> c = map("buId", u.id, "dataCenterId", "local", "apiUrl", baseUrl, "apiHost", "127.0.0.1",
                "secondaryApiUrl", baseUrl, "secondaryApiHost", "127.0.0.1");
        // the company's web modules: a page each that this server serves (spotWebUrl -> web/spot, ...)
        for (String page : new String[]{"spotWebUrl", "appFaqUrl", "gatePassDeclarationUrl",
                "seatBookingPageUrl", "employeeSearchPageUrl", "meetingRoomDetailsPageUrl", "mealBookingWebPageUrl",
                "employeePreferencePageUrl", "bookingApprovalsPageUrl", "teamCalendarPageUrl", "floorPageUrl",
                "indoorNavigationUrl", "employeeSearchIndoorNavigationUrl"}) {
            c.put(page, webPage(page.replaceAll("(Web)?(Page)?Url$", "").replaceAll("([A-Z])", "-$1").toLowerCase()));
        }
        c.put("realTimeDbUrl", realTimeDbUrl);
        return c;
    }

    /** POST rideinsync/user/register/v2/site/{buid}: the session works on that unit from now on. */
    private Object registerSite(Call call) {
        BackendState.Session s = session(call);
        String unitId = call.path.group(1);
        if (!s.user.unitIds.contains(unitId)) throw new Fail(403, "6000", "You have no access to this business unit");
        s.unitId = unitId;
        return map("empguid", s.user.empGuid);
    }

    // ---- data of the registered site ----

    /**
     * GET app/v2/settings: the sections SettingsModel.saveConfigs reads. Every feature of the unit's kind is on: a
     * cab-transport unit schedules cabs (native shuttle booking and spot cabs), an office-bookings unit books seats and
     * opens the company's web modules (web shuttle and spot pages); the rest both have.
     */
    private Object settings(Call call) {
        BackendState.Unit u = site(call);
        BackendState.Session s = session(call);
        boolean office = u.officeBookings;
        List<Object> features = List.of(
                map("id", "schedule", "bulkScheduleAllowedDays", "7", "showWeeklyOff", true, "editable", true,
                        "isBulkScheduleEditable", true, "cancellable", true, "indemnificationEnabled", true,
                        "indemnificationEnabledFor", "FEMALE", "indemnificationDirectionFor", "LOGOUT",
                        "indemnificationStartWindow", "19:00", "indemnificationStopWindow", "06:00",
                        "enableCarbonSavingSummary", true, "showSeatAvailabilityForShift", true, "showTravelTimeForShift", true,
                        "recurrenceSchedulingEnabled", !office,
                        "vehicleSignInOutMethods", "enableQRBasedRemoteSignInShuttle,remoteSignInAllowedCab",
                        "busSolutionEnabled", office),
                map("id", "booking", "enabled", office, "createBookingEnabled", true, "seatBookingEnabled", office),
                map("id", "profile", "enabled", true, "addressChangeAllowed", true, "profileValidationEnabled", false, "showFAQ", true,
                        "appFeedbackEnable", true),
                map("id", "sos", "enabled", !office),
                map("id", "ivr", "contactThdMobileAppEnabled", true, "driverExoPhoneNumber", "08040001234"),
                map("id", "trip-history", "showTripHistory", !office),
                map("id", "spot", "enabled", true, "spotWebpageEnable", office),
                map("id", "trip-details", "showTripOtp", true, "adhocOtp", true),
                map("id", "vehicle-tracking", "shuttleTrackingEnabled", !office, "shareRideEnabled", true,
                        "showEmployeeDetailsInTrackingPageEnabled", true,
                        "voipCallOptionOnTrackPageEnabledFor", office ? "" : "CAB_LOGIN,CAB_LOGOUT"),
                map("id", "freshchatConfigurations", "appId", "chat-" + u.id, "appKey", "key-" + u.id, "domain", "127.0.0.1"),
                map("id", "communicationRegistry", "communicationRegistryEnabled", !office, "timeIntervalInMinutes", 1440,
                        "url", baseUrl + "announcements/" + u.id),
                // the SSO site (Partner Campus) locks the app and re-checks its users' sign-in
                map("id", "deviceConfigurations", "enableAppLock", u.ssoEnabled));
        Map<String, Object> flattened = map("token", s.jwt, "tokenExpiryTime", 82800000L, "enforceReAuthentication", u.ssoEnabled,
                "showLanguageOptionInHamburgerMenu", true, "showVaccinationOptionInSideMenu", true,
                "liveSupportChatFeatureEnabled", true, "vehicleCreationDuringParkingEnabled", true,
                "isAppFeedbackEnabled", true, "trackAnyShuttleEnabled", true,
                "consentPopupData", HomeRoutes.of(this).pendingConsents(u.id, s.user.empGuid));
        Map<String, Object> userSettings = map("receivingNotifications", true, "normalShiftPermission", true);
        if (office) {
            flattened.putAll(map("showBookingHistory", true, "showDigipassOptionForDedicatedSeat", true,
                    "teamCalendarEnabled", true, "wfhBookingAllowed", true, "wfhType", u.wfhType, "seatScanEnable", true,
                    "enableEmployeePreferences", true, "showMeetingRoomOnApp", true, "meetingOptionWebViewUrl", webPage("meeting-room"),
                    "employeeFloorPlanUrl", webPage("seat-booking"),
                    "vaccinationBookingEnabled", true, "vaccinationBookingUrl", webPage("vaccination-booking"),
                    "isReportingAndAnalyticEnable", true, "reportingAndAnalyticUrl", webPage("reporting-and-analytics"),
                    "showWomenSafetyInSideMenu", true, "womenSafetyDocUrl", webPage("women-safety")));
            userSettings.putAll(map("teamManagerValue", true, "teamManagerUrl", webPage("team-manager"),
                    "bookingApprovalPermission", true, "approvalWebViewUrl", webPage("booking-approvals"),
                    "shuttleUrl", webPage("shuttle")));
        }
        return map("BUSettings", map("businessUnitId", u.id, "businessUnitName", u.name, "features", features),
                "flattenedSettings", flattened, "UserSettings", userSettings);
    }

    /**
     * GET ets/user/v4/profile: the ProfileModel of the user, with the registered unit's office; the address set names
     * the home and its pickup point (the door); on a unit that picks up at shuttle stops, also the user's stop (the
     * unit's first, by the home).
     */
    private Object profile(Call call) {
        BackendState.Unit u = site(call);
        BackendState.User user = session(call).user;
        Object stop = u.shuttleStops.isEmpty() ? null : u.shuttleStops.get(0);
        return map("name", user.name, "employeeId", user.employeeId, "empGuid", user.empGuid, "email", user.email,
                "phoneNumber", user.phone, "gender", user.gender, "timezone", user.timezone, "address", user.home.get("address"),
                "officeTimeZoneId", user.timezone, "organization", u.name, "profileOffice", office(u.office),
                "primaryAddressSet", map("guid", "address-set-1", "addressType", "PRIMARY", "home", user.home, "pickup", user.home,
                        "loginShuttleStop", stop, "logoutShuttleStop", stop),
                "transportUser", true, "firstTimeLogin", false, "newAppVersionAvailable", false,
                "userConsents", List.of(), "tags", List.of(), "contactTHDEmailList", u.helpDeskEmails,
                "employeeNoShowDetails", NotificationRoutes.of(this).noShowBanner(user, u.id));
    }

    static Map<String, Object> office(BackendState.Office o) {
        return map("guid", o.guid, "geoCord", o.geoCord, "address", o.address, "landmark", o.landmark);
    }

    /** GET ets/user/schedule/office: the registered unit's offices. */
    private Object offices(Call call) {
        BackendState.Unit u = site(call);
        List<Object> list = new ArrayList<>();
        u.offices().forEach(o -> list.add(office(o)));
        return list;
    }

    /** GET ets/user/getlocale */
    private Object locale(Call call) {
        site(call);
        return map("locale", session(call).user.locale);
    }

    /**
     * GET travel-requests/allowed-holiday-dates?startDate="dd/MM/yyyy"&endDate=..&type: days as yyyy-MM-dd. A holiday is
     * an allowed day too (no health block on it): the app tells it by holidayDates.
     */
    private Object holidays(Call call) {
        BackendState.Unit u = site(call);
        BackendState.User user = session(call).user;
        LocalDate from, to;
        try {
            from = LocalDate.parse(call.query.getOrDefault("startDate", "").replace("\"", ""), QUERY_DATE);
            to = LocalDate.parse(call.query.getOrDefault("endDate", "").replace("\"", ""), QUERY_DATE);
        } catch (RuntimeException e) {
            throw new Fail(400, "4000", "startDate and endDate must be dd/MM/yyyy");
        }
        List<String> allowed = new ArrayList<>();
        List<String> holidays = new ArrayList<>();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            int weekDay = d.getDayOfWeek().getValue() % 7 + 1; // Sunday 1 ... Saturday 7
            if (u.holidays.contains(d)) holidays.add(d.toString());
            if (u.holidays.contains(d) || !user.weeklyOffs.contains(weekDay)) allowed.add(d.toString());
        }
        return map("allowedDates", allowed, "holidayDates", holidays);
    }

    /** GET travel-requests/weekly-offs: the user's weekly offs, Sunday 1 ... Saturday 7. */
    private Object weeklyOffs(Call call) {
        site(call);
        return new ArrayList<>(session(call).user.weeklyOffs);
    }

    /** GET home: FabApiResponse for the user and registered unit, the FAB items of the unit's kind (the app names them). */
    private Object home(Call call) {
        BackendState.Unit u = site(call);
        BackendState.User user = session(call).user;
        List<Object> fabItems = new ArrayList<>();
        for (String option : u.officeBookings ? new String[]{"WFO", "WFH", "MEETING_ROOM", "SCAN_QR", "DIGI_PASS", "RENTLZ", "SHUTTLE"}
                : new String[]{"SCHEDULE", "RENTLZ", "SHUTTLE"}) {
            fabItems.add(map("optionType", option, "assetName", ""));
        }
        return map("profile", map("logoUrl", "", "name", user.name, "employeeId", user.employeeId),
                "selectedSite", map("buid", u.id, "buidName", u.name),
                "sideMenuItems", List.of(), "fabItems", fabItems);
    }
}
