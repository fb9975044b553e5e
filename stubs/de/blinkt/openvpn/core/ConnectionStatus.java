// Stand-in for the OpenVPN for Android library (de.blinkt.openvpn, served by no registry here): connection levels.
package de.blinkt.openvpn.core;

/** How far a VPN connection has come; with no tunnel here it is never more than not connected. */
public enum ConnectionStatus {
    LEVEL_NOTCONNECTED
}
