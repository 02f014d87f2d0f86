// Stand-in for the app's servers (API www.api.example, avatar upload www.learning-portal.example, image/media
// hosts, APK and video files), for tests and local runs. Works from data/seed.json and its own state.
// One port serves as the app's HTTP and HTTPS proxy: a CONNECT is tunnelled to a TLS server holding data/tls.p12
// (a self-signed certificate for www.api.example, password "stubpass", which clients take as their trust store);
// the API answers only there.
package com.velvelor.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    private final HttpServer server;
    private final HttpsServer tls;
    private final ServerSocket front;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final File dir = new File(System.getProperty("stub.dir", "stubs/server"));
    private final JsonObject data;
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Random random = new Random();

    private StubServer(int port) throws IOException, GeneralSecurityException {
        data = new JsonParser().parse(new String(Files.readAllBytes(new File(dir, "data/seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        tls = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "data/tls.p12"))) {
            keys.load(in, "stubpass".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "stubpass".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        tls.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[]{server, tls}) {
            s.createContext("/", this::handle);
            s.setExecutor(pool);
            s.start();
        }
        front = new ServerSocket(port, 50, loopback);
        pool.execute(this::accept);
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).getPort());
    }

    /** The proxy port, for both http.proxyPort and https.proxyPort. */
    public int getPort() {
        return front.getLocalPort();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        server.stop(0);
        tls.stop(0);
        pool.shutdownNow();
    }

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                pool.execute(() -> tunnel(client));
            } catch (IOException ignored) {
            }
        }
    }

    /** Reads a request head: a CONNECT is answered and piped to the TLS server, any other request to the plain one. */
    private void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int last4 = 0; last4 != 0x0D0A0D0A; ) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.write(b);
                last4 = last4 << 8 | b;
            }
            boolean connect = head.toString("ISO-8859-1").startsWith("CONNECT ");
            try (Socket s = new Socket(InetAddress.getLoopbackAddress(), (connect ? tls : server).getAddress().getPort())) {
                (connect ? c : s).getOutputStream().write(connect
                        ? "HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1) : head.toByteArray());
                pool.execute(() -> pipe(c, s));
                pipe(s, c);
            }
        } catch (IOException ignored) {
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    /** Last code sent to that phone, or null. */
    public String smsCode(String phone) {
        return codes.get(phone);
    }

    public synchronized void setAndroidVersion(String v) {
        data.getAsJsonObject("version").addProperty("androidversionId", v);
    }

    /** A field of the stored user with that name (e.g. "Password", "Capture", "GroupId"), or null. */
    public synchronized String user(String name, String field) {
        JsonObject u = find("users", "Name", name);
        return u == null || !u.has(field) ? null : u.get(field).getAsString();
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            // Passwords are read only from a form body, never from the URL.
            q.keySet().removeAll(Arrays.asList("pwd", "upwd", "oldPwd", "newPwd"));
            if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")) {
                q.putAll(query(new String(body, StandardCharsets.UTF_8)));
            }
            Object r;
            synchronized (this) {
                if (host.equals("www.api.example") && ex instanceof HttpsExchange) {
                    r = api(path, q);
                } else if (host.equals("www.learning-portal.example") && path.equals("/api/ChangeCapture")) {
                    r = capture(ex.getRequestHeaders().getFirst("Content-Type"), body);
                } else {
                    r = file(path.substring(1));
                    type = path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html; charset=utf-8"
                            : path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
                }
            }
            out = r instanceof byte[] ? (byte[]) r : r == null ? new byte[0]
                    : new Gson().toJson((JsonElement) r).getBytes(StandardCharsets.UTF_8);
            code = r == null ? 404 : 200;
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = new byte[0];
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement api(String p, Map<String, String> q) {
        String arg = p.substring(p.lastIndexOf('/') + 1);
        String key = p.matches("/api/(search|topic|course)/.+") ? p.substring(0, p.lastIndexOf('/')) : p;
        JsonObject u;
        switch (key) {
            case "/api/getversion":
                return data.get("version");
            case "/api/index2":
                List<JsonObject> all = courses(c -> true);
                all.sort(Comparator.comparingInt(c -> -c.get("VisiteCount").getAsInt()));
                JsonArray hot = array(all.subList(0, Math.min(8, all.size())));
                all.sort(Comparator.comparingInt(c -> -c.get("CourseId").getAsInt()));
                return obj("recommendList", data.get("recommend"), "hotList", hot,
                        "coolList", array(all.subList(0, Math.min(10, all.size()))), "topicList", data.get("topics"));
            case "/api/hotsearch":
                List<JsonObject> kw = list("keywords", k -> true);
                kw.sort(Comparator.comparingInt(k -> -k.get("SearchCount").getAsInt()));
                return obj("keywords", array(kw));
            case "/api/search":
                JsonObject k = find("keywords", "Title", arg);
                if (k != null) {
                    k.addProperty("SearchCount", k.get("SearchCount").getAsInt() + 1);
                }
                return page(courses(c -> c.get("CourseName").getAsString().contains(arg)), q);
            case "/api/topic":
                return page(courses(c -> c.get("TopicId").getAsString().equals(arg)), q);
            case "/api/course":
                List<JsonObject> found = courses(c -> c.get("CourseId").getAsString().equals(arg));
                if (found.isEmpty()) {
                    return null;
                }
                JsonObject course = found.get(0);
                JsonArray videos = new JsonArray(), t = data.getAsJsonArray("videos");
                for (int i = 0; i < course.get("VideoCount").getAsInt(); i++) {
                    JsonObject v = t.get(i % t.size()).getAsJsonObject();
                    videos.add(obj("VideoId", course.get("CourseId").getAsInt() * 10 + i + 1, "ImageUrl", course.get("ImageUrl"),
                            "VideoName", course.get("CourseName").getAsString() + " " + v.get("VideoName").getAsString(),
                            "VideoUrl", v.get("VideoUrl").getAsString() + "?course=" + arg, "Duration", v.get("Duration")));
                }
                course.add("VideoList", videos);
                return course;
            case "/api/Login1":
                u = find("users", "Name", q.get("uname"));
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                int status = u == null || !u.get("Password").getAsString().equals(q.get("pwd")) ? 0
                        : u.get("Status").getAsInt() != 1 ? 3
                        : u.has("EndTime") && u.get("EndTime").getAsString().compareTo(now) < 0 ? 2 : 1;
                return status == 1 ? obj("status", 1, "user", u) : obj("status", status);
            case "/api/SendUserYZM":
                String phone = q.get("telephone");
                if (phone == null || !phone.matches("\\d{11}")) {
                    return obj("result", 0);
                }
                String sms = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, sms);
                System.out.println("SMS to " + phone + ": " + sms);
                return obj("result", 1);
            case "/api/Register1":
                String ph = q.get("phone");
                int st = find("users", "Name", q.get("uname")) != null ? 1 : find("users", "Phone", ph) != null ? 2
                        : q.get("YZM") == null || !q.get("YZM").equals(codes.get(ph)) ? 4 : 5;
                if (st == 5) {
                    int id = list("users", x -> true).stream().mapToInt(x -> x.get("Id").getAsInt()).max().orElse(0) + 1;
                    data.getAsJsonArray("users").add(obj("Id", id, "Name", q.get("uname"), "Password", q.get("upwd"),
                            "Phone", ph, "GroupId", Integer.parseInt(q.getOrDefault("groupId", "0")), "Status", 1));
                }
                return obj("status", st);
            case "/api/CheckUserYZM":
                u = find("users", "Phone", q.get("phone"));
                int cs = u == null ? 2 : q.get("YZM") == null || !q.get("YZM").equals(codes.get(q.get("phone"))) ? 3 : 1;
                return cs == 1 ? obj("status", 1, "m", u.get("Id").getAsString()) : obj("status", cs);
            case "/api/UpdateUserPwd":
                u = find("users", "Id", q.get("userId"));
                if (u != null) {
                    u.addProperty("Password", q.get("upwd"));
                }
                return obj("status", u == null ? 0 : 1);
            case "/api/ChangePwd":
                u = find("users", "Id", q.get("userId"));
                int ps = u == null ? 0 : !u.get("Password").getAsString().equals(q.get("oldPwd")) ? -1 : 1;
                if (ps == 1) {
                    u.addProperty("Password", q.get("newPwd"));
                }
                return obj("status", ps);
            case "/api/GetCollegeInfo":
                return obj("result", array(list("colleges", c -> place(c.get("BelongProvince")).equals(place(q.get("province")))
                        && place(c.get("BelongCitcy")).equals(place(q.get("city"))))));
            case "/ActivityApi/IndexPage":
                return obj("List", data.get("instructions"));
            case "/ActivityApi/PrizeInfo":
                return obj("List", data.get("prizes"));
            case "/ActivityApi/UserPrizeList":
                JsonArray w = new JsonArray();
                for (JsonObject x : list("winners", x -> !q.containsKey("phone") || x.get("Phone").getAsString().equals(q.get("phone")))) {
                    w.add(obj("RealName", x.get("RealName"), "LibraryName", x.get("LibraryName"), "PrizeName", x.get("PrizeName")));
                }
                return obj("List", w);
            default:
                return null;
        }
    }

    private JsonElement capture(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        Map<String, String> parts = new HashMap<>();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (h >= 0 && part.endsWith("\r\n") && m.find() && m.start() < h) {
                parts.put(m.group(1), part.substring(h + 4, part.length() - 2));
            }
        }
        JsonObject u = find("users", "Id", parts.get("userId"));
        if (u == null || !parts.containsKey("myFile1")) {
            return null;
        }
        String name = "avatar" + u.get("Id").getAsString() + "_" + (uploads.size() + 1) + ".png";
        uploads.put(name, parts.get("myFile1").getBytes(StandardCharsets.ISO_8859_1));
        u.addProperty("Capture", name);
        return obj("result", 1, "Capture", name);
    }

    private byte[] file(String name) throws IOException {
        File f = new File(dir, "files/" + name);
        return uploads.containsKey(name) ? uploads.get(name)
                : name.isEmpty() || name.contains("..") || !f.isFile() ? null : Files.readAllBytes(f.toPath());
    }

    private JsonObject page(List<JsonObject> list, Map<String, String> q) {
        int size = Integer.parseInt(q.getOrDefault("pagesize", "10")), index = Integer.parseInt(q.getOrDefault("pageindex", "1"));
        int from = Math.max(0, Math.min(list.size(), (index - 1) * size));
        return obj("courseList", array(list.subList(from, Math.min(list.size(), from + size))));
    }

    /** Courses without their TopicId (the model has none). */
    private List<JsonObject> courses(Predicate<JsonObject> f) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject c : list("courses", f)) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> e : c.entrySet()) {
                if (!e.getKey().equals("TopicId")) {
                    o.add(e.getKey(), e.getValue());
                }
            }
            r.add(o);
        }
        return r;
    }

    private List<JsonObject> list(String name, Predicate<JsonObject> f) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            if (f.test(e.getAsJsonObject())) {
                r.add(e.getAsJsonObject());
            }
        }
        return r;
    }

    private JsonObject find(String name, String field, String value) {
        List<JsonObject> r = list(name, o -> value != null && o.has(field) && o.get(field).getAsString().equals(value));
        return r.isEmpty() ? null : r.get(0);
    }

    private static String place(Object v) {
        String s = v instanceof JsonElement ? ((JsonElement) v).getAsString() : String.valueOf(v);
        return s.replaceFirst("(省|市)$", "");
    }

    private static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number
                    ? new JsonPrimitive((Number) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        return m;
    }
}
