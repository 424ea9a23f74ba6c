// Stand-in for the company REST backend (see BackendServer), written by us: the company SSO endpoints of the
// sign-in part (jobs 4 and 5), plus a stand-in for the customer's identity provider page, which can't be had.
// One business unit signs in through SSO; its employee is seeded here.
package backend;

import com.google.gson.JsonArray;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class SignInRoutes {
    static final String SSO_UNIT = "BU-3";
    static final String SSO_NAME = "Partner Login";
    static final String SSO_EMAIL = "ravi.menon@example.com";

    private final BackendServer server;
    /** Authorization code the identity provider issued -> the e-mail of the user who signed in there. */
    private final Map<String, String> codes = new HashMap<>();

    SignInRoutes(BackendServer server) {
        this.server = server;
        BackendState.Unit unit = new BackendState.Unit(SSO_UNIT, "Partner Campus",
                new BackendState.Office("office-3", "12.9352,77.6245", "7 Ring Road, East", "Beside the lake"), true);
        server.state.units.put(unit.id, unit);
        server.state.users.add(new BackendState.User("Ravi Menon", "E2001", "emp-0002", "9876500011", SSO_EMAIL, "MALE",
                "Asia/Kolkata", unit.id));
        server.route("GET", "sso/([^/]+)/login", this::ssoLogin);
        server.route("GET", "sso/idp/([^/]+)/authorize", this::authorize);
        server.route("POST", "sso/validate/token", this::validateToken);
    }

    /** GET sso/{buid}/login?sso-name: the unit's SSO login page (SSOResponse). */
    private Object ssoLogin(BackendServer.Call call) {
        BackendState.Unit u = server.state.units.get(call.path.group(1));
        if (u == null || !u.ssoEnabled) throw new BackendServer.Fail(400, "1109", "Single sign-on is not set up for this site");
        return BackendServer.map("ssoUrl", server.baseUrl + "sso/idp/" + u.id + "/authorize", "ssoName", SSO_NAME,
                "ssoenable", true, "ssoMandatory", true, "tenantId", u.id, "ssoType", "STATELESS",
                "showSsoOnLoginPage", true);
    }

    /** Identity provider stand-in: the user signs in there; it sends the browser to the app's callback with a code. */
    private Object authorize(BackendServer.Call call) {
        BackendState.User user = server.state.userByEmail(call.query.getOrDefault("user", ""));
        if (user == null || !user.unitIds.contains(call.path.group(1))) {
            throw new BackendServer.Fail(401, "401", "Unknown user at the identity provider");
        }
        String code = UUID.randomUUID().toString();
        codes.put(code, user.email);
        return BackendServer.map("redirect", "mis://ssocallback.example?code=" + code + "&state=" + call.path.group(1));
    }

    /**
     * POST sso/validate/token: a code the identity provider issued signs its user in. The stateless callback sends it
     * as {oauthData: {code, state, ...}}, the stateful SSO page as {tokens: [code], phoneOrEmail}.
     */
    private Object validateToken(BackendServer.Call call) {
        JsonArray tokens = call.body.has("tokens") ? call.body.getAsJsonArray("tokens") : new JsonArray();
        String code = call.body.has("oauthData") ? BackendServer.text(call.body.getAsJsonObject("oauthData"), "code")
                : tokens.size() > 0 ? tokens.get(0).getAsString() : "";
        String email = codes.remove(code);
        if (email == null) throw new BackendServer.Fail(401, "1001", "The single sign-on was not accepted");
        BackendState.Session s = new BackendState.Session(server.state.userByEmail(email));
        s.signedIn = true;
        server.state.sessions.put(s.token, s);
        return BackendServer.map("authorization_token", s.token);
    }
}
