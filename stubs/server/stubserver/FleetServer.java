// FleetServer: a stand-in for the app's back end (api/*), its start-up service (mapi/*) and its
// sign-in page (/login, oidc/oauth2/token), for tests and runs on this machine. It listens on
// 127.0.0.1 only and computes every answer from its data file (stubs/server/fleet.json) and the
// request; the times in that file are relative to the moment of each request (see its "_about").
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.zip.GZIPOutputStream;

/**
 * Serves every request through one handler on a pool of daemon threads: handle asks route for a
 * Reply, turns a BadRequest into a 400 and any other runtime failure into a 500 JSON error, and
 * gzips a non-empty body when the client accepts gzip. route sends the token and sign-in paths to
 * their handlers and the start-up paths to client or popup once a TokenKey header is present; for
 * api paths it first checks the Bearer token against the tokens map, which token and loginSubmit
 * fill through issue. It then matches the path with each numeric segment written as {id}. Most api
 * answers wrap their payload with ok and cut lists into pages with page, rebuilding every row from
 * the parsed data on each request; only issued tokens are kept between requests, and they are
 * never removed. start must run before getPort, which otherwise has no server to ask.
 */
public class FleetServer {

    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter ALARM = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'.0000'");
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

    private final JsonObject data;
    private final int requestedPort;
    private final Map<String, String> tokens = new ConcurrentHashMap<>(); // token -> user name
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private ExecutorService pool;

    /** A request the server refuses with 400 and this message. */
    private static class BadRequest extends RuntimeException {
        BadRequest(String message) { super(message); }
    }

    private record Reply(int code, String contentType, String body, String location) {}

    public FleetServer(Path dataFile, int port) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        requestedPort = port;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "fleet-server"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() { return server.getAddress().getPort(); }

    public void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path file = Path.of(args.length > 1 ? args[1] : "stubs/server/fleet.json");
        FleetServer s = new FleetServer(file, port);
        s.start();
        System.out.println("FleetServer listening on http://127.0.0.1:" + s.getPort() + "/");
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = route(ex);
        } catch (BadRequest e) {
            reply = json(400, fail(400, e.getMessage()));
        } catch (RuntimeException e) {
            reply = json(500, fail(500, String.valueOf(e)));
        }
        byte[] body = reply.body() == null ? new byte[0] : reply.body().getBytes(StandardCharsets.UTF_8);
        if (reply.contentType() != null) ex.getResponseHeaders().set("Content-Type", reply.contentType());
        if (reply.location() != null) ex.getResponseHeaders().set("Location", reply.location());
        String encodings = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (body.length > 0 && encodings != null && encodings.contains("gzip")) {
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(packed)) { out.write(body); }
            body = packed.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        ex.sendResponseHeaders(reply.code(), body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        ex.close();
    }

    private Reply route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        if (path.equals("/oidc/oauth2/token"))
            return method.equals("POST") ? token(params(body(ex))) : json(405, Map.of("error", "method not allowed"));
        if (path.equals("/login")) {
            if (method.equals("GET")) return loginPage(q);
            if (method.equals("POST")) return loginSubmit(params(body(ex)));
            return text(405, "Method not allowed");
        }
        if (path.startsWith("/mapi/")) {
            String key = ex.getRequestHeaders().getFirst("TokenKey");
            if (key == null || key.isBlank()) return json(401, Map.of("error", "TokenKey header is missing"));
            if (path.equals("/mapi/client") && notBlank(q.get("type"))) return client();
            if (path.equals("/mapi/mgs-popup") && notBlank(q.get("msg_type"))) return popup();
            return json(404, Map.of("error", "not found"));
        }
        if (!path.startsWith("/api/")) return json(404, fail(404, "not found"));
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || !tokens.containsKey(auth.substring(7)))
            return json(401, fail(401, "Unauthorized"));
        if (!method.equals("GET")) return json(405, fail(405, "method not allowed"));
        // The path with its numeric segment (an id) written as {id}, e.g. "vehicle/{id}/locations".
        String[] p = path.substring(5).split("/");
        String id = Arrays.stream(p).filter(x -> x.matches("\\d+")).findFirst().orElse(null);
        String shape = Arrays.stream(p).map(x -> x.matches("\\d+") ? "{id}" : x).collect(Collectors.joining("/"));
        return switch (shape) {
            case "vehicle" -> ok(page(q, vehicles().stream().map(this::dashboardRow).toList(), "data"));
            case "vehicle/{id}" -> vehicleDetail(id);
            case "vehicle/locations" -> ok(page(q, vehicles().stream().map(this::locationRow).toList(), "data"));
            case "vehicle/{id}/locations" -> vehicleLocations(id, q);
            case "vehicle/maintenance" -> ok(page(q, list("maintenance").stream().map(this::maintenanceRow).toList(), "data"));
            case "vehicle/maintenance/{id}" -> maintenanceDetail(id);
            case "vehicle/scorecards", "driver/scorecards" -> scorecards(p[0], q);
            case "vehicle/{id}/scorecards", "driver/{id}/scorecards" -> scorecardDetail(p[0], id, q);
            case "fleets" -> ok(page(q, list("fleets").stream().map(f -> obj("id", i(f, "id"), "name", s(f, "name"))).toList(), "data"));
            case "notification" -> notifications(q);
            case "geofence" -> ok(page(q, list("geofences").stream()
                    .map(g -> obj("id", i(g, "id"), "name", s(g, "name"), "description", s(g, "description"))).toList(), "dataGeofence"));
            case "geofence/{id}" -> geofence(id);
            default -> json(404, fail(404, "not found"));
        };
    }

    // ---- sign-in: token call and sign-in page ----

    private Reply token(Map<String, String> f) {
        if (!"password".equals(f.get("grant_type"))) return json(400, Map.of("error", "unsupported_grant_type"));
        if (!notBlank(f.get("username")) || !notBlank(f.get("password"))) return json(400, Map.of("error", "username and password are required"));
        if (user(f.get("username"), f.get("password")) == null) return json(400, Map.of("error", "Incorrect username or password."));
        Map<String, Object> r = obj("access_token", issue(f.get("username")), "aud", s(signInClient(), "clientId"), "scope", "openid",
                "iss", "http://127.0.0.1:" + getPort() + "/", "id_token", issue(f.get("username")), "token_type", "Bearer", "expires_in", 3600);
        return json(200, r);
    }

    private Reply loginPage(Map<String, String> q) {
        Reply refused = checkSignInRequest(q);
        if (refused != null) return refused;
        StringBuilder hidden = new StringBuilder();
        for (String k : List.of("client_id", "response_type", "scope", "redirect_uri", "state"))
            hidden.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"").append(html(q.getOrDefault(k, ""))).append("\">\n");
        String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Sign in</title></head><body>\n"
                + "<h1>Sign in</h1>\n<form method=\"post\" action=\"/login\">\n" + hidden
                + "<label>User name <input type=\"text\" name=\"username\"></label><br>\n"
                + "<label>Password <input type=\"password\" name=\"password\"></label><br>\n"
                + "<button type=\"submit\">Sign in</button>\n</form>\n</body></html>\n";
        return new Reply(200, "text/html; charset=utf-8", page, null);
    }

    private Reply loginSubmit(Map<String, String> f) {
        Reply refused = checkSignInRequest(f);
        if (refused != null) return refused;
        if (user(f.get("username"), f.get("password")) == null) return text(401, "Wrong user name or password.");
        return new Reply(302, null, null, f.get("redirect_uri") + "#id_token=" + issue(f.get("username"))
                + (notBlank(f.get("state")) ? "&state=" + URLEncoder.encode(f.get("state"), StandardCharsets.UTF_8) : ""));
    }

    private Reply checkSignInRequest(Map<String, String> f) {
        if (!s(signInClient(), "clientId").equals(f.get("client_id"))) return text(400, "Unknown client.");
        if (!"token".equals(f.get("response_type"))) return text(400, "Unsupported response_type.");
        if (!notBlank(f.get("redirect_uri"))) return text(400, "redirect_uri is required.");
        return null;
    }

    private JsonObject user(String name, String password) {
        return list("users").stream().filter(u -> s(u, "username").equals(name) && s(u, "password").equals(password)).findFirst().orElse(null);
    }

    private String issue(String userName) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        String t = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        tokens.put(t, userName);
        return t;
    }

    // ---- start-up service ----

    private Reply client() {
        JsonObject c = signInClient();
        return json(200, obj("status", "true", "status_code", 200, "message", "OK", "data",
                obj("id", i(c, "id"), "client_id", s(c, "clientId"), "client_type", s(c, "clientType"), "secret_key", s(c, "secretKey"))));
    }

    private Reply popup() {
        JsonObject n = data.getAsJsonObject("notice");
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        return ok(obj("id", i(n, "id"), "msg_title", s(n, "title"), "msg_body", s(n, "body"),
                "start_time", now.plusDays(i(n, "startDays")).format(STAMP), "end_time", now.plusDays(i(n, "endDays")).format(STAMP),
                "apk_version", s(n, "apkVersion"), "force_update_start", n.has("forceUpdateDays") ? now.plusDays(i(n, "forceUpdateDays")).format(STAMP) : null));
    }

    // ---- vehicles ----

    private Map<String, Object> dashboardRow(JsonObject v) {
        JsonObject st = state(v);
        return obj("vehicleModel", vehicleModel(v), "id", i(v, "id"), "user_id", i(v, "owner"), "dealer_id", i(v, "dealer"),
                "plat_number", s(v, "plate"), "brand", s(v, "brand"), "bodyType", s(v, "bodyType"), "series", s(v, "series"),
                "model", s(v, "model"), "vin", s(v, "vin"), "status", s(st, "status"), "speed", num(d(st, "speed")),
                "groups", ints(v, "fleets"), "last_transmission", gmt(st), "battery_info", num(d(st, "battery")));
    }

    private Reply vehicleDetail(String id) {
        JsonObject v = byId("vehicles", id);
        if (v == null) return json(404, fail(404, "vehicle not found"));
        JsonObject st = state(v);
        String groups = ints(v, "fleets").stream().map(f -> s(byId("fleets", String.valueOf(f)), "name")).collect(Collectors.joining(", "));
        Map<String, Object> dynamic = obj("degree", num(d(st, "heading")),
                "position", obj("latitude", num(d(st, "latitude")), "longitude", num(d(st, "longitude"))),
                "speed", num(d(st, "speed")), "status", s(st, "status"));
        return ok(obj("id", i(v, "id"), "user_id", i(v, "owner"), "dealer_id", i(v, "dealer"), "plat_number", s(v, "plate"),
                "brand", s(v, "brand"), "series", s(v, "series"), "model", s(v, "model"), "body_type", s(v, "bodyType"), "vin", s(v, "vin"),
                "mivin", s(v, "engine"), "year", s(v, "year"), "fuel_type", s(v, "fuelType"), "odometer", s(v, "odometer"),
                "engine_hours", s(v, "engineHours"), "sub_industry", s(v, "subIndustry"), "date_of_sales", s(v, "dateOfSales"),
                "group", groups, "created_at", s(v, "createdAt"), "createdAt", s(v, "createdAt"), "updated_at", gmt(st),
                "speed", num(d(st, "speed")), "status", s(st, "status"), "battery_info", num(d(st, "battery")),
                "last_transmission", gmt(st), "dynamicData", dynamic));
    }

    private Map<String, Object> locationRow(JsonObject v) {
        JsonObject st = state(v), dl = byId("dealers", s(v, "dealer"));
        Map<String, Object> dealer = dl == null ? null : obj("id", i(dl, "id"), "name", s(dl, "name"), "address", s(dl, "address"),
                "phoneNumber", s(dl, "phoneNumber"), "createdAt", s(dl, "createdAt"), "updateAt", s(dl, "createdAt"),
                "location", obj("latitude", num(d(dl, "latitude")), "longitude", num(d(dl, "longitude"))));
        return obj("vehicleId", i(v, "id"), "plateNumber", s(v, "plate"), "type", s(v, "series") + " " + s(v, "model"),
                "brand", s(v, "brand"), "bodyType", s(v, "bodyType"), "vin", s(v, "vin"), "engine", s(v, "engine"), "year", s(v, "year"),
                "createdAt", s(v, "createdAt"), "updateAt", gmt(st), "last_transmission", gmt(st), "dealer", dealer,
                "dynamicData", obj("position", obj("latitude", num(d(st, "latitude")), "longitude", num(d(st, "longitude"))),
                        "speed", num(d(st, "speed")), "status", s(st, "status"), "degree", d(st, "heading")));
    }

    /** Trips of one vehicle that started between start_date and end_date (inclusive), their summary and the vehicle's state. */
    private Reply vehicleLocations(String id, Map<String, String> q) {
        JsonObject v = byId("vehicles", id);
        if (v == null) return json(404, fail(404, "vehicle not found"));
        LocalDate from = date(q, "start_date"), to = date(q, "end_date"), today = LocalDate.now();
        List<Map<String, Object>> trips = new ArrayList<>();
        double km = 0;
        long seconds = 0;
        List<JsonObject> rows = list("trips").stream().filter(t -> i(t, "vehicle") == i(v, "id"))
                .sorted(Comparator.comparing((JsonObject t) -> today.minusDays(i(t, "day")).atTime(LocalTime.parse(s(t, "start"))))).toList();
        for (JsonObject t : rows) {
            LocalDate day = today.minusDays(i(t, "day"));
            if (day.isBefore(from) || day.isAfter(to)) continue;
            List<double[]> route = new ArrayList<>(points(data.getAsJsonObject("routes").getAsJsonArray(s(t, "route"))));
            if (t.has("reverse") && t.get("reverse").getAsBoolean()) Collections.reverse(route);
            LocalDateTime begin = day.atTime(LocalTime.parse(s(t, "start"))), end = begin.plusMinutes(i(t, "minutes"));
            double tripKm = round(length(route), 2);
            int tripSeconds = i(t, "minutes") * 60;
            km += tripKm;
            seconds += tripSeconds;
            trips.add(obj("polyline", encode(route), "timeline", begin.format(HM) + " - " + end.format(HM),
                    "timestampFrom", epoch(begin), "timestampTo", epoch(end), "average_speed", round(tripKm / (tripSeconds / 3600.0), 1),
                    "total_km", tripKm, "inteval_time", tripSeconds));
        }
        JsonObject st = state(v);
        Map<String, Object> vehicle = obj("plateNumber", s(v, "plate"), "brand", s(v, "brand"), "type", s(v, "series") + " " + s(v, "model"),
                "battery_info", num(d(st, "battery")), "last_transmission", gmt(st),
                "dynamicData", obj("position", obj("latitude", d(st, "latitude"), "longitude", d(st, "longitude")),
                        "speed", num(d(st, "speed")), "status", s(st, "status"), "degree", d(st, "heading")));
        Map<String, Object> summary = obj("total", trips.size(), "total_distance", round(km, 2),
                "total_timeline", String.format("%dh %dm %ds", seconds / 3600, seconds % 3600 / 60, seconds % 60), "total_timeline_seconds", seconds);
        return ok(obj("summary", summary, "trips", trips, "vehicle", vehicle));
    }

    // ---- maintenance ----

    private Map<String, Object> maintenanceRow(JsonObject m) {
        JsonObject v = byId("vehicles", s(m, "vehicle"));
        return obj("vehicleModel", vehicleModel(v), "id", i(m, "id"), "maintenance_name", s(m, "name"), "status", s(m, "status"),
                "remaining_km", i(m, "remainingKm"), "vehicle", obj("id", i(v, "id"), "user_id", i(v, "owner"), "dealer_id", i(v, "dealer"),
                        "plat_number", s(v, "plate"), "brand", s(v, "brand"), "series", s(v, "series"), "model", s(v, "model"),
                        "vin", s(v, "vin"), "groups", ints(v, "fleets")));
    }

    /** The id is a vehicle id (the app sends model.vehicle.id): all maintenance records of that vehicle. */
    private Reply maintenanceDetail(String vehicleId) {
        JsonObject v = byId("vehicles", vehicleId);
        List<JsonObject> rows = v == null ? List.of() : list("maintenance").stream().filter(m -> i(m, "vehicle") == i(v, "id")).toList();
        if (rows.isEmpty()) return json(404, fail(404, "maintenance not found"));
        LocalDate today = LocalDate.now();
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject m : rows) {
            LocalDate due = today.plusDays(i(m, "day"));
            LocalDate updated = due.isAfter(today) ? today : due;
            out.add(obj("id", i(m, "id"), "vehicle", obj("id", i(v, "id"), "user_id", i(v, "owner"), "dealer_id", i(v, "dealer"),
                            "plat_number", s(v, "plate"), "brand", s(v, "brand"), "series", s(v, "series"), "model", s(v, "model"),
                            "vin", s(v, "vin"), "company_name", s(v, "company"), "year", i(v, "year")),
                    "remaining_km", i(m, "remainingKm"), "maintenance_name", s(m, "name"), "odometer", i(m, "odometer"),
                    "workshop_name", s(m, "workshop"), "date", due.toString(), "service", values(m, "services", JsonElement::getAsString),
                    "note", s(m, "note"), "created_at", due.minusDays(30) + " 08:00:00", "updated_at", updated + " 09:00:00"));
        }
        return ok(out);
    }

    // ---- scorecards ----

    /** Sums of the event rows of one vehicle or driver over some months. */
    private static class Sum {
        int overspeed, harsh, braking, lateral;
        double km, hours;
        final Map<Integer, Double> kmByOther = new TreeMap<>(); // the driver's vehicles, or the vehicle's drivers

        void add(JsonObject e, String other) {
            overspeed += i(e, "overspeed");
            harsh += i(e, "harshAcceleration");
            braking += i(e, "suddenBraking");
            lateral += i(e, "lateralAcceleration");
            km += d(e, "km");
            hours += d(e, "hours");
            kmByOther.merge(i(e, other), d(e, "km"), Double::sum);
        }

        double score() {
            double penalty = 3 * overspeed + 2 * harsh + 2 * braking + lateral;
            return round(Math.max(0, 100 - penalty * 1000 / Math.max(km, 1)), 1);
        }

        int mainOther() { return kmByOther.entrySet().stream().max(Map.Entry.comparingByValue()).orElseThrow().getKey(); }
    }

    /** Event rows of the months from..to (inclusive), summed per vehicle or driver id ("kind"). */
    private Map<Integer, Sum> sums(String kind, YearMonth from, YearMonth to) {
        YearMonth now = YearMonth.now();
        Map<Integer, Sum> out = new TreeMap<>();
        for (JsonObject e : list("events")) {
            YearMonth ym = now.minusMonths(i(e, "month"));
            if (ym.isBefore(from) || ym.isAfter(to)) continue;
            out.computeIfAbsent(i(e, kind), k -> new Sum()).add(e, kind.equals("vehicle") ? "driver" : "vehicle");
        }
        return out;
    }

    private Reply scorecards(String kind, Map<String, String> q) {
        YearMonth ym = month(q);
        Map<Integer, Sum> sums = sums(kind, ym, ym);
        if (sums.isEmpty()) return json(404, fail(404, "no scorecard for " + ym));
        List<Map<String, Object>> rows = new ArrayList<>();
        sums.forEach((id, sum) -> {
            int scoreId = id * 1_000_000 + ym.getYear() * 100 + ym.getMonthValue();
            if (kind.equals("vehicle")) {
                JsonObject v = byId("vehicles", String.valueOf(id));
                rows.add(obj("vehicleModel", vehicleModel(v), "id", scoreId, "vehicle", obj("id", id, "user_id", i(v, "owner"),
                                "dealer_id", i(v, "dealer"), "plat_number", s(v, "plate"), "brand", s(v, "brand"), "series", s(v, "series"),
                                "model", s(v, "model"), "vin", s(v, "vin"), "bodyType", s(v, "bodyType"), "groups", ints(v, "fleets")),
                        "date", ym.atDay(1).toString(), "score", sum.score(), "totalHours", (int) Math.round(sum.hours), "totalKM", round(sum.km, 1)));
            } else {
                JsonObject v = byId("vehicles", String.valueOf(sum.mainOther()));
                rows.add(obj("id", scoreId, "driver", obj("id", id, "name", s(byId("drivers", String.valueOf(id)), "name")),
                        "vehicle", obj("id", i(v, "id"), "plat_number", s(v, "plate")),
                        "score", sum.score(), "totalHours", (int) Math.round(sum.hours), "totalKM", round(sum.km, 1)));
            }
        });
        return ok(page(q, rows, "data"));
    }

    /** One vehicle's or driver's score and event counts for month+year, or for the months of start_date..end_date. */
    private Reply scorecardDetail(String kind, String id, Map<String, String> q) {
        JsonObject who = byId(kind.equals("vehicle") ? "vehicles" : "drivers", id);
        YearMonth from, to;
        if (q.containsKey("start_date") || q.containsKey("end_date")) {
            from = YearMonth.from(date(q, "start_date"));
            to = YearMonth.from(date(q, "end_date"));
        } else {
            from = to = month(q);
        }
        Sum sum = who == null ? null : sums(kind, from, to).get(i(who, "id"));
        if (sum == null) return json(404, fail(404, "no scorecard for " + kind + " " + id + " in " + from + (from.equals(to) ? "" : ".." + to)));
        JsonObject v = kind.equals("vehicle") ? who : byId("vehicles", String.valueOf(sum.mainOther()));
        JsonObject dr = kind.equals("driver") ? who : byId("drivers", String.valueOf(sum.mainOther()));
        LocalDate first = q.containsKey("start_date") ? date(q, "start_date") : from.atDay(1);
        return ok(obj("id", i(who, "id") * 1_000_000 + from.getYear() * 100 + from.getMonthValue(), "date", first.toString(),
                "reportMonth", from.getMonthValue(), "reportYear", from.getYear(), "score", sum.score(),
                "over_speed", sum.overspeed, "harsh_acceleration", sum.harsh, "sudden_break", sum.braking, "lateral_acceleration", sum.lateral,
                "totalKM", round(sum.km, 1), "totalHours", sum.hours, "created_at", from.atDay(1) + " 00:00:00",
                "update_at", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(STAMP),
                "vehicle", obj("id", i(v, "id"), "user_id", i(v, "owner"), "dealer_id", i(v, "dealer"), "plat_number", s(v, "plate"),
                        "brand", s(v, "brand"), "series", s(v, "series"), "model", s(v, "model"), "vin", s(v, "vin"),
                        "company_name", s(v, "company"), "year", i(v, "year")),
                "driver", obj("id", i(dr, "id"), "name", s(dr, "name"), "phone_number", s(dr, "phone"))));
    }

    // ---- notifications and geofences ----

    private Reply notifications(Map<String, String> q) {
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        List<JsonObject> alarms = list("alarms").stream().sorted(Comparator.comparingInt(a -> i(a, "minutesAgo"))).toList();
        int unread = (int) alarms.stream().filter(a -> !a.get("read").getAsBoolean()).count();
        List<Map<String, Object>> rows = alarms.stream().map(a -> obj("id", i(a, "id"), "summary", obj("totalUnreadAlarms", unread),
                "plateNumber", s(byId("vehicles", s(a, "vehicle")), "plate"), "condition", s(a, "condition"),
                "alarmTimestamp", now.minusMinutes(i(a, "minutesAgo")).format(ALARM), "read", a.get("read").getAsBoolean())).toList();
        return ok(page(q, rows, "dataNotif"));
    }

    private Reply geofence(String id) {
        JsonObject g = byId("geofences", id);
        if (g == null) return json(404, fail(404, "geofence not found"));
        boolean circle = s(g, "type").equals("circle");
        return ok(obj("type", s(g, "type"),
                "circle", circle ? obj("radius", d(g, "radius"), "latitude", d(g, "latitude"), "longitude", d(g, "longitude")) : null,
                "polyline", circle ? null : obj("polyline", encode(points(g.getAsJsonArray("points"))))));
    }

    // ---- data helpers ----

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private List<JsonObject> vehicles() { return list("vehicles"); }

    private JsonObject signInClient() { return data.getAsJsonObject("signInClient"); }

    private JsonObject byId(String key, String id) {
        return list(key).stream().filter(o -> s(o, "id").equals(id)).findFirst().orElse(null);
    }

    /** The vehicle's latest position: its sample with the smallest minutesAgo. */
    private JsonObject state(JsonObject v) {
        return list("positions").stream().filter(p -> i(p, "vehicle") == i(v, "id"))
                .min(Comparator.comparingInt(p -> i(p, "minutesAgo"))).orElseThrow();
    }

    /** Time of a position (minutesAgo before now) as "yyyy-MM-dd HH:mm:ss" in GMT. */
    private static String gmt(JsonObject position) {
        return LocalDateTime.now(ZoneOffset.UTC).minusMinutes(i(position, "minutesAgo")).truncatedTo(ChronoUnit.SECONDS).format(STAMP);
    }

    private static String vehicleModel(JsonObject v) {
        return (s(v, "brand") + " " + s(v, "series") + " " + s(v, "model")).toLowerCase();
    }

    private static String s(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? null : e.getAsString(); }
    private static int i(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? 0 : e.getAsInt(); }
    private static double d(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? 0 : e.getAsDouble(); }
    private static List<Integer> ints(JsonObject o, String k) { return values(o, k, JsonElement::getAsInt); }

    private static <T> List<T> values(JsonObject o, String k, Function<JsonElement, T> f) {
        List<T> out = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(k)) out.add(f.apply(e));
        return out;
    }

    private static List<double[]> points(JsonArray a) {
        List<double[]> out = new ArrayList<>();
        for (JsonElement e : a) out.add(new double[] {e.getAsJsonArray().get(0).getAsDouble(), e.getAsJsonArray().get(1).getAsDouble()});
        return out;
    }

    /** A number as text, without ".0" when whole (speeds, volts, coordinates the models read as strings). */
    private static String num(double x) { return x == Math.rint(x) ? String.valueOf((long) x) : String.valueOf(x); }

    private static double round(double x, int places) { double f = Math.pow(10, places); return Math.round(x * f) / f; }

    private static long epoch(LocalDateTime t) { return t.atZone(ZoneId.systemDefault()).toEpochSecond(); }

    /** Length of a route in km (haversine). */
    private static double length(List<double[]> pts) {
        double km = 0;
        for (int k = 1; k < pts.size(); k++) {
            double[] a = pts.get(k - 1), b = pts.get(k);
            double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
            km += 2 * 6371.0 * Math.asin(Math.sqrt(h));
        }
        return km;
    }

    /** The encoded polyline format (1e5 precision) that PolyUtil.decode reads. */
    private static String encode(List<double[]> pts) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : pts) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encodeValue(lat - lastLat, sb);
            encodeValue(lng - lastLng, sb);
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }

    private static void encodeValue(long v, StringBuilder sb) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    // ---- request and reply helpers ----

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    /** One 1-based page of rows: {"page","limit","total",listKey:[…]}; a page past the end is empty. */
    private static Map<String, Object> page(Map<String, String> q, List<?> rows, String listKey) {
        int page = positive(q, "page"), size = positive(q, "size");
        int from = (int) Math.min((long) (page - 1) * size, rows.size());
        return obj("page", page, "limit", size, "total", rows.size(), listKey, rows.subList(from, Math.min(from + size, rows.size())));
    }

    private static int positive(Map<String, String> q, String k) {
        try {
            int v = Integer.parseInt(q.get(k));
            if (v >= 1) return v;
        } catch (NumberFormatException ignored) { }
        throw new BadRequest(k + " must be a whole number of at least 1");
    }

    private static LocalDate date(Map<String, String> q, String k) {
        try {
            return LocalDate.parse(q.get(k));
        } catch (DateTimeParseException | NullPointerException e) {
            throw new BadRequest(k + " must be a date yyyy-MM-dd");
        }
    }

    /** month ("MM" or unpadded) and year ("yyyy") of the query. */
    private static YearMonth month(Map<String, String> q) {
        try {
            return YearMonth.of(Integer.parseInt(q.get("year")), Integer.parseInt(q.get("month")));
        } catch (RuntimeException e) {
            throw new BadRequest("month and year are required (month 1-12, year yyyy)");
        }
    }

    private static Map<String, Object> fail(int code, String message) { return obj("status", false, "status_code", code, "message", message); }

    private static Reply ok(Object payload) { return json(200, obj("status", true, "status_code", 200, "message", "OK", "data", payload)); }

    private static Reply json(int code, Object body) { return new Reply(code, "application/json; charset=utf-8", GSON.toJson(body), null); }

    private static Reply text(int code, String body) { return new Reply(code, "text/plain; charset=utf-8", body, null); }

    private static boolean notBlank(String v) { return v != null && !v.isBlank(); }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                throw new BadRequest("malformed parameter " + k);
            }
        }
        return out;
    }

    private static String html(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
