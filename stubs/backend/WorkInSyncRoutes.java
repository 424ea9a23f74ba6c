// Stand-in for the company REST backend, written by us because the real one can't be had: the
// endpoints of the office-booking (WorkInSync) jobs, on in-memory state of their own. Paths,
// bodies and JSON names follow the app's Retrofit interfaces and models.
package backend;

import static backend.BackendServer.map;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class WorkInSyncRoutes {
    private static final Map<BackendServer, WorkInSyncRoutes> BY_SERVER = new WeakHashMap<>();
    private static final Pattern PART = Pattern.compile(
            "Content-Disposition: form-data; name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?\r\n(?:[^\r]+\r\n)*\r\n(.*?)\r\n--", Pattern.DOTALL);

    /** App feedback mailed to the product team: the subject, body and attached file names as sent. */
    public static final class Feedback {
        public final String empGuid, subject, body;
        public final List<String> files = new ArrayList<>();

        Feedback(String empGuid, String subject, String body) {
            this.empGuid = empGuid;
            this.subject = subject;
            this.body = body;
        }
    }

    private final BackendServer server;
    private final List<Feedback> feedback = new ArrayList<>();
    /** Employee guid -> the vehicles saved for parking (VehicleDetailModel). */
    private final Map<String, List<Map<String, Object>>> vehicles = new HashMap<>();
    /** Employee guid -> office bookings (BookingModel). */
    private final Map<String, List<Map<String, Object>>> bookings = new HashMap<>();
    /** Employee guid -> the booking preference the employee saved (EmployeePreferenceModel: office and shifts). */
    private final Map<String, Map<String, Object>> preferences = new HashMap<>();
    /** Office guid -> its seats (SeatModel: floorId, floorName, seatId, seatName), parking areas (BookingParkingModel
     * with capacity) and cafeteria meals (premiseId, premiseName, mealData), for the booking form. */
    private final Map<String, List<Map<String, Object>>> seats = new HashMap<>(), parkingAreas = new HashMap<>(), meals = new HashMap<>();
    private int nextId = 1;

    WorkInSyncRoutes(BackendServer server) {
        this.server = server;
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, this);
        }
        List<Map<String, Object>> seeded = new ArrayList<>();
        seeded.add(map("id", "vehicle-" + nextId++, "type", "CAR", "name", "Grey hatchback", "number", "KA01AB1234",
                "build", "HATCHBACK"));
        vehicles.put("emp-0001", seeded);
        List<Map<String, Object>> booked = new ArrayList<>();
        // at North Campus, the unit that books offices, on its 10:00 to 19:00 shifts
        Map<String, Object> clockedOut = booking("BU-2", "emp-0001", LocalDate.now(OFFICE_ZONE).minusDays(1), "SIGNED_OUT", 10);
        // clocked in and out within its shifts, as the clock routes keep it
        clockedOut.put("signInTime", (long) clockedOut.get("startTime") + 5 * 60_000L);
        clockedOut.put("signOutTime", (long) clockedOut.get("endTime") - 5 * 60_000L);
        booked.add(clockedOut);
        booked.add(booking("BU-2", "emp-0001", LocalDate.now(OFFICE_ZONE).plusDays(1), "CONFIRMED", 10));
        bookings.put("emp-0001", booked);
        for (BackendState.Unit unit : server.state.units.values()) {
            if (!unit.officeBookings) continue;
            for (BackendState.Office o : unit.offices()) {
                String n = o.guid.replace("office-", "");
                List<Map<String, Object>> desks = new ArrayList<>();
                for (int i = 1; i <= 4; i++) {
                    desks.add(map("floorId", "floor-" + n, "floorName", "Floor " + n, "seatId", "seat-" + n + "-0" + i, "seatName", n + "-0" + i));
                }
                seats.put(o.guid, desks);
                parkingAreas.put(o.guid, new ArrayList<>(List.of(
                        map("premiseId", "parking-" + n + "-car", "premise", "Car bay " + n, "parentPremiseName", "Basement " + n,
                                "premiseType", "FOUR-WHEELER-PARKING", "bookingType", "PARKING_FOUR", "capacity", 3),
                        map("premiseId", "parking-" + n + "-bike", "premise", "Bike bay " + n, "parentPremiseName", "Basement " + n,
                                "premiseType", "TWO-WHEELER-PARKING", "bookingType", "PARKING_TWO", "capacity", 5))));
                meals.put(o.guid, new ArrayList<>(List.of(
                        map("premiseId", "cafeteria-" + n, "premiseName", "Cafeteria " + n, "mealData", List.of(map("id", "lunch-" + n, "name", "Lunch"))),
                        map("premiseId", "cafeteria-" + n, "premiseName", "Cafeteria " + n, "mealData", List.of(map("id", "snacks-" + n, "name", "Snacks"))))));
            }
        }
        server.pages.put("seat-booking", this::seatPage);
        server.pages.put("meal-booking", this::mealPage);
        server.route("GET", "app/token", this::token);
        server.route("GET", "vehicle/slot-types", this::slotTypes);
        server.route("GET", "vehicle", this::vehicleList);
        server.route("DELETE", "vehicle", this::removeVehicle);
        server.route("POST", "vehicle", call -> saveVehicles(call, false));
        server.route("PUT", "vehicle", call -> saveVehicles(call, true));
        server.route("POST", "app/app-rating/sendfeedbackemail", this::feedbackMail);
        server.route("GET", "ets/user/schedule/officeWithConfiguration/v4", this::bookingOffices);
        server.route("GET", "ets/user/v3/shifts", this::bookingShifts);
        server.route("GET", "ets/user/shifts-by-id", this::shiftsById);
        server.route("GET", "booking/getSeatDetail", this::defaultSeat);
        server.route("GET", "ets/user/premises", this::parkingList);
        server.route("GET", "booking/all/v6", this::bookingList);
        server.route("POST", "route/emp-app/bookings/cancel", this::cancelBooking);
        server.route("POST", "route/emp-app/bookings", this::upsertBooking);
        server.route("GET", "booking/check/gatepass", this::todaysBooking);
        server.route("POST", "booking/generate-QR-string/v3", this::generateDigiPass);
        server.route("POST", "route/emp-app/scan", this::scan);
        server.route("GET", "wfh/reasonList", this::wfhReasons);
        server.route("POST", "wfh/update", this::wfhUpdate);
        server.route("GET", "wfo/eligibility", this::eligibility);
        server.route("POST", "booking/create", this::createBookings);
        server.route("GET", "booking/v2/fetchEmployeePreferences", this::preference);
    }

    public static WorkInSyncRoutes of(BackendServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    /** The app feedback received so far, oldest first. */
    public List<Feedback> feedback() {
        synchronized (server.state) {
            return new ArrayList<>(feedback);
        }
    }

    /** POST app/app-rating/sendfeedbackemail (multipart: subject, body, files): the feedback is kept as mailed. */
    private Object feedbackMail(BackendServer.Call call) {
        server.site(call);
        Map<String, String> fields = new HashMap<>();
        List<String> files = new ArrayList<>();
        Matcher m = PART.matcher(call.raw);
        while (m.find()) {
            if (m.group(2) != null) files.add(m.group(2));
            else fields.put(m.group(1), m.group(3));
        }
        String subject = fields.getOrDefault("subject", "").trim(), body = fields.getOrDefault("body", "").trim();
        if (subject.isEmpty() || body.isEmpty()) throw new BackendServer.Fail(400, "4000", "subject and body are required");
        Feedback f = new Feedback(server.session(call).user.empGuid, subject, body);
        f.files.addAll(files);
        feedback.add(f);
        return map();
    }

    /** GET app/token: the session's JWT for the company web pages (JwtToken). */
    private Object token(BackendServer.Call call) {
        server.site(call);
        return map("token", server.session(call).jwt, "tokenExpiryTime", 82800000L);
    }

    // ---- vehicles ----

    /** GET vehicle/slot-types?entityType=PARKING: the vehicle builds a parking slot can take. */
    private Object slotTypes(BackendServer.Call call) {
        server.site(call);
        return List.of(map("id", "HATCHBACK", "name", "Hatchback"), map("id", "SEDAN", "name", "Sedan"),
                map("id", "SCOOTER", "name", "Scooter"));
    }

    private List<Map<String, Object>> vehiclesOf(BackendServer.Call call) {
        server.site(call);
        return vehicles.computeIfAbsent(server.session(call).user.empGuid, k -> new ArrayList<>());
    }

    /** GET vehicle: the user's saved vehicles. */
    private Object vehicleList(BackendServer.Call call) {
        return vehiclesOf(call);
    }

    /** DELETE vehicle?vehicleId: removes one of the user's vehicles. */
    private Object removeVehicle(BackendServer.Call call) {
        String id = call.query.getOrDefault("vehicleId", "");
        if (!vehiclesOf(call).removeIf(v -> id.equals(v.get("id")))) throw new BackendServer.Fail(404, "4040", "No such vehicle");
        return map();
    }

    /**
     * POST vehicle / PUT vehicle [VehicleDetailModel...]: saves new vehicles (each gets an id) or replaces the saved
     * ones of the same id; answers the vehicles as saved.
     */
    private Object saveVehicles(BackendServer.Call call, boolean update) {
        List<Map<String, Object>> mine = vehiclesOf(call);
        if (call.json == null || !call.json.isJsonArray()) throw new BackendServer.Fail(400, "4000", "A list of vehicles is needed");
        List<Object> saved = new ArrayList<>();
        for (JsonElement e : call.json.getAsJsonArray()) {
            JsonObject v = e.getAsJsonObject();
            String type = BackendServer.text(v, "type"), name = BackendServer.text(v, "name");
            if (name.isEmpty() || !type.equals("CAR") && !type.equals("BIKE")) throw new BackendServer.Fail(400, "4000", "A vehicle needs a name and a type");
            String id = update ? BackendServer.text(v, "id") : "vehicle-" + nextId++;
            Map<String, Object> vehicle = map("id", id, "type", type, "name", name, "number", BackendServer.text(v, "number"),
                    "build", v.has("build") && !v.get("build").isJsonNull() ? v.get("build").getAsString() : null);
            if (update) {
                int at = -1;
                for (int i = 0; i < mine.size(); i++) if (id.equals(mine.get(i).get("id"))) at = i;
                if (at < 0) throw new BackendServer.Fail(404, "4040", "No such vehicle");
                mine.set(at, vehicle);
            } else {
                mine.add(vehicle);
            }
            saved.add(vehicle);
        }
        return saved;
    }

    // ---- office bookings ----

    private static final ZoneId OFFICE_ZONE = ZoneId.of("Asia/Kolkata");

    /**
     * A work-from-office booking of the employee at the unit's office on a day, on the shifts from that hour to nine
     * hours later, office time.
     */
    private Map<String, Object> booking(String unitId, String empGuid, LocalDate day, String status, int hour) {
        BackendState.Office office = server.state.units.get(unitId).office;
        long start = day.atTime(hour, 0).atZone(OFFICE_ZONE).toInstant().toEpochMilli();
        String id = "booking-" + nextId++;
        return map("bookingId", id, "bookingRequestId", "request-" + id, "empGuid", empGuid,
                "officeId", office.guid, "officeName", office.address, "premiseId", office.guid,
                "premise", office.address, "startTime", start, "endTime", start + 9 * 3600_000L, "status", status,
                "bookingType", "OFFICE", "bookingRequestType", "wfo", "timezone", OFFICE_ZONE.getId(),
                "loginShiftId", "login-" + hour, "logoutShiftId", "logout-" + (hour + 9),
                "cutOffVO", map("cancelCutOff", 30, "expiryMinutes", 15, "advanceCutOff", 60, "delayCutOff", 60),
                "configuration", map("TIME_FORMAT_SERVICES", "hh:mm a", "timezone", OFFICE_ZONE.getId(), "officeCheckInModeApp", "scanQR"));
    }

    /** Names the unit's office the booking is at (its officeId) in its officeName and premise. */
    private static void nameOffice(Map<String, Object> booking, BackendState.Unit unit) {
        for (BackendState.Office o : unit.offices()) {
            if (!o.guid.equals(booking.get("officeId"))) continue;
            booking.put("officeName", o.address);
            booking.put("premise", o.address);
        }
    }

    /**
     * GET ets/user/schedule/officeWithConfiguration/v4: the unit's offices with their booking settings
     * (BookingOfficeModel): seats, parking and meals are booked with the office.
     */
    private Object bookingOffices(BackendServer.Call call) {
        BackendState.Unit unit = server.site(call);
        List<Object> list = new ArrayList<>();
        for (BackendState.Office office : unit.offices()) {
            boolean books = seats.containsKey(office.guid);
            list.add(map("guid", office.guid, "geoCord", office.geoCord, "address", office.address,
                    "fullAddress", office.address + ", " + unit.name, "landmark", office.landmark, "premiseId", office.guid,
                    "bookingType", "OFFICE", "timezone", OFFICE_ZONE.getId(),
                    "configuration", map("seatBookingEnabled", books, "seatMandatory", false, "parkingEnabled", books,
                            "approvalFlowEnabled", false, "mealPlanningEnabled", books, "scheduleEnabled", false,
                            // meals are ordered until the day's end (minutes before its midnight: here after it)
                            "mealCutoffInMinutes", -1439,
                            "recurrenceBookingEnabled", false, "editBookingEnabled", true, "TIME_FORMAT_SERVICES", "hh:mm a",
                            "timezone", OFFICE_ZONE.getId(), "officeCheckInModeApp", "scanQR")));
        }
        return list;
    }

    /**
     * GET ets/user/v3/shifts ?startDate="dd/MM/yyyy" &triptype=LOGIN|LOGOUT &nextDayEnable &timezone ...: the office's
     * working shifts of that kind (BookingShiftsModel); a next-day logout list is empty (no shift ends after midnight).
     */
    private Object bookingShifts(BackendServer.Call call) {
        server.site(call);
        boolean login = "LOGIN".equalsIgnoreCase(call.query.getOrDefault("triptype", ""));
        if (!login && "true".equals(call.query.get("nextDayEnable"))) return map("logoutShifts", List.of());
        List<Object> shifts = new ArrayList<>();
        for (int hour : login ? new int[]{9, 10} : new int[]{18, 19}) shifts.add(shift(login, hour));
        return map(login ? "loginShifts" : "logoutShifts", shifts);
    }

    private static Map<String, Object> shift(boolean login, int hour) {
        return map("scheduleEventId", (login ? "login-" : "logout-") + hour, "hours", hour, "minutes", 0,
                "amPm", hour < 12 ? "AM" : "PM", "type", login ? "LOGIN" : "LOGOUT", "shiftType", "PLANNED",
                "state", "ACTIVE", "parkingAvalability", true, "transportAvalability", false,
                "timeZone", OFFICE_ZONE.getId());
    }

    /** GET ets/user/shifts-by-id ?startTime&endTime&id=loginId,logoutId&timezone: those of the office's shifts. */
    private Object shiftsById(BackendServer.Call call) {
        server.site(call);
        List<Object> found = new ArrayList<>();
        for (String id : call.query.getOrDefault("id", "").split(",")) {
            Matcher m = Pattern.compile("(login|logout)-(\\d+)").matcher(id.trim());
            if (!m.matches()) continue;
            int hour = Integer.parseInt(m.group(2));
            if ("login".equals(m.group(1)) ? hour == 9 || hour == 10 : hour == 18 || hour == 19) found.add(shift("login".equals(m.group(1)), hour));
        }
        return found;
    }

    private static boolean overlaps(Map<String, Object> b, long start, long end) {
        return !"CANCELLED".equals(b.get("status")) && (Long) b.get("startTime") < end && (Long) b.get("endTime") > start;
    }

    /** Every employee's bookings at the office overlapping that time, but the one of requestId. */
    private List<Map<String, Object>> bookedAt(String officeGuid, long start, long end, String requestId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (List<Map<String, Object>> mine : bookings.values()) {
            for (Map<String, Object> b : mine) {
                if (officeGuid.equals(b.get("officeId")) && overlaps(b, start, end) && !b.get("bookingRequestId").equals(requestId)) found.add(b);
            }
        }
        return found;
    }

    /** GET booking/getSeatDetail ?officeGuid&startTime&endTime: the seat the user last booked there, if still free. */
    private Object defaultSeat(BackendServer.Call call) {
        String office = call.query.getOrDefault("officeGuid", "");
        long start = Long.parseLong(call.query.getOrDefault("startTime", "0")), end = Long.parseLong(call.query.getOrDefault("endTime", "0"));
        Map<String, Object> last = null;
        for (Map<String, Object> b : bookingsOf(call)) if (office.equals(b.get("officeId")) && b.get("tokenId") != null) last = b;
        if (last == null) return map();
        for (Map<String, Object> b : bookedAt(office, start, end, "")) if (last.get("tokenId").equals(b.get("tokenId"))) return map();
        return map("seatId", last.get("tokenId"), "seatName", last.get("tokenName"), "floorId", last.get("premiseId"), "floorName", last.get("premiseName"));
    }

    /** GET ets/user/premises ?premiseType=PARKING&officeGuid&startTime&endTime...: the office's parking areas and their free places then. */
    private Object parkingList(BackendServer.Call call) {
        server.site(call);
        String office = call.query.getOrDefault("officeGuid", "");
        long start = Long.parseLong(call.query.getOrDefault("startTime", "0")), end = Long.parseLong(call.query.getOrDefault("endTime", "0"));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> area : parkingAreas.getOrDefault(office, List.of())) {
            int taken = 0;
            for (Map<String, Object> b : bookedAt(office, start, end, "")) {
                Object parking = b.get("parking");
                if (parking != null && area.get("premiseId").equals(((Map<?, ?>) parking).get("premiseId"))) taken++;
            }
            Map<String, Object> slot = new HashMap<>(area);
            slot.remove("capacity");
            slot.put("availability", (Integer) area.get("capacity") - taken);
            list.add(slot);
        }
        return list;
    }

    /** The company's floor-plan page (web/seat-booking ?officeGuid&startTime&endTime): a button a free seat, calling Android.bookNow. */
    private String seatPage(Map<String, String> query) {
        String office = query.getOrDefault("officeGuid", "");
        long start = Long.parseLong(query.getOrDefault("startTime", "0")), end = Long.parseLong(query.getOrDefault("endTime", "0"));
        StringBuilder page = new StringBuilder();
        for (Map<String, Object> seat : seats.getOrDefault(office, List.of())) {
            boolean taken = false;
            for (Map<String, Object> b : bookedAt(office, start, end, "")) taken |= seat.get("seatId").equals(b.get("tokenId"));
            if (!taken) page.append(button("Android.bookNow", seat, seat.get("seatName") + " - " + seat.get("floorName")));
        }
        return page.toString();
    }

    /** The company's meal page (web/meal-booking ?officeGuid): a button a meal of the office's cafeteria, calling Android.bookMeal. */
    private String mealPage(Map<String, String> query) {
        StringBuilder page = new StringBuilder();
        for (Map<String, Object> meal : meals.getOrDefault(query.getOrDefault("officeGuid", ""), List.of())) {
            page.append(button("Android.bookMeal", meal, (String) ((Map<?, ?>) ((List<?>) meal.get("mealData")).get(0)).get("name")));
        }
        return page.toString();
    }

    private static String button(String call, Map<String, Object> data, String label) {
        String json = new com.google.gson.Gson().toJson(data).replace("&", "&amp;").replace("\"", "&quot;");
        return "<button data-pick=\"" + json + "\" onclick=\"" + call + "(this.dataset.pick)\">" + label + "</button>\n";
    }

    private List<Map<String, Object>> bookingsOf(BackendServer.Call call) {
        server.site(call);
        return bookings.computeIfAbsent(server.session(call).user.empGuid, k -> new ArrayList<>());
    }

    /** GET booking/all/v6 ?startTime&endTime (epoch ms) &pageNo&limit &includeCancelledBookings: BookingResponse. */
    private Object bookingList(BackendServer.Call call) {
        long from = Long.parseLong(call.query.getOrDefault("startTime", String.valueOf(Long.MIN_VALUE)));
        long to = Long.parseLong(call.query.getOrDefault("endTime", String.valueOf(Long.MAX_VALUE)));
        boolean ranged = call.query.containsKey("startTime");
        boolean cancelled = ranged || "true".equals(call.query.get("includeCancelledBookings"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> b : bookingsOf(call)) {
            long start = (Long) b.get("startTime");
            long end = (Long) b.get("endTime");
            boolean upcoming = ranged || end > System.currentTimeMillis();
            if (start <= to && end >= from && upcoming && (cancelled || !"CANCELLED".equals(b.get("status")))) found.add(b);
        }
        found.sort(Comparator.comparingLong(b -> (Long) b.get("startTime")));
        int limit = Integer.parseInt(call.query.getOrDefault("limit", "10"));
        int first = Math.min(found.size(), Integer.parseInt(call.query.getOrDefault("pageNo", "0")) * limit);
        return map("nextPageReference", null, "bookings", found.subList(first, Math.min(found.size(), first + limit)));
    }

    /** POST route/emp-app/bookings/cancel {requestId, bookingType: [OFFICE|WFH|PARKING|...], recurrenceId}. */
    private Object cancelBooking(BackendServer.Call call) {
        String requestId = BackendServer.text(call.body, "requestId");
        String parts = call.body.has("bookingType") ? call.body.get("bookingType").toString() : "[]";
        for (Map<String, Object> b : bookingsOf(call)) {
            if (!requestId.equals(b.get("bookingRequestId"))) continue;
            if ("CANCELLED".equals(b.get("status"))) return map("message", "The booking is already cancelled", "bookingCancelled", false);
            if (parts.contains("\"OFFICE\"") || parts.contains("\"WFH\"")) b.put("status", "CANCELLED");
            else if (parts.contains("\"PARKING\"")) b.remove("parking");
            return map("message", "Your booking is cancelled", "bookingCancelled", true);
        }
        throw new BackendServer.Fail(404, "4040", "No such booking");
    }

    /**
     * booking/status/update (NotificationRoutes) on an office booking of the employee: CLOCK_IN signs it in, CLOCK_OUT
     * signs it out, once; false when the employee has no booking of that id.
     */
    boolean attend(String empGuid, String bookingId, String action) {
        for (Map<String, Object> b : bookings.getOrDefault(empGuid, List.of())) {
            if (!bookingId.equals(b.get("bookingId"))) continue;
            if ("SIGNED_OUT".equals(b.get("status"))) throw new BackendServer.Fail(409, "4090", "You have already clocked out");
            if ("CANCELLED".equals(b.get("status"))) throw new BackendServer.Fail(400, "4042", "The booking is cancelled");
            boolean out = "CLOCK_OUT".equals(action);
            b.put("status", out ? "SIGNED_OUT" : "SIGNED_IN");
            b.put(out ? "signOutTime" : "signInTime", System.currentTimeMillis());
            return true;
        }
        return false;
    }

    // ---- work from home ----

    /** GET wfh/reasonList: the reasons the unit offers (the app adds "Other"). */
    private Object wfhReasons(BackendServer.Call call) {
        server.site(call);
        return List.of("Unwell", "Family matter", "Travelling");
    }

    /**
     * POST wfh/update {awayMinutes, reason, timestamp, type, clockInTime} ?bookingRequestId: a CLOCK_IN without a
     * booking request starts a work-from-home day (a wfh booking of that day); with one it is recorded on it.
     */
    private Object wfhUpdate(BackendServer.Call call) {
        String reason = BackendServer.text(call.body, "reason");
        if (reason.isEmpty()) throw new BackendServer.Fail(400, "4000", "A reason is needed");
        long at = call.body.has("timestamp") ? call.body.get("timestamp").getAsLong() : System.currentTimeMillis();
        String requestId = call.query.getOrDefault("bookingRequestId", "");
        Map<String, Object> wfh = map("type", BackendServer.text(call.body, "type"), "reason", reason, "timestamp", at,
                "awayMinutes", call.body.has("awayMinutes") ? call.body.get("awayMinutes").getAsInt() : 0);
        Map<String, Object> target = null;
        for (Map<String, Object> b : bookingsOf(call)) if (requestId.equals(b.get("bookingRequestId"))) target = b;
        if (target == null) {
            if (!requestId.isEmpty()) throw new BackendServer.Fail(404, "4040", "No such booking");
            LocalDate day = java.time.Instant.ofEpochMilli(at).atZone(OFFICE_ZONE).toLocalDate();
            target = booking(server.site(call).id, server.session(call).user.empGuid, day, "SIGNED_IN", 9);
            target.put("bookingType", "WFH");
            target.put("bookingRequestType", "wfh");
            bookingsOf(call).add(target);
        }
        target.put("wfh", wfh);
        Map<String, Object> answer = new HashMap<>(wfh);
        answer.put("error", false);
        return answer;
    }

    /** GET wfo/eligibility: whether the user may come to the office (no health check is asked here). */
    private Object eligibility(BackendServer.Call call) {
        server.site(call);
        return map("eligible", true, "expiryTime", -1L);
    }

    /**
     * GET booking/v2/fetchEmployeePreferences ?startTime&bookingType: the user's saved preference, at first the unit's
     * office with no shift (EmployeePreferenceModel).
     */
    private Object preference(BackendServer.Call call) {
        BackendState.Unit unit = server.site(call);
        Map<String, Object> saved = preferences.get(server.session(call).user.empGuid);
        Map<String, Object> answer = map("officeGuid", unit.office.guid, "timeZone", OFFICE_ZONE.getId(),
                "loginTransport", false, "logoutTransport", false, "days", List.of());
        if (saved != null) answer.putAll(saved);
        return answer;
    }

    /**
     * POST booking/create [CreateBookingRequest...] ?isNextDayLogout&isMultiDayBooking&channel&updatePreferences...:
     * books each day, office or (bookingRequestType WFH) work from home, or changes the booking of its requestId
     * (requestType UPDATE); answers the requests with their bookings' ids. updatePreferences saves the office and shifts.
     */
    private Object createBookings(BackendServer.Call call) {
        if (call.json == null || !call.json.isJsonArray()) throw new BackendServer.Fail(400, "4000", "A list of bookings is needed");
        List<Map<String, Object>> mine = bookingsOf(call);
        List<Object> answer = new ArrayList<>();
        for (JsonElement e : call.json.getAsJsonArray()) {
            JsonObject req = e.getAsJsonObject();
            if (!req.has("startTime") || !req.has("endTime")) throw new BackendServer.Fail(400, "4000", "startTime and endTime are needed");
            long start = req.get("startTime").getAsLong(), end = req.get("endTime").getAsLong();
            boolean wfh = "WFH".equalsIgnoreCase(BackendServer.text(req, "bookingRequestType"));
            String requestId = BackendServer.text(req, "requestId");
            Map<String, Object> booking = null;
            for (Map<String, Object> b : mine) if (!requestId.isEmpty() && requestId.equals(b.get("bookingRequestId"))) booking = b;
            if (booking == null) {
                if (!requestId.isEmpty()) throw new BackendServer.Fail(404, "4040", "No such booking");
                booking = booking(server.site(call).id, server.session(call).user.empGuid,
                        java.time.Instant.ofEpochMilli(start).atZone(OFFICE_ZONE).toLocalDate(), "CONFIRMED", 9);
                mine.add(booking);
            }
            booking.put("startTime", start);
            booking.put("endTime", end);
            booking.put("bookingType", wfh ? "WFH" : "OFFICE");
            booking.put("bookingRequestType", wfh ? "wfh" : "wfo");
            List<Object> parts = new ArrayList<>();
            if (req.has("usersBooking") && req.get("usersBooking").isJsonArray()) {
                for (JsonElement u : req.getAsJsonArray("usersBooking")) {
                    JsonObject part = u.getAsJsonObject().deepCopy();
                    for (String k : new String[]{"officeId", "loginShiftId", "logoutShiftId"}) {
                        if (!BackendServer.text(part, k).isEmpty()) booking.put(k, BackendServer.text(part, k));
                    }
                    part.addProperty("bookingId", (String) booking.get("bookingId"));
                    part.addProperty("requestId", (String) booking.get("bookingRequestId"));
                    parts.add(part);
                }
            }
            nameOffice(booking, server.site(call));
            if ("true".equals(call.query.get("updatePreferences"))) {
                preferences.put(server.session(call).user.empGuid, map("officeGuid", booking.get("officeId"),
                        "loginShiftId", booking.get("loginShiftId"), "logoutShiftId", booking.get("logoutShiftId")));
            }
            answer.add(map("startTime", start, "endTime", end, "empGuid", booking.get("empGuid"),
                    "requestType", BackendServer.text(req, "requestType"), "requestId", booking.get("bookingRequestId"),
                    "bookingRequestType", booking.get("bookingRequestType"), "timezone", OFFICE_ZONE.getId(),
                    "usersBooking", parts, "error", false));
        }
        return answer;
    }

    /**
     * POST route/emp-app/bookings {bookings: [{startTime, endTime, requestId, bookingRequestType, timezone,
     * usersBooking: [{type: OFFICE|PARKING|MEALS, officeId, premiseId, tokenId, tokenName, ...}]}], ...} ?scanType:
     * creates each booking (or updates the one of its requestId); a day the user already has an office booking on fails.
     */
    private Object upsertBooking(BackendServer.Call call) {
        List<Map<String, Object>> mine = bookingsOf(call);
        List<Object> done = new ArrayList<>();
        List<Object> failed = new ArrayList<>();
        Map<String, Object> last = null;
        if (!call.body.has("bookings") || !call.body.get("bookings").isJsonArray()) throw new BackendServer.Fail(400, "4000", "bookings is missing");
        for (JsonElement e : call.body.getAsJsonArray("bookings")) {
            JsonObject req = e.getAsJsonObject();
            long start = req.get("startTime").getAsLong();
            long end = req.has("endTime") && !req.get("endTime").isJsonNull() ? req.get("endTime").getAsLong() : start + 9 * 3600_000L;
            String requestId = BackendServer.text(req, "requestId");
            Map<String, Object> booking = null;
            for (Map<String, Object> b : mine) if (!requestId.isEmpty() && requestId.equals(b.get("bookingRequestId"))) booking = b;
            LocalDate day = java.time.Instant.ofEpochMilli(start).atZone(OFFICE_ZONE).toLocalDate();
            if (booking == null) {
                for (Map<String, Object> b : mine) {
                    if (!"CANCELLED".equals(b.get("status")) && "wfo".equals(b.get("bookingRequestType"))
                            && day.equals(java.time.Instant.ofEpochMilli((Long) b.get("startTime")).atZone(OFFICE_ZONE).toLocalDate())) {
                        failed.add(map("date", day.toString(), "reason", "You already have a booking on this day"));
                        booking = b;
                    }
                }
                if (booking != null) continue;
                booking = booking(server.site(call).id, server.session(call).user.empGuid, day, "CONFIRMED", 9);
                mine.add(booking);
            }
            booking.put("startTime", start);
            booking.put("endTime", end);
            if (req.has("usersBooking") && req.get("usersBooking").isJsonArray()) {
                for (JsonElement u : req.getAsJsonArray("usersBooking")) {
                    JsonObject part = u.getAsJsonObject();
                    String type = BackendServer.text(part, "type");
                    if (type.startsWith("PARKING") || "MEALS".equals(type)) {
                        if ("CANCELLED".equals(BackendServer.text(part, "bookingStatus"))) {
                            booking.remove("MEALS".equals(type) ? "meals" : "parking");
                            continue;
                        }
                        String premiseId = BackendServer.text(part, "premiseId"), name = premiseId;
                        for (Map<String, Object> area : parkingAreas.getOrDefault(BackendServer.text(part, "officeId"), List.of())) {
                            if (premiseId.equals(area.get("premiseId"))) name = (String) area.get("premise");
                        }
                        booking.put("MEALS".equals(type) ? "meals" : "parking", map("bookingId", "part-" + nextId++,
                                "tokenId", BackendServer.text(part, "tokenId"), "tokenName", BackendServer.text(part, "tokenName"),
                                "premiseId", premiseId, "premise", "MEALS".equals(type) && part.get("extras") != null && part.get("extras").isJsonObject()
                                        ? BackendServer.text(part.getAsJsonObject("extras"), "premiseName") : name,
                                "bookingType", type, "extras", part.get("extras"), "startTime", start, "endTime", end, "status", "CONFIRMED"));
                    } else {
                        for (String k : new String[]{"officeId", "premiseId", "tokenId", "tokenName", "premiseName", "loginShiftId", "logoutShiftId"}) {
                            if (!BackendServer.text(part, k).isEmpty()) booking.put(k, BackendServer.text(part, k));
                        }
                    }
                }
            }
            nameOffice(booking, server.site(call));
            done.add(map("bookingId", booking.get("bookingId"), "requestId", booking.get("bookingRequestId"),
                    "startTime", start, "endTime", end));
            last = booking;
        }
        return map("totalBookings", done.size() + failed.size(), "successBookings", done, "failedBookings", failed,
                "bookingObject", last, "error", done.isEmpty(), "errorMessage", done.isEmpty() ? "No booking was made" : null);
    }

    /** GET booking/check/gatepass?officeGuid: the user's booking at that office today, for the DigiPass. */
    private Object todaysBooking(BackendServer.Call call) {
        String office = call.query.getOrDefault("officeGuid", "");
        LocalDate today = LocalDate.now(OFFICE_ZONE);
        for (Map<String, Object> b : bookingsOf(call)) {
            if (office.equals(b.get("officeId")) && !"CANCELLED".equals(b.get("status")) && "wfo".equals(b.get("bookingRequestType"))
                    && today.equals(java.time.Instant.ofEpochMilli((Long) b.get("startTime")).atZone(OFFICE_ZONE).toLocalDate())) return b;
        }
        throw new BackendServer.Fail(404, "4041", "You have no office booking today");
    }

    /** POST booking/generate-QR-string/v3 {booking with gatePassVO checks} ?type&bookingId: a fresh gate pass on the booking. */
    private Object generateDigiPass(BackendServer.Call call) {
        String id = call.query.getOrDefault("bookingId", "");
        for (Map<String, Object> b : bookingsOf(call)) {
            if (!id.equals(b.get("bookingId"))) continue;
            if ("CANCELLED".equals(b.get("status"))) throw new BackendServer.Fail(400, "4042", "The booking is cancelled");
            JsonObject checks = call.body.has("gatePassVO") && call.body.get("gatePassVO").isJsonObject()
                    ? call.body.getAsJsonObject("gatePassVO") : new JsonObject();
            b.put("gatePassVO", map("qrCodeString", "WIS-" + UUID.randomUUID(), "status", "Generated",
                    "generatedTimeStamp", System.currentTimeMillis(), "scannedTime", 0,
                    "declaration", checks.has("declaration") && checks.get("declaration").getAsBoolean(),
                    "facemask", checks.has("facemask") && checks.get("facemask").getAsBoolean()));
            return b;
        }
        throw new BackendServer.Fail(404, "4040", "No such booking");
    }

    /**
     * The gate's guard scanned the DigiPass of the user's office booking today (the guard's device, not the app, reports
     * it): the pass is used (Scanned, at that second) and, as its code is good for one scan, it gets a fresh one for the
     * next gate; the user is signed in.
     */
    void guardScan(String empGuid) {
        LocalDate today = LocalDate.now(OFFICE_ZONE);
        for (Map<String, Object> b : bookings.getOrDefault(empGuid, List.of())) {
            if (!(b.get("gatePassVO") instanceof Map) || "CANCELLED".equals(b.get("status"))
                    || !today.equals(java.time.Instant.ofEpochMilli((Long) b.get("startTime")).atZone(OFFICE_ZONE).toLocalDate())) continue;
            @SuppressWarnings("unchecked") Map<String, Object> pass = (Map<String, Object>) b.get("gatePassVO");
            pass.put("status", "Scanned");
            pass.put("scannedTime", System.currentTimeMillis() / 1000);
            pass.put("qrCodeString", "WIS-" + UUID.randomUUID());
            b.put("status", "SIGNED_IN");
            b.putIfAbsent("signInTime", System.currentTimeMillis());
            return;
        }
        throw new IllegalStateException("No DigiPass of today to scan");
    }

    /**
     * POST route/emp-app/scan {bookingRequestId, bookingId, empGuid, buid, qrScanString, startTime, endTime, geoCode}:
     * a scanned seat code (JSON {type, officeId, premiseId, tokenId, tokenName}) checks today's booking in on that seat
     * (CreateBookingRequest requestType UPDATE); without a booking today it answers requestType CREATE with the seat,
     * for the app to book it.
     */
    private Object scan(BackendServer.Call call) {
        JsonObject code;
        try {
            code = com.google.gson.JsonParser.parseString(BackendServer.text(call.body, "qrScanString")).getAsJsonObject();
        } catch (RuntimeException e) {
            return map("error", true, "errorMessage", "This QR code is not a WorkInSync code");
        }
        Map<String, Object> seat = map("type", "OFFICE", "officeId", BackendServer.text(code, "officeId"),
                "premiseId", BackendServer.text(code, "premiseId"), "tokenId", BackendServer.text(code, "tokenId"),
                "tokenName", BackendServer.text(code, "tokenName"));
        String bookingId = BackendServer.text(call.body, "bookingId");
        Map<String, Object> booking = null;
        LocalDate today = LocalDate.now(OFFICE_ZONE);
        for (Map<String, Object> b : bookingsOf(call)) {
            boolean isToday = today.equals(java.time.Instant.ofEpochMilli((Long) b.get("startTime")).atZone(OFFICE_ZONE).toLocalDate());
            if (!"CANCELLED".equals(b.get("status")) && "wfo".equals(b.get("bookingRequestType"))
                    && (bookingId.isEmpty() ? isToday : bookingId.equals(b.get("bookingId")))) booking = b;
        }
        if (booking == null) {
            long start = System.currentTimeMillis();
            seat.put("startTime", start);
            seat.put("endTime", start + 9 * 3600_000L);
            return map("requestType", "CREATE", "error", false, "startTime", start, "endTime", start + 9 * 3600_000L,
                    "usersBooking", List.of(seat));
        }
        if (!seat.get("officeId").equals(booking.get("officeId"))) {
            return map("error", true, "errorMessage", "This seat is not in the office you booked");
        }
        booking.putAll(seat);
        booking.remove("type");
        booking.put("status", "SIGNED_IN");
        booking.put("signInTime", System.currentTimeMillis());
        seat.put("bookingId", booking.get("bookingId"));
        seat.put("bookingStatus", "SIGNED_IN");
        return map("requestType", "UPDATE", "error", false, "requestId", booking.get("bookingRequestId"),
                "startTime", booking.get("startTime"), "endTime", booking.get("endTime"), "usersBooking", List.of(seat));
    }
}
