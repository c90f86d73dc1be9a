package com.obvovik.plane.network;

/**
 * Holds the fixed server address and the single UDP port used both to bind the local socket and as
 * the destination port.
 */
public class Constants {
    // 服务器地址
    public static final String SOCKET_HOST = "203.0.113.10";
    // udp端口
    public static final int SOCKET_UDP_PORT = 11113;
}
