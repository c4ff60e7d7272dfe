/*
 * Stand-in for the graveyard portal that the app calls (stubs/portal): a small HTTP server on
 * 127.0.0.1 with no dependencies, run as it is by the JDK:
 *
 *     java stubs/portal/Portal.java PORT [DATA_DIR]
 *
 * It answers the endpoints of URLS (POST, form fields or multipart; JSON answers) from the users
 * and graveyards in DATA_DIR (stubs/portal by default) and from the photos uploaded to it. What is
 * uploaded lasts as long as the server runs.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Portal {
    static final double RANGE_METRES = 500;

    static List<String[]> users;
    static Map<String, String[]> graveyards = new LinkedHashMap<>();
    /** Verified graveyards: id to the lat, long their photo was taken at. */
    static Map<String, double[]> verified = new HashMap<>();
    /** Graveyards whose progress photo is in. */
    static Map<String, double[]> progressed = new HashMap<>();
    static Path photos;

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/portal");
        users = read(data.resolve("users.tsv"));
        for (String[] g : read(data.resolve("graveyards.tsv"))) {
            graveyards.put(g[0], g);
        }
        photos = Files.createTempDirectory("portal-photos");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", Portal::handle);
        server.start();
        System.out.println("Portal listening on http://127.0.0.1:" + args[0] + "/api/");
    }

    static List<String[]> read(Path file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    static synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> form = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        parse(ex, form, files);
        System.out.println(endpoint + " " + form + " files=" + files.keySet());
        String answer;
        switch (endpoint) {
            case "get_user": answer = user(form.getOrDefault("mobile", "")); break;
            case "get_graveyard": answer = list(form, g -> !verified.containsKey(g[0])); break;
            case "get_reported_graveyard": answer = list(form, g -> verified.containsKey(g[0])); break;
            case "get_graveyard_physical_verification":
                answer = list(form, g -> verified.containsKey(g[0]) && !progressed.containsKey(g[0])); break;
            case "graveyard_physical_verification_done": answer = list(form, g -> progressed.containsKey(g[0])); break;
            case "get_graveyard_legasy": answer = list(form, g -> g[12].equals("Y")); break;
            case "get_graveyard_details": answer = details(form.getOrDefault("id", "")); break;
            case "get_graveyard_around_five_hund_mit": answer = around(form); break;
            case "upload_image_latlong": answer = upload(form, files, verified); break;
            case "upload_image_for_uc": answer = upload(form, files, progressed); break;
            default: answer = null;
        }
        byte[] body = (answer == null ? "{\"status\":\"failed\",\"message\":\"no such endpoint\"}" : answer)
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Reads url-encoded fields, or multipart fields and files, from the request body. */
    static void parse(HttpExchange ex, Map<String, String> form, Map<String, byte[]> files) throws IOException {
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        int b = type.indexOf("boundary=");
        if (type.startsWith("multipart/form-data") && b >= 0) {
            String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                String content = part.substring(split + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
                String name = attribute(headers, "name");
                if (name == null) {
                    continue;
                }
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (attribute(headers, "filename") != null) {
                    files.put(name, bytes);
                } else {
                    form.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        } else {
            for (String pair : new String(raw, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
    }

    static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    static String user(String mobile) {
        for (String[] u : users) {
            if (u[0].equals(mobile)) {
                return json("status", "success", "mobile", u[0], "type", u[1], "name", u[2], "block_ulb", u[3],
                        "bdo_ulb_name", u[4], "dist", u[5], "dist_name", u[6]);
            }
        }
        return json("status", "failed", "message", "No user with mobile number " + mobile);
    }

    /** The graveyards of the type and bdo (block or ULB) asked for that pass the test. */
    static String list(Map<String, String> form, Predicate<String[]> test) {
        List<String> rows = new ArrayList<>();
        for (String[] g : graveyards.values()) {
            if (g[1].equals(form.get("type")) && g[2].equals(form.get("bdo")) && test.test(g)) {
                rows.add(json("id", g[0], "graveyard_name", g[3], "graveyard_type", g[4]));
            }
        }
        return "[" + String.join(",", rows) + "]";
    }

    static String details(String id) {
        String[] g = graveyards.get(id);
        if (g == null) {
            return json("status", "failed", "message", "No graveyard with id " + id);
        }
        return json("status", "success", "id", g[0], "graveyard_name", g[3], "graveyard_type", g[4], "cont_no", g[5],
                "plot", g[6], "jl", g[7], "mouza", g[8], "wall_length", g[9], "khatiyan", g[10], "applicant_name", g[11]);
    }

    /** The other verified graveyards within 500 m of lat, long, with the distance in whole metres. */
    static String around(Map<String, String> form) {
        double lat = Double.parseDouble(form.getOrDefault("lat", "0"));
        double lng = Double.parseDouble(form.getOrDefault("long", "0"));
        List<String> rows = new ArrayList<>();
        for (Map.Entry<String, double[]> v : verified.entrySet()) {
            double d = metres(lat, lng, v.getValue()[0], v.getValue()[1]);
            if (!v.getKey().equals(form.get("id")) && d <= RANGE_METRES) {
                rows.add(json("id", v.getKey(), "graveyard_name", graveyards.get(v.getKey())[3],
                        "distance", String.valueOf(Math.round(d))));
            }
        }
        return "[" + String.join(",", rows) + "]";
    }

    /** Great-circle distance in metres (haversine). */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** Stores the photo under fileName and records the id with its lat, long in done. */
    static String upload(Map<String, String> form, Map<String, byte[]> files, Map<String, double[]> done)
            throws IOException {
        String id = form.getOrDefault("id", "");
        byte[] photo = files.get("fileName");
        if (photo == null || photo.length == 0) {
            return json("status", "failed", "message", "No photo");
        }
        if (!graveyards.containsKey(id)) {
            return json("status", "failed", "message", "No graveyard with id " + id);
        }
        double[] position;
        try {
            position = new double[]{Double.parseDouble(form.get("lat")), Double.parseDouble(form.get("long"))};
        } catch (RuntimeException e) {
            return json("status", "failed", "message", "No position");
        }
        Files.write(photos.resolve((done == verified ? "verify_" : "progress_") + id + ".jpg"), photo);
        done.put(id, position);
        return json("status", "success");
    }

    /** A JSON object of string values from key, value pairs. */
    static String json(String... pairs) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            sb.append(i == 0 ? "" : ",").append(quote(pairs[i])).append(':').append(quote(pairs[i + 1]));
        }
        return sb.append('}').toString();
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
