// Stand-in for the company REST backend (see BackendServer), written by us because the real one can't be had:
// the endpoints of the push-notification part - FCM token registration, the safe drop-off answer and its PIN check,
// the no-show answer and the clock-out from the reminder - and, as test hooks, the FCM data messages the backend
// would send for them (there is no FCM here: a test hands the message to the app's messaging service).
package backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class NotificationRoutes {

    private static final Map<BackendServer, NotificationRoutes> OF = Collections.synchronizedMap(new WeakHashMap<>());

    private static final class Drop {
        final BackendState.User user;
        String answer;

        Drop(BackendState.User user) {
            this.user = user;
        }
    }

    private static final class NoShow {
        final BackendState.User user;
        String answer;

        NoShow(BackendState.User user) {
            this.user = user;
        }
    }

    /** The banner of an employee's no-show on a unit (EmployeeNoShowModel names), in the profile until dismissed. */
    private static final class NoShowBanner {
        final String unitId;
        String header, message, status = "BLOCKED";
        boolean showRequestOption = true, dismissed;

        NoShowBanner(String unitId, String header, String message) {
            this.unitId = unitId;
            this.header = header;
            this.message = message;
        }
    }

    private final BackendServer server;
    /** Employee guid -> the banner of the employee's latest no-show. */
    private final Map<String, NoShowBanner> noShowBanners = new HashMap<>();
    private final Map<String, Drop> drops = new HashMap<>();
    private final Map<String, NoShow> noShows = new HashMap<>();
    /** Booking id -> its user, for the bookings a clock-out reminder was sent for; then their status. */
    private final Map<String, BackendState.User> clockOutReminders = new HashMap<>();
    private final Map<String, String> bookingStatus = new HashMap<>();
    /** Phone number -> the FCM token the user's device registered. */
    private final Map<String, String> fcmTokens = new HashMap<>();
    private int next = 1;

    NotificationRoutes(BackendServer server) {
        this.server = server;
        OF.put(server, this);
        server.route("POST", "ets/user/register/notification", this::registerToken);
        server.route("POST", "dropverification/validate-pin", this::validatePin);
        server.route("POST", "ets/user/drop-response", this::dropResponse);
        server.route("POST", "noshow/notification/response", this::noShowResponse);
        server.route("POST", "booking/status/update", this::bookingStatusUpdate);
        server.route("PUT", "noshow/removeBanner", call -> {
            noShowBanner(call).dismissed = true;
            return null;
        });
        server.route("PUT", "noshow/requestApproval", this::requestNoShowApproval);
        // the seeded employee missed trip 7103 (her trip history's no-show) three days ago
        noShowBanners.put("emp-0001", new NoShowBanner("BU-2", "You missed your cab", "You were marked no-show for trip 7103 on "
                + LocalDate.now().minusDays(3).format(DateTimeFormatter.ofPattern("d MMM")) + ". New cab bookings wait for your manager's approval."));
    }

    /** The notification routes of a running server (test hook). */
    public static NotificationRoutes of(BackendServer server) {
        return OF.get(server);
    }

    // ---- endpoints ----

    /** POST ets/user/register/notification {notification_api, notification_provider, device_type} */
    private Object registerToken(BackendServer.Call call) {
        BackendState.Session s = server.session(call);
        String token = BackendServer.text(call.body, "notification_api");
        if (token.isEmpty() || !"FCM".equals(BackendServer.text(call.body, "notification_provider"))) {
            throw new BackendServer.Fail(400, "4000", "An FCM token is needed");
        }
        fcmTokens.put(s.user.phone, token);
        return BackendServer.map();
    }

    /** POST dropverification/validate-pin {dropVerificationId, encryptedPin}: true when it is the employee id. */
    private Object validatePin(BackendServer.Call call) {
        Drop drop = drop(call, BackendServer.text(call.body, "dropVerificationId"));
        return drop.user.employeeId.equalsIgnoreCase(BackendServer.text(call.body, "encryptedPin"));
    }

    /** POST ets/user/drop-response {id, digits}: 1 reached, 2 not travelling, 3 in cab. */
    private Object dropResponse(BackendServer.Call call) {
        Drop drop = drop(call, BackendServer.text(call.body, "id"));
        String digits = BackendServer.text(call.body, "digits");
        if (!digits.matches("[123]")) throw new BackendServer.Fail(400, "4000", "Unknown drop response " + digits);
        if (drop.answer != null && !"3".equals(drop.answer)) {
            throw new BackendServer.Fail(409, "4090", "This drop is already answered");
        }
        drop.answer = digits;
        return BackendServer.map("message", "Thank you, your response is recorded");
    }

    private Drop drop(BackendServer.Call call, String id) {
        BackendState.Session s = server.session(call);
        Drop drop = drops.get(id);
        if (drop == null || drop.user != s.user) throw new BackendServer.Fail(404, "4040", "No such drop verification");
        return drop;
    }

    /** POST noshow/notification/response {response, noshow_id, businessunitId, phoneNumber, securityDBuri} */
    private Object noShowResponse(BackendServer.Call call) {
        BackendState.Session s = server.session(call);
        NoShow noShow = noShows.get(BackendServer.text(call.body, "noshow_id"));
        if (noShow == null || noShow.user != s.user) throw new BackendServer.Fail(404, "4040", "No such no-show notice");
        String response = BackendServer.text(call.body, "response");
        if (!response.matches("[12]")) throw new BackendServer.Fail(400, "4000", "Unknown answer " + response);
        noShow.answer = response;
        return BackendServer.map("message", "Your answer is recorded");
    }

    /** PUT noshow/requestApproval: asks the manager to approve; the banner says so and offers the request no more. */
    private Object requestNoShowApproval(BackendServer.Call call) {
        NoShowBanner banner = noShowBanner(call);
        if (!banner.showRequestOption) throw new BackendServer.Fail(409, "4090", "The approval is already requested");
        banner.status = "APPROVAL_REQUESTED";
        banner.header = "Approval requested";
        banner.message = "Your manager is asked to approve your cab bookings.";
        banner.showRequestOption = false;
        return noShowBanner(server.session(call).user, banner.unitId);
    }

    private NoShowBanner noShowBanner(BackendServer.Call call) {
        BackendState.Session s = server.session(call);
        NoShowBanner banner = noShowBanners.get(s.user.empGuid);
        if (banner == null || banner.dismissed || !banner.unitId.equals(server.site(call).id)) {
            throw new BackendServer.Fail(404, "4040", "No no-show to act on");
        }
        return banner;
    }

    /** The user's no-show banner on this unit as the profile carries it (EmployeeNoShowModel), null once dismissed. */
    Map<String, Object> noShowBanner(BackendState.User user, String unitId) {
        NoShowBanner b = noShowBanners.get(user.empGuid);
        if (b == null || b.dismissed || !b.unitId.equals(unitId)) return null;
        return BackendServer.map("header", b.header, "status", b.status, "message", b.message,
                "showRequestOption", b.showRequestOption, "severity", "HIGH");
    }

    /** POST booking/status/update {bookingRequestId, bookingId, clockInTime, clockOutTime, status, geoCode, ...} */
    private Object bookingStatusUpdate(BackendServer.Call call) {
        BackendState.Session s = server.session(call);
        String bookingId = BackendServer.text(call.body, "bookingId");
        // any office booking of the employee (the booking card's own clock-in and clock-out), else a reminder's
        if (WorkInSyncRoutes.of(server).attend(s.user.empGuid, bookingId, BackendServer.text(call.body, "status"))) {
            bookingStatus.put(bookingId, BackendServer.text(call.body, "status"));
            return BackendServer.map();
        }
        if (clockOutReminders.get(bookingId) != s.user) throw new BackendServer.Fail(404, "4040", "No such booking");
        if ("CLOCK_OUT".equals(bookingStatus.get(bookingId))) {
            throw new BackendServer.Fail(409, "4090", "You have already clocked out");
        }
        bookingStatus.put(bookingId, BackendServer.text(call.body, "status"));
        return BackendServer.map();
    }

    // ---- test hooks: the pushes the backend sends, and what the app's answers changed ----

    private Map<String, String> push(String type, JsonObject extras, String title, String message) {
        extras.addProperty("url", type);
        extras.addProperty("notId", String.valueOf(next++));
        extras.addProperty("title", title);
        extras.addProperty("message", message);
        Map<String, String> data = new HashMap<>();
        data.put("url", type);
        data.put("_extras", extras.toString());
        return data;
    }

    /** A plain notice of the given type (GUARD_SCAN_NOTIFICATION, BOOKINGS_NOTIFICATION, ...). */
    public synchronized Map<String, String> notice(String type, String title, String message) {
        return push(type, new JsonObject(), title, message);
    }

    /** The guard at this gate scanned the DigiPass of the user of this phone: the scan is kept, and its notice sent. */
    public Map<String, String> guardScan(String phone, String gate) {
        synchronized (server.state) {
            WorkInSyncRoutes.of(server).guardScan(server.state.userByPhone(phone).empGuid);
        }
        return notice("GUARD_SCAN_NOTIFICATION", "DigiPass scanned", "The guard scanned your DigiPass at " + gate);
    }

    /**
     * DROP_VERIFICATION for the user of this phone; status signOff (dropped) or signIn (boarded); reappearAt: when
     * an unanswered notice is to be shown again (epoch ms, 0 for never).
     */
    public synchronized Map<String, String> dropVerification(String phone, String status, String tripType,
                                                             long reappearAt) {
        String id = "drop-" + next;
        synchronized (server.state) {
            drops.put(id, new Drop(server.state.userByPhone(phone)));
        }
        JsonObject extras = new JsonObject();
        extras.addProperty("drop_notification_id", id);
        extras.addProperty("status", status);
        extras.addProperty("type", tripType);
        extras.addProperty("isPin", false);
        if (reappearAt > 0) extras.addProperty("notificationReAppearTime", reappearAt);
        return push("DROP_VERIFICATION", extras, "Reached safely?", "Please confirm that you reached safely");
    }

    public synchronized String dropAnswer(String dropId) {
        return drops.get(dropId).answer;
    }

    /** NO_SHOW_CONFIRMATION for the user of this phone, answered "1" (Yes) or "2" (No). */
    public synchronized Map<String, String> noShow(String phone) {
        String id = "noshow-" + next;
        BackendState.User user;
        synchronized (server.state) {
            user = server.state.userByPhone(phone);
        }
        noShows.put(id, new NoShow(user));
        JsonObject extras = new JsonObject();
        extras.addProperty("noshow_id", id);
        extras.addProperty("businessunitId", user.unitIds.get(0));
        extras.addProperty("phoneNumber", phone);
        extras.addProperty("securityDBuri", "");
        extras.addProperty("options", "Yes,No");
        return push("NO_SHOW_CONFIRMATION", extras, "Missed your cab?", "You were marked no-show. Did you travel?");
    }

    public synchronized String noShowAnswer(String noShowId) {
        return noShows.get(noShowId).answer;
    }

    /** WORK_FROM_OFFICE_CLOCK_OUT_REMINDER for a booking of the user of this phone, clocked in at clockInTime. */
    public synchronized Map<String, String> clockOutReminder(String phone, String bookingId, String clockInTime) {
        synchronized (server.state) {
            clockOutReminders.put(bookingId, server.state.userByPhone(phone));
        }
        bookingStatus.put(bookingId, "CLOCK_IN");
        JsonObject extras = new JsonObject();
        extras.addProperty("bookingRequestId", "req-" + bookingId);
        extras.addProperty("bookingId", bookingId);
        extras.addProperty("clockInTime", clockInTime);
        extras.addProperty("actionType", "CLOCK_OUT");
        return push("WORK_FROM_OFFICE_CLOCK_OUT_REMINDER", extras, "Leaving the office?", "Don't forget to clock out");
    }

    public synchronized String bookingStatus(String bookingId) {
        return bookingStatus.get(bookingId);
    }

    /** SCHEDULE_REMINDER_NOTIFICATION: the trip's details as a JSON string under "json". */
    public synchronized Map<String, String> scheduleReminder(int tripId, long travellerStartTime) {
        JsonObject trip = new JsonObject();
        trip.addProperty("tripId", tripId);
        trip.addProperty("isTravelling", true);
        trip.addProperty("travellerStartTime", travellerStartTime);
        trip.addProperty("tripDirection", "LOGIN");
        JsonObject extras = new JsonObject();
        extras.addProperty("json", trip.toString());
        return push("SCHEDULE_REMINDER_NOTIFICATION", extras, "", "");
    }

    /** The status of the no-show banner of the user of this phone: BLOCKED, APPROVAL_REQUESTED or DISMISSED. */
    public String noShowBannerStatus(String phone) {
        synchronized (server.state) {
            NoShowBanner b = noShowBanners.get(server.state.userByPhone(phone).empGuid);
            return b.dismissed ? "DISMISSED" : b.status;
        }
    }

    public synchronized String fcmToken(String phone) {
        return fcmTokens.get(phone);
    }
}
