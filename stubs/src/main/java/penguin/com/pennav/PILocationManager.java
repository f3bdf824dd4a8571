// Stand-in for the base SDK's PILocationManager (not the real SDK): loads the campus from the data server and turns the positioning server's answers into map-matched fixes.
package penguin.com.pennav;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import penguin.com.pennav.Database.CampusStore;
import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Model.Data.ConnectedData;
import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.PIPosition.PICLocation;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Model.PIPosition.PIPoint;
import penguin.com.pennav.Model.SessionData;
import penguin.com.pennav.Position.SimulationPositionsHandler;
import penguin.com.pennav.Util.PILocationSharedData;
import penguin.com.pennav.Util.PILocationSharedEnum;

/**
 * Initialization entry point (called once by the host's PlugAndPlaySDKBase):
 * <pre>
 *   PILocationManager.initialize(PILocationManager.Configuration configuration,
 *                                PILocationManager.InitializationCallback callback)
 * </pre>
 * It fetches {@code GET {dataUrl}/{serviceName}/SDK/GetCampusData?campusId={campusId}} on a
 * background thread, installs the campus (see Database.CampusStore, read through PIDBManager),
 * sets PILocationSharedData's settings and answers on the main looper with
 * {@code onInitialized()} or {@code onInitializationFailed(message)}.
 * <p>
 * Positioning: {@link #startUpdateLocation} polls
 * {@code GET {positionUrl}/{positionName}/position?user=...} about once a second; each answer
 * {floorId, x, y[, accuracy]} is matched to the nearest edge of that floor and delivered on the
 * main looper, first to the fix listeners (internal hook for guidance, which may mark the fix),
 * then to the delegate (onVenueChange / onFloorChange / onEdgeChange when they change, then
 * onLocationChange).
 */
public class PILocationManager {

    /** The configuration kept from initialization (null before). */
    public static Configuration configuration;

    private static final String PREFS = "pennav_base_sdk_stand_in";
    private static final String PREF_INDOOR_ONLY = "isIndoorOnly";
    private static final long POLL_MILLIS = 1000;
    private static final int TIMEOUT_MILLIS = 5000;
    /** Radius in metres for PILocation.nearData when the floor's FarDist is not set. */
    private static final double DEFAULT_NEAR_METRES = 50;

    private static volatile Handler mainHandler;
    private static final List<Consumer<PILocation>> fixListeners = new CopyOnWriteArrayList<>();

    private static volatile PILocationManagerDelegate delegate;
    private static volatile PILocation lastKnownLocation;
    private static volatile boolean cachedIndoorOnly;
    private static final Object pollLock = new Object();
    private static ScheduledExecutorService poller;
    private static int pollGeneration;

    // Delegate-facing state, touched on the main looper only.
    private static int lastVenueId = Integer.MIN_VALUE;
    private static int lastFloorId = Integer.MIN_VALUE;
    private static int lastEdgeId = Integer.MIN_VALUE;
    private static PILocationSharedEnum.ServerConnectivityStatus lastServerStatus;
    private static PILocationSharedEnum.SourceConnectionStatus lastSourceStatus;
    private static boolean hadFix;

    /** What initialization needs: the servers, the campus and the user. */
    public static class Configuration {
        private final Context context;
        private final String dataUrl;
        private final String serviceName;
        private final String positionUrl;
        private final String positionName;
        private final int campusId;
        private final String userName;
        private final boolean simulationEnabled;

        /** The client id and key are not kept: the servers here ask for none. */
        public Configuration(Context context, String dataUrl, String serviceName, String positionUrl, String positionName,
                             int campusId, String userName, String clientID, String clientKey, boolean simulationEnabled) {
            // Kept as given: switching campus starts the SDK again from this context, which must be
            // an Activity's to start its screens.
            this.context = context;
            this.dataUrl = dataUrl;
            this.serviceName = serviceName;
            this.positionUrl = positionUrl;
            this.positionName = positionName;
            this.campusId = campusId;
            this.userName = userName;
            this.simulationEnabled = simulationEnabled;
        }

        public Context getContext() { return context; }
        public String getDataUrl() { return dataUrl; }
        public String getServiceName() { return serviceName; }
        public String getPositionUrl() { return positionUrl; }
        public String getPositionName() { return positionName; }
        public int getCampusId() { return campusId; }
        public String getUserName() { return userName; }
        public boolean isSimulationEnabled() { return simulationEnabled; }
    }

    /** Result of initialize, called on the main looper. */
    public interface InitializationCallback {
        void onInitialized();

        void onInitializationFailed(String message);
    }

    // ---- initialization ----

    public static void initialize(Configuration config, InitializationCallback callback) {
        configuration = config;
        SimulationPositionsHandler.Simulator_Scan = config.isSimulationEnabled();
        Thread loader = new Thread(() -> {
            String error = null;
            CampusStore store = null;
            String url = join(config.getDataUrl(), config.getServiceName()) + "/SDK/GetCampusData?campusId=" + config.getCampusId();
            try {
                HttpResult result = get(url);
                if (result.code == 404) {
                    error = "Campus " + config.getCampusId() + " not found on the data server (HTTP 404)";
                } else if (result.code != 200) {
                    error = "Data server answered HTTP " + result.code + " for " + url;
                } else {
                    store = CampusStore.parse(result.body);
                }
            } catch (IOException e) {
                error = "Data server unreachable (" + url + "): " + e.getMessage();
            } catch (JSONException e) {
                error = "Bad campus data from " + url + ": " + e.getMessage();
            }
            if (store != null) install(config, store);
            final String message = error;
            main().post(() -> {
                if (callback == null) return;
                if (message == null) callback.onInitialized();
                else callback.onInitializationFailed(message);
            });
        }, "pennav-campus-loader");
        loader.setDaemon(true);
        loader.start();
    }

    private static void install(Configuration config, CampusStore store) {
        SharedPreferences prefs = config.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        cachedIndoorOnly = prefs.getBoolean(PREF_INDOOR_ONLY, store.indoorOnly);
        prefs.edit().putBoolean(PREF_INDOOR_ONLY, store.indoorOnly).apply();

        CampusStore.setCurrent(store);
        PILocationSharedData.DefaultVenue = store.defaultVenue();
        PILocationSharedData.enableLBM = store.enableLBM;
        PILocationSharedData.displayDirectoryList = store.displayDirectoryList;
        PILocationSharedData.isMapExternalObjectsEnabled = store.isMapExternalObjectsEnabled;
        PILocationSharedData.disableOffCampusNavigation = store.disableOffCampusNavigation;
        PILocationSharedData.isShowLocationMsg = store.isShowLocationMsg;
        PILocationSharedData.UserID = config.getUserName() == null ? "" : config.getUserName();
        PILocationSharedData.SessionID = UUID.randomUUID().toString();
        PILocationSharedData.sessionData = new SessionData("Android", Build.MODEL == null ? "" : Build.MODEL, "stand-in");
    }

    // ---- campus flags ----

    /** Campus setting of the loaded campus (false before one is loaded). */
    public static boolean isIndoorOnly() {
        CampusStore store = CampusStore.current();
        return store != null && store.indoorOnly;
    }

    /** isIndoorOnly as stored by the previous initialization (the current value on a first run). */
    public static boolean cashedIsIndoorOnly() {
        return cachedIndoorOnly;
    }

    // ---- delegate and hooks ----

    public static void setSDKLocationResponseClient(PILocationManagerDelegate client) {
        delegate = client;
    }

    /** Internal hook: called on the main looper with every new fix, before the delegate. */
    public static void addFixListener(Consumer<PILocation> listener) {
        if (listener != null && !fixListeners.contains(listener)) fixListeners.add(listener);
    }

    public static void removeFixListener(Consumer<PILocation> listener) {
        fixListeners.remove(listener);
    }

    // ---- fix queries ----

    public static PILocation getLastKnownLocation() {
        return lastKnownLocation;
    }

    public static PICLocation getUserCoordinates() {
        PILocation l = lastKnownLocation;
        return l == null ? null : l.gps;
    }

    /** True when the last fix is outside the default venue's polygon; without a fix, false. */
    public static boolean isOffCampus() {
        PILocation l = lastKnownLocation;
        return l != null && l.offCampus;
    }

    /** True when the last fix has a floor. */
    public static boolean checkCurrentFloorNullity() {
        PILocation l = lastKnownLocation;
        return l != null && l.floor != null;
    }

    /** True when the last fix has an edge. */
    public static boolean checkCurrentEdgeNullity() {
        PILocation l = lastKnownLocation;
        return l != null && l.edge != null;
    }

    /** False only when there is a fix that has no matching points. */
    public static boolean checkMatchingPointsNullity() {
        PILocation l = lastKnownLocation;
        return l == null || l.getMatchingPoints() != null;
    }

    // ---- positioning ----

    public static void startUpdateLocation(FragmentActivity activity, String userName) {
        Configuration config = configuration;
        if (config == null) return;
        final String user = (userName == null || userName.isEmpty()) ? config.getUserName() : userName;
        synchronized (pollLock) {
            stopPolling();
            final int generation = ++pollGeneration;
            currentUser = user;
            poller = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "pennav-position-poller");
                t.setDaemon(true);
                return t;
            });
            poller.scheduleWithFixedDelay(() -> poll(config, user, generation), 0, POLL_MILLIS, TimeUnit.MILLISECONDS);
        }
    }

    public static void stopUpdateLocation() {
        synchronized (pollLock) {
            stopPolling();
        }
    }

    /** Stops positioning and drops the last fix. */
    public static void release() {
        stopUpdateLocation();
        clearFix();
    }

    /** Stops positioning and drops all positioning state (before re-initializing for another campus). */
    public static void resetData() {
        release();
        main().post(() -> {
            lastServerStatus = null;
            lastSourceStatus = null;
        });
    }

    /** Asks the positioning server again right away (when positioning runs). */
    public static void validateLocation() {
        synchronized (pollLock) {
            if (poller != null && configuration != null) {
                final Configuration config = configuration;
                final int generation = pollGeneration;
                final String user = currentUser;
                if (user != null) poller.execute(() -> poll(config, user, generation));
            }
        }
    }

    private static volatile String currentUser;

    private static void stopPolling() {
        pollGeneration++;
        currentUser = null;
        if (poller != null) {
            poller.shutdownNow();
            poller = null;
        }
    }

    private static void clearFix() {
        lastKnownLocation = null;
        PILocationSharedData.CurrentPILocation = null;
        main().post(() -> {
            lastVenueId = Integer.MIN_VALUE;
            lastFloorId = Integer.MIN_VALUE;
            lastEdgeId = Integer.MIN_VALUE;
            hadFix = false;
        });
    }

    private static boolean isCurrent(int generation) {
        synchronized (pollLock) {
            return generation == pollGeneration;
        }
    }

    private static void poll(Configuration config, String user, int generation) {
        if (!isCurrent(generation)) return;
        HttpResult result;
        try {
            String url = join(config.getPositionUrl(), config.getPositionName()) + "/position?user="
                    + URLEncoder.encode(user == null ? "" : user, "UTF-8");
            result = get(url);
        } catch (IOException e) {
            postStatus(generation, PILocationSharedEnum.ServerConnectivityStatus.Disconnected, null);
            return;
        }
        if (result.code == 404) {
            postStatus(generation, PILocationSharedEnum.ServerConnectivityStatus.Connected, Boolean.FALSE);
            return;
        }
        if (result.code != 200) {
            postStatus(generation, PILocationSharedEnum.ServerConnectivityStatus.Disconnected, null);
            return;
        }
        PILocation fix;
        try {
            JSONObject o = new JSONObject(result.body);
            fix = makeFix(o.getInt("floorId"), o.getDouble("x"), o.getDouble("y"),
                    o.isNull("accuracy") ? Double.NaN : o.getDouble("accuracy"));
        } catch (JSONException e) {
            fix = null;
        }
        if (fix == null) {
            postStatus(generation, PILocationSharedEnum.ServerConnectivityStatus.Connected, Boolean.FALSE);
            return;
        }
        final PILocation location = fix;
        main().post(() -> {
            if (!isCurrent(generation)) return;
            updateServerStatus(PILocationSharedEnum.ServerConnectivityStatus.Connected);
            updateSourceStatus(PILocationSharedEnum.SourceConnectionStatus.None);
            hadFix = true;
            deliver(location);
        });
    }

    private static void postStatus(int generation, PILocationSharedEnum.ServerConnectivityStatus server, Boolean hasFix) {
        main().post(() -> {
            if (!isCurrent(generation)) return;
            updateServerStatus(server);
            if (hasFix != null && !hasFix) {
                updateSourceStatus(hadFix ? PILocationSharedEnum.SourceConnectionStatus.BleSignalLost
                        : PILocationSharedEnum.SourceConnectionStatus.BleScanning);
            }
        });
    }

    private static void updateServerStatus(PILocationSharedEnum.ServerConnectivityStatus status) {
        if (status == lastServerStatus) return;
        lastServerStatus = status;
        PILocationManagerDelegate d = delegate;
        if (d != null) d.onConnectivityStatusChange(status);
    }

    private static void updateSourceStatus(PILocationSharedEnum.SourceConnectionStatus status) {
        if (status == lastSourceStatus) return;
        lastSourceStatus = status;
        PILocationManagerDelegate d = delegate;
        if (d != null) d.onSourceConnectivityStatusChange(status);
    }

    /** Main looper: publish a fix to the listeners and the delegate. */
    private static void deliver(PILocation fix) {
        lastKnownLocation = fix;
        PILocationSharedData.CurrentPILocation = fix;
        for (Consumer<PILocation> l : fixListeners) l.accept(fix);
        PILocationManagerDelegate d = delegate;
        int venueId = fix.venue == null ? -1 : fix.venue.ID;
        int floorId = fix.floor == null ? -1 : fix.floor.id;
        int edgeId = fix.edge == null ? -1 : fix.edge.id;
        boolean venueChanged = venueId != lastVenueId, floorChanged = floorId != lastFloorId, edgeChanged = edgeId != lastEdgeId;
        lastVenueId = venueId;
        lastFloorId = floorId;
        lastEdgeId = edgeId;
        if (d == null) return;
        if (venueChanged && fix.venue != null) d.onVenueChange(fix.venue);
        if (floorChanged && fix.floor != null) d.onFloorChange(fix.floor);
        if (edgeChanged && fix.edge != null) d.onEdgeChange(fix.edge);
        d.onLocationChange(fix);
    }

    /** Builds a map-matched fix from a raw floor pixel position; null when the floor is unknown. */
    static PILocation makeFix(int floorId, double x, double y, double accuracy) {
        CampusStore store = CampusStore.current();
        if (store == null) return null;
        Floor floor = store.floor(floorId);
        if (floor == null) return null;
        PILocation fix = new PILocation();
        fix.floor = floor;
        fix.venue = store.venue(floor.VenueID);

        PICLocation rawGeo = store.pixelToGeo(floorId, x, y);
        CampusStore.Match match = store.matchToEdge(floorId, x, y);
        PICLocation matchedGeo;
        PointF matched;
        if (match != null) {
            fix.edge = match.edge;
            matched = new PointF((float) match.x, (float) match.y);
            matchedGeo = store.geoOnEdge(match.edge, match.t);
        } else {
            matched = new PointF((float) x, (float) y);
            matchedGeo = rawGeo;
        }
        if (rawGeo == null) rawGeo = matchedGeo;
        fix.position = new PIPoint(new PointF((float) x, (float) y), rawGeo, fix.edge);
        fix.matchingPoints = new PIPoint(matched, matchedGeo, fix.edge);
        fix.gps = matchedGeo;
        double scale = floor.ScaleFactor > 0 ? floor.ScaleFactor : 1;
        fix.accuracy = (float) (Double.isNaN(accuracy) ? (match == null ? 0 : match.distance * scale) : accuracy);

        Venue defaultVenue = store.defaultVenue();
        fix.offCampus = matchedGeo == null || defaultVenue == null || defaultVenue.polygonPoints.size() < 3
                ? matchedGeo == null
                : !insidePolygon(matchedGeo.longitude, matchedGeo.latitude, defaultVenue.polygonPoints);

        ArrayList<Integer> connectedIds = new ArrayList<>();
        for (Edge e : store.edges) {
            if (!store.isFloorChange(e)) continue;
            int a = store.node(e.fromNodeId).floorID, b = store.node(e.toNodeId).floorID;
            int other = a == floorId ? b : b == floorId ? a : Integer.MIN_VALUE;
            if (other != Integer.MIN_VALUE && !connectedIds.contains(other) && store.floor(other) != null) {
                connectedIds.add(other);
                fix.connectedData.add(new ConnectedData(store.floor(other)));
            }
        }

        fix.nearData = new PILocation.NearData();
        if (matchedGeo != null) {
            double radius = floor.settings != null && floor.settings.FarDist > 0 ? floor.settings.FarDist : DEFAULT_NEAR_METRES;
            for (Venue v : store.venues) {
                if (v.isDefault || v.ID == floor.VenueID || v.polygonPoints.size() < 3) continue;
                if (metresToPolygon(matchedGeo.longitude, matchedGeo.latitude, v.polygonPoints) > radius) continue;
                Floor nearest = null;
                for (Floor f : store.floors) {
                    if (f.VenueID != v.ID) continue;
                    if (nearest == null || Math.abs(f.Level - floor.Level) < Math.abs(nearest.Level - floor.Level)) nearest = f;
                }
                if (nearest != null) fix.nearData.floors.add(nearest);
            }
        }
        return fix;
    }

    private static Handler main() {
        Handler h = mainHandler;
        if (h == null) {
            h = new Handler(Looper.getMainLooper());
            mainHandler = h;
        }
        return h;
    }

    // ---- geometry on [lng, lat] ----

    static boolean insidePolygon(double lng, double lat, List<double[]> polygon) {
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            double[] a = polygon.get(i), b = polygon.get(j);
            if ((a[1] > lat) != (b[1] > lat)
                    && lng < (b[0] - a[0]) * (lat - a[1]) / (b[1] - a[1]) + a[0]) inside = !inside;
        }
        return inside;
    }

    /** Metres from a point to a polygon (0 inside), on a local flat projection. */
    static double metresToPolygon(double lng, double lat, List<double[]> polygon) {
        if (insidePolygon(lng, lat, polygon)) return 0;
        double mPerLat = 111320, mPerLng = 111320 * Math.cos(Math.toRadians(lat));
        double best = Double.MAX_VALUE;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            double ax = (polygon.get(j)[0] - lng) * mPerLng, ay = (polygon.get(j)[1] - lat) * mPerLat;
            double bx = (polygon.get(i)[0] - lng) * mPerLng, by = (polygon.get(i)[1] - lat) * mPerLat;
            best = Math.min(best, penguin.com.pennav.Util.Util2D.DistanceToSegment(0, 0, ax, ay, bx, by));
        }
        return best;
    }

    // ---- HTTP ----

    private static final class HttpResult {
        final int code;
        final String body;

        HttpResult(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    private static HttpResult get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(TIMEOUT_MILLIS);
            c.setReadTimeout(TIMEOUT_MILLIS);
            c.setRequestMethod("GET");
            c.setRequestProperty("Accept", "application/json");
            int code = c.getResponseCode();
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            String body = "";
            if (in != null) {
                try (InputStream s = in) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = s.read(buf)) > 0; ) out.write(buf, 0, n);
                    body = out.toString(StandardCharsets.UTF_8.name());
                }
            }
            return new HttpResult(code, body);
        } finally {
            c.disconnect();
        }
    }

    private static String join(String base, String name) {
        String b = base == null ? "" : base;
        while (b.endsWith("/")) b = b.substring(0, b.length() - 1);
        String n = name == null ? "" : name;
        while (n.startsWith("/")) n = n.substring(1);
        return n.isEmpty() ? b : b + "/" + n;
    }
}
