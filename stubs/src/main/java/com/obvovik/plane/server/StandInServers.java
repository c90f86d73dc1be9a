// Starts the stand-ins for the game's backend: the HTTP API (StandInHttpServer) and the UDP control
// server (StandInUdpServer), both on 127.0.0.1.
package com.obvovik.plane.server;

public class StandInServers {
    /** Args: [httpPort [udpPort]]; else the properties plane.httpPort (8008) and plane.udpServerPort (11114). */
    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("plane.httpPort", 8008);
        int udpPort = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("plane.udpServerPort", 11114);
        httpPort = new StandInHttpServer().start(httpPort);
        udpPort = new StandInUdpServer().start(udpPort);
        System.out.println("Stand-in servers for the game's backend: HTTP 127.0.0.1:" + httpPort + ", UDP 127.0.0.1:" + udpPort);
        System.out.println("Run the app with: -Dplane.baseUrl=http://127.0.0.1:" + httpPort
                + " -Dplane.udpHost=127.0.0.1 -Dplane.udpServerPort=" + udpPort);
        Thread.currentThread().join();
    }
}
