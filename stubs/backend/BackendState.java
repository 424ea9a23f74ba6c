// Stand-in for the company REST backend, written by us because the real one can't be had:
// the in-memory state behind BackendServer (users, business units, offices, sign-in sessions,
// OTPs sent). Requests change it; nothing is read from fixture files.
package backend;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

final class BackendState {

    static final class Office {
        final String guid, geoCord, address, landmark;

        Office(String guid, String geoCord, String address, String landmark) {
            this.guid = guid;
            this.geoCord = geoCord;
            this.address = address;
            this.landmark = landmark;
        }
    }

    static final class Unit {
        final String id, name;
        final Office office;
        final boolean ssoEnabled;
        final Set<LocalDate> holidays = new TreeSet<>();
        /** The unit's further offices, beside its main one (a trip may start or end at any of them). */
        final List<Office> otherOffices = new ArrayList<>();
        /** Where the unit's cabs pick up and drop its staff if not at the door: its shuttle stops (BusStopModel names). */
        final List<Map<String, Object>> shuttleStops = new ArrayList<>();
        /** Whether the unit books office seats (office-bookings mode) rather than scheduling cabs. */
        boolean officeBookings;
        /** How an office-bookings unit's staff work from home: PLANNED (booked ahead with shifts) or ADHOC (today, with a reason). */
        String wfhType = "PLANNED";
        /** The unit's travel help desk addresses, comma-separated, as the profile carries them. */
        String helpDeskEmails = "travel.desk@example.com";

        Unit(String id, String name, Office office, boolean ssoEnabled) {
            this.id = id;
            this.name = name;
            this.office = office;
            this.ssoEnabled = ssoEnabled;
        }

        /** The unit's main office first, then its other offices. */
        List<Office> offices() {
            List<Office> all = new ArrayList<>(List.of(office));
            all.addAll(otherOffices);
            return all;
        }
    }

    static final class User {
        final String name, employeeId, empGuid, phone, email, gender, timezone;
        final List<String> unitIds;
        // Days of the week as the app counts them: Sunday 1 ... Saturday 7.
        final Set<Integer> weeklyOffs = new TreeSet<>(Arrays.asList(1, 7));
        // The home address on the profile (AddressModel names); a change request waits for approval and leaves it as is.
        final Map<String, Object> home = BackendServer.map("guid", "home-1", "geoCord", "12.9352,77.6245",
                "address", "7 Hill Street, South", "landmark", "Near the school");
        String locale = "en";

        User(String name, String employeeId, String empGuid, String phone, String email, String gender,
             String timezone, String... unitIds) {
            this.name = name;
            this.employeeId = employeeId;
            this.empGuid = empGuid;
            this.phone = phone;
            this.email = email;
            this.gender = gender;
            this.timezone = timezone;
            this.unitIds = Arrays.asList(unitIds);
        }
    }

    /** One Authorization token: made when an OTP is sent, signed in once that OTP verifies. */
    static final class Session {
        final String token = UUID.randomUUID().toString();
        final String jwt = "wis-" + UUID.randomUUID();
        final User user;
        String otp;
        boolean signedIn;
        String unitId;

        Session(User user) {
            this.user = user;
        }
    }

    final Map<String, Unit> units = new LinkedHashMap<>();
    final List<User> users = new ArrayList<>();
    final Map<String, Session> sessions = new HashMap<>();
    /** Phone number or e-mail -> the last OTP sent to it. */
    final Map<String, String> lastOtp = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    BackendState() {
        Unit head = new Unit("BU-1", "Head Office",
                new Office("office-1", "12.9716,77.5946", "1 Main Road, Central", "Opposite the park"), false);
        Unit north = new Unit("BU-2", "North Campus",
                new Office("office-2", "13.0350,77.5970", "40 Lake View Road, North", "Near the metro"), false);
        north.officeBookings = true;
        head.otherOffices.add(new Office("office-4", "12.9780,77.6400", "22 Church Street, East", "Behind the museum"));
        head.shuttleStops.add(BackendServer.map("guid", "stop-1", "address", "Lake Gate Bus Bay", "geoCord", "12.9352,77.6245", "landmark", "Near the lake"));
        head.shuttleStops.add(BackendServer.map("guid", "stop-2", "address", "Market Square", "geoCord", "12.9500,77.6000", "landmark", "Clock tower"));
        head.holidays.add(LocalDate.now().plusDays(3));
        north.holidays.add(LocalDate.now().plusDays(4));
        north.otherOffices.add(new Office("office-3", "13.0210,77.6400", "9 Ring Road, North East", "Beside the tech park"));
        north.shuttleStops.add(BackendServer.map("guid", "stop-1", "address", "Lake Gate Bus Bay", "geoCord", "12.9352,77.6245", "landmark", "Near the lake"));
        north.shuttleStops.add(BackendServer.map("guid", "stop-2", "address", "Market Square", "geoCord", "12.9500,77.6000", "landmark", "Clock tower"));
        units.put(head.id, head);
        units.put(north.id, north);
        users.add(new User("Asha Rao", "E1001", "emp-0001", BackendServer.SEED_PHONE, BackendServer.SEED_EMAIL,
                "FEMALE", "Asia/Kolkata", head.id, north.id));
        // a site that books offices too, whose staff work from home ad hoc, with an employee of its own
        Unit west = new Unit("BU-4", "West Campus",
                new Office("office-5", "12.9698,77.7500", "12 Whitefield Main Road, West", "Opposite the mall"), false);
        west.officeBookings = true;
        west.wfhType = "ADHOC";
        units.put(west.id, west);
        users.add(new User("Kiran Das", "E3001", "emp-0003", BackendServer.WEST_PHONE, "kiran.das@example.com",
                "MALE", "Asia/Kolkata", west.id));
    }

    User userByPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    User userByEmail(String email) {
        for (User u : users) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    /** Sends a fresh OTP for a sign-in: earlier unverified sign-ins of the user stop working. */
    Session startSignIn(User user, String sentTo) {
        sessions.values().removeIf(s -> s.user == user && !s.signedIn);
        Session s = new Session(user);
        sessions.put(s.token, s);
        sendOtp(s, sentTo);
        return s;
    }

    /**
     * The OTP is only stored on the session and in lastOtp, where a test reads it back; no SMS or
     * e-mail goes out, unlike the real backend's send, which delivers the code to the phone or
     * e-mail.
     */
    void sendOtp(Session s, String sentTo) {
        s.otp = String.format("%06d", random.nextInt(1_000_000));
        lastOtp.put(sentTo, s.otp);
    }
}
