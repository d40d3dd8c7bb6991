/*
 * Serves the app's HTTP calls from one in-memory JSON state, loaded from backend-data.json, which
 * is found by walking up from the working directory. Each exchange is parsed into a Req from the
 * query string and then a form or multipart body. It is then logged and checked against the
 * failing map. A path under files/ is served as a file, and any other path is routed under the
 * instance lock. Routes other than login, the sign-in calls, videos, plans and the payment hash
 * first find the calling user by id and api_token, and login issues a fresh token each time.
 * reset() loads the seed state, as the constructor does, and puts it back between tests.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's own backend, which can't be had here. A small HTTP server on loopback,
 * at the address of the setting RDM_BACKEND (default http://127.0.0.1:8089/), the same setting
 * the stand-in keys library (stubs/keys) builds every URL from. Its state lives in memory, seeded
 * from backend-data.json beside it; every answer is computed from the request and that state.
 * It also answers LinkedIn's and Twitter's sign-in calls as their stand-in, and serves the
 * placeholder images it hands out from files/ beside it.
 */
public class StandInBackend {
    public static final String SETTING = "RDM_BACKEND";
    public static final String APP_TOKEN = "standin-app-token";
    public static final String PAYU_KEY = "standin-payu-key";
    public static final String PAYU_SALT = "standin-payu-salt";

    private final HttpServer server;
    private final String base;
    private final Path home;
    /** The whole state: the seed file's content, changed in place by what the app sends. */
    public JsonObject state;
    /** Every request's path and fields, newest last, for whoever wants to see what was sent. */
    public final List<String> requests = new ArrayList<>();
    /** Paths answered with this HTTP status instead (0: the connection is dropped), as a failing server would. */
    public final Map<String, Integer> failing = new LinkedHashMap<>();
    /** Files the app uploaded (logo, profile picture), served back under files/uploads/. */
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();

    public StandInBackend() throws IOException {
        base = address();
        home = findHome();
        reset();
        URI uri = URI.create(base);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", this::handle);
    }

    /** The backend's address: the setting RDM_BACKEND, ending in "/", or the loopback default. */
    public static String address() {
        String setting = System.getenv(SETTING);
        return setting == null || setting.isEmpty() ? "http://127.0.0.1:8089/" : setting.endsWith("/") ? setting : setting + "/";
    }

    private static Path findHome() {
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            if (Files.exists(p.resolve("stubs/server/backend-data.json"))) return p.resolve("stubs/server");
        }
        throw new IllegalStateException("stubs/server/backend-data.json not found");
    }

    /** Back to the seed state, as at start. */
    public synchronized void reset() throws IOException {
        state = JsonParser.parseString(new String(Files.readAllBytes(home.resolve("backend-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        requests.clear();
        uploads.clear();
        failing.clear();
    }

    public StandInBackend start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url(String path) {
        return base + path;
    }

    // ------------------------------------------------------------------ requests

    /** One request: its path (without the leading slash), method, fields and uploaded files. */
    static class Req {
        String path, method;
        Map<String, String> f = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        JsonObject user;

        String get(String name) {
            return f.get(name);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath().substring(1);
            parseQuery(ex.getRequestURI().getRawQuery(), r.f);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), r);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), r.f);
            }
            synchronized (this) {
                requests.add(r.path + " " + r.f);
            }
            Integer fail = failing.get(r.path);
            if (fail != null) {
                if (fail == 0) ex.close();
                else send(ex, fail, "text/plain", "failed".getBytes());
                return;
            }
            if (r.path.startsWith("files/")) {
                Path file = home.resolve(r.path);
                byte[] uploaded;
                synchronized (this) {
                    uploaded = uploads.get(r.path);
                }
                if (uploaded != null) {
                    send(ex, 200, "image/png", uploaded);
                } else if (!Files.isRegularFile(file)) {
                    send(ex, 404, "text/plain", "not found".getBytes());
                } else {
                    send(ex, 200, r.path.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(file));
                }
                return;
            }
            Object answer;
            synchronized (this) {
                answer = route(r);
            }
            if (answer == null) {
                send(ex, 404, "application/json", "{\"success\":0,\"message\":\"Unknown path\"}".getBytes());
            } else if (answer instanceof Status) {
                send(ex, ((Status) answer).code, "application/json", ((Status) answer).body.toString().getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof String) {
                send(ex, 200, "text/plain", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", ("{\"success\":0,\"message\":\"" + e + "\"}").getBytes());
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                // a value that is not URL-encoded: keep it as is
                into.put(k, v);
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            int n = head.indexOf("name=\"");
            if (n < 0) continue;
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            if (head.contains("filename=\"")) {
                r.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                r.f.put(name, head.substring(head.indexOf("filename=\"") + 10, head.indexOf('"', head.indexOf("filename=\"") + 10)));
            } else {
                r.f.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ------------------------------------------------------------------ helpers

    static JsonObject answer(int success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        return o;
    }

    private JsonArray users() {
        return state.getAsJsonArray("users");
    }

    /** The user whose field `idField` (user_id or clientcode) and api_token match the request. */
    private JsonObject caller(Req r, String userKey, String idField) {
        String id = r.get(userKey), token = r.get("api_token");
        if (id == null || token == null) return null;
        for (JsonElement e : users()) {
            JsonObject u = e.getAsJsonObject();
            if (id.equals(u.get(idField).getAsString()) && token.equals(str(u, "api_token"))) return u;
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonArray list(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    /** The first of the named fields the request lacks, or null when it has them all. */
    private static String missing(Req r, String... names) {
        for (String n : names) {
            if (r.get(n) == null || r.get(n).trim().isEmpty()) return n;
        }
        return null;
    }

    /** The state's URLs are kept as paths (files/...): hand them out as full URLs of this server. */
    private JsonElement withUrls(JsonElement e) {
        String s = e.toString().replace("\"files/", "\"" + base + "files/");
        return JsonParser.parseString(s);
    }

    private static final String[] PROFILE_FIELDS = {"user_name", "email", "mobile_no", "website", "address", "city",
            "pincode", "district", "state", "profile_pic", "gst_name", "gst_no", "logo"};

    private JsonObject userinfo(JsonObject u) {
        JsonObject info = new JsonObject();
        for (String k : PROFILE_FIELDS) info.add(k, u.get(k));
        return withUrls(info).getAsJsonObject();
    }

    // ------------------------------------------------------------------ routes

    private Object route(Req r) {
        String p = r.path;
        // sign-in stand-ins and the login need no user session
        switch (p) {
            case "login": return login(r);
            case "linkedin/accessToken": return linkedInToken(r);
            case "linkedin/pages": return linkedInPages(r);
            // The request's OAuth signature and consumer key are not checked, and the secret is
            // always s. Twitter rejects an unsigned or wrongly signed request with HTTP 401.
            case "twitter/oauth/request_token": return "oauth_token=" + UUID.randomUUID() + "&oauth_token_secret=s&oauth_callback_confirmed=true";
            case "twitter/oauth/access_token": return twitterAccess(r);
            case "twitter/1.1/users/show.json": return twitterUser(r);
            case "api/getVideos": return videos();
            case "plan-data": return state.get("plans");
            case "payment-hash": return paymentHash(r);
        }
        boolean byClientCode = p.equals("api/schedulePostList") || p.equals("api/editSchedulePost")
                || p.equals("api/deleteSchedulePost") || p.equals("social-post");
        r.user = byClientCode ? caller(r, "user_id", "clientcode") : caller(r, "user_id", "user_id");
        if (r.user == null) {
            return p.equals("api/subscription-list") ? planHistory(null) : answer(0, "User not found");
        }
        switch (p) {
            case "offer-image": return offers();
            case "api/getGreetingWishes": return withData(state.get("greetings"));
            case "api/getMarketingPosters": return posters(r);
            case "api/getCovers": return covers(r);
            case "api/getThisDayImages": return withData(state.get("this_day"));
            case "e-book": return withData(state.get("e_books"));
            case "api/change-password": return changePassword(r);
            case "api/schedulePostList": return schedules(r);
            case "api/editSchedulePost": return editSchedule(r);
            case "api/deleteSchedulePost": return deleteSchedule(r);
            case "api/subscription-list": return planHistory(r.user);
            case "api2/link-genration": return referLink(r);
            case "api2/link-email": return referEmail(r);
            case "api2/bussiness-profile": return businessProfile(r);
            case "bussiness-profile-store": return storeBusinessProfile(r);
            case "edit-profile": return editProfile(r);
            case "company-detail": return companyDetail(r);
            case "feedback": return feedback(r);
            case "social-post": return socialPost(r);
            case "linkedin-login": return linkedInLogin(r);
            case "twitter-login": return twitterLogin(r);
            case "facebook-login": return facebookLogin(r);
            case "instagram-login": return instagramLogin(r);
            case "disconnect-social-account": return disconnect(r);
            case "payment-success": return paymentSuccess(r);
        }
        return null;
    }

    private JsonObject withData(JsonElement data) {
        JsonObject o = answer(1, "Data found");
        o.add("data", withUrls(data));
        return o;
    }

    // ---- login

    private JsonObject login(Req r) {
        if (!APP_TOKEN.equals(r.get("api_token"))) return answer(0, "Invalid app token");
        String gap = missing(r, "mobile_no", "password");
        if (gap != null) return answer(0, "Please enter " + gap.replace('_', ' '));
        for (JsonElement e : users()) {
            JsonObject u = e.getAsJsonObject();
            if (r.get("mobile_no").equals(str(u, "mobile_no"))) {
                if (!r.get("password").equals(str(u, "password"))) return answer(0, "Wrong password");
                u.addProperty("api_token", UUID.randomUUID().toString());
                if (r.get("fcm_id") != null) u.addProperty("fcm_id", r.get("fcm_id"));
                JsonObject data = userinfo(u);
                for (String k : new String[]{"user_id", "api_token", "occupation", "fcm_id", "fb_permission",
                        "instagram_permission", "clientcode"}) data.add(k, u.get(k));
                JsonObject o = answer(1, "Login successful");
                o.add("data", data);
                return o;
            }
        }
        return answer(0, "No user with this mobile number");
    }

    // ---- home sections

    private JsonObject offers() {
        JsonObject data = new JsonObject();
        data.add("orderinfo", withUrls(state.get("offers")));
        JsonObject o = answer(1, "Offers");
        o.add("data", data);
        return o;
    }

    /** An answer sent with an HTTP status other than 200. */
    private static final class Status {
        final int code;
        final JsonObject body;

        Status(int code, JsonObject body) {
            this.code = code;
            this.body = body;
        }
    }

    /** An empty category is a 404, as the poster screens expect (they show no-data on a failed reply). */
    private Object posters(Req r) {
        JsonArray all = state.getAsJsonObject("posters").getAsJsonArray(String.valueOf(r.get("category_name")));
        if (all == null || all.size() == 0) {
            return new Status(404, answer(0, "No posters in this category"));
        }
        return withData(all);
    }

    private JsonObject covers(Req r) {
        JsonArray all = state.getAsJsonObject("covers").getAsJsonArray(String.valueOf(r.get("category_name")));
        if (all == null || all.size() == 0) return answer(0, "No covers in this category");
        return withData(all);
    }

    private JsonObject videos() {
        return withData(state.get("videos"));
    }

    // ---- profile

    private JsonObject changePassword(Req r) {
        String gap = missing(r, "password", "new_password", "confirm_password");
        if (gap != null) return answer(0, "Please enter " + gap.replace('_', ' '));
        if (!r.get("password").equals(str(r.user, "password"))) return answer(0, "Old password is wrong");
        if (!r.get("new_password").equals(r.get("confirm_password"))) return answer(0, "New and confirm password do not match");
        r.user.addProperty("password", r.get("new_password"));
        return answer(1, "Password changed");
    }

    private JsonObject editProfile(Req r) {
        boolean changed = false;
        for (String k : PROFILE_FIELDS) {
            if (r.f.containsKey(k) && !k.equals("logo") && !k.equals("profile_pic")) {
                r.user.addProperty(k, r.get(k));
                changed = true;
            }
        }
        for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
            String name = "files/uploads/" + r.user.get("user_id").getAsString() + "-" + file.getKey() + ".png";
            uploads.put(name, file.getValue());
            r.user.addProperty(file.getKey(), name);
            changed = true;
        }
        if (!changed) return answer(0, "Nothing to update");
        JsonObject data = new JsonObject();
        data.add("userinfo", userinfo(r.user));
        JsonObject o = answer(1, "Profile updated");
        o.add("data", data);
        return o;
    }

    private JsonObject planHistory(JsonObject u) {
        JsonObject o = u == null ? answer(0, "User not found") : answer(1, "Plan history");
        if (u == null) return o;
        JsonArray subs = list(u, "subscriptions");
        o.addProperty("has_active_sub", subs.size() > 0 ? 1 : 0);
        if (subs.size() == 0) o.addProperty("success", 0);
        o.add("subscription_info", subs);
        o.add("userinfo", userinfo(u));
        return o;
    }

    private JsonObject businessProfile(Req r) {
        JsonObject o = answer(1, "Business profile");
        for (Map.Entry<String, JsonElement> e : state.getAsJsonObject("business_profile").entrySet()) {
            o.add(e.getKey(), e.getValue().deepCopy());
        }
        JsonObject ticks = r.user.has("business_profile") ? r.user.getAsJsonObject("business_profile") : new JsonObject();
        // a saved page's ticks replace the seed's check flags
        tick(o.getAsJsonArray("association_member_data"), "cat_name", ticks.get("Association"));
        tick(o.getAsJsonArray("Language"), "language_code", ticks.get("ClientLanguage"));
        tick(o.getAsJsonArray("Festival"), "festival_value", ticks.get("ClientFestival"));
        if (ticks.has("1")) {
            JsonObject chosen = ticks.getAsJsonObject("1");
            List<String> names = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : chosen.entrySet()) {
                for (JsonElement n : e.getValue().getAsJsonArray()) names.add(n.getAsString());
            }
            for (String key : new String[]{"company_data", "sub_company_data"}) {
                for (JsonElement g : o.getAsJsonArray(key)) {
                    JsonObject group = g.getAsJsonObject();
                    group.addProperty("check", names.contains(str(group, "category_name")) ? 1 : 0);
                    if (group.has("category_list") && group.get("category_list").isJsonArray()) {
                        for (JsonElement c : group.getAsJsonArray("category_list")) {
                            c.getAsJsonObject().addProperty("check", names.contains(str(c.getAsJsonObject(), "cat_name")) ? 1 : 0);
                        }
                    }
                }
            }
        }
        return o;
    }

    private static void tick(JsonArray items, String key, JsonElement chosen) {
        if (chosen == null || items == null) return;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            item.addProperty("check", chosen.getAsJsonArray().contains(item.get(key)) ? 1 : 0);
        }
    }

    /** The app sends each list as Java's List.toString() of quoted names: ["A", "B"] or []. */
    private static JsonArray names(String listText) {
        JsonArray out = new JsonArray();
        if (listText == null) return out;
        for (String s : listText.replaceAll("^\\[|\\]$", "").split(",")) {
            s = s.trim();
            if (s.startsWith("\"") && s.endsWith("\"") && s.length() >= 2) s = s.substring(1, s.length() - 1);
            if (!s.isEmpty()) out.add(s);
        }
        return out;
    }

    private JsonObject storeBusinessProfile(Req r) {
        String page = r.get("page_id");
        if (page == null) return answer(0, "Please send page_id");
        JsonObject ticks = r.user.has("business_profile") ? r.user.getAsJsonObject("business_profile") : new JsonObject();
        r.user.add("business_profile", ticks);
        switch (page) {
            case "3": ticks.add("Association", names(r.get("Association"))); break;
            case "6": ticks.add("ClientLanguage", names(r.get("ClientLanguage"))); break;
            case "7": ticks.add("ClientFestival", names(r.get("ClientFestival"))); break;
            case "1": {
                JsonObject chosen = new JsonObject();
                for (Map.Entry<String, String> e : r.f.entrySet()) {
                    if (!e.getKey().equals("user_id") && !e.getKey().equals("api_token") && !e.getKey().equals("page_id")) {
                        chosen.add(e.getKey(), names(e.getValue()));
                    }
                }
                ticks.add("1", chosen);
                break;
            }
            default: return answer(0, "Unknown page");
        }
        return answer(1, "Business profile saved");
    }

    // ---- settings

    private JsonObject companyDetail(Req r) {
        String gap = missing(r, "company_name", "email_id", "mobile_no");
        if (gap != null) return answer(0, "Please enter " + gap.replace('_', ' '));
        JsonObject company = new JsonObject();
        for (Map.Entry<String, String> e : r.f.entrySet()) {
            if (!e.getKey().equals("user_id") && !e.getKey().equals("api_token") && !e.getKey().equals("fcm_id")) {
                company.addProperty(e.getKey(), e.getValue());
            }
        }
        r.user.add("company", company);
        JsonObject o = answer(1, "Company details saved");
        o.add("data", company);
        return o;
    }

    private JsonObject feedback(Req r) {
        String gap = missing(r, "feedback");
        if (gap != null) return answer(0, "Please enter your feedback");
        JsonObject f = new JsonObject();
        f.addProperty("user_id", r.get("user_id"));
        f.addProperty("feedback", r.get("feedback"));
        list(state, "feedback").add(f);
        return answer(1, "Thank you for your feedback");
    }

    private JsonObject referLink(Req r) {
        if (!r.user.has("refer_link")) r.user.addProperty("refer_link", base + "refer/" + str(r.user, "clientcode"));
        JsonObject o = answer(1, "Link");
        o.addProperty("data", str(r.user, "refer_link"));
        return o;
    }

    private JsonObject referEmail(Req r) {
        String to = r.get("email_to");
        if (to == null || !to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return answer(0, "Invalid email");
        if (!r.user.has("refer_link")) referLink(r);
        list(r.user, "refer_emails").add(to);
        return answer(1, "Email sent");
    }

    // ---- scheduled posts

    private JsonObject schedules(Req r) {
        JsonArray posts = list(r.user, "schedules");
        JsonObject o = answer(posts.size() > 0 ? 1 : 0, posts.size() > 0 ? "Scheduled posts" : "No scheduled posts");
        o.add("schedule_info", withUrls(posts));
        return o;
    }

    private JsonObject findSchedule(Req r) {
        String id = r.get("schedule_id");
        for (JsonElement e : list(r.user, "schedules")) {
            if (e.getAsJsonObject().get("schedule_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject editSchedule(Req r) {
        JsonObject post = findSchedule(r);
        if (post == null) return answer(0, "No such scheduled post");
        String gap = missing(r, "date");
        if (gap != null) return answer(0, "Please choose a date");
        post.addProperty("date_time", r.get("date"));
        if (r.get("description") != null) post.addProperty("description", r.get("description"));
        return answer(1, "Scheduled post updated");
    }

    private JsonObject deleteSchedule(Req r) {
        JsonObject post = findSchedule(r);
        if (post == null) return answer(0, "No such scheduled post");
        list(r.user, "schedules").remove(post);
        return answer(1, "Scheduled post deleted");
    }

    private JsonObject socialPost(Req r) {
        String gap = missing(r, "image_url", "data", "post_type");
        if (gap != null) return answer(0, "Please send " + gap.replace('_', ' '));
        JsonArray pages = JsonParser.parseString(r.get("data")).getAsJsonArray();
        if (pages.size() == 0) return answer(0, "Please choose a page");
        JsonObject post = new JsonObject();
        for (String k : new String[]{"image_id", "image_url", "date", "post_type", "description"}) post.addProperty(k, r.get(k));
        post.add("pages", pages);
        list(r.user, "posts").add(post);
        if ("1".equals(r.get("post_type"))) {
            JsonArray schedules = list(r.user, "schedules");
            for (JsonElement p : pages) {
                JsonObject page = p.getAsJsonObject(), s = new JsonObject();
                s.addProperty("schedule_id", nextScheduleId(r.user));
                s.addProperty("page_name", str(page, "page_name"));
                s.addProperty("page_image_url", "");
                s.addProperty("social_media_type", page.get("type").getAsInt());
                s.addProperty("description", r.get("description"));
                s.addProperty("date_time", r.get("date"));
                s.addProperty("edit_type", "1");
                s.addProperty("image_url", r.get("image_url"));
                schedules.add(s);
            }
            return answer(1, "Post scheduled");
        }
        return answer(1, "Posted successfully");
    }

    private static int nextScheduleId(JsonObject u) {
        int max = 0;
        for (JsonElement e : list(u, "schedules")) max = Math.max(max, e.getAsJsonObject().get("schedule_id").getAsInt());
        return max + 1;
    }

    // ---- social accounts

    /** The login answer of the four connect endpoints: the user's whole page list. */
    private JsonObject pages(JsonObject u, String message) {
        JsonObject o = answer(1, message);
        o.add("data", list(u, "pages"));
        return o;
    }

    private void replacePages(JsonObject u, String[] types, JsonArray fresh) {
        JsonArray keep = new JsonArray();
        for (JsonElement e : list(u, "pages")) {
            boolean drop = false;
            for (String t : types) drop |= t.equals(e.getAsJsonObject().get("type").getAsString());
            if (!drop) keep.add(e);
        }
        keep.addAll(fresh);
        u.add("pages", keep);
    }

    private JsonObject linkedInLogin(Req r) {
        String gap = missing(r, "user_token", "data");
        if (gap != null) return pagesFailed(r.user, "Please send " + gap);
        JsonArray fresh = new JsonArray();
        JsonElement data = JsonParser.parseString(r.get("data"));
        JsonArray elements = data.isJsonArray() ? data.getAsJsonArray() : data.getAsJsonObject().getAsJsonArray("elements");
        for (JsonElement e : elements) {
            JsonObject org = e.getAsJsonObject().has("organization~") ? e.getAsJsonObject().getAsJsonObject("organization~") : e.getAsJsonObject();
            JsonObject page = new JsonObject();
            page.addProperty("page_id", str(org, "id"));
            page.addProperty("page_name", str(org, "localizedName"));
            page.addProperty("page_image_url", base + "files/linkedin.png");
            page.addProperty("page_token", r.get("user_token"));
            page.addProperty("type", "1");
            fresh.add(page);
        }
        replacePages(r.user, new String[]{"1", "11"}, fresh);
        return pages(r.user, "LinkedIn connected");
    }

    private JsonObject twitterLogin(Req r) {
        String gap = missing(r, "username", "authtoken", "authSecretToken");
        if (gap != null) return pagesFailed(r.user, "Please send " + gap);
        JsonObject page = new JsonObject();
        page.addProperty("name", r.get("username"));
        page.addProperty("page_image_url", r.get("profileImage") == null ? "" : r.get("profileImage"));
        page.addProperty("oauth_token", r.get("authtoken"));
        page.addProperty("oauth_token_secret", r.get("authSecretToken"));
        page.addProperty("type", "2");
        JsonArray fresh = new JsonArray();
        fresh.add(page);
        replacePages(r.user, new String[]{"2"}, fresh);
        return pages(r.user, "Twitter connected");
    }

    private JsonObject facebookLogin(Req r) {
        String gap = missing(r, "user_token", "data");
        if (gap != null) return pagesFailed(r.user, "Please send " + gap);
        JsonArray fresh = new JsonArray();
        for (JsonElement e : JsonParser.parseString(r.get("data")).getAsJsonObject().getAsJsonArray("data")) {
            JsonObject fb = e.getAsJsonObject(), page = new JsonObject();
            page.addProperty("page_id", str(fb, "id"));
            page.addProperty("page_name", str(fb, "name"));
            page.addProperty("page_image_url", base + "files/facebook.png");
            page.addProperty("page_token", str(fb, "access_token"));
            page.addProperty("type", "0");
            fresh.add(page);
        }
        replacePages(r.user, new String[]{"0"}, fresh);
        return pages(r.user, "Facebook connected");
    }

    private JsonObject instagramLogin(Req r) {
        String gap = missing(r, "insta_page_token", "data");
        if (gap != null) return pagesFailed(r.user, "Please send " + gap);
        JsonArray fresh = new JsonArray();
        for (JsonElement e : JsonParser.parseString(r.get("data")).getAsJsonArray()) {
            JsonObject ig = e.getAsJsonObject(), page = new JsonObject();
            page.addProperty("page_id", str(ig, "id"));
            page.addProperty("page_name", str(ig, "name"));
            page.addProperty("page_image_url", str(ig, "profile_picture_url"));
            page.addProperty("page_username", str(ig, "username"));
            page.addProperty("page_token", r.get("insta_page_token"));
            page.addProperty("type", "4");
            fresh.add(page);
        }
        replacePages(r.user, new String[]{"4"}, fresh);
        return pages(r.user, "Instagram connected");
    }

    private JsonObject pagesFailed(JsonObject u, String message) {
        JsonObject o = answer(0, message);
        o.add("data", list(u, "pages"));
        return o;
    }

    private JsonObject disconnect(Req r) {
        String type = r.get("type");
        if (type == null || !(type.equals("0") || type.equals("1") || type.equals("2") || type.equals("4"))) {
            JsonObject o = answer(0, "Unknown account type");
            o.addProperty("has_pages", "0");
            return o;
        }
        replacePages(r.user, type.equals("1") ? new String[]{"1", "11"} : new String[]{type}, new JsonArray());
        JsonArray rest = list(r.user, "pages");
        JsonObject o = answer(1, "Account disconnected");
        o.addProperty("has_pages", rest.size() > 0 ? "1" : "0");
        o.add("data", rest);
        return o;
    }

    // LinkedIn's stand-in: a token for any code, and the pages stored for that token

    private JsonObject linkedInToken(Req r) {
        // Client id, client secret and redirect URI are not checked. A bad request gets HTTP 200
        // with success 0, while LinkedIn answers an unknown or reused code with an HTTP 400 error.
        if (r.get("code") == null || !"authorization_code".equals(r.get("grant_type"))) return answer(0, "invalid_request");
        String token = "li-" + r.get("code");
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("expires_in", 5184000);
        return o;
    }

    private JsonObject linkedInPages(Req r) {
        // Any token gets the same seeded page list, and a missing token still gets HTTP 200.
        // LinkedIn answers a missing or invalid token with HTTP 401.
        if (r.get("oauth2_access_token") == null) return answer(0, "unauthorized");
        JsonObject o = new JsonObject();
        o.add("elements", state.get("linkedin_pages").deepCopy());
        return o;
    }

    // Twitter's stand-in (twitter4j's OAuth and REST base URLs point here)

    private String twitterAccess(Req r) {
        // Any verifier, or none, is exchanged for a token for the same account, user 42. Twitter
        // accepts only the verifier issued for the request token it is sent with.
        String verifier = r.get("oauth_verifier");
        return "oauth_token=42-" + (verifier == null ? "none" : verifier) + "&oauth_token_secret=secret-" + verifier
                + "&user_id=42&screen_name=rdm_user";
    }

    private JsonObject twitterUser(Req r) {
        // The same fixed account comes back whatever user the request names, unlike Twitter, which
        // answers with the requested user.
        JsonObject o = new JsonObject();
        o.addProperty("id", 42L);
        o.addProperty("id_str", "42");
        o.addProperty("name", "RDM Twitter");
        o.addProperty("screen_name", "rdm_user");
        o.addProperty("profile_image_url", base + "files/twitter_normal.png");
        o.addProperty("profile_image_url_https", base + "files/twitter_normal.png");
        o.addProperty("created_at", "Mon Jan 01 00:00:00 +0000 2024");
        return o;
    }

    // ---- payment

    /** PayU's hash: sha512(key|txnid|amount|productinfo|firstname|email|udf1..udf5||||||salt). */
    private JsonObject paymentHash(Req r) {
        String gap = missing(r, "txnid", "amount", "productinfo", "firstname", "email");
        if (gap != null) return answer(0, "Please send " + gap);
        String text = PAYU_KEY + "|" + r.get("txnid") + "|" + r.get("amount") + "|" + r.get("productinfo") + "|"
                + r.get("firstname") + "|" + r.get("email");
        for (int i = 1; i <= 5; i++) text += "|" + (r.get("udf" + i) == null ? "" : r.get("udf" + i));
        text += "||||||" + PAYU_SALT;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            JsonObject o = answer(1, "Hash");
            o.addProperty("payment_hash", hex.toString());
            return o;
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject paymentSuccess(Req r) {
        String gap = missing(r, "amount", "product_info", "response");
        if (gap != null) return answer(0, "Please send " + gap);
        JsonObject sub = new JsonObject();
        String today = java.time.LocalDate.now().toString();
        sub.addProperty("start_date", today);
        sub.addProperty("end_date", java.time.LocalDate.now().plusYears(1).toString());
        String info = r.get("product_info");
        sub.addProperty("subscription_type", String.valueOf(r.get("category")));
        sub.addProperty("subscription_plan", info.contains("|") ? info.substring(info.indexOf('|') + 1).trim() : info);
        sub.addProperty("net_amount", r.get("amount"));
        sub.addProperty("paymentrecieve_date", today);
        JsonArray subs = new JsonArray();
        subs.add(sub);
        subs.addAll(list(r.user, "subscriptions"));
        r.user.add("subscriptions", subs);
        list(r.user, "payments").add(new Gson().toJsonTree(r.f));
        return answer(1, "Payment recorded");
    }

    /** Runs the backend by itself until stopped (the README's start runs it inside the host). */
    public static void main(String[] args) throws Exception {
        StandInBackend b = new StandInBackend().start();
        System.out.println("stand-in backend at " + b.base);
        Thread.currentThread().join();
    }
}
