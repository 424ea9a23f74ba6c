// Stand-in for the company REST backend (part of BackendServer, written by us because the real one can't be had): the
// endpoints of the profile part (terms, help desk mail, language, privacy settings, trip history, vaccination).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ProfileRoutes {
    private static final Map<BackendServer, ProfileRoutes> BY_SERVER = new WeakHashMap<>();
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    /** A mail the backend sent for the app. */
    public static final class Mail {
        public final String to, replyTo, subject, body;

        Mail(String to, String replyTo, String subject, String body) {
            this.to = to;
            this.replyTo = replyTo;
            this.subject = subject;
            this.body = body;
        }
    }

    /** The terms the backend serves (HTML, as the app shows it). */
    String termsOfUse = "<p><b>Terms of use</b></p><p>Rides are booked for employees only.</p>";
    String indemnificationTerms = "I travel outside the shift timings at my own risk.";
    final List<Mail> mails = new ArrayList<>();
    /** Employee (empGuid) -> past trips, made on first use relative to today. */
    final Map<String, List<Trip>> trips = new HashMap<>();
    /** Employee (empGuid) -> the last vaccination document uploaded, awaiting review. */
    final Map<String, Vaccination> vaccinations = new HashMap<>();
    /** Employee (empGuid) -> privacy settings, made with the defaults on first use. */
    final Map<String, List<Privacy>> privacy = new HashMap<>();
    private final BackendServer server;

    ProfileRoutes(BackendServer server) {
        this.server = server;
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, this);
        }
        new VoipRoutes(server);
        server.route("GET", "rideinsync/user/register/tnc", call -> termsOfUse);
        server.route("GET", "indemnification/terms-and-conditions", call -> {
            server.site(call);
            return BackendServer.map("message", indemnificationTerms);
        });
        server.route("POST", "app/contact-travel-desk/email/submit", call -> {
            BackendState.Unit unit = server.site(call);
            String subject = BackendServer.text(call.body, "subject"), body = BackendServer.text(call.body, "body");
            if (subject.isEmpty() || body.isEmpty()) throw new BackendServer.Fail(400, "4000", "subject and body are required");
            mails.add(new Mail(unit.helpDeskEmails, server.session(call).user.email, subject, body));
            return null;
        });
        server.route("POST", "ets/user/updatelocale", call -> {
            server.site(call);
            String locale = call.query.getOrDefault("locale", "");
            if (!LOCALES.contains(locale)) throw new BackendServer.Fail(400, "4000", "Unsupported locale: " + locale);
            server.session(call).user.locale = locale;
            return null;
        });
        server.route("GET", "trip-history/v1/view", this::tripHistory);
        server.route("GET", "vaccine-documents/status", call -> {
            server.site(call);
            Vaccination v = vaccinations.get(server.session(call).user.empGuid);
            return BackendServer.map("vaxStatus", v == null ? "NOT_SUBMITTED" : "PENDING_APPROVAL", "expiryTime", -1);
        });
        server.route("POST", "vaccine-documents", this::uploadVaccination);
        server.route("GET", "user/privacy/settings", call -> {
            server.site(call);
            List<Object> list = new ArrayList<>();
            for (Privacy p : privacyOf(server.session(call).user)) {
                list.add(BackendServer.map("key", p.key, "label", p.label, "description", p.description, "type", "toggle",
                        "currentValue", String.valueOf(p.value)));
            }
            return list;
        });
        server.route("PUT", "user/privacy/submit", call -> {
            server.site(call);
            List<Privacy> settings = privacyOf(server.session(call).user);
            for (JsonElement e : JsonParser.parseString(call.raw).getAsJsonArray()) {
                String key = BackendServer.text(e.getAsJsonObject(), "key");
                Privacy p = settings.stream().filter(s -> s.key.equals(key)).findFirst()
                        .orElseThrow(() -> new BackendServer.Fail(400, "4000", "No such privacy setting: " + key));
                p.value = e.getAsJsonObject().get("value").getAsBoolean();
            }
            return null;
        });
    }

    /** GET trip-history/v1/view?startDate&endDate (yyyy-MM-dd, both days included): the trips in it, newest first. */
    private Object tripHistory(BackendServer.Call call) {
        BackendState.Unit unit = server.site(call);
        BackendState.User user = server.session(call).user;
        LocalDate from, to;
        try {
            from = LocalDate.parse(call.query.getOrDefault("startDate", ""));
            to = LocalDate.parse(call.query.getOrDefault("endDate", ""));
        } catch (RuntimeException e) {
            throw new BackendServer.Fail(400, "4000", "startDate and endDate must be yyyy-MM-dd");
        }
        List<Object> list = new ArrayList<>();
        for (Trip t : tripsOf(user)) {
            LocalDate day = t.time.toLocalDate();
            if (day.isBefore(from) || day.isAfter(to)) continue;
            boolean login = t.direction.equals("LOGIN");
            String home = "12 Lake Road, East";
            boolean rode = t.status.equals("COMPLETED");
            list.add(BackendServer.map("tripId", t.id, "tripTime", t.time.format(DATE_TIME), "direction", t.direction,
                    "status", t.status, "tripType", t.type, "rating", t.rating, "carbonEmissionValue", t.carbon,
                    "noShow", t.status.equals("NO_SHOW"),
                    "pickupAddress", login ? home : unit.office.address, "dropAddress", login ? unit.office.address : home,
                    "pickupTime", rode ? t.time.toLocalTime().format(TIME) : null,
                    "dropTime", rode ? t.time.toLocalTime().plusMinutes(45).format(TIME) : null,
                    "cabVO", BackendServer.map("cabId", "cab-" + (t.id % 7 + 10), "cabRegistrationNumber", "KA01AB" + (1200 + t.id % 7),
                            "vehicleType", "SEDAN", "capacity", 4,
                            "driver", BackendServer.map("driverGuid", "driver-" + t.id % 7, "name", "Ravi Kumar", "driverRating", "4.6"))));
        }
        list.sort((a, b) -> ((String) ((Map<?, ?>) b).get("tripTime")).compareTo((String) ((Map<?, ?>) a).get("tripTime")));
        return list;
    }

    private static final Pattern FILE_PART = Pattern.compile(
            "Content-Disposition: form-data; name=\"file\"; filename=\"([^\"]*)\"\r\nContent-Type: ([^\r]*)");
    private static final Pattern STATUS_PART = Pattern.compile(
            "Content-Disposition: form-data; name=\"fullyVaccinationStatus\"\r\n(?:[^\r]*\r\n)*\r\n(true|false)");

    /** POST vaccine-documents (multipart): a certificate ("file", status in the query) or just the status part. */
    private Object uploadVaccination(BackendServer.Call call) {
        server.site(call);
        Matcher file = FILE_PART.matcher(call.raw), status = STATUS_PART.matcher(call.raw);
        Vaccination v;
        if (file.find()) {
            if (!file.group(2).equals("application/pdf") && !file.group(2).startsWith("image/"))
                throw new BackendServer.Fail(400, "4000", "The certificate must be an image or a PDF");
            v = new Vaccination(Boolean.parseBoolean(call.query.get("fullyVaccinationStatus")), file.group(1), file.group(2));
        } else if (status.find()) {
            v = new Vaccination(Boolean.parseBoolean(status.group(1)), null, null);
        } else {
            throw new BackendServer.Fail(400, "4000", "A file or fullyVaccinationStatus part is required");
        }
        vaccinations.put(server.session(call).user.empGuid, v);
        return BackendServer.map();
    }

    private List<Trip> tripsOf(BackendState.User user) {
        LocalDate today = LocalDate.now();
        return trips.computeIfAbsent(user.empGuid, k -> new ArrayList<>(List.of(
                new Trip(7101, today.minusDays(1).atTime(9, 0), "LOGIN", "COMPLETED", "PLANNED", 5.0, "1.2 KG"),
                new Trip(7102, today.minusDays(1).atTime(18, 30), "LOGOUT", "COMPLETED", "PLANNED", 4.0, "1.1 KG"),
                new Trip(7103, today.minusDays(3).atTime(9, 0), "LOGIN", "NO_SHOW", "PLANNED", null, null),
                new Trip(7104, today.minusDays(5).atTime(18, 30), "LOGOUT", "CANCELLED", "ADHOC", null, null),
                new Trip(7090, today.minusDays(12).atTime(9, 0), "LOGIN", "COMPLETED", "PLANNED", 3.0, "1.2 KG"))));
    }

    private List<Privacy> privacyOf(BackendState.User user) {
        return privacy.computeIfAbsent(user.empGuid, k -> new ArrayList<>(List.of(
                new Privacy("shareProfilePhoto", "Show my photo", "Co-passengers and the driver see your profile photo", true),
                new Privacy("shareLiveLocation", "Share my live location", "Co-passengers see where you are while the trip runs", false))));
    }

    /** A privacy setting the employee can switch (PrivacySettingsRes). */
    static final class Privacy {
        final String key, label, description;
        boolean value;

        Privacy(String key, String label, String description, boolean value) {
            this.key = key;
            this.label = label;
            this.description = description;
            this.value = value;
        }
    }

    /** A past trip of the employee (TripHistoryModel). */
    static final class Trip {
        final int id;
        final LocalDateTime time;
        final String direction, status, type, carbon;
        final Double rating;

        Trip(int id, LocalDateTime time, String direction, String status, String type, Double rating, String carbon) {
            this.id = id;
            this.time = time;
            this.direction = direction;
            this.status = status;
            this.type = type;
            this.rating = rating;
            this.carbon = carbon;
        }
    }

    /** A vaccination document the employee uploaded. */
    public static final class Vaccination {
        public final boolean fullyVaccinated;
        public final String fileName, contentType;

        Vaccination(boolean fullyVaccinated, String fileName, String contentType) {
            this.fullyVaccinated = fullyVaccinated;
            this.fileName = fileName;
            this.contentType = contentType;
        }
    }

    /** The languages the app offers (LocaleSelectionActivity). */
    static final List<String> LOCALES = List.of("en", "ar", "es", "fr", "iw");

    /** The profile part's state of a running server. */
    public static ProfileRoutes of(BackendServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    /** The language the backend keeps for the user of this e-mail. */
    public String locale(String email) {
        synchronized (server.state) {
            return server.state.userByEmail(email).locale;
        }
    }

    /** The privacy setting's value the backend keeps for the user of this e-mail. */
    public boolean privacy(String email, String key) {
        synchronized (server.state) {
            for (Privacy p : privacyOf(server.state.userByEmail(email))) if (p.key.equals(key)) return p.value;
            throw new IllegalArgumentException(key);
        }
    }

    /** The vaccination document the user of this e-mail uploaded last, null if none. */
    public Vaccination vaccination(String email) {
        synchronized (server.state) {
            return vaccinations.get(server.state.userByEmail(email).empGuid);
        }
    }

    /** The mails sent so far, oldest first. */
    public List<Mail> mails() {
        synchronized (server.state) {
            return new ArrayList<>(mails);
        }
    }
}
