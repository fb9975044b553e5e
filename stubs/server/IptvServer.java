// Stand-in for the two servers the app talks to, which can't be had here: an Xtream-style IPTV
// server (player_api.php, the stream URLs, the M3U playlist) and the app's own panel API
// (AdsHelper.panelApiUrl()). It answers from the data files in stubs/server/data.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * A small Xtream server and app panel on 127.0.0.1, for tests and for running the app locally.
 * start(port) listens on the port given (0 picks a free one, see {@link #port()}); the app is
 * pointed at it by the server address the user types (or the panel's DNS list) and by
 * AdsHelper.panelUrl = {@link #baseUrl()}. Routes:
 * <ul>
 * <li>/player_api.php: sign-in (no action), get_live/vod/series_categories, get_live_streams,
 * get_vod_streams, get_series (each filtered by category_id), get_vod_info (vod_id),
 * get_series_info (series_id), get_short_epg (stream_id, limit), get_simple_data_table
 * (stream_id). Wrong credentials get {"user_info":{"auth":0}}, as from a real server.</li>
 * <li>/live/, /movie/, /series/, /timeshift/ and /streaming/timeshift.php: a second of silent
 * MP3 (generated at start); a live .m3u8 gets an HLS playlist of that.</li>
 * <li>/get.php (with username and password) and /playlist.m3u: the M3U playlist.</li>
 * <li>/api.php: the panel, form fields method and arg1..arg4 (see AdsHelper): get_app_details,
 * get_device_user, get_code_user, get_poster, post_report, add_trial; each answers
 * {"status", "message", "data"}, add_trial like a sign-in.</li>
 * <li>/images/*: a small PNG; /uploads/*: 1 MiB for the speed test (GET) and a sink (POST).</li>
 * <li>/3/movie/{tmdb_id}/images?api_key: TMDB's image list, the backdrop_path entries of the
 * movie's info in vod_info.json; without a key TMDB's refusal.</li>
 * <li>/vpn/profile/*: the OpenVPN profile (vpn_profile.ovpn), for every user id.</li>
 * </ul>
 * "{base}" in the data files becomes {@link #baseUrl()}. add_trial refuses unless a test sets
 * {@link #trialLines}.
 */
public final class IptvServer {

    /** The data files; relative paths are read from the working directory (the project). */
    public static Path dataDir = Paths.get("stubs", "server", "data");
    /** Off by default: add_trial then answers that no trial line is available. */
    public static volatile boolean trialLines;
    /** The post_report messages received, newest last. */
    public static final List<String> reports = new ArrayList<>();

    private static HttpServer server;
    /** Where the EPG's timeline begins, set at each start. */
    private static long epgStart;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final byte[] MEDIA = silentMp3();
    private static final byte[] IMAGE = tinyPng();

    private IptvServer() {
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("IPTV stand-in server on " + baseUrl());
    }

    /** Starts the server on 127.0.0.1 and returns its port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        epgStart = (System.currentTimeMillis() / 60_000L - 125) * 60_000L;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", IptvServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "iptv-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return port();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port/", the base of every URL this server gives out. */
    public static String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = params(exchange);
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/player_api.php")) {
                sendJson(exchange, playerApi(params));
            } else if (path.equals("/api.php")) {
                sendJson(exchange, panel(params));
            } else if (path.equals("/get.php") || path.equals("/playlist.m3u")) {
                if (path.equals("/get.php") && user(params.get("username"), params.get("password")) == null) {
                    send(exchange, 403, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "audio/x-mpegurl", text("playlist.m3u").getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", IMAGE);
            } else if (path.startsWith("/3/movie/") && path.endsWith("/images")) {
                sendJson(exchange, tmdbImages(path.split("/")[3], params.get("api_key")));
            } else if (path.startsWith("/vpn/profile/")) {
                send(exchange, 200, "application/x-openvpn-profile", text("vpn_profile.ovpn").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/uploads/")) {
                send(exchange, 200, "application/octet-stream", "POST".equals(exchange.getRequestMethod())
                        ? new byte[0] : new byte[1 << 20]);
            } else {
                stream(exchange, path, params);
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    // ── Xtream player_api.php ─────────────────────────────────────────────────

    private static JsonElement playerApi(Map<String, String> p) throws IOException {
        JsonObject user = user(p.get("username"), p.get("password"));
        if (user == null) {
            JsonObject refused = new JsonObject();
            JsonObject info = new JsonObject();
            info.addProperty("auth", 0);
            refused.add("user_info", info);
            return refused;
        }
        String action = p.getOrDefault("action", "");
        switch (action) {
            case "":
                return signIn(user);
            case "get_live_categories":
                return json("live_categories.json");
            case "get_vod_categories":
                return json("vod_categories.json");
            case "get_series_categories":
                return json("series_categories.json");
            case "get_live_streams":
                return byCategory("live_streams.json", p.get("category_id"));
            case "get_vod_streams":
                return byCategory("vod_streams.json", p.get("category_id"));
            case "get_series":
                return byCategory("series.json", p.get("category_id"));
            case "get_vod_info": {
                JsonObject movie = find("vod_streams.json", "stream_id", p.get("vod_id"));
                JsonObject info = json("vod_info.json").getAsJsonObject().getAsJsonObject(p.get("vod_id"));
                if (movie == null || info == null) {
                    return new JsonArray();
                }
                info.add("movie_data", movie);
                return info;
            }
            case "get_series_info": {
                JsonObject show = find("series.json", "series_id", p.get("series_id"));
                JsonObject info = json("series_info.json").getAsJsonObject().getAsJsonObject(p.get("series_id"));
                if (show == null || info == null) {
                    return new JsonArray();
                }
                info.add("info", show);
                return info;
            }
            case "get_short_epg":
            case "get_simple_data_table":
                return epg(p.get("stream_id"), action.equals("get_short_epg"), p.get("limit"));
            default:
                return new JsonArray();
        }
    }

    /** The sign-in answer: the account, and this server as the one to use from now on. */
    private static JsonObject signIn(JsonObject user) {
        JsonObject answer = new JsonObject();
        JsonObject info = user.deepCopy();
        info.remove("user_id");
        info.addProperty("auth", 1);
        info.addProperty("message", "Welcome to the stand-in server");
        answer.add("user_info", info);
        JsonObject server = new JsonObject();
        server.addProperty("xui", true);
        server.addProperty("version", "1.5.12");
        server.addProperty("url", "127.0.0.1");
        server.addProperty("port", String.valueOf(port()));
        server.addProperty("https_port", "");
        server.addProperty("server_protocol", "http");
        server.addProperty("rtmp_port", "");
        server.addProperty("timezone", java.util.TimeZone.getDefault().getID());
        server.addProperty("timestamp_now", System.currentTimeMillis() / 1000);
        server.addProperty("time_now", format(new Date()));
        answer.add("server_info", server);
        return answer;
    }

    /**
     * The channel's programmes laid end to end from 125 minutes before the server started,
     * repeated for ten hours, so "now" always has a programme and, for the data's programme
     * lengths, none starts or ends within 25 minutes of the start. A programme that ended has an archive when
     * the channel keeps one (tv_archive). The short EPG starts at the programme on air.
     */
    private static JsonObject epg(String streamId, boolean shortEpg, String limit) throws IOException {
        JsonArray listings = new JsonArray();
        JsonElement programmes = json("epg.json").getAsJsonObject().get(String.valueOf(streamId));
        JsonObject channel = find("live_streams.json", "stream_id", streamId);
        if (programmes != null && channel != null && !programmes.getAsJsonArray().isEmpty()) {
            boolean archive = channel.get("tv_archive").getAsInt() == 1;
            long start = epgStart;
            long until = start + 10 * 3600_000L;
            long now = System.currentTimeMillis();
            int max = limit == null || limit.isEmpty() ? 4 : Integer.parseInt(limit);
            for (int i = 0; start < until; i++) {
                JsonObject programme = programmes.getAsJsonArray().get(i % programmes.getAsJsonArray().size())
                        .getAsJsonObject();
                long end = start + programme.get("minutes").getAsLong() * 60_000L;
                if (!shortEpg || (end > now && listings.size() < max)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", String.valueOf(9000 + i));
                    item.addProperty("epg_id", String.valueOf(channel.get("stream_id")));
                    item.addProperty("title", programme.get("title").getAsString());
                    item.addProperty("lang", "en");
                    item.addProperty("start", format(new Date(start)));
                    item.addProperty("end", format(new Date(end)));
                    item.addProperty("description", programme.get("description").getAsString());
                    item.addProperty("channel_id", channel.get("epg_channel_id").getAsString());
                    item.addProperty("start_timestamp", String.valueOf(start / 1000));
                    item.addProperty("stop_timestamp", String.valueOf(end / 1000));
                    item.addProperty("now_playing", start <= now && now < end ? 1 : 0);
                    item.addProperty("has_archive", archive && end <= now ? 1 : 0);
                    listings.add(item);
                }
                start = end;
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("epg_listings", listings);
        return answer;
    }

    /** TMDB's answer to a movie's images: its backdrops as file paths (served by /images/). */
    private static JsonObject tmdbImages(String tmdbId, String apiKey) throws IOException {
        JsonObject answer = new JsonObject();
        if (apiKey == null || apiKey.isEmpty()) {
            answer.addProperty("status_code", 7);
            answer.addProperty("status_message", "Invalid API key: You must be granted a valid key.");
            return answer;
        }
        JsonArray backdrops = new JsonArray();
        for (Map.Entry<String, JsonElement> movie : json("vod_info.json").getAsJsonObject().entrySet()) {
            JsonObject info = movie.getValue().getAsJsonObject().getAsJsonObject("info");
            if (info.get("tmdb_id").getAsString().equals(tmdbId) && info.has("backdrop_path")) {
                for (JsonElement path : info.getAsJsonArray("backdrop_path")) {
                    JsonObject image = new JsonObject();
                    image.add("file_path", path);
                    backdrops.add(image);
                }
            }
        }
        answer.addProperty("id", tmdbId);
        answer.add("backdrops", backdrops);
        return answer;
    }

    // ── Panel api.php ─────────────────────────────────────────────────────────

    private static JsonObject panel(Map<String, String> p) throws IOException {
        JsonObject data = json("panel.json").getAsJsonObject();
        String method = p.getOrDefault("method", "");
        switch (method) {
            case "get_app_details":
                return answer("1", "", data.get("app_details"));
            case "get_device_user":
            case "get_code_user": {
                // The accounts bound to the device id (arg4), or the account of the code (arg1)
                boolean device = method.equals("get_device_user");
                JsonArray users = new JsonArray();
                for (JsonElement e : data.getAsJsonArray(device ? "device_users" : "activation_codes")) {
                    String key = e.getAsJsonObject().get(device ? "device_id" : "code").getAsString();
                    if (key.equals(p.get(device ? "arg4" : "arg1"))) {
                        users.add(e);
                    }
                }
                return answer(device || users.size() > 0 ? "1" : "0", "", users);
            }
            case "get_poster": {
                JsonArray posters = new JsonArray();
                JsonArray images = data.getAsJsonObject("posters").getAsJsonArray(p.getOrDefault("arg1", ""));
                for (int i = 0; images != null && i < images.size(); i++) {
                    JsonObject poster = new JsonObject();
                    poster.add("image", images.get(i));
                    posters.add(poster);
                }
                return answer("1", "", posters);
            }
            case "post_report":
                synchronized (reports) {
                    reports.add(p.getOrDefault("arg1", "") + ": " + p.getOrDefault("arg2", ""));
                }
                return answer("1", "Report received", new JsonArray());
            case "add_trial": {
                JsonObject line = trialLines ? find("users.json", "username", data.get("trial_line").getAsString()) : null;
                if (line != null) {
                    return signIn(line);
                }
                JsonObject refused = new JsonObject();
                JsonObject info = new JsonObject();
                info.addProperty("auth", 0);
                info.addProperty("message", "No trial line is available");
                refused.add("user_info", info);
                return refused;
            }
            default:
                return answer("0", "Unknown method", new JsonArray());
        }
    }

    private static JsonObject answer(String status, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        answer.add("data", data);
        return answer;
    }

    // ── Streams ───────────────────────────────────────────────────────────────

    /**
     * /kind/user/password/id.ext, /timeshift/user/password/duration/start/id.ts and
     * /streaming/timeshift.php?username&password&stream: the silent MP3 for a known account.
     */
    private static void stream(HttpExchange exchange, String path, Map<String, String> p) throws IOException {
        String[] parts = path.split("/");
        boolean timeshiftPhp = path.equals("/streaming/timeshift.php");
        boolean known = timeshiftPhp ? user(p.get("username"), p.get("password")) != null
                : parts.length >= 5 && List.of("live", "movie", "series", "timeshift").contains(parts[1])
                && user(parts[2], parts[3]) != null;
        if (!known) {
            send(exchange, timeshiftPhp || parts.length >= 5 ? 403 : 404, "text/plain", new byte[0]);
        } else if (path.endsWith(".m3u8")) {
            String segment = baseUrl() + path.substring(1, path.length() - ".m3u8".length()) + ".mp3";
            String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:0\n"
                    + "#EXTINF:1.0,\n" + segment + "\n#EXT-X-ENDLIST\n";
            send(exchange, 200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "audio/mpeg", MEDIA);
        }
    }

    /**
     * About one second of silence: 38 MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, mono), each
     * a header and all-zero side information and data, which decoders read as silence.
     */
    private static byte[] silentMp3() {
        int frameLength = 144 * 128000 / 44100;
        byte[] media = new byte[38 * frameLength];
        for (int offset = 0; offset < media.length; offset += frameLength) {
            media[offset] = (byte) 0xFF;
            media[offset + 1] = (byte) 0xFB;
            media[offset + 2] = (byte) 0x90;
            media[offset + 3] = (byte) 0xC4;
        }
        return media;
    }

    /** A 4x4 grey PNG (8-bit greyscale) for every image URL. */
    private static byte[] tinyPng() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, 4, 0, 0, 0, 4, 8, 0, 0, 0, 0});
        byte[] rows = new byte[4 * 5];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = (byte) (i % 5 == 0 ? 0 : 0x80);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(rows);
        deflater.finish();
        byte[] buffer = new byte[64];
        chunk(png, "IDAT", Arrays.copyOf(buffer, deflater.deflate(buffer)));
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        ByteBuffer chunk = ByteBuffer.allocate(12 + data.length);
        chunk.putInt(data.length).put(type.getBytes(StandardCharsets.US_ASCII)).put(data);
        CRC32 crc = new CRC32();
        crc.update(chunk.array(), 4, 4 + data.length);
        chunk.putInt((int) crc.getValue());
        png.writeBytes(chunk.array());
    }

    // ── Data ──────────────────────────────────────────────────────────────────

    /** The account with this user name and password, or null. */
    private static JsonObject user(String username, String password) throws IOException {
        JsonObject user = find("users.json", "username", username);
        return user != null && user.get("password").getAsString().equals(password) ? user : null;
    }

    private static JsonArray byCategory(String file, String categoryId) throws IOException {
        JsonArray all = json(file).getAsJsonArray();
        if (categoryId == null || categoryId.isEmpty()) {
            return all;
        }
        JsonArray filtered = new JsonArray();
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("category_id").getAsString().equals(categoryId)) {
                filtered.add(e);
            }
        }
        return filtered;
    }

    /** The object of a list file whose field has value (compared as text), or null. */
    private static JsonObject find(String file, String field, String value) throws IOException {
        for (JsonElement e : json(file).getAsJsonArray()) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && value != null && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonElement json(String file) throws IOException {
        return JsonParser.parseString(text(file));
    }

    /** A data file with "{base}" replaced by this server's base URL. */
    private static String text(String file) throws IOException {
        return new String(Files.readAllBytes(dataDir.resolve(file)), StandardCharsets.UTF_8).replace("{base}", baseUrl());
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    // ── HTTP ──────────────────────────────────────────────────────────────────

    /** The query parameters and, for a form POST, the body's fields. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equals(exchange.getRequestMethod())) {
            try (InputStream in = exchange.getRequestBody()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(body, params);
                }
            }
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void sendJson(HttpExchange exchange, JsonElement json) throws IOException {
        send(exchange, 200, "application/json", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
