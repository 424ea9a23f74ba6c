// Stand-in for the company REST backend (see BackendServer): the endpoints of the cab-schedule part
// (schedules, shifts, weekly offs, address changes, indemnification), answered from in-memory state.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registers each endpoint with the server in the constructor; the handlers then resolve the
 * caller's unit through server.site and, where needed, the user through server.session before
 * reading or changing the shared lists and maps. The schedules list drives both the seat counts
 * that shifts report and what schedule listing, editing, cancelling and cab allocation act on,
 * while indemnities collect one record per day and direction and are listed newest first in pages.
 * Bad input is rejected by throwing BackendServer.Fail with an HTTP status, a code and a message.
 */
final class ScheduleRoutes {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /** One cab schedule: a trip of one direction on one day. */
    private static final class Schedule {
        final String id;
        final BackendState.User user;
        final String unitId, direction;
        LocalDate date;
        String time, requestType, status = "SCHEDULED";
        JsonElement pickup, drop;
        /** The cab trip allocated to the schedule (TrackingRoutes' tripdetail), null until one is. */
        Map<String, Object> trip;

        Schedule(int n, BackendState.User user, String unitId, String direction) {
            this.id = "schedule-" + n;
            this.user = user;
            this.unitId = unitId;
            this.direction = direction;
        }
    }

    private static final class Indemnity {
        final BackendState.User user;
        final LocalDate day;
        final Map<String, Object> json;

        Indemnity(BackendState.User user, LocalDate day, Map<String, Object> json) {
            this.user = user;
            this.day = day;
            this.json = json;
        }
    }

    private final BackendServer server;
    private final List<Schedule> schedules = new ArrayList<>();
    /** Each user's address-change request waiting for approval: {id, primaryAddress, secondaryAddress}. */
    private final Map<BackendState.User, JsonObject> pendingAddressChanges = new HashMap<>();
    private int addressChangeCount;
    /** Indemnities: one record per user, day and direction on which the user declined the cab. */
    private final List<Indemnity> indemnities = new ArrayList<>();
    private static final List<String> DECLINE_REASONS = List.of("Own vehicle", "Staying close to the office", "Travelling with family");

    ScheduleRoutes(BackendServer server) {
        this.server = server;
        server.route("POST", "travel-requests/weekly-offs", this::saveWeeklyOffs);
        server.route("GET", "ets/user/v4/shifts", this::shifts);
        server.route("GET", "ets/user/recommeded-shifts", this::recommendedShifts);
        server.route("GET", "routes-shuttles/shuttle-stops", this::shuttleStops);
        server.route("GET", "travel-requests/v2", this::scheduleList);
        server.route("POST", "travel-requests/v2", this::saveSchedule);
        server.route("POST", "ets/user/schedule/cancel", this::cancelSchedule);
        server.route("GET", "ets/user/pending-address-change-request", this::pendingAddressChange);
        server.route("POST", "ets/user/address-change", this::requestAddressChange);
        server.route("GET", "ets/user/nearby-pickup-locations/([^/]+)", this::nodalPoints);
        server.route("GET", "ets/user/active-shifts", this::activeShifts);
        server.route("GET", "indemnification/decline-reasons", call -> { server.site(call); return DECLINE_REASONS; });
        server.route("POST", "indemnification/v2", this::indemnify);
        server.route("GET", "indemnification/userId", this::indemnityList);
    }

    /** POST travel-requests/weekly-offs [day, ...] (Sunday 1 ... Saturday 7): replaces the user's weekly offs. */
    private Object saveWeeklyOffs(BackendServer.Call call) {
        BackendState.User user = server.session(call).user;
        server.site(call);
        if (call.json == null || !call.json.isJsonArray()) throw new BackendServer.Fail(400, "4000", "A list of days is expected");
        List<Integer> days = new ArrayList<>();
        for (JsonElement e : call.json.getAsJsonArray()) {
            int day = e.getAsInt();
            if (day < 1 || day > 7) throw new BackendServer.Fail(400, "4000", "Days are numbered 1 to 7");
            days.add(day);
        }
        user.weeklyOffs.clear();
        user.weeklyOffs.addAll(days);
        return BackendServer.map();
    }

    // ---- shifts ----

    /** The unit's shift times by direction and shift type (normal or adhoc). */
    private static List<String> shiftTimes(String direction, String shiftType) {
        boolean login = "LOGIN".equalsIgnoreCase(direction);
        if ("adhoc".equalsIgnoreCase(shiftType)) return List.of(login ? "07:30" : "21:30");
        return login ? List.of("09:00", "10:00") : List.of("18:00", "19:00");
    }

    /** Minutes a shift's cab saves against the usual travel time (negative: slower, in the rush hour). */
    private static final Map<String, Integer> TRAVEL_TIME = Map.of("09:00", -12, "10:00", 8, "18:00", -10, "19:00", 6);
    /** Seats of the unit's cabs on one shift of one day. */
    private static final int SEATS = 4;

    /** GET ets/user/v4/shifts?startDate="dd/MM/yyyy"&triptype&shifttype...: the shifts of that day and direction. */
    private Object shifts(BackendServer.Call call) {
        BackendState.Unit unit = server.site(call);
        LocalDate day = date(call.query.get("startDate"));
        String direction = call.query.getOrDefault("triptype", "");
        String shiftType = call.query.getOrDefault("shifttype", "normal");
        List<Object> list = new ArrayList<>();
        for (String t : shiftTimes(direction, shiftType)) {
            Map<String, Object> shift = shift(unit, day, direction, shiftType, t);
            // a shift slower than usual has faster ones to recommend
            shift.put("showCheckRecommendationButton", TRAVEL_TIME.getOrDefault(t, 0) < 0);
            list.add(shift);
        }
        return list;
    }

    /** One shift of a day with its travel time and the seats its cabs have left (the day's schedules of that shift taken). */
    private Map<String, Object> shift(BackendState.Unit unit, LocalDate day, String direction, String shiftType, String t) {
        long taken = schedules.stream().filter(s -> s.unitId.equals(unit.id) && s.date.equals(day) && s.time.equals(t)
                && s.direction.equalsIgnoreCase(direction) && !s.status.equals("SCHEDULE_CANCELLED")).count();
        long left = Math.max(0, SEATS - taken);
        return BackendServer.map("hours", Integer.parseInt(t.substring(0, 2)), "minutes", Integer.parseInt(t.substring(3)),
                "type", direction.toUpperCase(), "shiftType", shiftType.toUpperCase(), "shiftTime", t, "backendTime", t,
                "shiftDate", day.format(DAY), "shiftDisabled", left == 0, "travelTime", TRAVEL_TIME.getOrDefault(t, 0),
                "seatLabel", left + " seats left");
    }

    /**
     * GET ets/user/recommeded-shifts?startDate="dd/MM/yyyy"&triptype&shifttype&shiftTime (HH:mm): the shifts, on that day
     * and the user's next working day, whose cabs are faster than the given one and have seats left (ShiftRecommendation).
     */
    private Object recommendedShifts(BackendServer.Call call) {
        BackendState.Unit unit = server.site(call);
        BackendState.User user = server.session(call).user;
        LocalDate day = date(call.query.get("startDate"));
        String direction = call.query.getOrDefault("triptype", "");
        String shiftType = call.query.getOrDefault("shifttype", "normal");
        String asked = call.query.getOrDefault("shiftTime", "");
        if (!shiftTimes(direction, shiftType).contains(asked)) throw new BackendServer.Fail(400, "4001", "No such shift: " + asked);
        LocalDate next = day.plusDays(1);
        for (int i = 0; i < 7 && (unit.holidays.contains(next) || user.weeklyOffs.contains(next.getDayOfWeek().getValue() % 7 + 1)); i++) {
            next = next.plusDays(1);
        }
        List<Object> list = new ArrayList<>();
        for (LocalDate d : List.of(day, next)) {
            for (String t : shiftTimes(direction, shiftType)) {
                Map<String, Object> shift = shift(unit, d, direction, shiftType, t);
                if (TRAVEL_TIME.getOrDefault(t, 0) <= TRAVEL_TIME.getOrDefault(asked, 0) || (Boolean) shift.get("shiftDisabled")) continue;
                shift.put("shiftDate", d.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
                shift.put("shiftDisplayDate", d.format(DateTimeFormatter.ofPattern("EEE, dd MMM", Locale.ENGLISH)));
                list.add(shift);
            }
        }
        return list;
    }

    /** GET routes-shuttles/shuttle-stops?hour&minute&type: where the unit's cabs pick up and drop (none: at the door). */
    private Object shuttleStops(BackendServer.Call call) {
        return server.site(call).shuttleStops;
    }

    // ---- schedules ----

    /** GET travel-requests/v2?startDate="dd/MM/yyyy"&endDate=...: the user's schedules of those days (MainModel). */
    private Object scheduleList(BackendServer.Call call) {
        BackendState.Unit unit = server.site(call);
        BackendState.User user = server.session(call).user;
        LocalDate from = date(call.query.get("startDate")), to = date(call.query.get("endDate"));
        List<Object> list = new ArrayList<>();
        schedules.stream().filter(s -> s.user == user && s.unitId.equals(unit.id) && !s.date.isBefore(from) && !s.date.isAfter(to))
                .sorted(Comparator.comparing((Schedule s) -> s.date).thenComparing(s -> s.time))
                .forEach(s -> list.add(json(s)));
        return list;
    }

    private static Map<String, Object> json(Schedule s) {
        Map<String, Object> trip = new HashMap<>(s.trip == null ? Map.of() : s.trip);
        trip.putAll(BackendServer.map("tripTime", s.date.format(DAY) + " " + s.time + ":00", "requestType", s.requestType,
                "pickupLocation", s.pickup, "dropLocation", s.drop));
        return BackendServer.map("userId", s.user.empGuid, "scheduleId", s.id, "direction", s.direction, "status", s.status,
                "tripdetail", trip);
    }

    /**
     * The end of a schedule at the user's side, which the app sends without an address: the place of the id it sends
     * (the home or one of the unit's stops); with no such id, on an edit the one the schedule had, on a new schedule the
     * user's shuttle stop on a unit whose cabs pick up at stops (its first, as the profile names it), else the home.
     */
    private static JsonElement userSide(BackendState.Unit unit, BackendState.User user, JsonElement sent, JsonElement had) {
        if (sent != null && sent.isJsonObject() && !BackendServer.text(sent.getAsJsonObject(), "address").isEmpty()) return sent;
        String id = sent != null && sent.isJsonObject() ? BackendServer.text(sent.getAsJsonObject(), "id") : "";
        Map<String, Object> at = id.equals(user.home.get("guid")) ? user.home : null;
        for (Map<String, Object> stop : unit.shuttleStops) if (id.equals(stop.get("guid"))) at = stop;
        if (at == null && had != null) return had;
        if (at == null) at = unit.shuttleStops.isEmpty() ? user.home : unit.shuttleStops.get(0);
        String[] geo = ((String) at.get("geoCord")).split(",");
        JsonObject side = new JsonObject();
        side.addProperty("id", (String) at.get("guid"));
        side.addProperty("latitude", Double.parseDouble(geo[0]));
        side.addProperty("longitude", Double.parseDouble(geo[1]));
        side.addProperty("address", (String) at.get("address"));
        side.addProperty("landmark", (String) at.get("landmark"));
        return side;
    }

    /**
     * POST travel-requests/v2 (EditTripModel): with a scheduleId it changes that schedule (time, places, status);
     * without, it schedules each given day (tripdetail.scheduleDates, else tripTime's day to bulkScheduleEndDate)
     * that is no weekly off or holiday, replacing a schedule of the same day and direction.
     */
    private Object saveSchedule(BackendServer.Call call) {
        BackendState.Unit unit = server.site(call);
        BackendState.User user = server.session(call).user;
        JsonObject body = call.body;
        JsonObject trip = body.has("tripdetail") && body.get("tripdetail").isJsonObject() ? body.getAsJsonObject("tripdetail") : new JsonObject();
        String scheduleId = BackendServer.text(body, "scheduleId");
        String status = BackendServer.text(body, "status");
        String[] tripTime = BackendServer.text(trip, "tripTime").split(" ");
        List<String> ids = new ArrayList<>();
        if (!scheduleId.isEmpty()) {
            Schedule s = find(user, scheduleId);
            if (!status.isEmpty()) s.status = status;
            if (tripTime.length == 2) {
                s.date = date(tripTime[0]);
                s.time = tripTime[1].substring(0, 5);
            }
            JsonElement had = s.direction.equals("LOGIN") ? s.pickup : s.drop;
            update(s, trip);
            if (s.direction.equals("LOGIN")) s.pickup = userSide(unit, user, s.pickup, had);
            else s.drop = userSide(unit, user, s.drop, had);
            ids.add(s.id);
        } else {
            if (tripTime.length != 2) throw new BackendServer.Fail(400, "4000", "tripTime must be dd/MM/yyyy HH:mm:ss");
            String direction = BackendServer.text(body, "direction").toUpperCase();
            if (!direction.equals("LOGIN") && !direction.equals("LOGOUT")) throw new BackendServer.Fail(400, "4000", "direction must be LOGIN or LOGOUT");
            String time = tripTime[1].substring(0, 5);
            String shiftType = "ADHOC".equals(BackendServer.text(trip, "requestType")) ? "adhoc" : "normal";
            if (!shiftTimes(direction, shiftType).contains(time)) throw new BackendServer.Fail(400, "4001", "No such shift: " + time);
            List<LocalDate> days = new ArrayList<>();
            if (trip.has("scheduleDates") && trip.get("scheduleDates").isJsonArray() && trip.getAsJsonArray("scheduleDates").size() > 0) {
                for (JsonElement d : trip.getAsJsonArray("scheduleDates")) days.add(date(d.getAsString()));
            } else {
                LocalDate from = date(tripTime[0]);
                String end = BackendServer.text(trip, "bulkScheduleEndDate");
                LocalDate to = end.isEmpty() ? from : date(end.split(" ")[0]);
                for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) days.add(d);
            }
            boolean nextDay = trip.has("nextDayLogout") && trip.get("nextDayLogout").getAsBoolean();
            for (LocalDate day : days) {
                int weekDay = day.getDayOfWeek().getValue() % 7 + 1; // Sunday 1 ... Saturday 7
                if (unit.holidays.contains(day) || user.weeklyOffs.contains(weekDay)) continue;
                LocalDate tripDay = nextDay ? day.plusDays(1) : day;
                Schedule s = schedules.stream().filter(x -> x.user == user && x.unitId.equals(unit.id)
                        && x.direction.equals(direction) && x.date.equals(tripDay)).findFirst().orElse(null);
                if (s == null) {
                    s = new Schedule(schedules.size() + 1, user, unit.id, direction);
                    schedules.add(s);
                }
                s.date = tripDay;
                s.time = time;
                s.status = "SCHEDULED";
                update(s, trip);
                if (direction.equals("LOGIN")) s.pickup = userSide(unit, user, s.pickup, null);
                else s.drop = userSide(unit, user, s.drop, null);
                allocate(s);
                ids.add(s.id);
            }
            if (ids.isEmpty()) throw new BackendServer.Fail(400, "4002", "The chosen days are all weekly offs or holidays");
        }
        return BackendServer.map("scheduleIds", ids, "isAdHoc", "ADHOC".equals(BackendServer.text(trip, "requestType")), "isNoShow", false);
    }

    /**
     * The cab trip: a login to Head Office gets the tracking part's trip (5001, its cab on the way) as it is made, on
     * whatever day, once no other schedule has it.
     */
    private void allocate(Schedule s) {
        if (!s.unitId.equals("BU-1") || !s.direction.equals("LOGIN")) return;
        for (Schedule other : schedules) if (other.trip != null && other != s && !other.status.equals("SCHEDULE_CANCELLED")) return;
        s.trip = TrackingRoutes.of(server).trip();
        s.status = "CAB_ALLOCATED";
    }

    /** POST ets/user/schedule/cancel {scheduleId}: cancels the user's schedule. */
    private Object cancelSchedule(BackendServer.Call call) {
        server.site(call);
        find(server.session(call).user, BackendServer.text(call.body, "scheduleId")).status = "SCHEDULE_CANCELLED";
        return BackendServer.map();
    }

    private void update(Schedule s, JsonObject trip) {
        if (trip.has("requestType") && !trip.get("requestType").isJsonNull()) s.requestType = trip.get("requestType").getAsString();
        if (trip.has("pickupLocation") && trip.get("pickupLocation").isJsonObject()) s.pickup = trip.get("pickupLocation");
        if (trip.has("dropLocation") && trip.get("dropLocation").isJsonObject()) s.drop = trip.get("dropLocation");
    }

    private Schedule find(BackendState.User user, String id) {
        for (Schedule s : schedules) if (s.user == user && s.id.equals(id)) return s;
        throw new BackendServer.Fail(404, "4004", "No such schedule");
    }

    // ---- address changes ----

    /** GET ets/user/pending-address-change-request: the request waiting for approval, or 204 when there is none. */
    private Object pendingAddressChange(BackendServer.Call call) {
        server.site(call);
        return pendingAddressChanges.get(server.session(call).user);
    }

    /**
     * POST ets/user/address-change {requestId, updatedAddress: {primaryAddress, secondaryAddress}}: files the change
     * for approval; with the pending request's id it replaces that request; without, 409 while one is pending.
     */
    private Object requestAddressChange(BackendServer.Call call) {
        server.site(call);
        BackendState.User user = server.session(call).user;
        JsonObject pending = pendingAddressChanges.get(user);
        String requestId = BackendServer.text(call.body, "requestId");
        if (!requestId.isEmpty() && (pending == null || !pending.get("id").getAsString().equals(requestId))) {
            throw new BackendServer.Fail(404, "4004", "No such address-change request");
        }
        if (requestId.isEmpty() && pending != null) throw new BackendServer.Fail(409, "4009", "A request is already waiting for approval");
        JsonElement updated = call.body.get("updatedAddress");
        if (updated == null || !updated.isJsonObject() || updated.getAsJsonObject().size() == 0) {
            throw new BackendServer.Fail(400, "4000", "updatedAddress must hold primaryAddress or secondaryAddress");
        }
        JsonObject request = new JsonObject();
        request.addProperty("id", requestId.isEmpty() ? "address-change-" + ++addressChangeCount : requestId);
        request.add("primaryAddress", updated.getAsJsonObject().get("primaryAddress"));
        request.add("secondaryAddress", updated.getAsJsonObject().get("secondaryAddress"));
        pendingAddressChanges.put(user, request);
        return BackendServer.map("id", request.get("id").getAsString(), "successMessage", "Your request is sent for approval");
    }

    /** GET ets/user/nearby-pickup-locations/{lat,lng}: the unit's pickup points, nearest first (AddressModel). */
    private Object nodalPoints(BackendServer.Call call) {
        server.site(call);
        String[] at = call.path.group(1).split(",");
        if (at.length != 2) throw new BackendServer.Fail(400, "4000", "Coordinates must be lat,lng");
        double lat = Double.parseDouble(at[0]), lng = Double.parseDouble(at[1]);
        List<Map<String, Object>> points = new ArrayList<>(List.of(
                BackendServer.map("guid", "pickup-1", "geoCord", "12.9340,77.6230", "address", "Hill Street bus bay", "landmark", "", "type", "BUS_STOP"),
                BackendServer.map("guid", "pickup-2", "geoCord", "12.9400,77.6300", "address", "Lake Road junction", "landmark", "", "type", "BUS_STOP")));
        points.sort(Comparator.comparingDouble(p -> {
            String[] g = ((String) p.get("geoCord")).split(",");
            return Math.hypot(Double.parseDouble(g[0]) - lat, Double.parseDouble(g[1]) - lng);
        }));
        return points;
    }

    // ---- indemnification ----

    /** GET ets/user/active-shifts: the normal login and logout shifts (LoginAndLogoutTimings). */
    private Object activeShifts(BackendServer.Call call) {
        server.site(call);
        return BackendServer.map("loginShifts", hoursAndMinutes("LOGIN"), "logoutShifts", hoursAndMinutes("LOGOUT"));
    }

    private static List<Object> hoursAndMinutes(String direction) {
        List<Object> list = new ArrayList<>();
        for (String t : shiftTimes(direction, "normal")) {
            list.add(BackendServer.map("hours", String.valueOf(Integer.parseInt(t.substring(0, 2))), "minutes", String.valueOf(Integer.parseInt(t.substring(3)))));
        }
        return list;
    }

    /**
     * POST indemnification/v2 {startTime, endTime (dd/MM/yyyy), login and logout (HH:mm shifts, from the form) or
     * loginRecorded / logoutRecorded (a cancelled schedule's HH:mm:ss), travelMode (a decline reason), accepted}:
     * records the user's indemnity for each given direction on each day of the period.
     */
    private Object indemnify(BackendServer.Call call) {
        server.site(call);
        BackendState.User user = server.session(call).user;
        JsonObject b = call.body;
        if (!b.has("accepted") || !b.get("accepted").getAsBoolean()) throw new BackendServer.Fail(400, "4000", "The terms must be accepted");
        LocalDate from = date(BackendServer.text(b, "startTime")), to = date(BackendServer.text(b, "endTime"));
        if (to.isBefore(from)) throw new BackendServer.Fail(400, "4000", "The end date is before the start date");
        String reason = BackendServer.text(b, "travelMode");
        if (!DECLINE_REASONS.contains(reason)) throw new BackendServer.Fail(400, "4000", "No such reason");
        List<String[]> trips = new ArrayList<>();
        for (String direction : new String[] {"LOGIN", "LOGOUT"}) {
            String shift = BackendServer.text(b, direction.toLowerCase()), recorded = BackendServer.text(b, direction.toLowerCase() + "Recorded");
            if (!shift.isEmpty() && !shiftTimes(direction, "normal").contains(shift)) throw new BackendServer.Fail(400, "4001", "No such shift: " + shift);
            if (!shift.isEmpty()) trips.add(new String[] {direction, shift});
            else if (recorded.matches("\\d\\d:\\d\\d(:\\d\\d)?")) trips.add(new String[] {direction, recorded.substring(0, 5)});
        }
        if (trips.isEmpty()) throw new BackendServer.Fail(400, "4000", "A login or logout time is required");
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            for (String[] trip : trips) {
                indemnities.add(new Indemnity(user, d, BackendServer.map("recordId", indemnities.size() + 1, "direction", trip[0],
                        "recordDate", d.format(DateTimeFormatter.ofPattern("dd MMM", Locale.ENGLISH)), "shiftTime", trip[1], "reason", reason)));
            }
        }
        return BackendServer.map();
    }

    /** GET indemnification/userId?pageSize&pageNo (from 0)&direction (comma list, empty for all): the user's indemnities, newest day first. */
    private Object indemnityList(BackendServer.Call call) {
        server.site(call);
        BackendState.User user = server.session(call).user;
        int size = Integer.parseInt(call.query.getOrDefault("pageSize", "10")), page = Integer.parseInt(call.query.getOrDefault("pageNo", "0"));
        List<String> directions = List.of(call.query.getOrDefault("direction", "").split(","));
        List<Object> mine = new ArrayList<>();
        indemnities.stream().filter(r -> r.user == user && (directions.contains("") || directions.contains(r.json.get("direction"))))
                .sorted(Comparator.comparing((Indemnity r) -> r.day).reversed()).forEach(r -> mine.add(r.json));
        return BackendServer.map("indemnifiedRequestList", mine.subList(Math.min(mine.size(), page * size), Math.min(mine.size(), (page + 1) * size)));
    }

    /** A day as the app sends it: dd/MM/yyyy, sometimes in double quotes. */
    private static LocalDate date(String value) {
        try {
            return LocalDate.parse(value == null ? "" : value.replace("\"", "").trim(), DAY);
        } catch (RuntimeException e) {
            throw new BackendServer.Fail(400, "4000", "Dates must be dd/MM/yyyy");
        }
    }
}
