// Stand-in for the company backend's live-tracking endpoints (cab location, co-passengers, cab health, ETA, share ride,
// sign-in to the vehicle), written by us because the real one can't be had. One trip of the seeded employee's cab;
// when the cab moves, its location is published on the trip's SocketCluster channel (SocketServer). A shuttle bus's
// trip is answered from ShuttleRoutes.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class TrackingRoutes {

    private static final Map<BackendServer, TrackingRoutes> BY_SERVER = new WeakHashMap<>();

    /** The one trip: the seeded employee's cab to the office, with one co-passenger picked up before her. */
    static final int TRIP_ID = 5001;
    static final String TRIP_GUID = "trip-5001", CAB_ID = "cab-77", REG_NUMBER = "KA01AB1234", IMEI = "860000000000077",
            VEHICLE_GUID = "vehicle-77", DRIVER = "Ravi Kumar";
    static final int SIGN_IN_OTP = 4821, SIGN_OUT_OTP = 1937;

    private final BackendServer server;
    final SocketServer socket;
    private double cabLat = 12.9600, cabLng = 77.5800, bearing = 45, speed = 30;
    /** The cab last reported five minutes ago. */
    private long cabTime = System.currentTimeMillis() - 300_000;
    private final long tripStart = System.currentTimeMillis();
    private boolean userPicked;
    private final List<String> signInEvents = new ArrayList<>();
    /** How many times the trip's details were asked for. */
    public volatile int tripDetailsAsked;
    /** The cab positions the app asked an ETA from, in order. */
    public final List<String> etaAskedFrom = new java.util.concurrent.CopyOnWriteArrayList<>();

    TrackingRoutes(BackendServer server) {
        this.server = server;
        try {
            socket = new SocketServer();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        server.realTimeDbUrl = socket.url;
        server.onStop.add(socket::stop);
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, this);
        }
        server.route("GET", "ets/cab/v2/track-with-milestones", this::cabLocation);
        server.route("GET", "ets/user/copassengers/([^/]+)", this::copassengers);
        server.route("POST", "trips/cab-health/([^/]+)", this::cabHealth);
        server.route("GET", "user/direction/v2", this::eta);
        server.route("GET", "share-ride/(\\d+)", this::shareRide);
        server.route("POST", "travel-requests/remote-signin", this::remoteSignIn);
        server.route("GET", "ets/user/v3/trip-details/(\\d+)", this::tripDetails);
        server.route("GET", "ets/user/tripsheet/(\\d+)", this::tripSheet);
        server.route("GET", "ets/cab/track", this::cabTrack);
        server.route("GET", "ets/user/stops-with-copassengers/(\\d+)", this::stops);
    }

    /** Test hook: the routes of a running server. */
    public static TrackingRoutes of(BackendServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    /** The trip as the employee's schedule list carries it (tripdetail): what the tracking screen is opened with. */
    public String tripJson() {
        return new Gson().toJson(trip());
    }

    Map<String, Object> trip() {
        synchronized (server.state) {
            BackendState.Office office = server.state.units.get("BU-1").office;
            Map<String, Object> pickup = BackendServer.map("id", "stop-home", "latitude", 12.9352, "longitude", 77.6245,
                    "address", "22 Garden Street, Koramangala", "landmark", "Near the bakery");
            Map<String, Object> drop = BackendServer.place(office.guid, office.geoCord, office.address, office.landmark);
            Map<String, Object> cab = BackendServer.map("cabId", CAB_ID, "cabRegistrationNumber", REG_NUMBER, "capacity", 4,
                    "cabModelName", "Sedan", "device", BackendServer.map("imei", IMEI), "vehicleGuid", VEHICLE_GUID,
                    "vehicleType", "cab", "vendorName", "City Cabs",
                    "driver", BackendServer.map("driverGuid", "driver-9", "name", DRIVER,
                            "phoneNumbers", List.of("9000000009"), "driverPhotoUrl", ""));
            Map<String, Object> extended = BackendServer.map("direction", "LOGIN", "imei", IMEI, "tripGuid", TRIP_GUID,
                    "tripId", TRIP_ID, "cab", cab, "physicalId", "P-12", "employees", List.of(BackendServer.map("employeeGuid",
                    server.state.users.get(0).empGuid, "plannedPickUpTime", tripStart + 600_000,
                    "plannedDropTime", tripStart + 1_800_000)),
                    "vendor", BackendServer.map("vendorName", "City Cabs"), "pickupLocation", pickup, "dropLocation", drop);
            return BackendServer.map("tripId", TRIP_ID, "tripTime",
                    java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")) + " 09:30:00",
                    "requestType", "SCHEDULE", "pickupLocation", pickup, "dropLocation", drop,
                    "extendedTripDetails", extended, "pusherChannelName", "presence-" + IMEI,
                    "otp", BackendServer.map("signInOtp", SIGN_IN_OTP, "signOutOtp", SIGN_OUT_OTP));
        }
    }

    /**
     * GET ets/user/v3/trip-details/{tripId}[?isMappedRoute]: the trip as the older tracking screen reads it
     * (TripDetailsResponse); an empty message is the schedule card's "nothing stops tracking" (TripResponse).
     */
    private Object tripDetails(BackendServer.Call call) {
        checkTrip(call, call.path.group(1), String.valueOf(TRIP_ID));
        tripDetailsAsked++;
        @SuppressWarnings("unchecked") Map<String, Object> pickup = (Map<String, Object>) trip().get("pickupLocation"),
                drop = (Map<String, Object>) trip().get("dropLocation");
        return BackendServer.map("message", "", "tripId", String.valueOf(TRIP_ID), "tripGuid", TRIP_GUID,
                "pusherChannelName", "presence-" + IMEI, "physicalId", "P-12",
                "pickup", location(pickup, cabTime + 600_000), "drop", location(drop, cabTime + 1_800_000),
                "cab", BackendServer.map("vehicleRegNumber", REG_NUMBER, "misVehicleId", CAB_ID, "driverName", DRIVER,
                        "driverContactNumber", "9000000009", "driverPhotoPath", "", "deviceIMEI", IMEI));
    }

    private static Map<String, Object> location(Map<String, Object> at, long time) {
        return BackendServer.map("latitude", String.valueOf(at.get("latitude")), "longitude", String.valueOf(at.get("longitude")),
                "address", at.get("address"), "landmark", at.get("landmark"), "time", String.valueOf(time));
    }

    /** GET ets/user/tripsheet/{tripId}: the trip's extended details (cab, driver, vendor). */
    private Object tripSheet(BackendServer.Call call) {
        checkTrip(call, call.path.group(1), String.valueOf(TRIP_ID));
        return trip().get("extendedTripDetails");
    }

    /** GET ets/cab/track?driverId&cabId&tripId: the cab's last position, a one-item list. */
    private Object cabTrack(BackendServer.Call call) {
        checkTrip(call, call.query.get("tripId"), String.valueOf(TRIP_ID));
        return List.of(BackendServer.map("time", cabTime, "latitude", cabLat, "longitude", cabLng, "bearing", (int) bearing,
                "speed", (int) speed));
    }

    /** Test hook: the cab's device reports a new position; it is published on the trip's channel. */
    public void moveCab(double lat, double lng, double bearing, double speed) {
        JsonElement update;
        synchronized (server.state) {
            cabLat = lat;
            cabLng = lng;
            this.bearing = bearing;
            this.speed = speed;
            cabTime = System.currentTimeMillis();
            update = new Gson().toJsonTree(BackendServer.map("message_type", "location_update", "data",
                    BackendServer.map("t", cabTime, "b", bearing, "s", speed, "la", lat, "ln", lng, "imei", IMEI)));
        }
        socket.publish(IMEI, update);
    }

    /** Test hook: how many app connections listen on the trip's channel. */
    public int channelSubscribers() {
        return socket.subscribers(IMEI);
    }

    /** Test hook: the cab's device has not reported a position yet. */
    public void noReportYet() {
        synchronized (server.state) {
            cabTime = 0;
        }
    }

    /** Test hook: the backend publishes another kind of trip message (JSON) on the trip's channel. */
    public void publishOnTripChannel(String message) {
        socket.publish(IMEI, com.google.gson.JsonParser.parseString(message));
    }

    /** The sign-in events the app sent (SIGNIN, SIGNOUT), in order. */
    public List<String> signInEvents() {
        synchronized (server.state) {
            return new ArrayList<>(signInEvents);
        }
    }

    private void checkTrip(BackendServer.Call call, String id, String expected) {
        server.site(call);
        if (!expected.equals(id)) throw new BackendServer.Fail(404, "4004", "No such trip");
    }

    /** GET ets/cab/v2/track-with-milestones?vehicleRegNumber&misVehicleId&tripId: CabLocationResponse (or a bus's). */
    private Object cabLocation(BackendServer.Call call) {
        Object bus = server.shuttles.busLocation(call);
        if (bus != null) return bus;
        checkTrip(call, call.query.get("tripId"), String.valueOf(TRIP_ID));
        if (cabTime == 0) throw new BackendServer.Fail(404, "6100", "The cab has not reported its location yet");
        return BackendServer.map("time", cabTime, "latitude", cabLat, "longitude", cabLng, "bearing", bearing, "speed", speed);
    }

    /** GET ets/user/copassengers/{tripGuid}: the trip's passengers, the caller flagged currentUser. */
    private Object copassengers(BackendServer.Call call) {
        checkTrip(call, call.path.group(1), TRIP_GUID);
        String[] office = server.state.units.get("BU-1").office.geoCord.split(",");
        Map<String, Object> officeLoc = BackendServer.map("latitude", Double.parseDouble(office[0]),
                "longitude", Double.parseDouble(office[1]));
        long start = tripStart;
        return List.of(
                BackendServer.map("stwId", 1, "name", "Kiran Shah", "currentUser", false, "picked", true,
                        "pickupLoc", BackendServer.map("latitude", 12.9500, "longitude", 77.6000), "dropLoc", officeLoc,
                        "pickupTime", start - 600_000, "dropTime", start + 1_800_000, "noshow", false, "signedOff", false),
                BackendServer.map("stwId", 2, "name", server.session(call).user.name, "currentUser", true,
                        "picked", userPicked, "pickupLoc", BackendServer.map("latitude", 12.9352, "longitude", 77.6245),
                        "dropLoc", officeLoc, "pickupTime", start + 600_000, "dropTime", start + 1_800_000,
                        "noshow", false, "signedOff", false));
    }

    /** POST trips/cab-health/{id} [checklist names]: no checklist is recorded for the cab. */
    private Object cabHealth(BackendServer.Call call) {
        server.site(call);
        return List.of();
    }

    /**
     * GET user/direction/v2?tripId&cabLocation&vehicleType&isEmployeePickedUp: the seconds to the employee's stop; on a
     * bus trip, to each stop the bus has still to reach (by its guid), one after the other.
     */
    private Object eta(BackendServer.Call call) {
        Map<String, String> to = server.shuttles.busStops(call);
        if (to == null) {
            checkTrip(call, call.query.get("tripId"), String.valueOf(TRIP_ID));
            to = Map.of(server.session(call).user.empGuid, userPicked ? "12.9716,77.5946" : "12.9352,77.6245");
        }
        String[] at = call.query.getOrDefault("cabLocation", "").split(",");
        if (at.length != 2) throw new BackendServer.Fail(400, "4000", "cabLocation must be lat,lng");
        String from = Double.parseDouble(at[0]) + "," + Double.parseDouble(at[1]);
        etaAskedFrom.add(from);
        List<Object> routes = new ArrayList<>();
        int seconds = 0;
        for (Map.Entry<String, String> stop : to.entrySet()) {
            String[] a = from.split(","), b = stop.getValue().split(",");
            // about 3 minutes per km at city speed
            seconds += 60 * (int) Math.ceil(Math.hypot(Double.parseDouble(a[0]) - Double.parseDouble(b[0]),
                    Double.parseDouble(a[1]) - Double.parseDouble(b[1])) * 111 * 3);
            routes.add(BackendServer.map("id", stop.getKey(), "eta", seconds, "polylinePoints", List.of(from, stop.getValue())));
            from = stop.getValue();
        }
        return BackendServer.map("status", "OK", "response", routes);
    }

    /** GET ets/user/stops-with-copassengers/{tripId}: a rental trip's stops in order, who boards or leaves at each. */
    private Object stops(BackendServer.Call call) {
        checkTrip(call, call.path.group(1), String.valueOf(TRIP_ID));
        BackendState.User user = server.session(call).user;
        BackendState.Office office = server.state.units.get("BU-1").office;
        Map<String, Object> kiranOn = rider("Kiran Shah", "emp-0002", "PICKUP", "PICKED"),
                kiranOff = rider("Kiran Shah", "emp-0002", "DROP", ""),
                userOn = rider(user.name, user.empGuid, "PICKUP", userPicked ? "PICKED" : ""),
                userOff = rider(user.name, user.empGuid, "DROP", "");
        return List.of(
                BackendServer.map("stopId", "stop-1", "address", "5 Lake Road", "arrivalTime", "09:05",
                        "stopGeocode", "12.95,77.6", "stopType", "PICKUP", "coPassengers", List.of(kiranOn), "stopPassed", true),
                BackendServer.map("stopId", "stop-home", "address", "22 Garden Street, Koramangala", "arrivalTime", "09:15",
                        "stopGeocode", "12.9352,77.6245", "stopType", "PICKUP", "currentUserBoardingType", "PICKUP",
                        "coPassengers", List.of(userOn), "stopPassed", userPicked),
                BackendServer.map("stopId", office.guid, "address", office.address, "arrivalTime", "09:30",
                        "stopGeocode", office.geoCord, "stopType", "DROP", "currentUserBoardingType", "DROP",
                        "coPassengers", List.of(kiranOff, userOff), "stopPassed", false));
    }

    private static Map<String, Object> rider(String name, String guid, String boardingType, String status) {
        return BackendServer.map("name", name, "guid", guid, "boardingType", boardingType, "status", status);
    }

    /** GET share-ride/{tripId}?vehicleType: the text the employee shares. */
    private Object shareRide(BackendServer.Call call) {
        checkTrip(call, call.path.group(1), String.valueOf(TRIP_ID));
        return BackendServer.map("message", server.session(call).user.name + " is riding in " + REG_NUMBER
                + " with " + DRIVER + ". Trip " + TRIP_ID + ", to " + server.state.units.get("BU-1").office.address + ".");
    }

    /**
     * POST travel-requests/remote-signin RemoteSignInRequest: records the sign-in when the QR is the vehicle of the trip,
     * the cab's or a shuttle bus's (looked up in the shuttle routes).
     */
    private Object remoteSignIn(BackendServer.Call call) {
        server.site(call);
        String qr = BackendServer.text(call.body, "qrString"), event = BackendServer.text(call.body, "event");
        String vehicle = BackendServer.text(call.body, "vehicleGuid");
        if (!VEHICLE_GUID.equals(qr) && !VEHICLE_GUID.equals(vehicle)) {
            String bus = server.shuttles.signIn(vehicle, BackendServer.text(call.body, "tripId"), event, server.session(call).user);
            if (bus == null) throw new BackendServer.Fail(400, "4101", "This QR code is not of your vehicle");
            return BackendServer.map("message", "You are signed in to " + bus);
        }
        signInEvents.add(event);
        if (event.equals("SIGNIN")) userPicked = true;
        return BackendServer.map("message", "You are signed in to " + REG_NUMBER);
    }
}
