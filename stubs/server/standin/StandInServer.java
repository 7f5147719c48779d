/*
 * Stand-in for the app's servers, which can't be had here: one small HTTP server on a plain JDK
 * ServerSocket that answers for every host the app names (api.example:8081,
 * www.app-server.example:8081, www.api.example:8081, images.service.example, ...), dispatching on
 * the Host and the path. The app reaches it through the JVM's HTTP proxy setting
 * (http.proxyHost=127.0.0.1, http.proxyPort=<its port>), so requests arrive with the full URL.
 * Its data lives in memory, seeded from seed.json beside this file, and the files it offers for
 * download come from the folder named by -Dstandin.files; codes it "sends" by SMS are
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
    private final java.util.Set<Long> sessions = new java.util.HashSet<>();
    private final Map<String, Integer> points = new TreeMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<String> uploadTokens = new ArrayList<>();
    private final Map<Long, Map<String, Object>> quotes = new LinkedHashMap<>();
    private final List<long[]> follows = new ArrayList<>();
    private final List<Map<String, Object>> products = new ArrayList<>();
    private final List<Map<String, Object>> goods = new ArrayList<>();
    private final List<String> feedback = new ArrayList<>();
    private long nextUserId = 1001;
    private long nextQuoteId = 1;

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
        for (Object u : (List<Object>) seed.get("users")) {
            Map<String, Object> given = (Map<String, Object>) u;
            long id = ((Number) given.get("id")).longValue();
            Map<String, Object> user = blankUser(id, (String) given.get("mobile"));
            user.putAll(given);
            user.put("city", areaName(given.get("code")));
            users.put(id, user);
        }
        long now = System.currentTimeMillis() / 1000;
        long productId = 1;
        for (Object p : (List<Object>) seed.get("products")) {
            Map<String, Object> product = new LinkedHashMap<>((Map<String, Object>) p);
            long time = now - ((Number) product.remove("daysAgo")).longValue() * 86400;
            product.put("id", productId++);
            product.put("img", IMAGE_HOST + "product.png");
            product.put("ctime", time);
            product.put("pubTime", time);
            products.add(product);
        }
        int copies = ((Number) seed.get("goodsCopies")).intValue();
        for (int copy = 0; copy < copies; copy++) {
            for (Object g : (List<Object>) seed.get("goods")) {
                Map<String, Object> good = new LinkedHashMap<>((Map<String, Object>) g);
                good.put("id", (long) goods.size() + 1);
                good.put("info", good.get("info") + " 第" + (copy + 1) + "批");
                long price = ((Number) good.get("price")).longValue();
                good.put("price", price == 0 ? 0 : price + copy * 10);
                good.put("createtime", now - goods.size() * 1800L);
                goods.add(good);
            }
        }
        for (Object q : (List<Object>) seed.get("quotes")) {
            Map<String, Object> given = (Map<String, Object>) q;
            List<String> urls = new ArrayList<>();
            for (Object key : (List<Object>) given.get("images")) {
                urls.add(IMAGE_HOST + key);
            }
            addQuote(((Number) given.get("uid")).longValue(), ((Number) given.get("category")).longValue(),
                    (String) given.get("remark"), urls, now - ((Number) given.get("hoursAgo")).longValue() * 3600);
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
        String client;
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
            request.client = s.getInetAddress().getHostAddress();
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
            case "www.quote-api.example:8081":
                return quoteApi(r);
            case "images.service.example":
                return imageHost(r);
            case "api.example":
                return ashx(r);
            case "www.service.example:8081":
                return serviceApi(r);
            case "api.brandapp.example:8081":
            case "brand-api.example:8081":
                return brandApi(r);
            case "shop.example:8081":
                return shop(r);
            case "download.service.example":
                return download(r);
            default:
                Object page = ((Map<?, ?>) seed.get("pages")).get(r.host + r.path);
                for (Map<String, Object> product : products) {
                    if (("http://" + r.host + r.path).equals(product.get("link"))) {
                        page = "<html><body><h1>" + product.get("name") + "</h1><p>型号：" + product.get("mod")
                                + "</p><p>卖点：" + product.get("maidian") + "</p><p>须知：" + product.get("xuzhi")
                                + "</p></body></html>";
                    }
                }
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
        if (r.path.startsWith("/hjapi/quoted/list/") && seg.length == 8) {
            return quoteList(Integer.parseInt(seg[4]), Long.parseLong(seg[5]), Long.parseLong(seg[6]), decode(seg[7]));
        }
        switch (r.path) {
            case "/hjapi/sys/token":
                return uploadToken(r);
            case "/hjapi/quoted/uploadQuoted":
                return publishQuote(r);
            case "/hjapi//user/complate":
                return complete(r);
            case "/hjapi/user/flowMine":
            case "/hjapi/user/myFlows": {
                Long me = ukey(r);
                if (me == null) {
                    return fail(401, "未登录");
                }
                List<Object> rows = new ArrayList<>();
                for (long[] f : follows) {
                    boolean mine = r.path.endsWith("flowMine");
                    if (f[mine ? 1 : 0] == me) {
                        rows.add(attention(f[mine ? 0 : 1], me));
                    }
                }
                return ok("array", rows);
            }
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
        sessions.add(((Number) user.get("id")).longValue());
        return ok("object", publicUser(user));
    }

    /** A user as sent to the app: without the password. */
    private static Map<String, Object> publicUser(Map<String, Object> user) {
        Map<String, Object> copy = new LinkedHashMap<>(user);
        copy.put("password", "");
        return copy;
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
        long id = nextUserId++;
        Map<String, Object> user = blankUser(id, mobile);
        users.put(id, user);
        return user;
    }

    /** A user with no profile yet: named after the phone. */
    private static Map<String, Object> blankUser(long id, String mobile) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", id);
        user.put("name", mobile);
        user.put("mobile", mobile);
        user.put("type", 0);
        for (String key : new String[]{"company", "address", "majorBrand", "city", "shopPhoto", "licensePhoto",
                "quotationPhoto", "token", "password", "ip", "code", "phones"}) {
            user.put(key, "");
        }
        for (String key : new String[]{"freeGood", "verify", "status", "del"}) {
            user.put(key, 0);
        }
        user.put("createTime", (int) (System.currentTimeMillis() / 1000));
        return user;
    }

    static final String IMAGE_HOST = "http://images.service.example/";

    private static final int QUOTE_PAGE = 20;

    private static String decode(String segment) {
        try {
            return URLDecoder.decode(segment, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The province and area names of a 6-digit area code, from the seed's area table. */
    @SuppressWarnings("unchecked")
    private List<Object> areaNames(Object code) {
        List<Object> names = (List<Object>) ((Map<String, Object>) seed.get("areas")).get(String.valueOf(code));
        return names == null ? java.util.Arrays.asList("", "") : names;
    }

    /** A user's city as the app shows it: "province area". */
    private String areaName(Object code) {
        List<Object> names = areaNames(code);
        return (names.get(0) + " " + names.get(1)).trim();
    }

    private static List<String> split(Object commaText) {
        List<String> parts = new ArrayList<>();
        for (String part : String.valueOf(commaText == null ? "" : commaText).split(",")) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        return parts;
    }

    private void addQuote(long uid, long category, String remark, List<String> urls, long createTime) {
        Map<String, Object> quote = new LinkedHashMap<>();
        long qid = nextQuoteId++;
        quote.put("qid", qid);
        quote.put("uid", uid);
        quote.put("category", category);
        quote.put("remark", remark);
        quote.put("url", urls);
        quote.put("createTime", createTime);
        quote.put("pv", 0L);
        quotes.put(qid, quote);
    }

    /** A quote's list row: the quote with its owner's company, city, brands and address. */
    private Map<String, Object> quoteRow(Map<String, Object> quote) {
        Map<String, Object> owner = users.get(((Number) quote.get("uid")).longValue());
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("qid", quote.get("qid"));
        row.put("uid", quote.get("uid"));
        row.put("createTime", quote.get("createTime"));
        row.put("company", owner.get("company"));
        row.put("majorBrand", String.join(" ", split(owner.get("majorBrand"))));
        row.put("city", owner.get("city"));
        row.put("business", owner.get("address"));
        row.put("avatar", "");
        return row;
    }

    /**
     * Newest first, filtered by the owner's city (the area code's first four digits), the quote's
     * category and a brand among the
     * owner's brands (-1 and 全部 mean all), 20 a page, grouped by day; [] past the last page.
     */
    @SuppressWarnings("unchecked")
    private Response quoteList(int page, long citycode, long category, String brand) {
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> quote : quotes.values()) {
            Map<String, Object> owner = users.get(((Number) quote.get("uid")).longValue());
            String code = String.valueOf(owner.get("code"));
            if ((citycode == -1 || (code.length() == 6 && (code.substring(0, 4) + "00").equals(String.valueOf(citycode))))
                    && (category == -1 || category == ((Number) quote.get("category")).longValue())
                    && ("全部".equals(brand) || split(owner.get("majorBrand")).contains(brand))) {
                matching.add(quote);
            }
        }
        matching.sort((a, b) -> Long.compare(((Number) b.get("createTime")).longValue(), ((Number) a.get("createTime")).longValue()));
        List<Object> groups = new ArrayList<>();
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        day.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        Map<String, Object> group = null;
        for (int k = (page - 1) * QUOTE_PAGE; k >= 0 && k < Math.min(matching.size(), page * QUOTE_PAGE); k++) {
            Map<String, Object> quote = matching.get(k);
            String date = day.format(new java.util.Date(((Number) quote.get("createTime")).longValue() * 1000));
            if (group == null || !date.equals(group.get("date"))) {
                group = new LinkedHashMap<>();
                group.put("date", date);
                group.put("quoted", new ArrayList<>());
                groups.add(group);
            }
            ((List<Object>) group.get("quoted")).add(quoteRow(quote));
        }
        return ok("object", groups);
    }

    /** A quote's detail (www.quote-api.example:8081): counts the view; flowed is the asker's follow. */
    private Response quoteApi(Request r) {
        String[] seg = r.path.split("/");
        Long me = ukey(r);
        if (r.path.startsWith("/hjapi/quoted/detail/") && seg.length == 5) {
            Map<String, Object> quote = quotes.get(Long.parseLong(seg[4]));
            if (quote == null) {
                return fail(404, "报价不存在");
            }
            quote.put("pv", ((Number) quote.get("pv")).longValue() + 1);
            long uid = ((Number) quote.get("uid")).longValue();
            Map<String, Object> owner = users.get(uid);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("qid", quote.get("qid"));
            info.put("uid", uid);
            info.put("createTime", quote.get("createTime"));
            info.put("pv", quote.get("pv"));
            info.put("flowed", me != null && following(me, uid) ? 1 : 0);
            info.put("remark", quote.get("remark"));
            info.put("address", owner.get("address"));
            info.put("name", owner.get("name"));
            info.put("company", owner.get("company"));
            info.put("background", "");
            info.put("avatar", "");
            info.put("phones", split(owner.get("phones")));
            info.put("majorBrand", split(owner.get("majorBrand")));
            info.put("url", quote.get("url"));
            List<Object> object = new ArrayList<>();
            object.add(info);
            return ok("object", object);
        }
        if (me != null && (r.path.startsWith("/hjapi/user/flow/") || r.path.startsWith("/hjapi/user/delFlow/")) && seg.length == 5) {
            long uid = Long.parseLong(seg[4]);
            if (!users.containsKey(uid)) {
                return fail(404, "用户不存在");
            }
            follows.removeIf(f -> f[0] == me && f[1] == uid);
            if (seg[3].equals("flow")) {
                follows.add(new long[]{me, uid});
            }
            return okMsg("ok");
        }
        return me == null ? fail(401, "未登录") : Response.status(404, "not found");
    }

    private boolean following(long who, long whom) {
        for (long[] f : follows) {
            if (f[0] == who && f[1] == whom) {
                return true;
            }
        }
        return false;
    }

    /** A row of the follow lists: the other user, with their newest quote to open. */
    private Map<String, Object> attention(long uid, long me) {
        Map<String, Object> user = users.get(uid);
        long qid = 0;
        long newest = Long.MIN_VALUE;
        for (Map<String, Object> quote : quotes.values()) {
            long time = ((Number) quote.get("createTime")).longValue();
            if (((Number) quote.get("uid")).longValue() == uid && time > newest) {
                newest = time;
                qid = ((Number) quote.get("qid")).longValue();
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", uid);
        row.put("fid", me);
        row.put("qid", qid);
        row.put("company", user.get("company"));
        row.put("name", user.get("name"));
        row.put("business", user.get("address"));
        row.put("city", user.get("city"));
        row.put("avatar", "");
        row.put("flowed", following(me, uid) ? 1 : 0);
        row.put("majorBrand", split(user.get("majorBrand")));
        return row;
    }

    private static final int BRAND_PAGE = 10;

    private static final int GOODS_PAGE = 50;

    /** Page {@code page} (from 1) of the list; empty past the end. */
    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Brands and their products (api.brandapp.example:8081, brand-api.example:8081), and feedback. */
    @SuppressWarnings("unchecked")
    private Response brandApi(Request r) {
        String[] seg = r.path.split("/");
        if (r.path.startsWith("/hjapi/brand/list/") && seg.length == 5) {
            return ok("array", page((List<Object>) seed.get("vrbrands"), Integer.parseInt(seg[4]), BRAND_PAGE));
        }
        if (r.path.startsWith("/hjapi/brand/detail/") && seg.length == 6) {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> product : products) {
                if (String.valueOf(product.get("pid")).equals(seg[4])) {
                    mine.add(product);
                }
            }
            return ok("array", page(mine, Integer.parseInt(seg[5]), BRAND_PAGE));
        }
        if (r.path.equals("/hjapi/my/feedback")) {
            Object content = r.json().get("content");
            if (content == null || String.valueOf(content).trim().isEmpty()) {
                return fail(400, "内容不能为空");
            }
            feedback.add(String.valueOf(content));
            log("feedback " + feedback.size() + ": " + content);
            return okMsg("提交成功");
        }
        return Response.status(404, "not found");
    }

    /**
     * Spot goods (shop.example:8081/hjapi/goods/list/{page}): the search text in the info or the
     * company, the category and brand names ("" = all), ordered by price or newest first, 50 a page.
     */
    private Response shop(Request r) {
        String[] seg = r.path.split("/");
        if (!r.path.startsWith("/hjapi/goods/list/") || seg.length != 5) {
            return Response.status(404, "not found");
        }
        Map<String, Object> body = r.json();
        String search = String.valueOf(body.getOrDefault("search", ""));
        String category = String.valueOf(body.getOrDefault("category", ""));
        String brand = String.valueOf(body.getOrDefault("brand", ""));
        String order = String.valueOf(body.getOrDefault("order", ""));
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> good : goods) {
            if ((search.isEmpty() || String.valueOf(good.get("info")).contains(search) || String.valueOf(good.get("company")).contains(search))
                    && (category.isEmpty() || category.equals(good.get("category")))
                    && (brand.isEmpty() || brand.equals(good.get("brand")))) {
                matching.add(good);
            }
        }
        java.util.Comparator<Map<String, Object>> byPrice = java.util.Comparator.comparingLong(g -> ((Number) g.get("price")).longValue());
        if (order.equals("asc")) {
            matching.sort(byPrice);
        } else if (order.equals("desc")) {
            matching.sort(byPrice.reversed());
        }
        return ok("array", page(matching, Integer.parseInt(seg[4]), GOODS_PAGE));
    }

    /** Files to download (download.service.example/{name}), from the folder named by -Dstandin.files. */
    private Response download(Request r) {
        String dir = System.getProperty("standin.files");
        java.io.File file = dir == null || r.path.contains("..") ? null : new java.io.File(dir, r.path.substring(1));
        if (file == null || !file.isFile()) {
            return Response.status(404, "no such file");
        }
        Response response = new Response();
        response.contentType = "application/vnd.android.package-archive";
        try {
            response.body = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return Response.status(500, "unreadable");
        }
        return response;
    }

    /** An upload token for a logged-in user (sys/token). */
    private Response uploadToken(Request r) {
        if (ukey(r) == null) {
            return fail(401, "未登录");
        }
        String token = Long.toHexString(random.nextLong());
        uploadTokens.add(token);
        Map<String, Object> object = new LinkedHashMap<>();
        object.put("token", token);
        return ok("object", object);
    }

    /** A new quote of the user's: the remark and the keys of its uploaded photos. */
    private Response publishQuote(Request r) {
        Long me = ukey(r);
        if (me == null) {
            return fail(401, "未登录");
        }
        Map<String, Object> body = r.json();
        List<String> urls = new ArrayList<>();
        for (String key : split(body.get("url"))) {
            if (!images.containsKey(key)) {
                return fail(400, "图片不存在: " + key);
            }
            urls.add(IMAGE_HOST + key);
        }
        addQuote(me, 0, String.valueOf(body.get("remark")), urls, System.currentTimeMillis() / 1000);
        return okMsg("发布成功");
    }

    /** The profile form's endpoints (www.service.example:8081/api/). */
    private Response serviceApi(Request r) {
        switch (r.path) {
            case "/api/user/info": {
                Long me = ukey(r);
                if (me == null) {
                    return fail(401, "未登录");
                }
                Map<String, Object> user = users.get(me);
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("company", user.get("company"));
                info.put("business", user.get("address"));
                info.put("type", user.get("type"));
                info.put("name", user.get("name"));
                info.put("majorBrand", user.get("majorBrand"));
                info.put("phonex", user.get("phones"));
                info.put("areaCode", user.get("code"));
                for (String key : new String[]{"licensePhoto", "shopPhoto", "quotationPhoto"}) {
                    info.put(key, user.get(key));
                }
                List<Object> names = areaNames(user.get("code"));
                info.put("province", names.get(0));
                info.put("area", names.get(1));
                return ok("object", info);
            }
            case "/api/sys/token":
                return uploadToken(r);
            case "/api//user/complate":
                return complete(r);
            default:
                return Response.status(404, "not found");
        }
    }

    /** Stores the profile form of the ukey's user and answers with the user as it now is. */
    private Response complete(Request r) {
        Long me = ukey(r);
        if (me == null) {
            return fail(401, "未登录");
        }
        Map<String, Object> body = r.json();
        for (String key : new String[]{"licensePhoto", "shopPhoto", "quotationPhoto"}) {
            Object photo = body.get(key);
            if (photo != null && !"".equals(photo) && !images.containsKey(String.valueOf(photo))) {
                return fail(400, "图片不存在: " + photo);
            }
        }
        Map<String, Object> user = users.get(me);
        for (String key : new String[]{"company", "name", "code", "phones", "majorBrand", "type", "licensePhoto",
                "shopPhoto", "quotationPhoto"}) {
            if (body.containsKey(key)) {
                user.put(key, body.get(key) == null ? "" : body.get(key));
            }
        }
        user.put("address", body.containsKey("business") ? body.get("business") : user.get("address"));
        user.put("city", areaName(user.get("code")));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 200);
        reply.put("msg", "资料已保存");
        reply.put("object", publicUser(user));
        return Response.json(reply);
    }

    private final Map<String, Long> cookies = new HashMap<>();
    private final Map<String, String> registerCodes = new HashMap<>();
    private final Map<String, Integer> passwordSends = new HashMap<>();

    /** The older .ashx interface (api.example/openinterface/): password login, password, registration. */
    private Response ashx(Request r) {
        Map<String, Object> result = new LinkedHashMap<>();
        String phone = r.query.containsKey("phone") ? r.query.get("phone") : "";
        switch (r.path) {
            case "/openinterface/log.ashx": {
                Map<String, Object> user = userByMobile(String.valueOf(r.query.get("Phone")));
                boolean ok = user != null && !"".equals(user.get("password")) && user.get("password").equals(r.query.get("Pwd"));
                result.put("result", ok ? 1 : 0);
                Response response = Response.json(result);
                if (ok) {
                    String sid = Long.toHexString(random.nextLong());
                    long id = ((Number) user.get("id")).longValue();
                    cookies.put(sid, id);
                    sessions.add(id);
                    response.headers.add(new String[]{"Set-Cookie", "sid=" + sid + "; path=/"});
                }
                return response;
            }
            case "/openinterface/getuserinfo.ashx": {
                String cookie = String.valueOf(r.header("Cookie"));
                Long uid = cookie.startsWith("sid=") ? cookies.get(cookie.substring(4).split(";")[0].trim()) : null;
                if (uid == null) {
                    return Response.status(401, "no session");
                }
                List<Object> list = new ArrayList<>();
                list.add(publicUser(users.get(uid)));
                return Response.json(list);
            }
            case "/openinterface/findpwd.ashx": {
                Map<String, Object> user = userByMobile(phone);
                String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
                if (user == null) {
                    result.put("result", -3);
                } else if (passwordSends.getOrDefault(r.client + " " + today, 0) >= 5) {
                    result.put("result", -1);
                } else if (passwordSends.getOrDefault(phone + " " + today, 0) >= 5) {
                    result.put("result", -2);
                } else {
                    passwordSends.merge(r.client + " " + today, 1, Integer::sum);
                    passwordSends.merge(phone + " " + today, 1, Integer::sum);
                    log("SMS to " + phone + ": password " + user.get("password"));
                    result.put("result", 1);
                }
                return Response.json(result);
            }
            case "/openinterface/getvalidatecode.ashx": {
                String code = String.format("%06d", random.nextInt(1000000));
                registerCodes.put(phone, code);
                log("SMS to " + phone + ": code " + code);
                result.put("result", 1);
                return Response.json(result);
            }
            case "/openinterface/validatephone.ashx": {
                if (userByMobile(phone) != null) {
                    result.put("result", -1);
                } else if (registerCodes.containsKey(phone) && registerCodes.get(phone).equals(r.query.get("validatecode"))) {
                    registerCodes.remove(phone);
                    newUser(phone);
                    result.put("result", 1);
                } else {
                    result.put("result", 0);
                }
                return Response.json(result);
            }
            default:
                return Response.status(404, "not found");
        }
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

    /** Stored images (images.service.example/{key}); a multipart POST with an issued token stores one. */
    private Response imageHost(Request r) {
        if (r.method.equals("POST")) {
            Map<String, byte[]> form = multipart(r);
            String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : "";
            if (!uploadTokens.contains(token) || !form.containsKey("key") || !form.containsKey("file")) {
                return fail(401, "bad upload");
            }
            String key = new String(form.get("key"), StandardCharsets.UTF_8);
            images.put(key, form.get("file"));
            log("stored image " + key + " (" + form.get("file").length + " bytes)");
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("key", key);
            return Response.json(reply);
        }
        byte[] image = images.get(r.path.substring(1));
        if (image == null) {
            return Response.status(404, "no such image");
        }
        Response response = new Response();
        response.contentType = "image/png";
        response.body = image;
        return response;
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(Request r) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = String.valueOf(r.header("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        String delimiter = "--" + type.substring(b + 9);
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(delimiter))) {
            int headEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headEnd < 0 || name < 0 || name > headEnd) {
                continue;
            }
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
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
