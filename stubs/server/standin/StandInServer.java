/*
 * Stand-in for the app's servers, which can't be had here: one small HTTP server on a plain JDK
 * ServerSocket that answers for every host the app names (api.example:8081,
 * www.app-server.example:8081, www.api.example:8081, images.service.example, ...), dispatching on
 * the Host and the path. The app reaches it through the JVM's HTTP proxy setting
 * (http.proxyHost=127.0.0.1, http.proxyPort=<its port>), so requests arrive with the full URL.
 * Its data lives in memory, seeded from seed.json beside this file; codes it "sends" by SMS are
 * written to its log (standard output and the file named by -Dstandin.log, emptied at start).
 *
 * Alone: java stubs/server/standin/StandInServer.java [port]   (from the project's root)
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StandInServer {

    public static final int DEFAULT_PORT = 18765;

    private static StandInServer running;

    private final ServerSocket serverSocket;

    private final Map<String, Object> seed;

    private final SecureRandom random = new SecureRandom();

    private final String logFile = System.getProperty("standin.log");

    // ---- state ----
    private final Map<String, String> deviceTokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Long, Map<String, Object>> users = new LinkedHashMap<>();
    private final List<Long> sessions = new ArrayList<>();
    private final Map<String, Integer> points = new TreeMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private long nextUserId = 1001;

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("http.proxyPort", DEFAULT_PORT);
        start(port);
        System.out.println("stand-in server on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    /**
     * Starts the server on the port, once per process (also across class loaders, through a
     * system property); later calls do nothing.
     */
    public static synchronized void start(int port) throws IOException {
        if (running != null || System.getProperty("standin.running") != null) {
            return;
        }
        running = new StandInServer(port, System.getProperty("standin.seed", "stubs/server/standin/seed.json"));
        System.setProperty("standin.running", String.valueOf(port));
    }

    @SuppressWarnings("unchecked")
    private StandInServer(int port, String seedPath) throws IOException {
        seed = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8));
        for (Map.Entry<String, Object> image : ((Map<String, Object>) seed.get("images")).entrySet()) {
            images.put(image.getKey(), Png.solid(96, 40, Integer.parseInt(((String) image.getValue()).substring(1), 16)));
        }
        if (logFile != null) {
            Files.write(Paths.get(logFile), new byte[0]);
        }
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::acceptLoop, "stand-in-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket), "stand-in-request");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    synchronized void log(String line) {
        System.out.println("[stand-in] " + line);
        if (logFile != null) {
            try (FileOutputStream out = new FileOutputStream(logFile, true)) {
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        }
    }

    // ---- HTTP ----

    static final class Request {
        String method;
        String host;
        String path;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        byte[] body = new byte[0];

        String header(String name) {
            return headers.get(name);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        @SuppressWarnings("unchecked")
        Map<String, Object> json() {
            Object parsed = body.length == 0 ? null : Json.parse(text());
            return parsed instanceof Map ? (Map<String, Object>) parsed : new HashMap<>();
        }
    }

    static final class Response {
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] body = new byte[0];
        final List<String[]> headers = new ArrayList<>();

        static Response json(Object value) {
            Response r = new Response();
            r.body = Json.write(value).getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Response status(int status, String text) {
            Response r = new Response();
            r.status = status;
            r.contentType = "text/plain; charset=utf-8";
            r.body = text.getBytes(StandardCharsets.UTF_8);
            return r;
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            Request request = read(in);
            if (request == null) {
                return;
            }
            Response response;
            try {
                response = dispatch(request);
            } catch (RuntimeException e) {
                log("error on " + request.method + " " + request.host + request.path + ": " + e);
                response = Response.status(500, "error");
            }
            log(request.method + " http://" + request.host + request.path + " -> " + response.status);
            write(s.getOutputStream(), response);
        } catch (IOException ignored) {
        }
    }

    private static Request read(InputStream in) throws IOException {
        String line = readLine(in);
        if (line == null || line.isEmpty()) {
            return null;
        }
        String[] parts = line.split(" ");
        Request r = new Request();
        r.method = parts[0];
        String target = parts[1];
        for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
            int colon = h.indexOf(':');
            r.headers.put(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
        }
        if (target.startsWith("http://")) {
            int slash = target.indexOf('/', 7);
            r.host = slash < 0 ? target.substring(7) : target.substring(7, slash);
            target = slash < 0 ? "/" : target.substring(slash);
        } else {
            r.host = r.header("Host");
        }
        if (r.host.endsWith(":80")) {
            r.host = r.host.substring(0, r.host.length() - 3);
        }
        int q = target.indexOf('?');
        r.path = q < 0 ? target : target.substring(0, q);
        if (q >= 0) {
            for (String pair : target.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    r.query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String length = r.header("Content-Length");
        if (length != null) {
            r.body = readFully(in, Integer.parseInt(length));
        }
        return r;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c == -1 && line.size() == 0 ? null : line.toString("UTF-8");
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] data = new byte[length];
        int read = 0;
        while (read < length) {
            int n = in.read(data, read, length - read);
            if (n < 0) {
                throw new IOException("body cut short");
            }
            read += n;
        }
        return data;
    }

    private static void write(OutputStream out, Response r) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 " + r.status + " " + (r.status < 400 ? "OK" : "Error") + "\r\n");
        head.append("Content-Type: ").append(r.contentType).append("\r\n");
        for (String[] h : r.headers) {
            head.append(h[0]).append(": ").append(h[1]).append("\r\n");
        }
        head.append("Content-Length: ").append(r.body.length).append("\r\n");
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        out.write(r.body);
        out.flush();
    }

    // ---- replies ----

    private static Response ok(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("msg", "ok");
        if (key != null) {
            m.put(key, value);
        }
        return Response.json(m);
    }

    private static Response okMsg(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("msg", msg);
        return Response.json(m);
    }

    private static Response fail(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return Response.json(m);
    }

    private synchronized Response dispatch(Request r) {
        switch (r.host) {
            case "www.app-server.example:8081":
                return appServer(r);
            case "api.example:8081":
                return api(r);
            case "www.api.example:8081":
                return pointServer(r);
            case "images.service.example":
                return imageHost(r);
            default:
                Object page = ((Map<?, ?>) seed.get("pages")).get(r.host + r.path);
                if (page != null) {
                    Response html = Response.status(200, (String) page);
                    html.contentType = "text/html; charset=utf-8";
                    return html;
                }
                return Response.status(404, "no such host or page: " + r.host + r.path);
        }
    }

    /** The preloaded lists (www.app-server.example:8081/hjapi/). */
    private Response appServer(Request r) {
        switch (r.path) {
            case "/hjapi/sys/banners":
                return ok("object", seed.get("banners"));
            case "/hjapi/quoted/menu":
                return ok("object", seed.get("menu"));
            case "/hjapi/goods/category":
                return ok("object", seed.get("goodsCategories"));
            case "/hjapi/goods/brands":
                return ok("object", seed.get("goodsBrands"));
            case "/hjapi/sys/brands":
                return ok("object", seed.get("brands"));
            default:
                return Response.status(404, "not found");
        }
    }

    /** Login, logout and the user's own data (api.example:8081/hjapi/). */
    private Response api(Request r) {
        String[] seg = r.path.split("/");
        if (r.path.startsWith("/hjapi/user/captchaToken/")) {
            String token = Long.toHexString(random.nextLong());
            deviceTokens.put(seg[4], token);
            return ok("object", token);
        }
        if (r.path.startsWith("/hjapi/user/captcha/") && seg.length == 6) {
            if (!deviceTokens.containsValue(seg[5])) {
                return fail(403, "令牌无效");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(seg[4], code);
            log("SMS to " + seg[4] + ": code " + code);
            return okMsg("验证码已发送");
        }
        switch (r.path) {
            case "/hjapi//user/login":
                return login(r.json());
            case "/hjapi/user/logout": {
                Long uid = ukey(r);
                if (uid == null || !sessions.remove(uid)) {
                    return fail(401, "未登录");
                }
                return okMsg("退出成功");
            }
            default:
                return Response.status(404, "not found");
        }
    }

    private Response login(Map<String, Object> body) {
        String mobile = String.valueOf(body.get("mobile"));
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(String.valueOf(body.get("captcha")))) {
            return fail(400, "验证码错误");
        }
        smsCodes.remove(mobile);
        Map<String, Object> user = userByMobile(mobile);
        if (user == null) {
            user = newUser(mobile);
        }
        long id = ((Number) user.get("id")).longValue();
        if (!sessions.contains(id)) {
            sessions.add(id);
        }
        return ok("object", user);
    }

    private Map<String, Object> userByMobile(String mobile) {
        for (Map<String, Object> user : users.values()) {
            if (mobile.equals(user.get("mobile"))) {
                return user;
            }
        }
        return null;
    }

    private Map<String, Object> newUser(String mobile) {
        Map<String, Object> user = new LinkedHashMap<>();
        long id = nextUserId++;
        user.put("id", id);
        user.put("name", mobile);
        user.put("mobile", mobile);
        user.put("type", 0);
        for (String key : new String[]{"company", "address", "majorBrand", "city", "shopPhoto", "licensePhoto",
                "quotationPhoto", "token", "password", "ip"}) {
            user.put(key, "");
        }
        for (String key : new String[]{"freeGood", "verify", "status", "del"}) {
            user.put(key, 0);
        }
        user.put("createTime", (int) (System.currentTimeMillis() / 1000));
        users.put(id, user);
        return user;
    }

    /** The user named by the ukey header, if known. */
    private Long ukey(Request r) {
        try {
            long id = Long.parseLong(r.header("ukey"));
            return users.containsKey(id) ? id : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Usage points (www.api.example:8081/hjapi/sys/point/{kind}/{id}), counted per kind. */
    private Response pointServer(Request r) {
        String[] seg = r.path.split("/");
        if (r.path.startsWith("/hjapi/sys/point/") && seg.length == 6) {
            points.merge(seg[4], 1, Integer::sum);
            log("point " + seg[4] + " for " + seg[5] + " (ukey " + r.header("ukey") + "), kind " + seg[4] + " now " + points.get(seg[4]));
            return okMsg("ok");
        }
        return Response.status(404, "not found");
    }

    /** Stored images (images.service.example/{key}). */
    private Response imageHost(Request r) {
        byte[] image = images.get(r.path.substring(1));
        if (image == null) {
            return Response.status(404, "no such image");
        }
        Response response = new Response();
        response.contentType = "image/png";
        response.body = image;
        return response;
    }

    // ---- JSON ----

    /** Minimal JSON: objects as LinkedHashMap, arrays as ArrayList, numbers as Long or Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object value = p.value();
            p.space();
            if (p.i != text.length()) {
                throw new IllegalArgumentException("trailing text at " + p.i);
            }
            return value;
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private Object value() {
            space();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                space();
                if (s.charAt(i) == '}') {
                    i++;
                    return map;
                }
                while (true) {
                    space();
                    String key = string();
                    space();
                    expect(':');
                    map.put(key, value());
                    space();
                    if (s.charAt(i++) == '}') {
                        return map;
                    }
                }
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                space();
                if (s.charAt(i) == ']') {
                    i++;
                    return list;
                }
                while (true) {
                    list.add(value());
                    space();
                    if (s.charAt(i++) == ']') {
                        return list;
                    }
                }
            }
            if (c == '"') {
                return string();
            }
            if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            }
            if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            }
            if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String number = s.substring(start, i);
            if (number.isEmpty()) {
                throw new IllegalArgumentException("bad JSON at " + start);
            }
            return number.matches("-?\\d+") ? (Object) Long.parseLong(number) : (Object) Double.parseDouble(number);
        }

        private void expect(char c) {
            if (s.charAt(i++) != c) {
                throw new IllegalArgumentException("expected " + c + " at " + (i - 1));
            }
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') {
                    return sb.toString();
                }
                if (c == '\\') {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'n': sb.append('\n'); break;
                        case 't': sb.append('\t'); break;
                        case 'r': sb.append('\r'); break;
                        case 'b': sb.append('\b'); break;
                        case 'f': sb.append('\f'); break;
                        case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: sb.append(e);
                    }
                } else {
                    sb.append(c);
                }
            }
        }

        static String write(Object v) {
            StringBuilder sb = new StringBuilder();
            write(sb, v);
            return sb.toString();
        }

        private static void write(StringBuilder sb, Object v) {
            if (v == null) {
                sb.append("null");
            } else if (v instanceof String) {
                sb.append('"');
                for (char c : ((String) v).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        sb.append('\\').append(c);
                    } else if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                }
                sb.append('"');
            } else if (v instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (!first) {
                        sb.append(',');
                    }
                    first = false;
                    write(sb, String.valueOf(e.getKey()));
                    sb.append(':');
                    write(sb, e.getValue());
                }
                sb.append('}');
            } else if (v instanceof List) {
                sb.append('[');
                for (int k = 0; k < ((List<?>) v).size(); k++) {
                    if (k > 0) {
                        sb.append(',');
                    }
                    write(sb, ((List<?>) v).get(k));
                }
                sb.append(']');
            } else {
                sb.append(v);
            }
        }
    }

    // ---- images ----

    /** A solid-colour PNG, for the seeded image keys. */
    static final class Png {
        static byte[] solid(int width, int height, int rgb) {
            byte[] raw = new byte[height * (1 + width * 3)];
            for (int y = 0, p = 0; y < height; y++) {
                raw[p++] = 0;
                for (int x = 0; x < width; x++) {
                    raw[p++] = (byte) (rgb >> 16);
                    raw[p++] = (byte) (rgb >> 8);
                    raw[p++] = (byte) rgb;
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw);
            deflater.finish();
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (!deflater.finished()) {
                idat.write(buffer, 0, deflater.deflate(buffer));
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
            byte[] header = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
            header[0] = (byte) (width >> 24); header[1] = (byte) (width >> 16); header[2] = (byte) (width >> 8); header[3] = (byte) width;
            header[4] = (byte) (height >> 24); header[5] = (byte) (height >> 16); header[6] = (byte) (height >> 8); header[7] = (byte) height;
            chunk(png, "IHDR", header);
            chunk(png, "IDAT", idat.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        }

        private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
            byte[] t = type.getBytes(StandardCharsets.US_ASCII);
            CRC32 crc = new CRC32();
            crc.update(t);
            crc.update(data);
            out.write(data.length >> 24); out.write(data.length >> 16); out.write(data.length >> 8); out.write(data.length);
            out.write(t, 0, 4);
            out.write(data, 0, data.length);
            long c = crc.getValue();
            out.write((int) (c >> 24)); out.write((int) (c >> 16)); out.write((int) (c >> 8)); out.write((int) c);
        }
    }
}
