/*
 * Pure helpers: one pulls the host out of a URL or a bare host, the other turns a host name into
 * the packed IPv4 int that the route call takes.
 */
package com.unicom.xiaowo.login.network;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.URI;

public final class HostResolver {

    /**
     * The host name in a host or URL string; empty when there is none.
     */
    public static String resolveHost(String hostOrUrl) {
        if (hostOrUrl == null) {
            return "";
        }
        try {
            String host = URI.create(hostOrUrl.contains("://") ? hostOrUrl : "http://" + hostOrUrl).getHost();
            return host == null ? "" : host;
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * The host's IPv4 address as requestRouteToHost takes it (first byte lowest); -1 when it has
     * none.
     */
    public static int resolveAddress(String host) {
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                if (address instanceof Inet4Address) {
                    byte[] b = address.getAddress();
                    return (b[3] & 0xff) << 24 | (b[2] & 0xff) << 16 | (b[1] & 0xff) << 8 | (b[0] & 0xff);
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when lookup fails or the host has only IPv6 addresses.
        return -1;
    }
}
