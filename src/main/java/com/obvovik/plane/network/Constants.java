package com.obvovik.plane.network;

/**
 * Holds the server address (plane.udpHost), the UDP port bound locally and SOCKET_SERVER_PORT as
 * the destination port.
 */
public class Constants {
    // 服务器地址
    public static final String SOCKET_HOST = System.getProperty("plane.udpHost", "203.0.113.10");
    // udp端口
    public static final int SOCKET_UDP_PORT = 11113;
    // 服务器udp端口 (plane.udpServerPort, default SOCKET_UDP_PORT)
    public static final int SOCKET_SERVER_PORT = Integer.getInteger("plane.udpServerPort", SOCKET_UDP_PORT);
}
