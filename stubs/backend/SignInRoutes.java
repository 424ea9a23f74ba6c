// Stand-in for the company REST backend (see BackendServer), written by us: the company SSO endpoints of the
// sign-in part, plus a stand-in for the customer's identity provider page, which can't be had.
// One business unit signs in through SSO; its employee is seeded here.
package backend;

import com.google.gson.JsonArray;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
                new BackendState.Office("office-6", "12.9352,77.6245", "7 Ring Road, East", "Beside the lake"), true);
        server.state.units.put(unit.id, unit);
        server.state.users.add(new BackendState.User("Ravi Menon", "E2001", "emp-0002", "9876500011", SSO_EMAIL, "MALE",
                "Asia/Kolkata", unit.id));
        server.route("GET", "sso/([^/]+)/login", this::ssoLogin);
        server.http.createContext("/sso/idp/", this::authorize);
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

    /**
     * Identity provider stand-in, sso/idp/{buid}/authorize: GET is its sign-in page, a form for the e-mail; the form's
     * POST signs the user in there and hands a code over as a provider does: to the app's JavaScript bridge
     * (Android.tokenValue) when the app's stateful SSO screen opened the page (openedFrom=android), else by sending the
     * browser to the app's callback.
     */
    private void authorize(HttpExchange ex) throws IOException {
        Matcher path = Pattern.compile("/sso/idp/([^/]+)/authorize").matcher(ex.getRequestURI().getPath());
        if (!path.matches()) {
            send(ex, 404, "<p>No such page.</p>");
            return;
        }
        boolean post = "POST".equals(ex.getRequestMethod());
        Map<String, String> form = BackendServer.query(post
                ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : ex.getRequestURI().getRawQuery());
        String app = "android".equals(form.get("openedFrom")) ? "<input type=\"hidden\" name=\"openedFrom\" value=\"android\">" : "";
        String unitId = path.group(1), code = null;
        if (post) {
            synchronized (server.state) {
                BackendState.User user = server.state.userByEmail(form.getOrDefault("user", "").trim().toLowerCase());
                if (user != null && user.unitIds.contains(unitId)) codes.put(code = UUID.randomUUID().toString(), user.email);
            }
        }
        if (code == null) {
            send(ex, post ? 401 : 200, (post ? "<p>Unknown user at the identity provider.</p>" : "")
                    + "<form method=\"post\" action=\"authorize\"><label for=\"user\">E-mail</label>"
                    + "<input id=\"user\" name=\"user\" type=\"email\">" + app + "<button type=\"submit\">Sign in</button></form>");
        } else if (!app.isEmpty()) {
            send(ex, 200, "<p>Signed in.</p><script>Android.tokenValue([\"" + code + "\"]);</script>");
        } else {
            ex.getResponseHeaders().set("Location", "mis://ssocallback.example?code=" + code + "&state=" + unitId);
            ex.sendResponseHeaders(302, -1);
            ex.close();
        }
    }

    /** Answers the provider's page with this body. */
    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] page = ("<!DOCTYPE html><html><head><title>" + SSO_NAME + "</title></head><body><h1>" + SSO_NAME + "</h1>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, page.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(page);
        }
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
