// Stand-in for the data server (not the real server): a plain JDK HTTP server on 127.0.0.1 that
// answers the library's endpoints ({dataUrl}/{serviceName}/...) and the base SDK stand-in's
// endpoints (SDK/GetCampusData, {positionName}/position) from the data set in
// stubs/server/data/campus.json. Favourites, short links, positions and tokens live in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import stubserver.CampusData.Amenity;
import stubserver.CampusData.Avoid;
import stubserver.CampusData.Campaign;
import stubserver.CampusData.Category;
import stubserver.CampusData.Edge;
import stubserver.CampusData.Floor;
import stubserver.CampusData.LangCode;
import stubserver.CampusData.Node;
import stubserver.CampusData.Poi;
import stubserver.CampusData.Venue;

public final class StubServer {

    public static final int DEFAULT_PORT = 8080;
    static final String DATA_FILE = "stubs/server/data/campus.json";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    /** First path segment of each route after {serviceName}; what comes before it is the service prefix. */
    private static final Set<String> ROUTES = Set.of("dataapi.svc", "authapi.svc", "pathapi.svc", "sdk", "poi",
            "favorite", "sharedurl", "s", "company", "analytics", "ad", "ping", "health", "icons", "images", "fonts",
            "geojson");

    private final HttpServer http;
    private final ExecutorService executor;
    private final CampusData data;
    private final boolean verbose;
    private final List<Favourite> favourites = new ArrayList<>();
    private final Map<String, String> shortLinks = new LinkedHashMap<>();
    private final Map<String, JsonObject> positions = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> imageCache = new ConcurrentHashMap<>();
    private long favouriteSeq;

    private StubServer(int port, CampusData data, boolean verbose) throws IOException {
        this.data = data;
        this.verbose = verbose;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(8);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the data file found from the working directory up. */
    public static StubServer start(int port) throws IOException {
        return start(port, findDataFile());
    }

    public static StubServer start(int port, Path dataFile) throws IOException {
        return new StubServer(port, CampusData.load(dataFile), Boolean.getBoolean("stubserver.verbose"));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The dataUrl (and positionUrl) to configure the library with: no trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path file = args.length > 1 ? Paths.get(args[1]) : findDataFile();
        StubServer s = new StubServer(port, CampusData.load(file), true);
        System.out.println("Stand-in data server on " + s.baseUrl() + " (data: " + file.toAbsolutePath() + ")");
        System.out.println("dataUrl/positionUrl: " + s.baseUrl() + "  e.g. " + s.baseUrl() + "/ngha_api/DataAPI.svc/GetCampuses");
    }

    static Path findDataFile() {
        String prop = System.getProperty("stubserver.data");
        if (prop != null) return Paths.get(prop);
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path p = dir.resolve(DATA_FILE);
            if (Files.isRegularFile(p)) return p;
        }
        throw new IllegalStateException("data file " + DATA_FILE + " not found from " + Paths.get("").toAbsolutePath());
    }

    // ================================================================= HTTP plumbing

    /** One request: method, route (lower case, after the service prefix), query, body, base URL. */
    private static final class Req {
        HttpExchange ex;
        String method, route, base, host;
        String[] parts;
        Map<String, List<String>> query = new HashMap<>();
        JsonObject body = new JsonObject();
        JsonElement rawBody;

        String q(String name) {
            for (Map.Entry<String, List<String>> e : query.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            }
            return null;
        }
    }

    private static final class Resp {
        final int status; final String type; final byte[] bytes; final Map<String, String> headers = new HashMap<>();

        Resp(int status, String type, byte[] bytes) { this.status = status; this.type = type; this.bytes = bytes; }
    }

    private static Resp json(int status, JsonElement e) {
        return new Resp(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    private static Resp json(JsonElement e) { return json(200, e); }

    private static Resp ok() { return json(obj("status", true)); }

    private static Resp notFound(String message) {
        return json(404, obj("status", false, "error", obj("code", 404, "message", message)));
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req r = parse(ex);
            resp = route(r);
            if (resp == null) resp = notFound("No such endpoint: " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
        } catch (Exception e) {
            e.printStackTrace();
            resp = json(500, obj("status", false, "error", obj("code", 500, "message", String.valueOf(e))));
        }
        if (verbose) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + resp.status);
        ex.getResponseHeaders().set("Content-Type", resp.type);
        resp.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(resp.bytes.length));
            ex.sendResponseHeaders(resp.status, -1);
        } else {
            ex.sendResponseHeaders(resp.status, resp.bytes.length == 0 ? -1 : resp.bytes.length);
            if (resp.bytes.length > 0) ex.getResponseBody().write(resp.bytes);
        }
        ex.close();
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host);
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
                r.query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }
        try (InputStream in = ex.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                try {
                    r.rawBody = JsonParser.parseString(text);
                    if (r.rawBody.isJsonObject()) r.body = r.rawBody.getAsJsonObject();
                } catch (RuntimeException ignored) {
                    // Not JSON: logs and analytics still accept it; the lookups see an empty body.
                }
            }
        }
        List<String> segs = new ArrayList<>();
        for (String s : ex.getRequestURI().getPath().split("/")) if (!s.isEmpty()) segs.add(s);
        String path = String.join("/", segs).toLowerCase(Locale.ROOT);
        if (path.equals("api/map/objects") || path.endsWith("/api/map/objects")) {
            r.route = "api/map/objects";
            r.base = r.host + "/live/";
        } else if (!segs.isEmpty() && segs.get(segs.size() - 1).equalsIgnoreCase("position")) {
            r.route = "position";
            r.base = r.host + "/";
        } else {
            // The SDK-initialization log goes to the data URL itself, before the service name is known.
            int start = !segs.isEmpty() && segs.get(0).equalsIgnoreCase("analytics") ? 0 : -1;
            for (int i = 1; start < 0 && i < segs.size(); i++) {
                if (ROUTES.contains(segs.get(i).toLowerCase(Locale.ROOT))) { start = i; break; }
            }
            if (start < 0) {
                r.route = "";
                r.base = r.host + "/";
            } else {
                r.base = r.host + "/" + String.join("/", segs.subList(0, start)) + "/";
                segs = segs.subList(start, segs.size());
                r.route = String.join("/", segs).toLowerCase(Locale.ROOT);
            }
        }
        r.parts = segs.toArray(new String[0]);
        return r;
    }

    private Resp route(Req r) throws IOException {
        String p = r.route;
        if (p.startsWith("icons/") || p.startsWith("images/")) return image(r);
        if (p.startsWith("fonts/")) return fontFile(r);
        if (p.startsWith("geojson/floor/")) return floorGeoJson(r);
        if (p.startsWith("s/") && r.parts.length == 2) return followShortLink(r);
        if (p.startsWith("company/") && p.endsWith("/colors")) return colours();
        switch (p) {
            case "sdk/getcampusdata": return sdkCampusData(r);
            case "position": return position(r);
            case "authapi.svc/gettoken": return token(r);
            case "dataapi.svc/getcampuses": return campuses();
            case "dataapi.svc/getcampusinfo": return campusInfo(r);
            case "dataapi.svc/getvenueinfo": return venueInfo(r);
            case "dataapi.svc/getvenuesinfo": return venuesInfo(r);
            case "dataapi.svc/getvenuecards": return venueCards(r);
            case "dataapi.svc/getcampusgatenodes": return campusGates(r);
            case "pathapi.svc/getvenuegatesshortestpathdistance": return gateDistances(r);
            case "dataapi.svc/getpoipolygons": return poiPolygons(r);
            case "dataapi.svc/getpoibyid": return poiById(r);
            case "dataapi.svc/getpoibyrefid": return poiByRefId(r);
            case "dataapi.svc/getpoiinfobyfilter": return search(r, Mode.DIRECTORY);
            case "dataapi.svc/getsearchdatav2": return search(r, Mode.SEARCH);
            case "dataapi.svc/getcategories": return categories(r);
            case "poi/amenites": return amenitiesResp();
            case "favorite/set": return favouriteSet(r);
            case "favorite/delete": return favouriteDelete(r);
            case "favorite/update": return favouriteUpdate(r);
            case "favorite/get": return favouriteGet(r);
            case "sharedurl": return shareLink(r);
            case "analytics/pennav/v1/sdk-initialization":
            case "dataapi.svc/setnavigationrate":
            case "dataapi.svc/savepennavposition":
            case "company/log/navigationevent":
            case "company/log/lbm": return ok();
            case "dataapi.svc/getadsonedge": return adsOnEdge(r);
            case "dataapi.svc/getadsonfloor": return adsOnFloor(r);
            case "ad/geofence_region": return geofenceRegions();
            case "dataapi.svc/getfonts": return fonts(r);
            case "dataapi.svc/getsystemsettings": return systemSettings();
            case "api/map/objects": return liveObjects(r);
            case "ping": return json(new JsonPrimitive(true));
            default: return null;
        }
    }

    // ================================================================= JSON helpers

    /** Object from key/value pairs; null values are left out, as Gson does. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) continue;
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** A field by any of the given names, case-insensitively; null when absent or JSON null. */
    private static JsonElement field(JsonObject o, String... names) {
        if (o == null) return null;
        for (String n : names) {
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (e.getKey().equalsIgnoreCase(n) && !e.getValue().isJsonNull()) return e.getValue();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String... names) {
        JsonElement e = field(o, names);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    /** An integer given as a number or a numeric string; null when absent, empty or not a number. */
    private static Integer integer(JsonObject o, String... names) {
        String s = str(o, names);
        if (s == null || s.trim().isEmpty()) return null;
        try {
            return (int) Math.round(Double.parseDouble(s.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double dbl(JsonObject o, double def, String... names) {
        String s = str(o, names);
        try {
            return s == null ? def : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean bool(JsonObject o, String... names) {
        String s = str(o, names);
        return s != null && s.equalsIgnoreCase("true");
    }

    private static JsonObject object(JsonObject o, String... names) {
        JsonElement e = field(o, names);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static List<Integer> ints(JsonObject o, String... names) {
        List<Integer> out = new ArrayList<>();
        JsonElement e = field(o, names);
        if (e == null) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                try {
                    out.add((int) Math.round(Double.parseDouble(x.getAsString())));
                } catch (RuntimeException ignored) {
                    // Skip entries that are not numbers.
                }
            }
        } else if (e.isJsonPrimitive()) {
            for (String s : e.getAsString().split(",")) {
                try {
                    out.add(Integer.parseInt(s.trim()));
                } catch (NumberFormatException ignored) {
                    // Skip entries that are not numbers.
                }
            }
        }
        return out;
    }

    private static String text(List<LangCode> names, String lang) {
        if (names == null || names.isEmpty()) return "";
        for (LangCode l : names) if (l.code.equalsIgnoreCase(lang)) return l.value;
        return names.get(0).value;
    }

    private static String lang(JsonObject body) {
        String l = str(body, "languageCode", "LanguageCode", "LanguageID", "lang");
        return l == null || l.isEmpty() ? "en" : l;
    }

    private static String metres(double d) {
        return String.format(Locale.ROOT, "%.1f", d);
    }

    private static double round1(double d) {
        return d < 0 ? d : Math.round(d * 10) / 10.0;
    }

    private static String nowUtc() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    /** The CampusId header, when sent, must name this campus (or its default venue). */
    private boolean campusOk(Req r) {
        String h = r.ex.getRequestHeaders().getFirst("CampusId");
        if (h == null || h.trim().isEmpty()) return true;
        try {
            int id = Integer.parseInt(h.trim());
            return id == data.f.campus.id || id == data.defaultVenue().id;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // ================================================================= shared shapes

    private JsonArray scheduleJson(String name) {
        JsonArray out = new JsonArray();
        List<List<List<String>>> days = data.schedule(name);
        for (int d = 0; d < 7; d++) {
            if (days.get(d).isEmpty()) {
                out.add(obj("dayNumber", d, "openingTime", "00:00:00", "closingTime", "00:00:00",
                        "day_of_week", DAYS[d], "offDay", true));
            }
            for (List<String> iv : days.get(d)) {
                out.add(obj("dayNumber", d, "openingTime", iv.get(0), "closingTime", iv.get(1),
                        "day_of_week", DAYS[d], "offDay", false));
            }
        }
        return out;
    }

    private JsonObject nameInfo(int id, List<LangCode> name) {
        return obj("id", id, "name", name);
    }

    private JsonObject floorNameInfo(Floor fl) {
        return obj("id", fl.id, "name", fl.name, "label", fl.label);
    }

    private JsonObject categoryJson(Req r, Category c) {
        return obj("id", c.id, "name", c.name, "color", c.color, "updateStatus", 1,
                "categoryIconUrl", r.base + "icons/category/" + c.id, "framedIconUrl", r.base + "icons/category/" + c.id + "/framed",
                "poiCount", data.poiCount(c.id));
    }

    private JsonObject amenityJson(Amenity a) {
        return obj("id", a.id, "name", text(a.name, "en"), "nameLocalization", a.name,
                "imageUrl", "/icons/amenity/" + a.id + ".svg", "isDirectUrl", false);
    }

    private List<String> images(Req r, String kind, int id, int count) {
        List<String> out = new ArrayList<>();
        for (int i = 1; i <= count; i++) out.add(r.base + "images/" + kind + "/" + id + "/" + i);
        return out;
    }

    /** A ring of floor pixels as [{longitude, latitude, x, y}]. */
    private JsonArray points(Floor fl, double[][] ring) {
        JsonArray a = new JsonArray();
        for (double[] p : ring) {
            double[] ll = CampusData.toLngLat(fl, p[0], p[1]);
            a.add(obj("longitude", ll[0], "latitude", ll[1], "x", (int) Math.round(p[0]), "y", (int) Math.round(p[1])));
        }
        return a;
    }

    private double[][] poiRing(Poi p) {
        Node n = data.poiNode(p);
        return CampusData.rect(n.x, n.y, p.size[0], p.size[1]);
    }

    private JsonObject campusInfoJson(Req r) {
        CampusData.Campus c = data.f.campus;
        return obj("id", c.id, "name", c.name, "address", c.address, "about", c.about, "phone", c.phone,
                "email", c.email, "website", c.website, "url", c.url, "images", images(r, "campus", c.id, c.imageCount),
                "coverImageUrl", r.base + "images/campus/" + c.id + "/cover", "coverImageId", c.id,
                "scheduleList", scheduleJson(c.schedule));
    }

    private JsonObject venueInfoJson(Req r, Venue v) {
        return obj("id", v.id, "name", v.name, "address", v.address, "floorsCount", data.floorsOf(v).size(),
                "buildingNumber", v.buildingNumber, "imageUrl", r.base + "icons/venue/" + v.id,
                "coverImageUrl", r.base + "images/venue/" + v.id + "/cover", "images", images(r, "venue", v.id, v.imageCount),
                "campus", campusInfoJson(r), "updateStatus", 1, "scheduleList", scheduleJson(v.schedule),
                "connectedVenueIds", v.connectedVenueIds, "isDefault", v.isDefault);
    }

    /** PoiData for a POI (recordType poi). */
    private JsonObject poiData(Req r, Poi p, String distance, boolean favourite) {
        Floor fl = data.poiFloor(p);
        Venue v = data.venues.get(fl.venueId);
        Node n = data.poiNode(p);
        List<JsonObject> amen = new ArrayList<>();
        for (int id : p.amenityIds) if (data.amenities.containsKey(id)) amen.add(amenityJson(data.amenities.get(id)));
        List<String> imgs = images(r, "poi", p.id, p.imageCount);
        return obj("id", p.id, "refId", p.refId, "updateStatus", 1,
                "campus", nameInfo(data.f.campus.id, data.f.campus.name), "venue", nameInfo(v.id, v.name),
                "floor", floorNameInfo(fl), "name", p.name, "description", p.description,
                "primaryCategory", categoryJson(r, data.categories.get(p.categoryId)),
                "polygon", obj("id", p.id, "points", points(fl, poiRing(p)),
                        "centerPoint", obj("longitude", n.lng, "latitude", n.lat, "x", n.x, "y", n.y)),
                "categoriesDetails", new JsonArray(), "schedule", scheduleJson(p.schedule), "isFavorite", favourite,
                "phone", p.phone, "email", p.email, "link", p.link, "landmark", p.landmark, "distance", distance,
                "recordType", "poi", "images", imgs, "groupId", "",
                "coverImage", imgs.isEmpty() ? "" : imgs.get(0), "amenities", arr(amen));
    }

    /** PoiData for a venue or for the campus (recordType venue / campus). */
    private JsonObject placeData(Req r, Venue v, boolean campus, String distance) {
        Floor fl = data.defaultFloorOf(v);
        CampusData.Campus c = data.f.campus;
        double[] center = CampusData.toLngLat(fl, fl.width / 2.0, fl.height / 2.0);
        int id = campus ? c.id : v.id;
        String kind = campus ? "campus" : "venue";
        return obj("id", id, "refId", "", "updateStatus", 1, "campus", nameInfo(c.id, c.name),
                "venue", nameInfo(v.id, v.name), "floor", floorNameInfo(fl), "name", campus ? c.name : v.name,
                "description", campus ? c.address : v.address,
                "polygon", obj("id", id, "points", points(fl, CampusData.floorRing(fl)),
                        "centerPoint", obj("longitude", center[0], "latitude", center[1])),
                "categoriesDetails", new JsonArray(), "schedule", scheduleJson(campus ? c.schedule : v.schedule),
                "isFavorite", false, "phone", campus ? c.phone : "", "email", campus ? c.email : "",
                "link", campus ? c.website : "", "landmark", false, "distance", distance, "recordType", kind,
                "images", images(r, kind, id, campus ? c.imageCount : v.imageCount), "groupId", "",
                "coverImage", r.base + "images/" + kind + "/" + id + "/cover", "amenities", new JsonArray());
    }

    private static JsonObject poiList(boolean status, List<JsonObject> items, int total, int page, String error) {
        return obj("status", status, "errorBody", error == null ? null : obj("code", 404, "message", error),
                "data", arr(items), "totalResults", total, "currentPage", page);
    }

    /** Where the caller stands: locationX/Y/EdgeId/FloorId (strings or numbers); null when unknown. */
    private Map<Integer, Double> locationAnchors(JsonObject b) {
        Integer floor = integer(b, "locationFloorId", "floorId");
        Integer x = integer(b, "locationX", "x");
        Integer y = integer(b, "locationY", "y");
        if (floor == null || x == null || y == null || !data.floors.containsKey(floor)) return null;
        Integer edge = integer(b, "locationEdgeId", "edgeId");
        Map<Integer, Double> a = data.anchors(floor, x, y, edge == null ? -1 : edge);
        return a.isEmpty() ? null : a;
    }

    // ================================================================= base SDK stand-in endpoints

    private Resp sdkCampusData(Req r) {
        String id = r.q("campusId");
        CampusData.Campus c = data.f.campus;
        if (id == null || !id.trim().equals(String.valueOf(c.id))) return notFound("Unknown campus: " + id);
        String lang = "en"; // the base SDK asks for no language
        List<JsonObject> venues = new ArrayList<>(), floors = new ArrayList<>(), nodes = new ArrayList<>(),
                edges = new ArrayList<>(), pois = new ArrayList<>();
        for (Venue v : data.venues.values()) {
            if (v.campusId != c.id) continue;
            Floor fl = data.defaultFloorOf(v);
            JsonArray poly = new JsonArray();
            for (double[] p : CampusData.floorRing(fl)) poly.add(GSON.toJsonTree(CampusData.toLngLat(fl, p[0], p[1])));
            venues.add(obj("ID", v.id, "Name", text(v.name, lang), "campusId", v.campusId, "isDefault", v.isDefault,
                    "isUnderground", v.isUnderground, "isCampus", v.isCampus,
                    "centerPoint", CampusData.toLngLat(fl, fl.width / 2.0, fl.height / 2.0), "polygonPoints", poly,
                    "connectedVenueIds", v.connectedVenueIds, "extrusionHeight", v.extrusionHeight,
                    "gateNodeIds", v.gateNodeIds));
            for (Floor f : data.floorsOf(v)) {
                double[] center = CampusData.toLngLat(f, f.width / 2.0, f.height / 2.0);
                floors.add(obj("id", f.id, "VenueID", f.venueId, "Level", f.level, "Name", text(f.name, lang),
                        "label", f.label, "isDefault", f.isDefault, "isUnderground", f.isUnderground,
                        "isUncover", f.isUncover, "GeoJsonUrl", r.base + "geojson/floor/" + f.id + ".geojson",
                        "ScaleFactor", f.scaleFactor, "alignmentCenter", center[0] + "," + center[1],
                        "settings", obj("defaultZoomLevel", f.defaultZoomLevel, "FarDist", f.farDist,
                                "InstructionChangeDistanceThreshold", f.instructionChangeDistanceThreshold)));
            }
        }
        for (Node n : data.nodes.values()) {
            nodes.add(obj("id", n.id, "venueID", data.floors.get(n.floorId).venueId, "floorID", n.floorId, "type", n.type,
                    "x", n.x, "y", n.y, "longitude", n.lng, "latitude", n.lat, "description", text(n.name, lang),
                    "transitionDirection", n.transitionDirection == null ? "" : n.transitionDirection));
        }
        for (Edge e : data.edges.values()) {
            edges.add(obj("id", e.id, "floorId", e.floorId, "from", e.from, "to", e.to, "type", e.type,
                    "outdoor", e.outdoor, "length", round1(e.length)));
        }
        for (Poi p : data.pois.values()) {
            Node n = data.poiNode(p);
            pois.add(obj("id", p.id, "venueId", data.poiVenue(p).id, "floorId", n.floorId, "x", n.x, "y", n.y,
                    "nodeId", n.id, "name", text(p.name, lang)));
        }
        return json(obj("campusId", c.id, "isIndoorOnly", c.isIndoorOnly, "settings", data.f.sdkSettings,
                "venues", arr(venues), "floors", arr(floors), "nodes", arr(nodes), "edges", arr(edges), "pois", arr(pois)));
    }

    private Resp position(Req r) {
        if (r.method.equals("PUT") || r.method.equals("POST")) {
            String user = str(r.body, "user");
            Integer floor = integer(r.body, "floorId");
            if (floor == null || integer(r.body, "x") == null || integer(r.body, "y") == null) {
                return json(400, obj("status", false, "error", obj("code", 400, "message", "floorId, x and y are required")));
            }
            JsonObject stored = obj("user", user == null ? "" : user, "floorId", floor,
                    "x", dbl(r.body, 0, "x"), "y", dbl(r.body, 0, "y"),
                    "accuracy", field(r.body, "accuracy") == null ? null : dbl(r.body, 0, "accuracy"),
                    "updated", System.currentTimeMillis());
            positions.put(user == null ? "" : user, stored);
            return json(stored);
        }
        String user = r.q("user");
        JsonObject p = positions.get(user == null ? "" : user);
        return p == null ? notFound("No position for user " + user) : json(p);
    }

    private Resp floorGeoJson(Req r) {
        String idText = r.parts[r.parts.length - 1].replaceFirst("(?i)\\.geojson$", "").replaceFirst("(?i)\\.json$", "");
        Floor fl;
        try {
            fl = data.floors.get(Integer.parseInt(idText));
        } catch (NumberFormatException e) {
            fl = null;
        }
        if (fl == null) return notFound("Unknown floor: " + idText);
        GeoJsonBuilder g = new GeoJsonBuilder();
        g.polygon(fl, CampusData.floorRing(fl), obj("type", "floor", "floorId", fl.id, "venueId", fl.venueId,
                "level", fl.level, "name", text(fl.name, "en")));
        if (data.venues.get(fl.venueId).isDefault) {
            // Building footprints on the outdoor floor, from each building's ground floor.
            for (Venue v : data.venues.values()) {
                if (v.isDefault) continue;
                Floor g0 = data.defaultFloorOf(v);
                JsonArray ring = new JsonArray();
                for (double[] p : CampusData.floorRing(g0)) ring.add(GSON.toJsonTree(CampusData.toLngLat(g0, p[0], p[1])));
                g.feature("Polygon", wrap(ring), obj("type", "building", "venueId", v.id, "name", text(v.name, "en")));
            }
        }
        for (Poi p : data.pois.values()) {
            if (data.poiNode(p).floorId != fl.id) continue;
            g.polygon(fl, poiRing(p), obj("type", "room", "poiId", p.id, "categoryId", p.categoryId,
                    "name", text(p.name, "en")));
        }
        for (Edge e : data.edges.values()) {
            Node a = data.nodes.get(e.from), b = data.nodes.get(e.to);
            if (a.floorId != fl.id || b.floorId != fl.id) continue;
            JsonArray line = new JsonArray();
            line.add(GSON.toJsonTree(new double[]{a.lng, a.lat}));
            line.add(GSON.toJsonTree(new double[]{b.lng, b.lat}));
            g.feature("LineString", line, obj("type", e.outdoor ? "path" : "corridor", "edgeId", e.id, "edgeType", e.type));
        }
        for (Node n : data.nodes.values()) {
            if (n.floorId != fl.id || n.type.equals("normal")) continue;
            g.feature("Point", GSON.toJsonTree(new double[]{n.lng, n.lat}), obj("type", n.type, "nodeId", n.id,
                    "name", text(n.name, "en")));
        }
        Resp resp = json(g.done());
        return new Resp(200, "application/geo+json; charset=utf-8", resp.bytes);
    }

    private static JsonArray wrap(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static final class GeoJsonBuilder {
        final JsonArray features = new JsonArray();

        void feature(String type, JsonElement coordinates, JsonObject properties) {
            features.add(obj("type", "Feature", "geometry", obj("type", type, "coordinates", coordinates),
                    "properties", properties));
        }

        void polygon(Floor fl, double[][] ring, JsonObject properties) {
            JsonArray r = new JsonArray();
            for (double[] p : ring) r.add(GSON.toJsonTree(CampusData.toLngLat(fl, p[0], p[1])));
            feature("Polygon", wrap(r), properties);
        }

        JsonObject done() { return obj("type", "FeatureCollection", "features", features); }
    }

    // ================================================================= auth

    private Resp token(Req r) {
        String id = str(r.body, "ClientID", "clientId", "client_id");
        String key = str(r.body, "ClientKey", "clientKey", "client_key");
        if (id == null || id.trim().isEmpty() || key == null || key.trim().isEmpty()) {
            return json(401, obj("Token", JsonNull.INSTANCE, "status", false,
                    "error", obj("code", 401, "message", "clientID and clientKey are required")));
        }
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.add(t);
        return json(obj("Token", t));
    }

    // ================================================================= campus, venues, gates

    private Resp campuses() {
        CampusData.Campus c = data.f.campus;
        return json(obj("status", true, "data", wrap(obj("id", c.id, "name", c.name, "address", c.address,
                "defaultVenueId", data.defaultVenue().id))));
    }

    /** The id in a PostCampus body: the first numeric value that is not the language. */
    private static Integer postCampusId(JsonObject b) {
        Integer id = integer(b, "ID", "Id", "CampusID", "campusId", "VenueID", "venueId");
        if (id != null) return id;
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            if (e.getKey().toLowerCase(Locale.ROOT).contains("lang")) continue;
            Integer v = integer(b, e.getKey());
            if (v != null) return v;
        }
        return null;
    }

    private Resp campusInfo(Req r) {
        Integer id = postCampusId(r.body);
        if (id == null || (id != data.f.campus.id && id != data.defaultVenue().id)) {
            return notFound("Unknown campus: " + id);
        }
        return json(campusInfoJson(r));
    }

    private Resp venueInfo(Req r) {
        Integer id = postCampusId(r.body);
        Venue v = id == null ? null : data.venues.get(id);
        List<JsonObject> out = new ArrayList<>();
        if (v != null) out.add(venueInfoJson(r, v));
        return json(obj("GetVenueInfoResult", arr(out)));
    }

    private Resp venuesInfo(Req r) {
        List<JsonObject> out = new ArrayList<>();
        if (campusOk(r)) for (Venue v : data.venues.values()) out.add(venueInfoJson(r, v));
        return json(obj("GetVenueInfoResult", arr(out)));
    }

    private Resp venueCards(Req r) {
        List<JsonObject> out = new ArrayList<>();
        if (campusOk(r)) {
            for (Venue v : data.venues.values()) {
                out.add(obj("id", v.id, "name", v.name, "coverImageUrl", r.base + "images/venue/" + v.id + "/cover",
                        "campusCoverImageUrl", r.base + "images/campus/" + v.campusId + "/cover",
                        "isCurrentVenue", false, "updateStatus", 1));
            }
        }
        return json(obj("status", true, "errorBody", null, "data", arr(out)));
    }

    private Resp campusGates(Req r) {
        JsonArray out = new JsonArray();
        String q = r.q("campusId");
        Venue dv = data.defaultVenue();
        if (q != null && (q.trim().equals(String.valueOf(data.f.campus.id)) || q.trim().equals(String.valueOf(dv.id)))) {
            for (int nodeId : dv.gateNodeIds) {
                Node n = data.nodes.get(nodeId);
                Edge e = data.firstEdgeOf(nodeId);
                out.add(obj("campus_id", data.f.campus.id, "edge_id", e == null ? 0 : e.id, "outdoor", true,
                        "update_status", 1, "connectedGateNode", 0,
                        "floorGateNode", obj("id", n.id, "venueID", dv.id, "floorID", n.floorId, "type", n.type,
                                "X", n.x, "Y", n.y, "longitude", n.lng, "latitude", n.lat, "description", n.name)));
            }
        }
        return json(out);
    }

    private Resp gateDistances(Req r) {
        JsonObject b = r.body;
        Integer venueId = integer(b, "destVenueID", "destVenueId");
        Venue v = venueId == null ? null : data.venues.get(venueId);
        if (v == null) return json(obj("result", false, "message", "Unknown venue: " + venueId, "data", new JsonArray()));
        Map<Integer, Double> start = null;
        Integer poiId = integer(b, "sourcePoiId");
        if (poiId != null && data.pois.containsKey(poiId)) {
            start = Map.of(data.pois.get(poiId).nodeId, 0.0);
        } else {
            Integer floor = integer(b, "floorId");
            if (floor != null && data.floors.containsKey(floor)) {
                Integer edge = integer(b, "edgeId");
                start = data.anchors(floor, dbl(b, 0, "x"), dbl(b, 0, "y"), edge == null ? -1 : edge);
            }
        }
        Map<Integer, Double> dist = start == null || start.isEmpty() ? null
                : data.distancesFrom(start, Avoid.from(object(b, "navigationAvoid")));
        List<double[]> rows = new ArrayList<>();
        for (int gate : v.gateNodeIds) {
            double d = dist == null ? 0 : dist.getOrDefault(gate, -1.0);
            if (d >= 0) rows.add(new double[]{gate, d});
        }
        rows.sort(Comparator.comparingDouble(x -> x[1]));
        List<JsonObject> out = new ArrayList<>();
        for (double[] row : rows) {
            Node n = data.nodes.get((int) row[0]);
            out.add(obj("id", n.id, "floorId", n.floorId, "x", n.x, "y", n.y, "pathDistance", metres(row[1]),
                    "duration", Math.round(row[1] / CampusData.WALK_SPEED * 10) / 10.0));
        }
        return json(obj("result", true, "message", dist == null ? "Start position unknown; distances not computed" : "",
                "data", arr(out)));
    }

    // ================================================================= POIs

    private Resp poiPolygons(Req r) {
        List<JsonObject> out = new ArrayList<>();
        if (campusOk(r)) {
            for (Poi p : data.pois.values()) {
                Floor fl = data.poiFloor(p);
                Node n = data.poiNode(p);
                Category c = data.categories.get(p.categoryId);
                String icon = r.base + "icons/poi/" + p.id;
                out.add(obj("id", p.id, "floorId", fl.id, "venueId", fl.venueId, "categoryId", p.categoryId,
                        "name", p.name, "zonePoints", points(fl, poiRing(p)),
                        "zoneCenterPoint", obj("XY", obj("x", n.x, "y", n.y), "LongLat", obj("longitude", n.lng, "latitude", n.lat)),
                        "categoryColor", c.color, "updateStatus", 1, "iconUrl", icon, "framedIconUrl", icon + "/framed",
                        "landmarkIconUrl", icon + "/landmark", "landmarkFilledIconUrl", icon + "/landmark.svg",
                        "landmark", p.landmark, "isFavourite", false, "extrusionHeight", p.extrusionHeight,
                        "schedules", scheduleJson(p.schedule), "showOnMap", p.showOnMap == null || p.showOnMap));
            }
        }
        return json(obj("status", true, "errorBody", null, "data", arr(out)));
    }

    private Resp poiById(Req r) {
        Integer id = integer(r.body, "poiId", "PoiID", "id", "poi_id");
        for (String k : r.body.keySet()) if (id == null && k.toLowerCase(Locale.ROOT).contains("poi")) id = integer(r.body, k);
        Poi p = id == null ? null : data.pois.get(id);
        if (p == null) return json(poiList(false, List.of(), 0, 0, "POI not found: " + id));
        String distance = "";
        Map<Integer, Double> start = locationAnchors(r.body);
        if (start != null) {
            double d = CampusData.distanceTo(data.distancesFrom(start, Avoid.from(object(r.body, "navigationAvoid"))),
                    Map.of(p.nodeId, 0.0));
            if (d >= 0) distance = metres(d);
        }
        boolean fav = isFavourite(str(r.body, "deviceId", "DeviceID"), str(r.body, "userName", "userId"), p.id);
        return json(poiList(true, List.of(poiData(r, p, distance, fav)), 1, 0, null));
    }

    private Resp poiByRefId(Req r) {
        String ref = str(r.body, "RefID", "refId", "referenceId");
        for (Poi p : data.pois.values()) {
            if (ref != null && p.refId != null && p.refId.equalsIgnoreCase(ref.trim())) {
                return json(poiList(true, List.of(poiData(r, p, "", false)), 1, 0, null));
            }
        }
        return json(poiList(false, List.of(), 0, 0, "No POI with reference id " + ref));
    }

    private enum Mode { SEARCH, DIRECTORY }

    /** A row of a search: the JSON is built only for the page that is returned. */
    private static final class Hit {
        Poi poi; Venue venue; boolean campus; int score; String name; double distance = -1;
    }

    /** 0 exact, 1 prefix, 2 word prefix, 3 contained, 4 only the category matches; -1 no match. */
    private static int score(String q, List<LangCode> names, List<LangCode> extra) {
        int best = -1;
        for (LangCode l : names) {
            String v = l.value.toLowerCase(Locale.ROOT);
            int s = v.equals(q) ? 0 : v.startsWith(q) ? 1 : (" " + v).contains(" " + q) ? 2 : v.contains(q) ? 3 : -1;
            if (s >= 0 && (best < 0 || s < best)) best = s;
        }
        if (best < 0 && extra != null) {
            for (LangCode l : extra) if (l.value.toLowerCase(Locale.ROOT).contains(q)) return 4;
        }
        return best;
    }

    private Resp search(Req r, Mode mode) {
        JsonObject b = r.body;
        String lang = lang(b);
        int startIndex = Math.max(0, integer(b, "startIndex") == null ? 0 : integer(b, "startIndex"));
        int count = integer(b, "recordsCount") == null || integer(b, "recordsCount") <= 0 ? 20 : integer(b, "recordsCount");
        if (!campusOk(r)) return json(poiList(true, List.of(), 0, startIndex / count, null));

        JsonObject fp = object(b, "filterParameters");
        String q = str(fp, "searchText");
        q = q == null || q.trim().isEmpty() ? null : q.trim().toLowerCase(Locale.ROOT);
        Set<Integer> cats = new LinkedHashSet<>(ints(fp, "categoryIds"));
        cats.addAll(ints(b, "filterCategoryId"));
        Set<Integer> amen = new LinkedHashSet<>(ints(fp, "amenityIds"));
        Integer venueId = integer(fp, "venueId");
        if (venueId == null) venueId = integer(b, "filterVenueId");
        Integer floorId = integer(fp, "floorId");
        if (floorId == null) floorId = integer(b, "filterFloorId");
        JsonObject sched = object(fp, "filterSchedule");
        boolean openOnly = sched != null && bool(sched, "isOpen");
        String time = null;
        int day = 0;
        if (openOnly) {
            String dt = str(sched, "currentDateTime");
            time = dt != null && dt.trim().length() >= 8 ? dt.trim().substring(dt.trim().length() - 8) : "12:00:00";
            Integer d = integer(sched, "dayNumber");
            if (d == null && dt != null && dt.length() >= 10) {
                Calendar cal = Calendar.getInstance();
                cal.set(Integer.parseInt(dt.substring(0, 4)), Integer.parseInt(dt.substring(5, 7)) - 1,
                        Integer.parseInt(dt.substring(8, 10)));
                d = cal.get(Calendar.DAY_OF_WEEK) - 1;
            }
            day = d == null ? 0 : d;
        }

        // Distances: from the route's edges when pathNodes are given, else from the caller's location.
        Map<Integer, Double> start = null;
        List<Integer> pathEdges = ints(b, "pathNodes");
        if (!pathEdges.isEmpty()) {
            Set<Integer> ends = new LinkedHashSet<>();
            for (int e : pathEdges) {
                Edge edge = data.edges.get(e);
                if (edge != null) { ends.add(edge.from); ends.add(edge.to); }
            }
            if (!ends.isEmpty()) start = CampusData.at(ends);
        }
        if (start == null) start = locationAnchors(b);
        Map<Integer, Double> dist = start == null ? null
                : data.distancesFrom(start, Avoid.from(object(b, "navigationAvoid")));

        List<Hit> hits = new ArrayList<>();
        for (Poi p : data.pois.values()) {
            Floor fl = data.poiFloor(p);
            if (!cats.isEmpty() && !cats.contains(p.categoryId)) continue;
            if (!amen.isEmpty() && !p.amenityIds.containsAll(amen)) continue;
            if (venueId != null && fl.venueId != venueId) continue;
            if (floorId != null && fl.id != floorId) continue;
            if (openOnly && !data.isOpen(p.schedule, day, time)) continue;
            Hit h = new Hit();
            h.poi = p;
            h.name = text(p.name, lang);
            h.score = q == null ? 0 : score(q, p.name, data.categories.get(p.categoryId).name);
            if (h.score < 0) continue;
            if (dist != null) h.distance = CampusData.distanceTo(dist, Map.of(p.nodeId, 0.0));
            hits.add(h);
        }
        if (mode == Mode.SEARCH && q != null && cats.isEmpty() && amen.isEmpty() && floorId == null) {
            for (Venue v : data.venues.values()) {
                if (venueId != null && v.id != venueId) continue;
                boolean isCampus = v.isDefault;
                if (isCampus && venueId != null) continue;
                String schedule = isCampus ? data.f.campus.schedule : v.schedule;
                if (openOnly && !data.isOpen(schedule, day, time)) continue;
                List<LangCode> names = isCampus ? data.f.campus.name : v.name;
                Hit h = new Hit();
                h.venue = v;
                h.campus = isCampus;
                h.name = text(names, lang);
                h.score = score(q, names, v.address);
                if (h.score < 0) continue;
                if (dist != null) h.distance = CampusData.distanceTo(dist, CampusData.at(v.gateNodeIds));
                hits.add(h);
            }
        }

        Comparator<Hit> byName = Comparator.comparing(h -> h.name.toLowerCase(Locale.ROOT));
        String sort = str(b, "sort");
        if (mode == Mode.SEARCH && "distance".equalsIgnoreCase(sort) && dist != null) {
            hits.sort(Comparator.<Hit>comparingDouble(h -> h.distance < 0 ? Double.MAX_VALUE : h.distance).thenComparing(byName));
        } else if (mode == Mode.SEARCH) {
            hits.sort(Comparator.<Hit>comparingInt(h -> h.score).thenComparing(byName));
        } else {
            hits.sort(byName);
        }

        String device = str(b, "deviceId");
        String user = str(b, "userName", "userId");
        List<JsonObject> page = new ArrayList<>();
        for (int i = startIndex; i < Math.min(hits.size(), startIndex + count); i++) {
            Hit h = hits.get(i);
            String d = h.distance < 0 ? "" : metres(h.distance);
            page.add(h.poi != null ? poiData(r, h.poi, d, isFavourite(device, user, h.poi.id)) : placeData(r, h.venue, h.campus, d));
        }
        return json(poiList(true, page, hits.size(), startIndex / count, null));
    }

    // ================================================================= categories, amenities

    private Resp categories(Req r) {
        List<JsonObject> out = new ArrayList<>();
        if (campusOk(r)) for (Category c : data.categories.values()) out.add(categoryJson(r, c));
        JsonArray list = arr(out);
        return json(obj("GetCategoriesResult", list, "categories", list.deepCopy()));
    }

    private Resp amenitiesResp() {
        List<JsonObject> out = new ArrayList<>();
        for (Amenity a : data.amenities.values()) out.add(amenityJson(a));
        return json(obj("status", true, "data", arr(out)));
    }

    // ================================================================= favourites

    private static final class Favourite {
        String userId, deviceId, label, createDate; Integer poiId; JsonObject location; long seq;
    }

    private boolean owns(Favourite f, String device, String user) {
        if (device != null && !device.isEmpty()) return device.equals(f.deviceId);
        return user != null && user.equals(f.userId);
    }

    private boolean sameTarget(Favourite f, Integer poiId, JsonObject location) {
        if (poiId != null) return poiId.equals(f.poiId);
        if (location == null || f.location == null || f.poiId != null) return false;
        return java.util.Objects.equals(integer(location, "floorId"), integer(f.location, "floorId"))
                && Math.abs(dbl(location, 0, "x") - dbl(f.location, 0, "x")) < 1
                && Math.abs(dbl(location, 0, "y") - dbl(f.location, 0, "y")) < 1;
    }

    private boolean isFavourite(String device, String user, int poiId) {
        synchronized (favourites) {
            for (Favourite f : favourites) {
                if (Integer.valueOf(poiId).equals(f.poiId)
                        && ((device != null && !device.isEmpty() && device.equals(f.deviceId)) || (user != null && user.equals(f.userId)))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Integer poiIdOf(JsonObject b) { return integer(b, "poiId"); }

    private Resp favouriteSet(Req r) {
        JsonObject b = r.body;
        String device = str(b, "deviceId"), user = str(b, "userId", "userName");
        Integer poiId = poiIdOf(b);
        JsonObject location = object(b, "location");
        if ((poiId == null || !data.pois.containsKey(poiId)) && (poiId != null || location == null)) {
            return json(obj("status", false, "data", false, "error", obj("code", 404, "message", "Unknown POI or no location")));
        }
        synchronized (favourites) {
            for (Favourite f : favourites) {
                if (owns(f, device, user) && sameTarget(f, poiId, location)) {
                    if (str(b, "label") != null) f.label = str(b, "label");
                    return json(obj("status", true, "data", true));
                }
            }
            Favourite f = new Favourite();
            f.userId = user;
            f.deviceId = device;
            f.poiId = poiId;
            f.location = poiId == null ? location : null;
            f.label = str(b, "label");
            f.createDate = nowUtc();
            f.seq = ++favouriteSeq;
            favourites.add(f);
        }
        return json(obj("status", true, "data", true));
    }

    private Resp favouriteDelete(Req r) {
        JsonObject b = r.body;
        String device = str(b, "deviceId"), user = str(b, "userId", "userName");
        Integer poiId = poiIdOf(b);
        JsonObject location = object(b, "location");
        boolean removed;
        synchronized (favourites) {
            removed = favourites.removeIf(f -> owns(f, device, user) && sameTarget(f, poiId, location));
        }
        return json(obj("status", true, "data", removed));
    }

    private Resp favouriteUpdate(Req r) {
        JsonObject b = r.body;
        String device = str(b, "deviceId"), user = str(b, "userId", "userName");
        Integer poiId = poiIdOf(b);
        JsonObject location = object(b, "location");
        synchronized (favourites) {
            for (Favourite f : favourites) {
                if (owns(f, device, user) && sameTarget(f, poiId, location)) {
                    f.label = str(b, "label");
                    return json(obj("status", true, "data", true));
                }
            }
        }
        return json(obj("status", false, "data", false, "error", obj("code", 404, "message", "No such favourite")));
    }

    private Resp favouriteGet(Req r) {
        JsonObject b = r.body;
        String device = str(b, "deviceId"), user = str(b, "userId", "userName");
        JsonObject here = object(b, "location");
        Map<Integer, Double> dist = null;
        if (here != null) {
            Integer floor = integer(here, "floorId");
            if (floor != null && data.floors.containsKey(floor)) {
                Integer edge = integer(here, "edgeId");
                Map<Integer, Double> start = data.anchors(floor, dbl(here, 0, "x"), dbl(here, 0, "y"), edge == null ? -1 : edge);
                if (!start.isEmpty()) dist = data.distancesFrom(start, null);
            }
        }
        List<Favourite> mine = new ArrayList<>();
        synchronized (favourites) {
            for (Favourite f : favourites) if (owns(f, device, user)) mine.add(f);
        }
        mine.sort(Comparator.comparingLong((Favourite f) -> f.seq).reversed());
        CampusData.Campus c = data.f.campus;
        List<JsonObject> out = new ArrayList<>();
        for (Favourite f : mine) {
            if (f.poiId != null) {
                Poi p = data.pois.get(f.poiId);
                if (p == null) continue;
                Floor fl = data.poiFloor(p);
                Venue v = data.venues.get(fl.venueId);
                double d = dist == null ? -1 : CampusData.distanceTo(dist, Map.of(p.nodeId, 0.0));
                out.add(obj("poiId", p.id, "type", "poi", "label", f.label, "name", p.name, "floor", floorNameInfo(fl),
                        "venue", nameInfo(v.id, v.name), "campus", nameInfo(c.id, c.name), "distance", round1(d),
                        "createDate", f.createDate, "iconUrl", r.base + "icons/poi/" + p.id,
                        "categoryId", p.categoryId));
            } else {
                Integer floorId = integer(f.location, "floorId");
                Floor fl = floorId == null ? null : data.floors.get(floorId);
                if (fl == null) fl = data.defaultFloorOf(data.defaultVenue());
                Venue v = data.venues.get(fl.venueId);
                double d = -1;
                if (dist != null) {
                    Integer edge = integer(f.location, "edgeId");
                    d = CampusData.distanceTo(dist, data.anchors(fl.id, dbl(f.location, 0, "x"), dbl(f.location, 0, "y"),
                            edge == null ? -1 : edge));
                }
                List<JsonObject> name = new ArrayList<>();
                name.add(obj("code", "en", "value", f.label != null ? f.label : "Saved location, " + text(fl.name, "en")));
                name.add(obj("code", "ar", "value", f.label != null ? f.label : "موقع محفوظ، " + text(fl.name, "ar")));
                out.add(obj("type", "location", "label", f.label, "name", arr(name), "floor", floorNameInfo(fl),
                        "venue", nameInfo(v.id, v.name), "campus", nameInfo(c.id, c.name), "location", f.location,
                        "distance", round1(d), "createDate", f.createDate, "iconUrl", r.base + "icons/venue/" + v.id));
            }
        }
        return json(obj("status", true, "data", arr(out)));
    }

    // ================================================================= deep links

    private Resp shareLink(Req r) {
        String url = str(r.body, "deepLinkURL", "deepLinkUrl", "url");
        if (url == null || url.trim().isEmpty()) {
            return json(obj("status", false, "error", obj("code", 400, "message", "deepLinkURL is required")));
        }
        String code;
        synchronized (shortLinks) {
            code = null;
            for (Map.Entry<String, String> e : shortLinks.entrySet()) if (e.getValue().equals(url)) code = e.getKey();
            if (code == null) {
                code = Integer.toString(shortLinks.size() + 1, 36) + Integer.toHexString(url.hashCode() & 0xfffff);
                shortLinks.put(code, url);
            }
        }
        return json(obj("status", true, "data", r.base + "s/" + code));
    }

    private Resp followShortLink(Req r) {
        String url;
        synchronized (shortLinks) {
            url = shortLinks.get(r.parts[1]);
        }
        if (url == null) return notFound("Unknown link: " + r.parts[1]);
        Resp resp = new Resp(302, "text/plain; charset=utf-8", url.getBytes(StandardCharsets.UTF_8));
        resp.headers.put("Location", url);
        return resp;
    }

    // ================================================================= campaigns, geofences, live objects

    private JsonObject campaignJson(Req r, Campaign c) {
        return obj("id", c.id, "poiId", c.poiId, "name", c.name, "description", c.description, "phone", c.phone,
                "website", c.website, "email", c.email, "imageUrl", r.base + "images/campaign/" + c.id,
                "locationBasedMessage", obj("id", c.id, "campaignId", c.id, "poiId", c.poiId, "title", text(c.name, lang(r.body)),
                        "message", text(c.description, lang(r.body))));
    }

    private Resp adsOnEdge(Req r) {
        Integer edge = integer(r.body, "edgeId");
        List<JsonObject> out = new ArrayList<>();
        for (Campaign c : data.f.campaigns) if (edge != null && c.edgeIds.contains(edge)) out.add(campaignJson(r, c));
        return json(obj("getAdsOnEdgeResult", arr(out)));
    }

    private Resp adsOnFloor(Req r) {
        Integer floor = integer(r.body, "floorId");
        boolean withEdges = bool(r.body, "includeEdgeAds");
        List<JsonObject> out = new ArrayList<>();
        for (Campaign c : data.f.campaigns) {
            boolean hit = floor != null && c.floorIds.contains(floor);
            if (!hit && withEdges && floor != null) {
                for (int e : c.edgeIds) {
                    Edge edge = data.edges.get(e);
                    if (edge != null && (data.nodes.get(edge.from).floorId == floor || data.nodes.get(edge.to).floorId == floor)) hit = true;
                }
            }
            if (hit) out.add(campaignJson(r, c));
        }
        return json(obj("getAdsOnFloorResult", arr(out)));
    }

    private Resp geofenceRegions() {
        List<JsonObject> out = new ArrayList<>();
        for (CampusData.GeofenceRegion g : data.f.geofenceRegions) {
            out.add(obj("id", g.id, "latitude", g.latitude, "longitude", g.longitude, "radius", g.radius,
                    "Title", g.title, "title", g.title, "description", g.description, "endDate", g.endDate,
                    "campaignId", g.campaignId));
        }
        return json(arr(out));
    }

    private Resp liveObjects(Req r) {
        Set<Integer> floors = new LinkedHashSet<>();
        for (Map.Entry<String, List<String>> e : r.query.entrySet()) {
            if (!e.getKey().equalsIgnoreCase("floorIds")) continue;
            for (String v : e.getValue()) {
                for (String s : v.split(",")) {
                    try {
                        floors.add(Integer.parseInt(s.trim()));
                    } catch (NumberFormatException ignored) {
                        // Skip entries that are not numbers.
                    }
                }
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (CampusData.LiveObject o : data.f.liveObjects) {
            Floor fl = data.floors.get(o.floorId);
            if (fl == null || !floors.contains(o.floorId)) continue;
            double[] ll = CampusData.toLngLat(fl, o.x, o.y);
            out.add(obj("id", o.id, "floorId", o.floorId, "longitude", ll[0], "latitude", ll[1],
                    "url", r.base + "images/live/" + o.id));
        }
        return json(obj("data", arr(out)));
    }

    // ================================================================= theme, fonts, settings

    private Resp colours() {
        List<JsonObject> palette = new ArrayList<>();
        for (int i = 0; i < data.f.palette.size(); i++) palette.add(obj("index", i + 1, "hexCode", data.f.palette.get(i)));
        return json(obj("status", true, "data", obj("Palette", arr(palette), "Polygon", GSON.toJsonTree(data.f.polygonColors))));
    }

    private Resp fonts(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (CampusData.Font f : data.f.fonts) {
            if (f.regular == null || !Files.isReadable(Paths.get(f.regular))) continue;
            List<JsonObject> styles = new ArrayList<>();
            for (CampusData.FontStyle s : data.f.fontStyles) {
                styles.add(obj("styleKey", s.styleKey, "description", s.styleKey, "androidWeight", s.androidWeight,
                        "iosWeight", s.androidWeight, "androidSize", s.size, "iosSize", s.size));
            }
            String base = r.base + "fonts/" + f.langCode + "/";
            out.add(obj("name", f.name, "langCode", f.langCode, "regularFileUrl", base + "regular.ttf",
                    "mediumFileUrl", base + "medium.ttf", "semiboldFileUrl", base + "semibold.ttf", "styles", arr(styles)));
        }
        return json(arr(out));
    }

    private Resp fontFile(Req r) throws IOException {
        if (r.parts.length != 3) return notFound("No such font");
        String weight = r.parts[2].toLowerCase(Locale.ROOT).replaceFirst("\\.(ttf|otf)$", "");
        for (CampusData.Font f : data.f.fonts) {
            if (!f.langCode.equalsIgnoreCase(r.parts[1])) continue;
            String file = weight.equals("regular") ? f.regular : weight.equals("medium") ? f.medium
                    : weight.equals("semibold") ? f.semibold : null;
            if (file == null || !Files.isReadable(Paths.get(file))) file = f.regular;
            if (file != null && Files.isReadable(Paths.get(file))) {
                return new Resp(200, "font/ttf", Files.readAllBytes(Paths.get(file)));
            }
        }
        return notFound("No such font: " + r.route);
    }

    private Resp systemSettings() {
        List<JsonObject> out = new ArrayList<>();
        data.f.systemSettings.forEach((k, v) -> out.add(obj("Description", k, "Value", v)));
        return json(obj("GetSystemSettingsResult", arr(out)));
    }

    // ================================================================= images

    /**
     * icons/{poi|category|venue|campus}/{id}[/framed|/landmark|/landmark.svg], icons/amenity/{id}.svg,
     * images/{poi|venue|campus}/{id}/{n|cover}, images/campaign/{id}, images/live/{id}: a solid square in
     * the colour of what it stands for (PNG, or SVG where the client parses SVG). Unknown ids: 404.
     */
    private Resp image(Req r) throws IOException {
        String[] p = r.parts;
        if (p.length < 3) return notFound("No such image");
        String kind = p[1].toLowerCase(Locale.ROOT);
        boolean svg = r.route.endsWith(".svg");
        String idText = p[2].replaceFirst("(?i)\\.(png|svg|jpg)$", "");
        String rest = p.length > 3 ? p[3].toLowerCase(Locale.ROOT).replaceFirst("\\.(png|svg|jpg)$", "") : "";
        String colour = null;
        int id;
        try {
            id = Integer.parseInt(idText);
        } catch (NumberFormatException e) {
            id = Integer.MIN_VALUE;
        }
        boolean icon = p[0].equalsIgnoreCase("icons");
        switch (kind) {
            case "poi":
                if (data.pois.containsKey(id)) {
                    Poi poi = data.pois.get(id);
                    if (icon || rest.equals("cover") || (rest.matches("\\d+") && Integer.parseInt(rest) <= poi.imageCount)) {
                        colour = data.categories.get(poi.categoryId).color;
                    }
                }
                break;
            case "category":
                if (data.categories.containsKey(id)) colour = data.categories.get(id).color;
                break;
            case "amenity":
                if (data.amenities.containsKey(id)) colour = data.amenities.get(id).color;
                svg = true;
                break;
            case "venue":
                if (data.venues.containsKey(id)) colour = data.venues.get(id).color;
                break;
            case "campus":
                if (id == data.f.campus.id) colour = data.f.campus.color;
                break;
            case "campaign":
                for (Campaign c : data.f.campaigns) if (c.id == id) colour = c.color;
                break;
            case "live":
                for (CampusData.LiveObject o : data.f.liveObjects) if (o.id.equals(p[2])) colour = o.color;
                break;
            default:
                break;
        }
        if (colour == null) return notFound("No such image: " + r.route);
        String fill = colour;
        boolean framed = rest.equals("framed") || rest.equals("landmark");
        int size = icon ? 64 : 256;
        String key = (svg ? "svg:" : "png:") + fill + ":" + size + ":" + framed;
        if (svg) {
            byte[] bytes = imageCache.computeIfAbsent(key, k -> svgSquare(fill, size, framed));
            return new Resp(200, "image/svg+xml", bytes);
        }
        byte[] bytes = imageCache.computeIfAbsent(key, k -> pngSquare(fill, size, framed));
        return new Resp(200, "image/png", bytes);
    }

    private static Color parseColour(String hex) {
        String h = hex.startsWith("#") ? hex.substring(1) : hex;
        if (h.length() == 8) h = h.substring(2);
        return new Color(Integer.parseInt(h, 16));
    }

    private static byte[] pngSquare(String hex, int size, boolean framed) {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        if (framed) {
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, size, size);
            g.setColor(parseColour(hex));
            g.fillRect(size / 8, size / 8, size - size / 4, size - size / 4);
        } else {
            g.setColor(parseColour(hex));
            g.fillRect(0, 0, size, size);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static byte[] svgSquare(String hex, int size, boolean framed) {
        String fill = hex.length() == 9 ? "#" + hex.substring(3) : hex;
        String inner = framed
                ? "<rect width=\"" + size + "\" height=\"" + size + "\" fill=\"#FFFFFF\"/><rect x=\"" + size / 8 + "\" y=\""
                + size / 8 + "\" width=\"" + (size - size / 4) + "\" height=\"" + (size - size / 4) + "\" fill=\"" + fill + "\"/>"
                : "<rect width=\"" + size + "\" height=\"" + size + "\" fill=\"" + fill + "\"/>";
        return ("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"" + size + "\" height=\"" + size + "\" viewBox=\"0 0 "
                + size + " " + size + "\">" + inner + "</svg>").getBytes(StandardCharsets.UTF_8);
    }
}
