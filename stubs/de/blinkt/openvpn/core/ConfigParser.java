// Stand-in for the OpenVPN for Android library (de.blinkt.openvpn, served by no registry here): the .ovpn parser.
package de.blinkt.openvpn.core;

import de.blinkt.openvpn.VpnProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads an OpenVPN config: one option a line ("remote host 1194 udp", "proto tcp", "port 443",
 * "dev tun", "auth-user-pass"), "#" and ";" comments, and inline blocks such as
 * &lt;ca&gt;...&lt;/ca&gt;, then makes a VpnProfile of the options it knows.
 */
public class ConfigParser {

    /** A config that cannot make a profile. */
    public static class ConfigParseError extends Exception {
        public ConfigParseError(String message) {
            super(message);
        }
    }

    /** Each option's argument lists, in the order met; an inline block is one argument. */
    private final Map<String, List<List<String>>> options = new HashMap<>();

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader lines = new BufferedReader(reader);
        String line;
        while ((line = lines.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
                continue;
            }
            if (line.startsWith("<") && line.endsWith(">") && !line.startsWith("</")) {
                String tag = line.substring(1, line.length() - 1);
                StringBuilder block = new StringBuilder();
                String inner;
                while (!("</" + tag + ">").equals(inner = lines.readLine())) {
                    if (inner == null) {
                        throw new ConfigParseError("No closing tag for <" + tag + ">");
                    }
                    block.append(inner).append('\n');
                }
                add(tag, List.of(block.toString()));
                continue;
            }
            List<String> words = new ArrayList<>(Arrays.asList(line.split("\\s+")));
            add(words.remove(0), words);
        }
    }

    private void add(String option, List<String> args) {
        options.computeIfAbsent(option, k -> new ArrayList<>()).add(args);
    }

    /** The arguments of an option's last occurrence, or null when the config lacks it. */
    private List<String> last(String option) {
        List<List<String>> all = options.get(option);
        return all == null ? null : all.get(all.size() - 1);
    }

    public VpnProfile convertProfile() throws ConfigParseError {
        List<String> dev = last("dev");
        if (dev != null && !dev.isEmpty() && dev.get(0).startsWith("tap")) {
            throw new ConfigParseError("Only tun devices are supported");
        }
        List<List<String>> remotes = options.get("remote");
        if (remotes == null || remotes.get(0).isEmpty()) {
            throw new ConfigParseError("No remote server in the config");
        }
        VpnProfile profile = new VpnProfile();
        List<String> port = last("port");
        if (port != null && !port.isEmpty()) {
            profile.mServerPort = port.get(0);
        }
        List<String> proto = last("proto");
        if (proto != null && !proto.isEmpty()) {
            profile.mUseUdp = !proto.get(0).startsWith("tcp");
        }
        // "remote host [port] [proto]": its own port and proto win over the general options.
        List<String> remote = remotes.get(0);
        profile.mServerName = remote.get(0);
        if (remote.size() > 1) {
            profile.mServerPort = remote.get(1);
        }
        if (remote.size() > 2) {
            profile.mUseUdp = !remote.get(2).startsWith("tcp");
        }
        profile.mAuthUserPass = options.containsKey("auth-user-pass");
        profile.mCaFilename = first("ca");
        profile.mClientCertFilename = first("cert");
        profile.mClientKeyFilename = first("key");
        return profile;
    }

    private String first(String option) {
        List<String> args = last(option);
        return args == null || args.isEmpty() ? null : args.get(0);
    }
}
