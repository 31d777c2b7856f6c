package moice.server;

import com.drasatro.moice.utils.AES;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own backend, which can't be had: a small working server on loopback
 * (JDK HttpServer + Gson) that answers every path of net/ApiService.java.
 * <ul>
 * <li>POST User/..., SysSetting/..., Voice/..., Pay/..., QiniuManage/...: the body is the form
 * field keyValue, AES-encrypted JSON as DataEncryptInterceptor sends it (the app's own utils.AES);
 * the answer is ResultBean JSON whose result is AES-encrypted (Api).</li>
 * <li>POST / : the Qiniu SDK's form upload (QiniuManager's FixedZone points here); GET
 * /voice/&lt;guid&gt;/&lt;file&gt; with Range: the download (User.voiceDomain).</li>
 * <li>GET /sns/oauth2/access_token, /sns/userinfo: WeChat sign-in stand-in; GET /faq/&lt;n&gt;: help
 * answers. Billing (Pay/...) answers prices and order strings that are never paid.</li>
 * </ul>
 * Accounts and data are kept in memory, audio files under target/moice-server/. Codes it "sends"
 * by e-mail are written to its log (System.out). Alone: main [port], default 8090; tests:
 * start() on a free port, stop(). The version check answers 135, the app's own, or the system
 * property moice.latestVersion (e.g. 136) when set.
 */
public final class MoiceServer {

    static final int DEFAULT_PORT = 8090;
    private static final File FILES = new File("target/moice-server");
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private static HttpServer server;
    private static ExecutorService executor;
    private static Api api;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    /**
     * Starts on a free loopback port with empty storage; returns the base URL, e.g.
     * "http://127.0.0.1:40123/".
     */
    public static String start() throws IOException {
        return start(0);
    }

    public static synchronized String start(int port) throws IOException {
        stop();
        Api.delete(FILES);
        api = new Api(FILES);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", MoiceServer::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + server.getAddress().getPort() + "/";
        log("listening on " + url);
        return url;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The account with this e-mail or guid (tests look at it, or set it paid), or null. */
    public static Account account(String emailOrGuid) {
        synchronized (api) {
            return api.find(emailOrGuid);
        }
    }

    /** The last code sent to this e-mail and not used yet, as the log shows it. */
    public static String code(String email) {
        return api.code(email);
    }

    static void log(String line) {
        System.out.println("[moice-server] " + line);
    }

    private static void handle(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        try {
            boolean get = "GET".equals(ex.getRequestMethod());
            if (get && path.startsWith("/voice/")) {
                download(ex, path.substring("/voice/".length()));
            } else if (get && path.startsWith("/sns/")) {
                send(ex, 200, "application/json; charset=utf-8", api.weChat(path, form(ex.getRequestURI().getRawQuery())));
            } else if (get && path.matches("/faq/\\d+") && Api.faq(Integer.parseInt(path.substring(5))) != null) {
                send(ex, 200, "text/html; charset=utf-8", Api.faq(Integer.parseInt(path.substring(5))));
            } else if (!get && "/".equals(path)) {
                upload(ex);
            } else if (!get) {
                String json = AES.decryptByBase64(form(new String(read(ex), StandardCharsets.UTF_8)).get("keyValue"));
                String answer = json == null ? null : api.answer(path.substring(1),
                        Api.GSON.fromJson(json, JsonObject.class), mtoken(ex), ex.getRequestHeaders().getFirst("Host"));
                if (answer == null) {
                    send(ex, json == null ? 400 : 404, "text/plain", json == null ? "bad keyValue" : "no such path");
                } else {
                    send(ex, 200, "application/json; charset=utf-8", answer);
                }
            } else {
                send(ex, 404, "text/plain", "no such path");
            }
        } catch (Throwable e) {
            log(path + ": " + e);
            try {
                send(ex, 500, "text/plain", String.valueOf(e));
            } catch (IOException ignored) {
                // the answer had begun
            }
        } finally {
            ex.close();
        }
    }

    /** CookieHelper URL-encodes the mtoken; RegisterParams and UnbindParams send it as it is. */
    private static String mtoken(HttpExchange ex) throws IOException {
        String mtoken = ex.getRequestHeaders().getFirst("mtoken");
        return mtoken != null && mtoken.contains("%") ? URLDecoder.decode(mtoken, "UTF-8") : mtoken;
    }

    /** Qiniu form upload: multipart fields token, key, file, crc32, x:...; JSON answer. */
    private static void upload(HttpExchange ex) throws Exception {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, byte[]> form = new HashMap<>();
        if (type.contains("boundary=")) {
            byte[] body = read(ex);
            byte[] delimiter = ("--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0]
                    .replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length + 2;
                int content = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = content < 0 ? -1 : indexOf(body, delimiter, content + 4);
                if (next < 0) {
                    break;
                }
                Matcher name = PART_NAME.matcher(new String(body, start, content - start, StandardCharsets.UTF_8));
                if (name.find()) {
                    form.put(name.group(1), Arrays.copyOfRange(body, content + 4, next - 2));
                }
                at = next;
            }
        }
        String error = api.upload(form);
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        if (error == null) {
            JsonObject answer = new JsonObject();
            answer.addProperty("key", new String(form.get("key"), StandardCharsets.UTF_8));
            answer.addProperty("hash", String.format("%032x", new java.math.BigInteger(1,
                    java.security.MessageDigest.getInstance("MD5").digest(form.get("file")))));
            send(ex, 200, "application/json", answer.toString());
        } else {
            log("upload refused: " + error);
            send(ex, error.contains("token") ? 401 : 400, "application/json", "{\"error\":\"" + error + "\"}");
        }
    }

    /** GET &lt;voiceDomain&gt;/&lt;file&gt;, "Range: bytes=N-" (or N-M) answered 206 with those bytes. */
    private static void download(HttpExchange ex, String guidAndName) throws IOException {
        String[] parts = guidAndName.split("/");
        File file = parts.length == 2 ? new File(new File(FILES, new File(parts[0]).getName()), new File(parts[1]).getName()) : null;
        if (file == null || !file.isFile()) {
            send(ex, 404, "text/plain", "no such file");
            return;
        }
        long length = file.length();
        long from = 0;
        long to = length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = RANGE.matcher(range == null ? "" : range);
        if (m.matches()) {
            from = Long.parseLong(m.group(1));
            to = m.group(2).isEmpty() ? to : Math.min(to, Long.parseLong(m.group(2)));
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
                send(ex, 416, "text/plain", "range not satisfiable");
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        byte[] bytes = new byte[(int) (to - from + 1)];
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(from);
            in.readFully(bytes);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(ex, m.matches() ? 206 : 200, "application/octet-stream", bytes);
    }

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : (encoded == null ? "" : encoded).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static byte[] read(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }
}
