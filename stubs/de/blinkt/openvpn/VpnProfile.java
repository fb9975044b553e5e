// Stand-in for the OpenVPN for Android library (de.blinkt.openvpn, served by no registry here): a VPN profile.
package de.blinkt.openvpn;

import java.io.Serializable;
import java.util.UUID;

/** A VPN profile as ConfigParser reads it from an .ovpn file. */
public class VpnProfile implements Serializable {

    public String mName;
    public final String mUuid = UUID.randomUUID().toString();
    /** The first "remote" server, its port and whether it is reached over UDP (else TCP). */
    public String mServerName;
    public String mServerPort = "1194";
    public boolean mUseUdp = true;
    /** True when the config asks for a user name and password ("auth-user-pass"). */
    public boolean mAuthUserPass;
    /** The inline &lt;ca&gt;, &lt;cert&gt; and &lt;key&gt; blocks, or the file names the config gives. */
    public String mCaFilename;
    public String mClientCertFilename;
    public String mClientKeyFilename;
}
