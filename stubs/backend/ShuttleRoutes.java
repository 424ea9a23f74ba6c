// Stand-in for the company REST backend, written by us because the real one can't be had: the
// endpoints of the shuttle, spot cab and bike rental jobs, answered from this file's in-memory
// shuttle stops, routes and spot bookings and the registered site's office.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ShuttleRoutes {

    static final class Stop {
        final String guid, address, geoCord, landmark;

        Stop(String guid, String address, String geoCord, String landmark) {
            this.guid = guid;
            this.address = address;
            this.geoCord = geoCord;
            this.landmark = landmark;
        }
    }

    /** A shuttle route to an office: its stops in order with their arrival times, the buses on it and where it is. */
    static final class Line {
        final String id, name, bus, officeGuid, direction;
        /** Every bus that runs the route, the first one (bus) included: each runs one trip of the day. */
        final List<String> buses = new ArrayList<>();
        final List<Stop> stops = new ArrayList<>();
        final List<String> times = new ArrayList<>();
        final List<double[]> positions = new ArrayList<>();

        /** The bus leaves its first stop (the office, going out) and reaches its last (the office, coming in) half an hour off the stop times. */
        String start() {
            return "IN".equals(direction) ? times.get(0) : java.time.LocalTime.parse(times.get(0)).minusMinutes(30).toString();
        }

        String end() {
            String last = times.get(times.size() - 1);
            return "IN".equals(direction) ? java.time.LocalTime.parse(last).plusMinutes(30).toString() : last;
        }

        Line(String id, String name, String bus, String officeGuid, String direction) {
            this.id = id;
            this.name = name;
            this.bus = bus;
            buses.add(bus);
            this.officeGuid = officeGuid;
            this.direction = direction;
        }
    }

    private static final String BUS_DRIVER = "Suresh Rao";

    private final BackendServer server;
    final List<Stop> stops = new ArrayList<>();
    final List<Line> lines = new ArrayList<>();
    /** Spot cab bookings as the app sent them (SpotBookingModel JSON), with the id and status given here. */
    final List<JsonObject> spotBookings = new ArrayList<>();
    /** The day's bus trips, numbered from 501 in this order: each line's buses in turn. */
    private final List<Map.Entry<Line, String>> trips = new ArrayList<>();
    /** Who the buses' QR codes signed in or out: "empGuid@tripId" -> SIGNED_IN or SIGNED_OUT. */
    private final Map<String, String> riders = new java.util.concurrent.ConcurrentHashMap<>();
    /** The stop each employee looked each bus trip up from, where it picks them up or drops them: "empGuid@tripId". */
    private final Map<String, Stop> boarding = new java.util.concurrent.ConcurrentHashMap<>();
    /** When the buses last reported where they are: a minute before the server started. */
    private final long reported = System.currentTimeMillis() - 60_000;

    ShuttleRoutes(BackendServer server) {
        this.server = server;
        Stop lake = new Stop("stop-1", "Lake Gate Bus Bay", "12.9352,77.6245", "Near the lake");
        Stop market = new Stop("stop-2", "Market Square", "12.9500,77.6000", "Clock tower");
        stops.add(lake);
        stops.add(market);
        for (BackendState.Unit u : server.state.units.values()) {
            Line in = new Line("route-" + u.id + "-in", "R1 " + u.name, "KA01AB1234", u.office.guid, "IN");
            in.stops.add(lake);
            in.times.add("08:10");
            in.stops.add(market);
            in.times.add("08:25");
            in.positions.add(new double[]{12.9400, 77.6200});
            in.buses.addAll(List.of("KA01AB2345", "KA01AB3456"));
            lines.add(in);
            Line out = new Line("route-" + u.id + "-out", "R2 " + u.name, "KA01AB5678", u.office.guid, "OUT");
            out.stops.add(market);
            out.times.add("18:40");
            lines.add(out);
        }
        server.route("GET", "ets/user/shuttle-office", this::shuttleOffice);
        server.route("GET", "routes-shuttles/v2/shuttle-routes", this::busRoutes);
        server.route("GET", "ets/cab/track-with-milestones", this::trackBus);
        server.route("GET", "shuttle/offices", this::shuttleOfficeList);
        server.route("GET", "shuttle/stops", this::nearbyStops);
        server.route("POST", "shuttle/track/shifts", this::shifts);
        server.route("POST", "shuttle/routes/recommended", this::recommendedRoutes);
        // Only this file's trips: the cab trips of the tracking part answer on the same path.
        List<String> tripIds = new ArrayList<>();
        for (Line l : lines) {
            for (String b : l.buses) {
                trips.add(Map.entry(l, b));
                tripIds.add(String.valueOf(tripId(l, b)));
            }
        }
        server.route("GET", "ets/user/v3/trip-details/(" + String.join("|", tripIds) + ")", this::tripDetails);
        server.route("GET", "ets/user/copassengers/trip-(" + String.join("|", tripIds) + ")", this::busRiders);
        server.route("GET", "shuttle/trip/(" + String.join("|", tripIds) + ")/track", this::trackTrip);
        server.route("GET", "share-ride/(" + String.join("|", tripIds) + ")", this::shareRide);
        server.route("GET", "rental/active-package", this::activePackage);
        server.route("GET", "spot/configuration", this::spotConfiguration);
        server.route("POST", "spot/bookings", this::bookSpot);
        server.route("GET", "spot/bookings", this::spotBookings);
    }

    private static Map<String, Object> stop(Stop s, String arrivalTime) {
        return BackendServer.map("guid", s.guid, "address", s.address, "geoCord", s.geoCord, "landmark", s.landmark,
                "arrivalTime", arrivalTime);
    }

    /** The stops some route of the site's office calls at in a direction. */
    private List<Object> stopsOf(BackendState.Unit u, String direction) {
        List<Object> list = new ArrayList<>();
        for (Stop s : stops) {
            for (Line l : lines) {
                if (l.officeGuid.equals(u.office.guid) && l.direction.equals(direction) && l.stops.contains(s)) {
                    list.add(stop(s, null));
                    break;
                }
            }
        }
        return list;
    }

    /** GET ets/user/shuttle-office: the site's offices with the login and logout shuttle stops (BusAndOfficeModel). */
    private Object shuttleOffice(BackendServer.Call call) {
        BackendState.Unit u = server.site(call);
        return BackendServer.map("offices", List.of(BackendServer.office(u.office)),
                "loginShuttleStops", stopsOf(u, "IN"), "logoutShuttleStops", stopsOf(u, "OUT"));
    }

    /** GET routes-shuttles/v2/shuttle-routes?shuttleId&officeId&tripDirection: the routes calling at that stop (BusRouteModel). */
    private Object busRoutes(BackendServer.Call call) {
        server.site(call);
        List<Object> list = new ArrayList<>();
        for (Line l : lines) {
            boolean calls = false;
            for (Stop s : l.stops) calls |= s.guid.equals(call.query.get("shuttleId"));
            if (!calls || !l.officeGuid.equals(call.query.get("officeId"))
                    || !l.direction.equals(call.query.get("tripDirection"))) continue;
            List<Object> routeStops = new ArrayList<>();
            for (int i = 0; i < l.stops.size(); i++) routeStops.add(stop(l.stops.get(i), l.times.get(i)));
            list.add(BackendServer.map("routeId", l.id, "routeName", l.name, "identification", l.bus,
                    "trackingDeviceImei", "imei-" + l.bus, "stops", routeStops));
        }
        return list;
    }

    /** GET ets/cab/track-with-milestones?vehicleRegNumber: the bus's known positions, the last one being the newest. */
    private Object trackBus(BackendServer.Call call) {
        server.session(call);
        List<Object> list = new ArrayList<>();
        for (Line l : lines) {
            if (!l.buses.contains(call.query.get("vehicleRegNumber"))) continue;
            for (double[] p : l.positions) list.add(BackendServer.map("latitude", p[0], "longitude", p[1]));
        }
        return list;
    }

    /** GET /shuttle/offices: the site's office as a shuttle end point (OfficeAndShuttleStopModel). */
    private Object shuttleOfficeList(BackendServer.Call call) {
        BackendState.Unit u = server.site(call);
        return List.of(BackendServer.map("guid", u.office.guid, "name", u.name, "address", u.office.address,
                "geocode", u.office.geoCord));
    }

    /** GET shuttle/stops[?geocode=lat,lng]: every shuttle stop, or those within 5 km of the point, nearest first. */
    private Object nearbyStops(BackendServer.Call call) {
        server.session(call);
        String near = call.query.get("geocode");
        List<Stop> found = new ArrayList<>(stops);
        if (near != null) {
            found.removeIf(st -> km(near, st.geoCord) > 5);
            found.sort((a, b) -> Double.compare(km(near, a.geoCord), km(near, b.geoCord)));
        }
        List<Object> list = new ArrayList<>();
        for (Stop st : found) list.add(BackendServer.map("guid", st.guid, "name", st.address, "address", st.landmark,
                "geocode", st.geoCord));
        return list;
    }

    private static double km(String from, String to) {
        String[] a = from.split(","), b = to.split(",");
        double lat1 = Math.toRadians(Double.parseDouble(a[0].trim())), lat2 = Math.toRadians(Double.parseDouble(b[0].trim()));
        double dLng = Math.toRadians(Double.parseDouble(b[1].trim()) - Double.parseDouble(a[1].trim()));
        double x = dLng * Math.cos((lat1 + lat2) / 2), y = lat2 - lat1;
        return Math.sqrt(x * x + y * y) * 6371;
    }

    /**
     * POST shuttle/track/shifts {source, destination, direction LOGIN|LOGOUT}: the times the routes between the stop and
     * the office call at the stop, today and tomorrow alike (ShuttleShiftList).
     */
    private Object shifts(BackendServer.Call call) {
        server.site(call);
        boolean login = "LOGIN".equals(BackendServer.text(call.body, "direction"));
        String from = guid(call.body, "source"), to = guid(call.body, "destination");
        String stop = login ? from : to, office = login ? to : from;
        List<Object> shifts = new ArrayList<>();
        for (Line l : lines) {
            if (!l.officeGuid.equals(office) || !l.direction.equals(login ? "IN" : "OUT")) continue;
            for (int i = 0; i < l.stops.size(); i++) {
                if (l.stops.get(i).guid.equals(stop)) shifts.add(BackendServer.map("shiftId", l.id + "@" + l.times.get(i),
                        "formattedTime", l.times.get(i), "shiftInfo", "SHIFT"));
            }
        }
        return BackendServer.map("currentDay", shifts, "nextDay", shifts);
    }

    private static String guid(JsonObject body, String end) {
        return body.has(end) && body.get(end).isJsonObject() ? BackendServer.text(body.getAsJsonObject(end), "guid") : "";
    }

    /** The trip of the day of the line's bus. */
    private int tripId(Line l, String bus) {
        return 501 + trips.indexOf(Map.entry(l, bus));
    }

    /**
     * A vehicle's QR scanned for a trip (POST travel-requests/remote-signin): when the vehicle is the bus of that trip,
     * the employee is signed in (SIGNIN) or out on it; the bus's registration, or null when it is not that trip's bus.
     */
    String signIn(String vehicleGuid, String tripId, String event, BackendState.User user) {
        for (Map.Entry<Line, String> t : trips) {
            if (!("veh-" + t.getValue()).equals(vehicleGuid) || !String.valueOf(tripId(t.getKey(), t.getValue())).equals(tripId))
                continue;
            riders.put(user.empGuid + "@" + tripId, "SIGNIN".equals(event) ? "SIGNED_IN" : "SIGNED_OUT");
            return t.getValue();
        }
        return null;
    }

    /**
     * POST shuttle/routes/recommended {shiftId, source, destination, direction}: the route of the chosen shift with its
     * buses (MainModel with route.bus[]), each with the employee's sign-in on its trip (not yet signed in at first).
     */
    private Object recommendedRoutes(BackendServer.Call call) {
        BackendState.Unit u = server.site(call);
        String shift = BackendServer.text(call.body, "shiftId");
        boolean login = "LOGIN".equals(BackendServer.text(call.body, "direction"));
        String stopGuid = guid(call.body, login ? "source" : "destination");
        List<Object> list = new ArrayList<>();
        for (Line l : lines) {
            if (!shift.startsWith(l.id + "@")) continue;
            String time = shift.substring(l.id.length() + 1);
            Stop stop = null;
            for (Stop st : l.stops) if (st.guid.equals(stopGuid)) stop = st;
            if (stop == null) continue;
            String employee = server.session(call).user.empGuid;
            List<Object> buses = new ArrayList<>();
            for (String b : l.buses) {
                int trip = tripId(l, b);
                boarding.put(employee + "@" + trip, stop);
                List<Map<String, Object>> ends = ends(l, stop, u.office);
                Map<String, Object> cab = BackendServer.map("cabId", "bus-" + b, "cabRegistrationNumber", b, "capacity", 40,
                        "cabModelName", "Bus", "device", BackendServer.map("imei", "imei-" + b), "vehicleGuid", "veh-" + b,
                        "vehicleType", "shuttle", "vendorName", "City Buses",
                        "driver", BackendServer.map("driverGuid", "driver-" + b, "name", BUS_DRIVER,
                                "phoneNumbers", List.of("9000000019"), "driverPhotoUrl", ""));
                buses.add(BackendServer.map("registrationNumber", b, "tripId", String.valueOf(trip),
                        "vehicleGuid", "veh-" + b, "shuttleStopName", stop.address, "shuttleStopGeocode", stop.geoCord,
                        "plannedPickupTime", time, "availableSeats", 20, "tripStatus", "TRIP_NOT_STARTED",
                        "employeeTripStatus", riders.getOrDefault(employee + "@" + trip, "NOT_SIGNED_IN"),
                        "extendedTripDetails", BackendServer.map("tripId", trip,
                                "tripGuid", "trip-" + trip, "direction", login ? "LOGIN" : "LOGOUT", "imei", "imei-" + b,
                                "cab", cab, "pickupLocation", ends.get(0), "dropLocation", ends.get(1))));
            }
            list.add(BackendServer.map("direction", login ? "LOGIN" : "LOGOUT", "status", "SCHEDULED",
                    "scheduleType", "SHUTTLE_ROUTE", "scheduleId", "", "route", BackendServer.map("routeId", l.id,
                            "routeName", l.name, "routeStartTime", l.start(), "routeEndTime", l.end(), "bus", buses),
                    "tripdetail", BackendServer.map("tripId", tripId(l, l.bus), "tripTime", "01/01/2026 " + time + ":00")));
        }
        return list;
    }

    /** A bus trip's pickup and drop points (PickupLocation): the employee's stop and the office, in the line's direction. */
    private static List<Map<String, Object>> ends(Line l, Stop stop, BackendState.Office office) {
        Map<String, Object> atStop = BackendServer.place(stop.guid, stop.geoCord, stop.address, stop.landmark);
        Map<String, Object> atOffice = BackendServer.place(office.guid, office.geoCord, office.address, office.landmark);
        return "IN".equals(l.direction) ? List.of(atStop, atOffice) : List.of(atOffice, atStop);
    }

    /** The day's bus trip of that id: its line and bus, or null when it is no bus trip. */
    private Map.Entry<Line, String> busTrip(String tripId) {
        for (Map.Entry<Line, String> t : trips) if (String.valueOf(tripId(t.getKey(), t.getValue())).equals(tripId)) return t;
        return null;
    }

    /**
     * GET ets/cab/v2/track-with-milestones?tripId of a bus trip (CabLocationResponse): the bus's newest position; 6100
     * while it has reported none. Null when the trip is no bus trip.
     */
    Object busLocation(BackendServer.Call call) {
        Map.Entry<Line, String> t = busTrip(call.query.get("tripId"));
        if (t == null) return null;
        server.site(call);
        List<double[]> at = t.getKey().positions;
        if (at.isEmpty()) throw new BackendServer.Fail(404, "6100", "The bus has not reported its location yet");
        double[] p = at.get(at.size() - 1);
        return BackendServer.map("time", reported, "latitude", p[0], "longitude", p[1], "bearing", 0, "speed", 0);
    }

    /**
     * The stops still ahead of a bus trip's bus for the caller, in order, with the office where the line ends (IN) or
     * starts (OUT): all of them until the bus's QR signed the caller in (or out), then those after her pickup.
     */
    private List<Stop> ahead(Map.Entry<Line, String> t, BackendServer.Call call) {
        Line l = t.getKey();
        BackendState.Office o = server.site(call).office;
        Stop office = new Stop(o.guid, o.address, o.geoCord, o.landmark);
        List<Stop> all = new ArrayList<>(l.stops);
        all.add("IN".equals(l.direction) ? all.size() : 0, office);
        String key = server.session(call).user.empGuid + "@" + tripId(l, t.getValue());
        Stop pickup = "IN".equals(l.direction) ? boarding.getOrDefault(key, l.stops.get(0)) : office;
        if (riders.containsKey(key)) all.subList(0, all.indexOf(pickup) + 1).clear();
        return all;
    }

    /** A stop's "lat,lng" as the app writes a place's (Double.toString of each: "12.95,77.6"). */
    private static String geocode(Stop s) {
        String[] at = s.geoCord.split(",");
        return Double.parseDouble(at[0]) + "," + Double.parseDouble(at[1]);
    }

    /**
     * The stops a bus trip's bus has still to reach for the caller (user/direction/v2?tripId), guid -> "lat,lng" in
     * order. Null when the trip is no bus trip.
     */
    Map<String, String> busStops(BackendServer.Call call) {
        Map.Entry<Line, String> t = busTrip(call.query.get("tripId"));
        if (t == null) return null;
        Map<String, String> ahead = new java.util.LinkedHashMap<>();
        for (Stop s : ahead(t, call)) ahead.put(s.guid, geocode(s));
        return ahead;
    }

    /**
     * GET shuttle/trip/{tripId}/track of a bus trip (TrackTripResponse): its bus and route, and the stops still ahead
     * of the bus for the caller, each with its planned arrival today (the office's at the line's start or end).
     */
    private Object trackTrip(BackendServer.Call call) {
        Map.Entry<Line, String> t = busTrip(call.path.group(1));
        Line l = t.getKey();
        String zone = server.session(call).user.timezone;
        List<Object> list = new ArrayList<>();
        for (Stop s : ahead(t, call)) {
            int i = l.stops.indexOf(s);
            list.add(BackendServer.map("stopGuid", s.guid, "stopActualName", s.address, "stopDisplayName", s.address,
                    "stopAddress", s.landmark, "stopGeocords", geocode(s), "plannedArrivalTime",
                    today(i >= 0 ? l.times.get(i) : "IN".equals(l.direction) ? l.end() : l.start(), zone)));
        }
        return BackendServer.map("tripId", call.path.group(1), "vehicleRegNumber", t.getValue(), "routeId", l.id,
                "routeName", l.name, "routeDirection", "IN".equals(l.direction) ? "LOGIN" : "LOGOUT", "shuttleStops", list);
    }

    /** GET share-ride/{tripId} of a bus trip: the text the employee shares, with the bus, its driver and her stop. */
    private Object shareRide(BackendServer.Call call) {
        String tripId = call.path.group(1);
        Map.Entry<Line, String> t = busTrip(tripId);
        Line l = t.getKey();
        server.site(call);
        BackendState.User user = server.session(call).user;
        Stop stop = boarding.getOrDefault(user.empGuid + "@" + tripId, l.stops.get(0));
        return BackendServer.map("message", user.name + " is riding in " + t.getValue() + " with "
                + BUS_DRIVER + ". Trip " + tripId + ", " + ("IN".equals(l.direction) ? "from " : "to ") + stop.address + ".");
    }

    /** GET ets/user/copassengers/trip-{tripId} of a bus trip: the employees its QR signed in, the caller's flagged. */
    private Object busRiders(BackendServer.Call call) {
        String tripId = call.path.group(1), caller = server.session(call).user.empGuid;
        Line l = busTrip(tripId).getKey();
        BackendState.Office office = server.site(call).office;
        List<Object> list = new ArrayList<>();
        for (BackendState.User user : server.state.users) {
            String status = riders.get(user.empGuid + "@" + tripId);
            if (status == null) continue;
            Stop stop = boarding.getOrDefault(user.empGuid + "@" + tripId, l.stops.get(0));
            List<Map<String, Object>> ends = ends(l, stop, office);
            String atStop = l.times.get(l.stops.indexOf(stop)), in = "IN".equals(l.direction) ? atStop : l.start(),
                    out = "IN".equals(l.direction) ? l.end() : atStop;
            list.add(BackendServer.map("stwId", list.size() + 1, "name", user.name, "currentUser", user.empGuid.equals(caller),
                    "picked", true, "signedOff", "SIGNED_OUT".equals(status), "noshow", false,
                    "pickupLoc", ends.get(0), "dropLoc", ends.get(1),
                    "pickupTime", today(in, user.timezone), "dropTime", today(out, user.timezone)));
        }
        return list;
    }

    /** Today's HH:mm in that zone, in epoch milliseconds. */
    private static long today(String time, String zone) {
        java.time.ZoneId z = java.time.ZoneId.of(zone);
        return java.time.LocalDate.now(z).atTime(java.time.LocalTime.parse(time)).atZone(z).toInstant().toEpochMilli();
    }

    /** GET ets/user/v3/trip-details/{tripId}?isMappedRoute: the trip of a shuttle line (TripResponse). */
    private Object tripDetails(BackendServer.Call call) {
        server.session(call);
        int trip = Integer.parseInt(call.path.group(1));
        Line l = trips.get(trip - 501).getKey();
        return BackendServer.map("tripId", trip, "tripGuid", "trip-" + trip, "routeName", l.name,
                "direction", "IN".equals(l.direction) ? "LOGIN" : "LOGOUT");
    }

    /** GET rental/active-package: the bike rental subscription. The payment side is a stand-in: nothing is ever paid. */
    private Object activePackage(BackendServer.Call call) {
        server.session(call);
        return BackendServer.map();
    }

    /** GET spot/configuration: the site's spot booking rules (SpotConfiguration). */
    private Object spotConfiguration(BackendServer.Call call) {
        server.site(call);
        return BackendServer.map("cabTypes", List.of("SEDAN", "SUV"),
                "costCentres", List.of(BackendServer.map("id", 11, "name", "Sales", "status", "ACTIVE"),
                        BackendServer.map("id", 12, "name", "Support", "status", "ACTIVE")),
                "maximumGuardsAllowed", 1, "bookingCutoffMinutes", 30, "editCutoffMinutes", 30,
                "cancelCutoffMinutes", 30, "managerApprovalRequired", false, "reasonSelectionRequired", false,
                "officeSelectionRequired", false, "vendorSelectionRequired", false, "bookingTypes", List.of("ADHOC"));
    }

    /** POST spot/bookings: books a spot cab for the traveller(s); it waits for the transport desk. */
    private Object bookSpot(BackendServer.Call call) {
        server.site(call);
        JsonObject booking = call.body.deepCopy();
        JsonObject trip = booking.has("tripDetail") ? booking.getAsJsonObject("tripDetail") : new JsonObject();
        if (!trip.has("pickupLocation") || !trip.has("dropLocation"))
            throw new BackendServer.Fail(400, "7001", "Pickup and drop locations are required");
        if (!booking.has("numCabs") || booking.get("numCabs").getAsInt() < 1)
            throw new BackendServer.Fail(400, "7002", "At least one cab is needed");
        trip.addProperty("bookingId", "SPOT-" + (spotBookings.size() + 1));
        booking.add("tripDetail", trip);
        booking.addProperty("status", "PENDING");
        spotBookings.add(booking);
        return BackendServer.map();
    }

    /** GET spot/bookings?filter&skip&pageSize: the bookings made through this server, a page of them. */
    private Object spotBookings(BackendServer.Call call) {
        server.site(call);
        int skip = Integer.parseInt(call.query.getOrDefault("skip", "0"));
        int size = Integer.parseInt(call.query.getOrDefault("pageSize", "10"));
        return spotBookings.subList(Math.min(skip, spotBookings.size()), Math.min(skip + size, spotBookings.size()));
    }
}
