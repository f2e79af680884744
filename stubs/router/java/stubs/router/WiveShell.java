/*
 * Runs one SSH exec command against the shared router state: the command line is split into
 * tokens, scp lines go to a byte-level transfer loop, and everything else goes to runList, which
 * evaluates &&-joined pipelines stage by stage through run. The buffered stdout and stderr are
 * written once the whole command ends. Then the exit code is reported, and any reboot or apply
 * flag set by run takes effect.
 */
package stubs.router;

import static stubs.router.RouterStandIn.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;
import java.util.regex.Pattern;

/**
 * One command on an SSH exec channel of the router stand-in's second firmware face (part of the
 * stand-in for the router device, see {@link RouterStandIn}): a small shell for the commands that
 * the app sends, joined with "&&", piped through grep, redirected with "&gt;", and the classic scp
 * transfers of app/ui/ScpClient. nvram holds the
 * settings (state.nvram); st, fs, service, wl, fwupdate and mtd_write act on the state. Unknown
 * commands fail as sh does. "reboot" reboots the router, "st apply" drops the connection.
 */
final class WiveShell implements Command {
    private final RouterStandIn router;
    private final String command;
    private InputStream in;
    private OutputStream out;
    private OutputStream err;
    private ExitCallback exit;
    private boolean reboot;
    private boolean apply;

    WiveShell(RouterStandIn router, String command) {
        this.router = router;
        this.command = command;
    }

    @Override
    public void setInputStream(InputStream in) {
        this.in = in;
    }

    @Override
    public void setOutputStream(OutputStream out) {
        this.out = out;
    }

    @Override
    public void setErrorStream(OutputStream err) {
        this.err = err;
    }

    @Override
    public void setExitCallback(ExitCallback exit) {
        this.exit = exit;
    }

    @Override
    public void destroy(ChannelSession channel) {
    }

    @Override
    public void start(ChannelSession channel, Environment env) {
        // Output is buffered and sent only after the whole command finishes, unlike sh, which
        // streams it as it is produced.
        new Thread(() -> {
            int code = 127;
            try {
                StringBuilder stdout = new StringBuilder();
                StringBuilder stderr = new StringBuilder();
                List<String> tokens = tokens(command);
                code = tokens.get(0).equals("scp") ? scp(tokens) : runList(tokens, stdout, stderr);
                out.write(stdout.toString().getBytes(StandardCharsets.UTF_8));
                out.flush();
                err.write(stderr.toString().getBytes(StandardCharsets.UTF_8));
                err.flush();
            } catch (IOException e) {
                code = 1; // the connection dropped, by a reboot for one
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            exit.onExit(code);
            if (reboot) {
                router.reboot();
            } else if (apply) {
                // applying restarts the network, which drops this connection
                channel.getSession().close(false);
            }
        }).start();
    }

    /**
     * The classic scp protocol, remote side: "scp -f FILE" sends the file, "scp [-p] -t FILE"
     * receives one (T records are acknowledged and ignored). Each step waits for a 0 byte.
     */
    private int scp(List<String> tokens) throws IOException {
        String path = tokens.get(tokens.size() - 1);
        if (tokens.contains("-f")) {
            in.read();
            byte[] content = router.fileBytes(path);
            if (content == null) {
                out.write(("\1scp: " + path + ": No such file or directory\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                return 1;
            }
            out.write(("C0644 " + content.length + " " + path.substring(path.lastIndexOf('/') + 1) + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            out.flush();
            in.read();
            out.write(content);
            out.write(0);
            out.flush();
            return in.read() == 0 ? 0 : 1;
        }
        out.write(0);
        out.flush();
        for (String record = line(); record != null && !record.startsWith("E"); record = line()) {
            if (record.startsWith("C")) {
                out.write(0);
                out.flush();
                byte[] content = in.readNBytes(Integer.parseInt(record.split(" ")[1]));
                in.read();
                router.writeFile(path, content);
            }
            out.write(0);
            out.flush();
        }
        return 0;
    }

    private String line() throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                return null;
            }
            line.append((char) c);
        }
        return line.toString();
    }

    /** Splits a command line into words and the operators &&, |, &gt; and &amp;, honouring quotes. */
    static List<String> tokens(String line) {
        List<String> tokens = new ArrayList<>();
        StringBuilder word = null;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '\'') {
                int end = line.indexOf('\'', i + 1);
                word = word == null ? new StringBuilder() : word;
                word.append(line, i + 1, end);
                i = end;
            } else if (c == '"') {
                word = word == null ? new StringBuilder() : word;
                for (i++; line.charAt(i) != '"'; i++) {
                    if (line.charAt(i) == '\\' && "\"\\$`".indexOf(line.charAt(i + 1)) >= 0) {
                        i++;
                    }
                    word.append(line.charAt(i));
                }
            } else if (c == '\\') {
                word = word == null ? new StringBuilder() : word;
                word.append(line.charAt(++i));
            } else if (Character.isWhitespace(c) || "&|>".indexOf(c) >= 0) {
                if (word != null) {
                    tokens.add(word.toString());
                    word = null;
                }
                if (c == '&' && i + 1 < line.length() && line.charAt(i + 1) == '&') {
                    tokens.add("&&");
                    i++;
                } else if (!Character.isWhitespace(c)) {
                    tokens.add(String.valueOf(c));
                }
            } else {
                word = word == null ? new StringBuilder() : word;
                word.append(c);
            }
        }
        if (word != null) {
            tokens.add(word.toString());
        }
        return tokens;
    }

    /** Runs pipelines joined with "&&" until one fails; returns the last exit code. */
    private int runList(List<String> tokens, StringBuilder stdout, StringBuilder stderr) throws IOException {
        int code = 0;
        List<String> pipeline = new ArrayList<>();
        for (int i = 0; i <= tokens.size() && code == 0; i++) {
            if (i < tokens.size() && !tokens.get(i).equals("&&")) {
                pipeline.add(tokens.get(i));
                continue;
            }
            // a pipeline: stages separated by |, output redirected by > FILE, & runs it in the background
            String input = "";
            String redirect = null;
            List<String> stage = new ArrayList<>();
            pipeline.add("|");
            // A failing stage stops the rest of its pipeline, and its code becomes the pipeline's,
            // whereas sh runs every stage and returns the last one's; for example "grep x | cat"
            // with no match gives 1 here and 0 in sh.
            for (int j = 0; j < pipeline.size() && code == 0; j++) {
                String t = pipeline.get(j);
                if (t.equals(">")) {
                    redirect = pipeline.get(++j);
                } else if (!t.equals("|")) {
                    // A & is dropped, and its stage runs in the foreground with its output
                    // captured, unlike sh, which would start it in the background.
                    if (!t.equals("&")) {
                        stage.add(t);
                    }
                } else if (!stage.isEmpty()) {
                    StringBuilder output = new StringBuilder();
                    code = run(stage, input, output, stderr);
                    input = output.toString();
                    stage.clear();
                }
            }
            if (redirect != null) {
                router.writeFile(redirect, input.getBytes(StandardCharsets.UTF_8));
            } else {
                stdout.append(input);
            }
            pipeline.clear();
        }
        return code;
    }

    private int run(List<String> words, String input, StringBuilder out, StringBuilder err) throws IOException {
        String name = words.get(0);
        List<String> args = words.subList(1, words.size());
        String all = String.join(" ", args);
        JsonObject nvram = router.state.getAsJsonObject("nvram");
        switch (name) {
            case "cat":
                if (args.isEmpty()) {
                    out.append(input);
                }
                for (String path : args) {
                    String content = router.readFile(path);
                    if (content == null) {
                        err.append("cat: can't open '").append(path).append("': No such file or directory\n");
                        // Stops at the first missing file, while cat reports it, goes on with the
                        // remaining files and only then exits with 1.
                        return 1;
                    }
                    out.append(content);
                }
                return 0;
            case "grep": {
                // Only the first argument is used, as the pattern, and lines come from the piped
                // input alone; an option in first place would be taken as the pattern and file
                // arguments are ignored, unlike grep.
                Pattern pattern = Pattern.compile(basicRegex(args.get(0)));
                for (String line : input.split("\n")) {
                    if (pattern.matcher(line).find()) {
                        out.append(line).append('\n');
                    }
                }
                return out.length() > 0 ? 0 : 1;
            }
            case "nvram_buf_get":
                for (String key : args.subList(1, args.size())) {
                    out.append(key).append('=').append(router.nvram(key)).append('\n');
                }
                return 0;
            case "nvram_get":
                // nvram_get 2860 KEY
                out.append(router.nvram(args.get(args.size() - 1))).append('\n');
                return 0;
            case "nvram_show":
                synchronized (router) {
                    for (Entry<String, JsonElement> e : nvram.entrySet()) {
                        out.append(e.getKey()).append('=').append(e.getValue().getAsString()).append('\n');
                    }
                }
                return 0;
            case "nvram_set": {
                // nvram_set [2860] KEY VALUE
                List<String> kv = args.size() > 2 ? args.subList(1, args.size()) : args;
                router.setNvram(kv.get(0), kv.size() > 1 ? kv.get(1) : "");
                return 0;
            }
            case "st":
                if (all.equals("show report")) {
                    out.append(report());
                    return 0;
                } else if (all.equals("apply")) {
                    router.log("st: applying settings");
                    apply = true;
                    return 0;
                }
                break;
            case "fs":
                if (all.equals("nvramreset")) {
                    router.resetNvram();
                }
                if (all.matches("save|nvramreset|restore")) {
                    return 0;
                }
                break;
            case "service":
                router.log("service: " + all);
                return 0;
            case "/etc/scripts/config-adblock.sh":
            case "/etc/rc.d/S03syslog":
                router.log(name + " " + all);
                return 0;
            case "reboot":
                reboot = true;
                return 0;
            case "switch":
                // switch dump: the MAC table of the switch, one row a wired client, by port
                if (all.equals("dump")) {
                    out.append("hash  portmap  vid  age  mac           filter\n");
                    int hash = 0;
                    for (JsonElement c : clients("wired")) {
                        out.append(String.format("%4d  %7d  %3d  %3d  %s  0\n", hash++,
                                1 << Integer.parseInt(str(c, "port")), 1, 300, str(c, "mac").replace(":", "")));
                    }
                    return 0;
                }
                break;
            case "dumpleases":
                out.append("Mac Address       IP Address      Host Name           Expires in\n");
                for (JsonElement c : clients(null)) {
                    out.append(String.format("%-17s %-15s %-19s 12:00:00\n", str(c, "mac"), str(c, "ip"), str(c, "hostname")));
                }
                return 0;
            case "ping": {
                // ping -c COUNT -W SECONDS HOST: answered while the WAN has a cable and the internet is up
                String host = args.get(args.size() - 1);
                // -W is ignored and the replies come at once with a fixed ttl and time, whereas
                // ping waits about a second between packets.
                int count = Integer.parseInt(args.get(args.indexOf("-c") + 1));
                boolean online = router.state.get("internet").getAsBoolean() && router.state.get("wanCable").getAsBoolean();
                out.append("PING ").append(host).append(" (").append(host).append("): 56 data bytes\n");
                for (int i = 0; online && i < count; i++) {
                    out.append("64 bytes from ").append(host).append(": seq=").append(i).append(" ttl=117 time=12.345 ms\n");
                }
                out.append("\n--- ").append(host).append(" ping statistics ---\n").append(count)
                        .append(" packets transmitted, ").append(online ? count : 0).append(" packets received, ")
                        .append(online ? 0 : 100).append("% packet loss\n");
                return online ? 0 : 1;
            }
            case "wl":
                // wl stalist 2.4|5: the stations of a radio, "mac rate(Mbps) tx rx(packets) uptime rssi
                // bandwidth(MHz) sgi stbc ldpc psm" rows; 11n and 11ac stations use SGI, STBC and LDPC
                if (args.size() == 2 && args.get(0).equals("stalist")) {
                    boolean five = args.get(1).equals("5");
                    for (JsonElement c : clients(five ? "5G" : "2G")) {
                        long seconds = router.uptime() + Long.parseLong(str(c, "connected"));
                        String ht = str(c, "mode").matches("11(n|ac).*") ? "1" : "0";
                        out.append(String.format("%s  %s  %s  %s  %02d:%02d:%02d  %s  %s  %s  %s  %s  %s\n", str(c, "mac"),
                                str(c, "rate"), str(c, "tx"), str(c, "rx"), seconds / 3600, seconds / 60 % 60, seconds % 60,
                                str(c, "rssi"), str(c, "mode").replaceAll(".*BW(\\d+)M.*", "$1"), ht, ht, ht, str(c, "psm")));
                    }
                    return 0;
                }
                // wl disconnect 2.4|5 MAC
                if (args.size() == 3 && args.get(0).equals("disconnect")) {
                    if (router.disconnect(args.get(2), args.get(1).equals("5") ? "5G" : "2G")) {
                        return 0;
                    }
                    err.append("wl: station ").append(args.get(2)).append(" not found\n");
                    return 1;
                }
                break;
            case "fwupdate":
                synchronized (router) {
                    JsonObject firmware = router.state.getAsJsonObject("firmware");
                    boolean newer = !str(firmware, "latest").equals(str(firmware, "current"));
                    if (all.equals("--check")) {
                        // the newer version (empty when current), its notes, and whether this tool installs it itself
                        out.append("new_firmware=").append(newer ? str(firmware, "latest") : "").append('\n')
                                .append("release_notes=").append(newer ? str(firmware, "notes") : "").append('\n')
                                .append("auto_update=").append(str(firmware, "auto")).append('\n');
                        return 0;
                    }
                    if (!newer) {
                        err.append("fwupdate: no new firmware\n");
                        return 1;
                    }
                    firmware.add("current", firmware.get("latest"));
                }
                reboot = true;
                return 0;
            case "mtd_write":
                // mtd_write -r write FILE PARTITION: flashes an uploaded image, -r reboots after
                if (args.size() == 4 && args.get(1).equals("write")) {
                    // Only deletes the uploaded image; no partition is written and the PARTITION
                    // argument is ignored.
                    if (!router.deleteFile(args.get(2))) {
                        err.append("mtd_write: Could not open ").append(args.get(2)).append('\n');
                        return 1;
                    }
                    reboot = args.get(0).equals("-r");
                    return 0;
                }
                break;
            default:
                err.append("sh: ").append(name).append(": not found\n");
                return 127;
        }
        err.append(name).append(": invalid arguments: ").append(all).append('\n');
        return 1;
    }

    /** The clients on one band ("2G", "5G" or "wired"), or all of them for null. */
    private List<JsonElement> clients(String band) {
        List<JsonElement> list = new ArrayList<>();
        synchronized (router) {
            for (JsonElement c : router.state.getAsJsonArray("clients")) {
                if (band == null || band.equals(str(c, "band"))) {
                    list.add(c.deepCopy());
                }
            }
        }
        return list;
    }

    /** The status report: Key TAB Value rows. */
    private String report() {
        return "Device model\t" + router.model() + "\n"
                + "Firmware version\t" + str(router.state.getAsJsonObject("firmware"), "current") + "." + stamp() + "\n"
                + "WAN MAC Address\t" + router.nvram("WAN_MAC_ADDR") + "\n"
                + "Uptime\t" + router.uptime() + "\n";
    }

    /** The build stamp that ends this firmware's version: the build date as ddMMyyHHmm. */
    private String stamp() {
        String[] date = str(router.state.getAsJsonObject("firmware"), "builddate").split("-");
        return date[2] + date[1] + date[0].substring(2) + "1200";
    }

    /** A basic (grep) regular expression as a Java one: \| \( \) are operators, | ( ) + ? { } literals. */
    private static String basicRegex(String bre) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < bre.length(); i++) {
            char c = bre.charAt(i);
            if (c == '\\' && i + 1 < bre.length()) {
                char next = bre.charAt(++i);
                // \{ and \} come out as literal braces here, although in a POSIX basic expression
                // they bound a repetition.
                out.append("|()".indexOf(next) >= 0 ? String.valueOf(next) : "\\" + next);
            } else {
                out.append("|()+?{}".indexOf(c) >= 0 ? "\\" + c : String.valueOf(c));
            }
        }
        return out.toString();
    }
}
