package stubs.router;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * A stand-in for the router device that the app sets up: the device is not rebuilt here, this
 * small program lets the app's code run against something on this machine. It serves both router
 * families that the app supports, on loopback ports given as settings:
 * <ul>
 * <li>OpenWrt over HTTP: the LuCI login at /cgi-bin/luci and ubus JSON-RPC 2.0 at /ubus (uci,
 * system, network, file exec and the few objects that the app's request templates name);</li>
 * <li>the other firmware over SSH (Apache MINA SSHD): the nvram, fs, service, st and wl commands
 * that the app runs on an exec channel (see {@link WiveShell}), and scp.</li>
 * </ul>
 * Its settings live in memory, seeded from a data file (router.json beside this source tree), and
 * change on the app's writes; every answer is read from them. Wrong credentials get HTTP 403 or an
 * SSH auth failure; a reboot drops every connection and brings the router back after a while.
 * <p>
 * Settings, as NAME=VALUE arguments or system properties router.NAME: bind (127.0.0.1), http
 * (8080), ssh (2222), data (stubs/router/router.json), rebootMillis (3000). Port 0 takes a free
 * port.
 */
public final class RouterStandIn {
    public final String bind;
    public final long rebootMillis;
    private int httpPort;
    private int sshPort;
    private final JsonObject seed;
    private final Map<String, byte[]> files = new HashMap<>();
    private final SimpleGeneratorHostKeyProvider hostKeys = new SimpleGeneratorHostKeyProvider();
    private final SecureRandom random = new SecureRandom();
    private final Set<String> sessions = new HashSet<>();
    private NanoHTTPD http;
    private SshServer ssh;
    private long bootMillis;
    private boolean rebooting;

    /** The settings that reads answer from: uci, nvram, clients, ... as in the data file. */
    JsonObject state;

    public RouterStandIn(String bind, int httpPort, int sshPort, Path data, long rebootMillis) throws IOException {
        this.bind = bind;
        this.httpPort = httpPort;
        this.sshPort = sshPort;
        this.rebootMillis = rebootMillis;
        seed = JsonParser.parseString(Files.readString(data)).getAsJsonObject();
        state = seed.deepCopy();
        for (Entry<String, JsonElement> file : seed.getAsJsonObject("files").entrySet()) {
            writeFile(file.getKey(), file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> settings = new HashMap<>();
        for (String arg : args) {
            settings.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
        }
        RouterStandIn router = new RouterStandIn(setting(settings, "bind", "127.0.0.1"),
                Integer.parseInt(setting(settings, "http", "8080")),
                Integer.parseInt(setting(settings, "ssh", "2222")),
                Paths.get(setting(settings, "data", "stubs/router/router.json")),
                Long.parseLong(setting(settings, "rebootMillis", "3000")));
        router.start();
        System.out.println("router stand-in: OpenWrt on http://" + router.bind + ":" + router.httpPort()
                + ", the other firmware on ssh " + router.bind + ":" + router.sshPort());
    }

    private static String setting(Map<String, String> args, String name, String fallback) {
        return args.getOrDefault(name, System.getProperty("router." + name, fallback));
    }

    public int httpPort() {
        return httpPort;
    }

    public int sshPort() {
        return sshPort;
    }

    public synchronized void start() throws IOException {
        bootMillis = System.currentTimeMillis();
        // NanoHTTPD sends header names as written ("Set-Cookie"), as a router's web server does
        http = new NanoHTTPD(bind, httpPort) {
            @Override
            public Response serve(IHTTPSession session) {
                return handle(session);
            }

            @Override
            protected boolean useGzipWhenAccepted(Response response) {
                return false;
            }
        };
        http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        httpPort = http.getListeningPort();
        ssh = SshServer.setUpDefaultServer();
        ssh.setHost(bind);
        ssh.setPort(sshPort);
        ssh.setKeyPairProvider(hostKeys);
        ssh.setKeyboardInteractiveAuthenticator(null);
        ssh.setPasswordAuthenticator((user, pass, session) -> {
            boolean ok = user.equals(nvram("Login")) && pass.equals(nvram("Password"));
            log("dropbear: " + (ok ? "Password auth succeeded" : "Bad password attempt") + " for '" + user + "'");
            return ok;
        });
        ssh.setCommandFactory((channel, command) -> new WiveShell(this, command));
        ssh.start();
        sshPort = ssh.getPort();
    }

    /** Not under the lock: stopping waits for the request threads, which may wait for it. */
    public void stop() throws IOException {
        http.stop();
        ssh.stop(true);
        synchronized (this) {
            sessions.clear();
        }
    }

    /** Drops every connection and session and comes back after rebootMillis, as a router does. */
    synchronized void reboot() {
        if (rebooting) {
            return;
        }
        rebooting = true;
        log("kernel: Restarting system.");
        Thread restart = new Thread(() -> {
            try {
                Thread.sleep(200);
                stop();
                Thread.sleep(rebootMillis);
                start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            synchronized (this) {
                rebooting = false;
            }
        });
        // keeps the program alive while no server runs, whichever thread asked for the reboot
        restart.setDaemon(false);
        restart.start();
    }

    synchronized void resetNvram() {
        state.add("nvram", seed.getAsJsonObject("nvram").deepCopy());
    }

    synchronized void resetUci() {
        state.add("uci", seed.getAsJsonObject("uci").deepCopy());
    }

    synchronized String nvram(String key) {
        JsonElement value = state.getAsJsonObject("nvram").get(key);
        return value == null ? "" : value.getAsString();
    }

    synchronized void setNvram(String key, String value) {
        state.getAsJsonObject("nvram").addProperty(key, value);
    }

    long uptime() {
        return (System.currentTimeMillis() - bootMillis) / 1000;
    }

    // ---- files: the router's own (log, scripts, uploads) and the ones made from the clients

    synchronized String readFile(String path) {
        StringBuilder out = new StringBuilder();
        switch (path) {
            case "/dev/null":
                return "";
            case "/proc/net/arp":
                out.append("IP address       HW type     Flags       HW address            Mask     Device\n");
                // Each client is listed with the same flags on br-lan, whatever its band, where
                // the kernel's table shows each entry's own flags and interface.
                for (JsonElement c : state.getAsJsonArray("clients")) {
                    out.append(String.format(Locale.US, "%-16s 0x1         0x2         %s     *        br-lan\n",
                            str(c, "ip"), str(c, "mac")));
                }
                return out.toString();
            case "/tmp/dhcp.leases":
                // Every lease gets the same expiry, twelve hours after this read, where dnsmasq's
                // lease file holds each lease's own end time.
                long expiry = System.currentTimeMillis() / 1000 + 43200;
                for (JsonElement c : state.getAsJsonArray("clients")) {
                    out.append(expiry).append(' ').append(str(c, "mac")).append(' ').append(str(c, "ip"))
                            .append(' ').append(str(c, "hostname")).append(" *\n");
                }
                return out.toString();
            // the other firmware's state files: the VPN's state word and address, the WAN address
            case "/tmp/vpn_status":
                return nvram("vpnEnabled").equals("on") ? "online\n" : "disabled\n";
            case "/tmp/vpn_ip":
                return nvram("vpnEnabled").equals("on") ? str(state.getAsJsonObject("leases").get("vpn"), "address") + "\n" : "";
            case "/tmp/wan_ip":
                if (!state.get("wanCable").getAsBoolean()) {
                    return "";
                }
                return (nvram("wanConnectionMode").equals("STATIC") ? nvram("wan_ipaddr")
                        : str(state.getAsJsonObject("leases").get("wan"), "address")) + "\n";
            default:
                return files.containsKey(path) ? new String(files.get(path), StandardCharsets.UTF_8) : null;
        }
    }

    synchronized byte[] fileBytes(String path) {
        String generated = files.containsKey(path) ? null : readFile(path);
        return generated != null ? generated.getBytes(StandardCharsets.UTF_8) : files.get(path);
    }

    synchronized void writeFile(String path, byte[] content) {
        files.put(path, content);
    }

    synchronized boolean deleteFile(String path) {
        return files.remove(path) != null;
    }

    synchronized void log(String message) {
        String line = String.format(Locale.US, "%tb %<te %<tT router %s\n", new Date(), message);
        byte[] old = files.getOrDefault("/var/log/messages", new byte[0]);
        files.put("/var/log/messages", (new String(old, StandardCharsets.UTF_8) + line).getBytes(StandardCharsets.UTF_8));
    }

    // ---- HTTP: LuCI login and ubus

    private Response handle(IHTTPSession ex) {
        try {
            String path = ex.getUri();
            String length = ex.getHeaders().get("content-length");
            byte[] body = ex.getInputStream().readNBytes(length == null ? 0 : Integer.parseInt(length));
            if (path.equals("/ubus") && ex.getMethod() == NanoHTTPD.Method.POST) {
                return reply(200, "application/json", ubusBatch(new String(body, StandardCharsets.UTF_8)));
            } else if (path.startsWith("/cgi-bin/luci")) {
                return luci(ex, new String(body, StandardCharsets.UTF_8));
            } else if (path.equals("/")) {
                // the index page forwards to LuCI, as OpenWrt's does
                return reply(200, "text/html", "<html><head><meta http-equiv=\"refresh\" content=\"0; URL=cgi-bin/luci/\"></head>"
                        + "<body><a href=\"cgi-bin/luci/\">LuCI - Lua Configuration Interface</a></body></html>");
            } else {
                // Only /ubus, /cgi-bin/luci and / are served here; the static files that OpenWrt's
                // uhttpd serves from its web root get 404.
                return reply(404, "text/plain", "Not Found");
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            return reply(500, "text/plain", "Internal Server Error");
        }
    }

    private Response luci(IHTTPSession ex, String body) {
        Map<String, String> form = form(ex.getQueryParameterString());
        form.putAll(form(body));
        if (form.containsKey("luci_username")) {
            JsonElement pass = state.getAsJsonObject("users").get(form.get("luci_username"));
            if (pass != null && pass.getAsString().equals(form.get("luci_password"))) {
                String sid = newSession();
                Response found = reply(302, "text/html", "");
                found.addHeader("Set-Cookie", "sysauth=" + sid + "; path=/cgi-bin/luci/; HttpOnly");
                found.addHeader("Location", "/cgi-bin/luci/");
                return found;
            }
            return reply(403, "text/html", page("Invalid username and/or password! Please try again."));
        }
        String cookie = ex.getHeaders().get("cookie");
        String sid = cookie == null ? "" : cookie.replaceFirst(".*sysauth=([^;]*).*", "$1");
        boolean in;
        synchronized (this) {
            in = sessions.contains(sid);
        }
        // Any LuCI path other than a login, once the session check passes, gets the same one-line
        // status page instead of LuCI's own pages.
        return reply(in ? 200 : 403, "text/html", page(in ? "Status: " + model() : "Authorization Required"));
    }

    private String page(String text) {
        return "<html><head><title>" + model() + " - LuCI</title></head><body><p>" + text + "</p></body></html>";
    }

    private synchronized String newSession() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sid = new StringBuilder();
        for (byte b : bytes) {
            sid.append(String.format("%02x", b));
        }
        sessions.add(sid.toString());
        return sid.toString();
    }

    private static Map<String, String> form(String text) {
        Map<String, String> out = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return out;
    }

    private static Response reply(int code, String type, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        return NanoHTTPD.newFixedLengthResponse(Response.Status.lookup(code), type, new ByteArrayInputStream(bytes), bytes.length);
    }

    String ubusBatch(String body) {
        JsonElement requests;
        try {
            requests = JsonParser.parseString(body);
        } catch (RuntimeException e) {
            return error(null, -32700, "Parse error").toString();
        }
        if (requests.isJsonObject()) {
            return call(requests.getAsJsonObject()).toString();
        } else if (!requests.isJsonArray()) {
            return error(null, -32700, "Parse error").toString();
        }
        JsonArray out = new JsonArray();
        for (JsonElement request : requests.getAsJsonArray()) {
            out.add(call(request.getAsJsonObject()));
        }
        return out.toString();
    }

    /** One JSON-RPC "call": [session, object, method, arguments]; the result is [status, data]. */
    private JsonObject call(JsonObject request) {
        JsonElement id = request.get("id");
        JsonArray params = request.getAsJsonArray("params");
        if (!"call".equals(str(request, "method")) || params == null || params.size() < 4) {
            return error(id, -32600, "Invalid request");
        }
        synchronized (this) {
            if (!sessions.contains(params.get(0).getAsString())) {
                return error(id, -32002, "Access denied");
            }
            JsonArray result = new JsonArray();
            try {
                JsonObject data = Ubus.call(this, params.get(1).getAsString(), params.get(2).getAsString(),
                        params.get(3).getAsJsonObject());
                result.add(0);
                if (data != null) {
                    result.add(data);
                }
            } catch (Ubus.Status status) {
                if (status.code < 0) {
                    return error(id, status.code, status.getMessage());
                }
                result.add(status.code);
            }
            JsonObject out = new JsonObject();
            out.addProperty("jsonrpc", "2.0");
            out.add("id", id);
            out.add("result", result);
            return out;
        }
    }

    private static JsonObject error(JsonElement id, int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject out = new JsonObject();
        out.addProperty("jsonrpc", "2.0");
        out.add("id", id);
        out.add("error", error);
        return out;
    }

    synchronized void setPassword(String user, String password) {
        JsonObject users = state.getAsJsonObject("users");
        if (!users.has(user)) {
            throw new Ubus.Status(4, "Not found");
        }
        users.addProperty(user, password);
    }

    String model() {
        return str(state, "model");
    }

    /** Removes the client with this MAC address on one band ("2G", "5G" or "wired"); false if none. */
    synchronized boolean disconnect(String mac, String band) {
        for (Iterator<JsonElement> it = state.getAsJsonArray("clients").iterator(); it.hasNext(); ) {
            JsonElement c = it.next();
            if (str(c, "mac").equalsIgnoreCase(mac) && (band == null || band.equals(str(c, "band")))) {
                it.remove();
                log("hostapd: " + mac + " disassociated");
                return true;
            }
        }
        return false;
    }

    static String str(JsonElement object, String key) {
        JsonElement value = object.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? null
                : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
