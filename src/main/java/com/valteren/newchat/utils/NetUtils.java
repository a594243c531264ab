/*
 * Answers two network questions: whether an active, connected network exists, and which site-local
 * IPv4 address this device holds on its LAN.
 */
package com.valteren.newchat.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class NetUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager is treated as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 本机局域网IPv4地址，没有时为回环地址
     */
    public static InetAddress getLocalIPAddress() {
        try {
            // Takes the first match in interface enumeration order. It skips interfaces that are
            // down or loopback and ignores IPv6. Site-local covers the private 10, 172.16 and
            // 192.168 ranges.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && address.isSiteLocalAddress()) {
                        return address;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Reached when nothing matches or when enumeration fails.
        return InetAddress.getLoopbackAddress();
    }
}
