// Stand-in for the broker's trading server: HTTPS REST under /api/v1/ and the realtime WebSocket at
// /api/v1/realtime, over TLS with the self-signed key beside it (server.p12). State lives in Market.
package server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class TradingServer {

    static final String API = "/api/v1/";
    static final String REALTIME = "/api/v1/realtime";

    final Market market;
    /** The broker's logo (logo.png beside data.properties), served at <themeServer><theme>/logo.png. */
    final byte[] logo;
    final ServerSocket listener;
    final java.util.Set<Socket> realtime = java.util.concurrent.ConcurrentHashMap.newKeySet();
    final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in");
        t.setDaemon(true);
        return t;
    });

    /** Usage: TradingServer [port] [directory holding data.properties and server.p12]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 8443);
        String dir = args.length > 1 ? args[1] : System.getProperty("server.dir", "stubs/server");
        TradingServer server = start(port, new File(dir));
        System.out.println("stand-in trading server on https://localhost:" + server.listener.getLocalPort() + API);
        Thread.currentThread().join();
    }

    /** Starts on loopback; port 0 picks a free port (see port()). */
    public static TradingServer start(int port, File dir) throws Exception {
        return new TradingServer(port, dir);
    }

    TradingServer(int port, File dir) throws Exception {
        market = new Market(new File(dir, "data.properties"));
        logo = java.nio.file.Files.readAllBytes(new File(dir, "logo.png").toPath());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "server.p12"))) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        listener = tls.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool.execute(this::accept);
        market.startFeed();
    }

    public int port() {
        return listener.getLocalPort();
    }

    /** The data it serves from (data.properties as read); a test may change a setting, e.g. release.version. */
    public java.util.Properties data() {
        return market.data;
    }

    /** The push registration id that the account's device sent (customer/subscribe), or null. */
    public Object messageToken(String loginId) {
        for (Market.Account a : market.accounts.values()) if (a.loginId.equals(loginId)) return a.messageToken;
        return null;
    }

    /** The push topics that the account's device sent (customer/subscribe), or null. */
    public Object messageTypes(String loginId) {
        for (Market.Account a : market.accounts.values()) if (a.loginId.equals(loginId)) return a.messageTypes;
        return null;
    }

    /** How many realtime sockets are open. */
    public int sockets() {
        return market.channels.size();
    }

    /** Whether the account's password is now this one. */
    public boolean hasPassword(String loginId, String password) {
        for (Market.Account a : market.accounts.values()) if (a.loginId.equals(loginId)) return a.password.equals(password);
        return false;
    }

    /** How many sessions are logged in (login opens one, logout closes it). */
    public int sessions() {
        synchronized (market) {
            return market.sessions.size();
        }
    }

    /** The account's orders, oldest first, as "SIDE TYPE EXPIRY lots@price STATUS" (price "-" for none), then any attached "UNIT tp X sl Y". */
    public java.util.List<String> orders(String loginId) {
        java.util.List<String> rows = new java.util.ArrayList<>();
        synchronized (market) {
            for (Market.Account a : market.accounts.values())
                if (a.loginId.equals(loginId))
                    for (Market.Order o : a.orders)
                        rows.add(o.side + " " + o.orderType + " " + o.expireType + " " + o.lots + "@" + (o.price == null ? "-" : o.price.toPlainString()) + " " + o.status
                                + (o.closePxType == null ? "" : " " + o.closePxType + " tp " + o.closeTp + " sl " + o.closeSl));
        }
        return rows;
    }

    /** The account's market-data subscriptions, newest first, as "EXCHANGE LEVEL MONTHS". */
    public java.util.List<String> subscriptions(String loginId) {
        java.util.List<String> rows = new java.util.ArrayList<>();
        synchronized (market) {
            for (Market.Account a : market.accounts.values())
                if (a.loginId.equals(loginId))
                    for (Map<String, Object> s : a.subscriptions) rows.add(s.get("exchange") + " " + s.get("level") + " " + s.get("months"));
        }
        return rows;
    }

    /** Forgets every session, as a server that lost its sessions does (their tokens then get 401). */
    public void clearSessions() {
        synchronized (market) {
            market.sessions.clear();
        }
    }

    /** Drops every open realtime socket from the server's side, as a lost connection does. */
    public void dropSockets() throws IOException {
        for (Socket s : realtime) s.close();
    }

    public void stop() throws IOException {
        market.stopFeed();
        listener.close();
        pool.shutdownNow();
    }

    void accept() {
        while (!listener.isClosed()) {
            try {
                Socket socket = listener.accept();
                pool.execute(() -> serve(socket));
            } catch (IOException e) {
                if (listener.isClosed()) return;
            }
        }
    }

    /** One connection: HTTP/1.1 requests with keep-alive, or an upgrade to the realtime socket. */
    void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                String line = readLine(in);
                while (line != null && line.isEmpty()) line = readLine(in);
                if (line == null) return;
                String[] start = line.split(" ");
                Map<String, String> headers = new LinkedHashMap<>();
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    int colon = h.indexOf(':');
                    if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
                }
                byte[] body = readBody(in, headers);
                String target = start[1];
                int q = target.indexOf('?');
                String path = q < 0 ? target : target.substring(0, q);
                Map<String, String> query = parseQuery(q < 0 ? "" : target.substring(q + 1));
                Request req = new Request(start[0], path, query, headers, body, s.getInetAddress().getHostAddress());
                if (path.equals(REALTIME) && "websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                    realtime.add(s);
                    try {
                        upgrade(req, in, out);
                    } finally {
                        realtime.remove(s);
                    }
                    return;
                }
                Reply reply = handle(req);
                StringBuilder head = new StringBuilder("HTTP/1.1 ").append(reply.status).append(' ')
                        .append(reply.status == 200 ? "OK" : "Error").append("\r\n")
                        .append("Content-Type: ").append(reply.type).append("\r\n")
                        .append("Content-Length: ").append(reply.body.length).append("\r\n")
                        .append("Connection: keep-alive\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
                if (!req.method.equals("HEAD")) out.write(reply.body);
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    Reply handle(Request req) {
        if (req.path.endsWith("/logo.png")) return new Reply(200, "image/png", logo);
        if (!req.path.startsWith(API)) {
            // The broker's web pages the app opens (deposit, withdraw, forgot password): page.<name>=title|text in data.properties.
            String page = market.data.getProperty("page." + req.path.substring(1));
            if (page == null || !(req.method.equals("GET") || req.method.equals("HEAD"))) return Reply.error(404, "NOT_FOUND");
            String[] p = page.split("\\|", 2);
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p[0] + "</title></head><body><h1>" + p[0]
                    + "</h1><p>" + (p.length > 1 ? p[1] : "") + "</p></body></html>";
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        try {
            Object data = market.rest(req.method, req.path.substring(API.length()), req);
            if (data instanceof Reply) return (Reply) data;
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("data", data);
            body.put("message", "SUCCESS");
            return new Reply(200, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
        } catch (Market.Failure f) {
            return Reply.error(f.status, f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return Reply.error(400, "INVALID_DATA");
        }
    }

    // ---- realtime socket (RFC 6455, text frames) ----

    void upgrade(Request req, InputStream in, OutputStream out) throws IOException {
        Market.Session session = market.session(req.header("x-api-token"));
        if (session == null) {
            byte[] body = "{\"message\":\"UNAUTHORIZED\"}".getBytes(StandardCharsets.UTF_8);
            out.write(("HTTP/1.1 401 Unauthorized\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
            out.flush();
            return;
        }
        String accept;
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            // A request without Sec-WebSocket-Key still gets a 101 here, with the accept value
            // hashed from the text "null" that the string concatenation produces, whereas RFC 6455
            // has the server refuse such a handshake.
            accept = Base64.getEncoder().encodeToString(sha1.digest((req.header("sec-websocket-key")
                    + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        Frames socket = new Frames(out);
        Market.Channel channel = market.open(session, socket::sendText);
        try {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            while (true) {
                int b0 = in.read(), b1 = in.read();
                if (b0 < 0 || b1 < 0) return;
                long len = b1 & 0x7f;
                if (len == 126) len = (in.read() << 8) | in.read();
                else if (len == 127) {
                    len = 0;
                    for (int i = 0; i < 8; i++) len = (len << 8) | in.read();
                }
                byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
                byte[] payload = in.readNBytes((int) len);
                // Frames are accepted whether or not they are masked, unlike RFC 6455, under which
                // a server closes the connection when a client frame arrives unmasked.
                if (mask != null) for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i & 3];
                int opcode = b0 & 0x0f;
                if (opcode == 8) {
                    socket.send(0x88, payload.length >= 2 ? new byte[] {payload[0], payload[1]} : new byte[0]);
                    return;
                } else if (opcode == 9) {
                    socket.send(0x8a, payload);
                } else if (opcode == 1 || opcode == 0) {
                    message.write(payload);
                    if ((b0 & 0x80) != 0) {
                        market.receive(channel, message.toString(StandardCharsets.UTF_8));
                        message.reset();
                    }
                }
            }
        } finally {
            market.close(channel);
        }
    }

    static final class Frames {
        final OutputStream out;
        Frames(OutputStream out) { this.out = out; }

        void sendText(String text) {
            try {
                send(0x81, text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        }

        synchronized void send(int head, byte[] payload) throws IOException {
            ByteArrayOutputStream frame = new ByteArrayOutputStream(payload.length + 10);
            frame.write(head);
            if (payload.length < 126) frame.write(payload.length);
            else if (payload.length < 65536) {
                frame.write(126);
                frame.write(payload.length >> 8);
                frame.write(payload.length);
            } else {
                frame.write(127);
                for (int i = 7; i >= 0; i--) frame.write((int) ((long) payload.length >> (8 * i)));
            }
            frame.write(payload);
            out.write(frame.toByteArray());
            out.flush();
        }
    }

    // ---- HTTP plumbing ----

    static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') return line.toString();
            if (c != '\r') line.append((char) c);
        }
        return line.length() == 0 ? null : line.toString();
    }

    static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                body.write(in.readNBytes(size));
            }
            // Only one line is read after the zero-size chunk, so a chunked body is taken to end
            // with no trailer fields, whereas HTTP/1.1 lets trailer header lines come before the
            // final empty line.
            readLine(in);
            return body.toByteArray();
        }
        String length = headers.get("content-length");
        return length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length));
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    static final class Request {
        final String method, path, address;
        final Map<String, String> query, headers;
        final byte[] body;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body, String address) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.address = address;
        }

        String header(String name) { return headers.get(name); }

        Object json() { return body.length == 0 ? new LinkedHashMap<>() : Json.parse(new String(body, StandardCharsets.UTF_8)); }

        Long longParam(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : Long.valueOf(v);
        }
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply error(int status, String message) {
            return new Reply(status, "application/json; charset=utf-8",
                    ("{\"message\":" + Json.write(message) + "}").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Minimal JSON: objects are maps, arrays lists, numbers BigDecimal, and back again. */
    static final class Json {
        final String s;
        int i;

        Json(String s) { this.s = s; }

        static Object parse(String text) {
            Json p = new Json(text);
            return p.value();
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') { i++; return map; }
                do {
                    skip();
                    String key = (String) value();
                    skip();
                    i++; // ':'
                    map.put(key, value());
                    skip();
                } while (s.charAt(i++) == ',');
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') { i++; return list; }
                do {
                    list.add(value());
                    skip();
                } while (s.charAt(i++) == ',');
                return list;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char ch = s.charAt(i);
                    if (ch == '\\') {
                        ch = s.charAt(++i);
                        if (ch == 'u') { ch = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16); i += 4; }
                        else if (ch == 'n') ch = '\n';
                        else if (ch == 't') ch = '\t';
                        else if (ch == 'r') ch = '\r';
                        else if (ch == 'b') ch = '\b';
                        else if (ch == 'f') ch = '\f';
                    }
                    b.append(ch);
                }
                i++;
                return b.toString();
            }
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int from = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            return new BigDecimal(s.substring(from, i));
        }

        void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        static String write(Object value) {
            StringBuilder b = new StringBuilder();
            write(b, value);
            return b.toString();
        }

        static void write(StringBuilder b, Object v) {
            if (v == null) b.append("null");
            else if (v instanceof String || v instanceof Enum) {
                String str = v.toString();
                b.append('"');
                for (int k = 0; k < str.length(); k++) {
                    char c = str.charAt(k);
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            } else if (v instanceof BigDecimal) b.append(((BigDecimal) v).toPlainString());
            else if (v instanceof Number || v instanceof Boolean) b.append(v);
            else if (v instanceof Map) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (!first) b.append(',');
                    first = false;
                    write(b, String.valueOf(e.getKey()));
                    b.append(':');
                    write(b, e.getValue());
                }
                b.append('}');
            } else if (v instanceof Iterable) {
                b.append('[');
                boolean first = true;
                for (Object o : (Iterable<?>) v) {
                    if (!first) b.append(',');
                    first = false;
                    write(b, o);
                }
                b.append(']');
            } else if (v instanceof Market.Jsonable) write(b, ((Market.Jsonable) v).json());
            else write(b, v.toString());
        }
    }
}
