package stubs.router;

import static stubs.router.RouterStandIn.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map.Entry;

/**
 * The ubus objects of the router stand-in's OpenWrt face (part of the stand-in for the router
 * device, see {@link RouterStandIn}). uci keeps the settings in state.uci, one object a config and
 * one a section, with the section's type under ".type". The other objects answer from uci and
 * from the rest of the state: the board, the WAN leases, the clients and the firmware on offer.
 * The caller holds the stand-in's lock.
 */
final class Ubus {
    /** A ubus status (4 not found, 2 invalid argument, 6 permission denied) or a JSON-RPC error below 0. */
    static final class Status extends RuntimeException {
        final int code;

        Status(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private Ubus() {
    }

    static JsonObject call(RouterStandIn router, String object, String method, JsonObject args) {
        JsonObject uci = router.state.getAsJsonObject("uci");
        JsonObject out = new JsonObject();
        switch (object + "." + method) {
            case "uci.get":
                return uciGet(uci, args);
            case "uci.set": {
                JsonObject section = section(uci, str(args, "config"), str(args, "section"));
                for (Entry<String, JsonElement> value : args.getAsJsonObject("values").entrySet()) {
                    section.add(value.getKey(), value.getValue().deepCopy());
                }
                return null;
            }
            case "uci.add": {
                String name = str(args, "name") != null ? str(args, "name")
                        : String.format("cfg%06x", (int) (Math.random() * 0xffffff));
                JsonObject section = args.has("values") ? args.getAsJsonObject("values").deepCopy() : new JsonObject();
                section.addProperty(".type", str(args, "type"));
                config(uci, str(args, "config")).add(name, section);
                out.addProperty("section", name);
                return out;
            }
            case "uci.delete":
                uciDelete(uci, args);
                return null;
            case "uci.commit":
                config(uci, str(args, "config"));
                return null;
            case "system.board": {
                out.addProperty("model", router.model());
                out.addProperty("hostname", str(section(uci, "system", "cfg02e48a"), "hostname"));
                JsonObject release = new JsonObject();
                release.addProperty("distribution", "OpenWrt");
                release.addProperty("revision", str(router.state.getAsJsonObject("firmware"), "current"));
                release.addProperty("builddate", str(router.state.getAsJsonObject("firmware"), "builddate"));
                out.add("release", release);
                return out;
            }
            case "system.info":
                out.addProperty("localtime", System.currentTimeMillis() / 1000);
                out.addProperty("uptime", router.uptime());
                return out;
            case "system.reboot":
                router.reboot();
                return null;
            case "rpc-sys.factory":
                // back to the settings of the data file, then a reboot
                router.resetUci();
                router.reboot();
                return null;
            case "rpc-sys.password_set":
                router.setPassword(str(args, "user"), str(args, "password"));
                return null;
            case "network.interface.dump": {
                JsonArray list = new JsonArray();
                for (Entry<String, JsonElement> s : config(uci, "network").entrySet()) {
                    if ("interface".equals(str(s.getValue(), ".type"))) {
                        list.add(interfaceStatus(router, s.getKey()));
                    }
                }
                out.add("interface", list);
                return out;
            }
            case "network.device.status":
                return deviceStatus(uci, str(args, "name"));
            case "network.wireless.status":
                return wirelessStatus(uci);
            case "wifi.get": {
                JsonElement value = section(uci, "wireless", str(args, "ifname")).get(str(args, "key"));
                if (value != null) {
                    out.add(str(args, "key"), value);
                }
                return out;
            }
            case "wifi.set":
                section(uci, "wireless", str(args, "ifname")).addProperty(str(args, "key"), str(args, "value"));
                return null;
            case "wifi.clients":
                return wifiClients(router);
            case "wifi.disconnect":
                if (!router.disconnect(str(args, "mac"), null)) {
                    throw new Status(4, "Not found");
                }
                return null;
            case "wifi.wps":
                // WPS runs only where an interface has it enabled (WscConfMode other than "0")
                for (Entry<String, JsonElement> s : config(uci, "wireless").entrySet()) {
                    String mode = str(s.getValue(), "WscConfMode");
                    if (mode != null && !mode.equals("0")) {
                        router.log("hostapd: " + s.getKey() + ": WPS-PBC-ACTIVE");
                        return null;
                    }
                }
                throw new Status(6, "Permission denied");
            case "switch.status":
                return switchStatus(router, uci);
            case "diag.ping": {
                int count = Integer.parseInt(str(args, "count"));
                boolean online = router.state.get("internet").getAsBoolean()
                        && interfaceStatus(router, "wan").get("up").getAsBoolean();
                out.addProperty("host", str(args, "host"));
                out.addProperty("transmitted", count);
                out.addProperty("received", online ? count : 0);
                return out;
            }
            case "fwupdate.check": {
                JsonObject firmware = router.state.getAsJsonObject("firmware");
                boolean newer = !str(firmware, "latest").equals(str(firmware, "current"));
                out.addProperty("need_update", newer ? "1" : "0");
                out.addProperty("version", str(firmware, "latest"));
                out.addProperty("releasenotes", str(firmware, "notes"));
                return out;
            }
            case "fwupdate.update": {
                // flashes the firmware on offer and reboots; nothing to do when it is installed
                JsonObject firmware = router.state.getAsJsonObject("firmware");
                if (str(firmware, "latest").equals(str(firmware, "current"))) {
                    throw new Status(4, "Not found");
                }
                firmware.add("current", firmware.get("latest"));
                router.reboot();
                return null;
            }
            case "file.exec": {
                if (!"cat".equals(str(args, "command"))) {
                    throw new Status(6, "Permission denied");
                }
                String path = args.getAsJsonArray("params").get(0).getAsString();
                String content = router.readFile(path);
                out.addProperty("code", content == null ? 1 : 0);
                out.addProperty(content == null ? "stderr" : "stdout",
                        content == null ? "cat: can't open '" + path + "': No such file or directory\n" : content);
                return out;
            }
            case "mesh.topology": {
                JsonArray agents = new JsonArray();
                for (Entry<String, JsonElement> s : config(uci, "mesh").entrySet()) {
                    if ("agent".equals(str(s.getValue(), ".type"))) {
                        agents.add(s.getValue().deepCopy());
                    }
                }
                out.add("agents", agents);
                return out;
            }
            case "mesh.lock": {
                JsonObject lock = new JsonObject();
                lock.addProperty(".type", "lock");
                lock.addProperty("almac", str(args, "almac"));
                lock.addProperty("rule", str(args, "rule"));
                config(uci, "mesh").add("lock_" + str(args, "almac").replace(":", "").toLowerCase(), lock);
                return null;
            }
            case "mesh.init": {
                // the controller reports success, an agent that it is configured
                JsonObject mesh = section(uci, "mesh", "config");
                mesh.addProperty("status", !args.get("enable").getAsBoolean() ? "Disabled"
                        : "controller".equals(str(mesh, "mode")) ? "Successfull" : "Configured");
                return null;
            }
            case "mesh.set_agent":
                for (Entry<String, JsonElement> s : config(uci, "mesh").entrySet()) {
                    if (str(args, "almac").equalsIgnoreCase(str(s.getValue(), "almac"))) {
                        for (Entry<String, JsonElement> arg : args.entrySet()) {
                            s.getValue().getAsJsonObject().addProperty(arg.getKey(), arg.getValue().getAsString());
                        }
                        return null;
                    }
                }
                throw new Status(4, "Not found");
            default:
                if (object.startsWith("network.interface.") && method.equals("status")) {
                    return interfaceStatus(router, object.substring("network.interface.".length()));
                }
                if (object.matches("uci|system|rpc-sys|network\\..*|wifi|switch|diag|fwupdate|file|mesh")) {
                    throw new Status(-32601, "Method not found");
                }
                throw new Status(-32000, "Object not found");
        }
    }

    private static JsonObject config(JsonObject uci, String config) {
        if (config == null || !uci.has(config)) {
            throw new Status(4, "Not found");
        }
        return uci.getAsJsonObject(config);
    }

    private static JsonObject section(JsonObject uci, String config, String section) {
        JsonObject conf = config(uci, config);
        if (section == null || !conf.has(section)) {
            throw new Status(4, "Not found");
        }
        return conf.getAsJsonObject(section);
    }

    /** A section as uci get shows it: its options plus .name and .anonymous. */
    private static JsonObject view(String name, JsonElement section) {
        JsonObject out = section.getAsJsonObject().deepCopy();
        out.addProperty(".name", name);
        out.addProperty(".anonymous", name.matches("cfg[0-9a-f]{6}"));
        return out;
    }

    private static boolean matches(JsonObject args, JsonElement section) {
        if (args.has("type") && !str(args, "type").equals(str(section, ".type"))) {
            return false;
        }
        if (args.has("match")) {
            for (Entry<String, JsonElement> m : args.getAsJsonObject("match").entrySet()) {
                if (!m.getValue().getAsString().equalsIgnoreCase(str(section, m.getKey()))) {
                    return false;
                }
            }
        }
        return true;
    }

    private static JsonObject uciGet(JsonObject uci, JsonObject args) {
        JsonObject out = new JsonObject();
        String sectionName = str(args, "section");
        if (sectionName == null) {
            JsonObject values = new JsonObject();
            for (Entry<String, JsonElement> s : config(uci, str(args, "config")).entrySet()) {
                if (matches(args, s.getValue())) {
                    values.add(s.getKey(), view(s.getKey(), s.getValue()));
                }
            }
            out.add("values", values);
            return out;
        }
        JsonObject section = section(uci, str(args, "config"), sectionName);
        String option = str(args, "option");
        if (option == null) {
            out.add("values", view(sectionName, section));
        } else if (section.has(option)) {
            out.add("value", section.get(option).deepCopy());
        } else {
            throw new Status(4, "Not found");
        }
        return out;
    }

    private static void uciDelete(JsonObject uci, JsonObject args) {
        JsonObject conf = config(uci, str(args, "config"));
        String sectionName = str(args, "section");
        if (sectionName == null) {
            conf.entrySet().removeIf(s -> (args.has("type") || args.has("match")) && matches(args, s.getValue()));
        } else if (args.has("option")) {
            section(uci, str(args, "config"), sectionName).remove(str(args, "option"));
        } else {
            section(uci, str(args, "config"), sectionName);
            conf.remove(sectionName);
        }
    }

    /** netifd's view of an interface: up when enabled and addressed (statically or by a lease). */
    private static JsonObject interfaceStatus(RouterStandIn router, String name) {
        JsonObject uci = router.state.getAsJsonObject("uci");
        JsonObject s = section(uci, "network", name);
        String proto = String.valueOf(str(s, "proto"));
        String device = str(s, "device") != null ? str(s, "device") : str(s, "ifname");
        JsonObject address = new JsonObject();
        if (proto.equals("static")) {
            address.addProperty("address", str(s, "ipaddr"));
            address.addProperty("mask", prefix(str(s, "netmask")));
        } else if (router.state.getAsJsonObject("leases").has(name)) {
            address = router.state.getAsJsonObject("leases").getAsJsonObject(name).deepCopy();
        }
        boolean up = !"1".equals(str(s, "disabled")) && address.has("address")
                && (name.equals("lan") || router.state.get("wanCable").getAsBoolean());
        JsonObject out = new JsonObject();
        out.addProperty("interface", name);
        out.addProperty("up", up);
        out.addProperty("proto", proto);
        out.addProperty("device", device);
        out.addProperty("l3_device", proto.matches("pppoe|pptp|l2tp") ? proto + "-" + name : device);
        JsonArray addresses = new JsonArray();
        if (up) {
            addresses.add(address);
        }
        out.add("ipv4-address", addresses);
        return out;
    }

    private static int prefix(String netmask) {
        int bits = 0;
        for (String part : String.valueOf(netmask).split("\\.")) {
            bits += part.matches("\\d+") ? Integer.bitCount(Integer.parseInt(part)) : 0;
        }
        return bits;
    }

    /** A device's MAC address: its own, unless an interface on it overrides it (option macaddr). */
    private static JsonObject deviceStatus(JsonObject uci, String name) {
        JsonObject out = null;
        for (JsonElement s : config(uci, "network").asMap().values()) {
            if ("device".equals(str(s, ".type")) && String.valueOf(name).equals(str(s, "name"))) {
                out = new JsonObject();
                out.addProperty("name", name);
                out.addProperty("macaddr", str(s, "macaddr"));
            }
        }
        if (out == null) {
            throw new Status(4, "Not found");
        }
        for (JsonElement s : config(uci, "network").asMap().values()) {
            if (name.equals(str(s, "device")) && str(s, "macaddr") != null) {
                out.addProperty("macaddr", str(s, "macaddr"));
            }
        }
        return out;
    }

    private static JsonObject wirelessStatus(JsonObject uci) {
        JsonObject out = new JsonObject();
        JsonObject wireless = config(uci, "wireless");
        for (Entry<String, JsonElement> radio : wireless.entrySet()) {
            if (!"wifi-device".equals(str(radio.getValue(), ".type"))) {
                continue;
            }
            JsonObject status = new JsonObject();
            status.addProperty("up", !"1".equals(str(radio.getValue(), "disabled")));
            status.addProperty("band", str(radio.getValue(), "band"));
            JsonObject properties = new JsonObject();
            properties.addProperty("wmodes", str(radio.getValue(), "wmodes"));
            status.add("properties", properties);
            JsonArray interfaces = new JsonArray();
            for (Entry<String, JsonElement> iface : wireless.entrySet()) {
                if (radio.getKey().equals(str(iface.getValue(), "device"))) {
                    JsonObject i = new JsonObject();
                    i.addProperty("section", iface.getKey());
                    i.addProperty("ifname", iface.getKey());
                    interfaces.add(i);
                }
            }
            status.add("interfaces", interfaces);
            out.add(radio.getKey(), status);
        }
        return out;
    }

    private static JsonObject wifiClients(RouterStandIn router) {
        JsonObject out = new JsonObject();
        out.add("2G", new JsonArray());
        out.add("5G", new JsonArray());
        for (JsonElement c : router.state.getAsJsonArray("clients")) {
            if (!out.has(str(c, "band"))) {
                continue;
            }
            long seconds = router.uptime() + Long.parseLong(str(c, "connected"));
            JsonObject client = new JsonObject();
            client.addProperty("MAC-Address", str(c, "mac"));
            client.addProperty("Hostname", str(c, "hostname"));
            client.addProperty("IP Address", str(c, "ip"));
            client.addProperty("Signal (RSSI)", str(c, "rssi"));
            client.addProperty("Rate", str(c, "rate"));
            client.addProperty("Mode", str(c, "mode"));
            client.addProperty("Connection time",
                    String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            out.getAsJsonArray(str(c, "band")).add(client);
        }
        return out;
    }

    /** The switch ports of uci network (type port); a LAN port links when a wired client sits on it. */
    private static JsonObject switchStatus(RouterStandIn router, JsonObject uci) {
        JsonArray ports = new JsonArray();
        for (JsonElement s : config(uci, "network").asMap().values()) {
            if (!"port".equals(str(s, ".type"))) {
                continue;
            }
            JsonObject port = new JsonObject();
            port.addProperty("num", Integer.parseInt(str(s, "num")));
            port.addProperty("role", str(s, "role"));
            JsonArray neighbours = new JsonArray();
            for (JsonElement c : router.state.getAsJsonArray("clients")) {
                if ("wired".equals(str(c, "band")) && str(s, "num").equals(str(c, "port"))) {
                    JsonObject n = new JsonObject();
                    n.addProperty("mac", str(c, "mac"));
                    n.addProperty("ip", str(c, "ip"));
                    n.addProperty("hostname", str(c, "hostname"));
                    neighbours.add(n);
                }
            }
            boolean link = "wan".equals(str(s, "role")) ? router.state.get("wanCable").getAsBoolean()
                    : neighbours.size() > 0;
            port.addProperty("link", link);
            port.addProperty("up", link);
            port.add("neighbours", neighbours);
            ports.add(port);
        }
        JsonObject switch0 = new JsonObject();
        switch0.add("ports", ports);
        JsonObject out = new JsonObject();
        out.add("switch0", switch0);
        return out;
    }
}
