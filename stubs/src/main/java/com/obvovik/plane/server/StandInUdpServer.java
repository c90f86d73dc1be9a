// Stand-in for the game's UDP control server that receives the app's Yulink frames (0x59 0x55, seq,
// length, msg id, payload, CRC16). It answers from each frame and its own state: per client whether
// the drone flies or a game runs, the lineup queue per game type and the booked time slots.
package com.obvovik.plane.server;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInUdpServer {
    static class Client {
        int id, seq;
        boolean flying, playing;
    }

    private final Map<SocketAddress, Client> clients = new HashMap<>();
    private final Map<Integer, SocketAddress> addressById = new HashMap<>();
    private final Map<Integer, List<Integer>> queues = new HashMap<>();
    private final Map<String, Integer> bookings = new HashMap<>();
    private final int[] counts = new int[256];
    private DatagramSocket socket;
    private Thread thread;

    /** Starts on 127.0.0.1; port 0 picks a free port. Returns the bound port. */
    public synchronized int start(int port) throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        thread = new Thread(this::receive, "stand-in-udp");
        thread.setDaemon(true);
        thread.start();
        return getPort();
    }

    public synchronized int getPort() {
        return socket.getLocalPort();
    }

    /** Closes the socket and waits for the receive thread, which frees the port. */
    public void stop() throws InterruptedException {
        if (socket != null) {
            socket.close();
            thread.join();
        }
    }

    /** Number of valid frames received with this message id. */
    public synchronized int getCount(int msgId) {
        return counts[msgId & 0xFF];
    }

    private void receive() {
        DatagramSocket s = socket;
        byte[] buffer = new byte[1024];
        while (!s.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                s.receive(packet);
            } catch (IOException e) {
                return;
            }
            byte[] frame = Arrays.copyOf(packet.getData(), packet.getLength());
            byte[] payload = decode(frame);
            if (payload != null) {
                try {
                    answer(packet.getSocketAddress(), frame[4] & 0xFF, payload);
                } catch (IOException | RuntimeException e) {
                    System.err.println("stand-in UDP: " + e);
                }
            }
        }
    }

    /** Returns the payload of a whole frame with a good CRC, else null. */
    static byte[] decode(byte[] f) {
        if (f.length < 7 || (f[0] & 0xFF) != 0x59 || (f[1] & 0xFF) != 0x55) return null;
        int len = f[3] & 0xFF;
        if (f.length < 5 + len + 2) return null;
        int crc = crc(f, 2, 3 + len);
        if ((f[5 + len] & 0xFF) != (crc >> 8) || (f[6 + len] & 0xFF) != (crc & 0xFF)) return null;
        return Arrays.copyOfRange(f, 5, 5 + len);
    }

    static byte[] encode(int seq, int msgId, byte[] payload) {
        byte[] f = new byte[5 + payload.length + 2];
        f[0] = 0x59;
        f[1] = 0x55;
        f[2] = (byte) seq;
        f[3] = (byte) payload.length;
        f[4] = (byte) msgId;
        System.arraycopy(payload, 0, f, 5, payload.length);
        int crc = crc(f, 2, 3 + payload.length);
        f[5 + payload.length] = (byte) (crc >> 8);
        f[6 + payload.length] = (byte) crc;
        return f;
    }

    /** CRC16 as the app's Yulink.CRC: starts at 0xFFFF, inverted at the end. */
    static int crc(byte[] b, int from, int count) {
        int crc = 0xFFFF;
        for (int i = from; i < from + count; i++) {
            int tmp = (crc & 0xFF) ^ (b[i] & 0xFF);
            tmp ^= (tmp << 4) & 0xFF;
            crc = ((crc >> 8) & 0xFF) ^ (tmp << 8) ^ (tmp << 3) ^ ((tmp >> 4) & 0xF);
        }
        return (crc ^ 0xFFFF) & 0xFFFF;
    }

    private static int getInt(byte[] p, int at) {
        return p.length < at + 4 ? 0
                : (p[at] & 0xFF) << 24 | (p[at + 1] & 0xFF) << 16 | (p[at + 2] & 0xFF) << 8 | (p[at + 3] & 0xFF);
    }

    private static byte[] idAnd(int id, int value) {
        return new byte[]{(byte) (id >> 24), (byte) (id >> 16), (byte) (id >> 8), (byte) id, (byte) value};
    }

    private synchronized void answer(SocketAddress from, int msgId, byte[] p) throws IOException {
        counts[msgId]++;
        Client client = clients.computeIfAbsent(from, a -> new Client());
        int id = getInt(p, 0);
        int type = p.length > 4 ? p[4] : 0;
        switch (msgId) {
            case 0: // heartbeat: remember who this client is
            case 5: // login
                client.id = id;
                addressById.put(id, from);
                if (msgId == 5) send(from, client, 4, new byte[]{5, 0});
                break;
            case 3: { // takeoff (1) or land (2)
                int cmd = p.length > 0 ? p[0] : 0;
                boolean ok = cmd == 1 ? !client.flying : cmd == 2 && client.flying;
                if (ok) client.flying = cmd == 1;
                send(from, client, 4, new byte[]{(byte) cmd, (byte) (ok ? 0 : 1)});
                break;
            }
            case 6: { // confirm lineup: queued unless a game of this client runs
                List<Integer> queue = queues.computeIfAbsent(type, t -> new ArrayList<>());
                boolean ok = !client.playing;
                if (ok && !queue.contains(id)) queue.add(id);
                send(from, client, 6, idAnd(id, ok ? 1 : 0));
                break;
            }
            case 16: // cancel lineup
                queues.computeIfAbsent(type, t -> new ArrayList<>()).remove((Integer) id);
                break;
            case 17: { // check lineup: players ahead
                List<Integer> queue = queues.computeIfAbsent(type, t -> new ArrayList<>());
                int ahead = queue.contains(id) ? queue.indexOf(id) : queue.size();
                send(from, client, 17, idAnd(id, Math.min(ahead, 255)));
                break;
            }
            case 18: { // appointment: room id, time id, game type
                Integer holder = bookings.putIfAbsent("time " + type + " type " + (p.length > 5 ? p[5] : 0), id);
                send(from, client, 18, idAnd(id, holder == null || holder == id ? 1 : 0));
                break;
            }
            case 8: { // start game: user id, room id
                int room = p.length >= 8 ? getInt(p, 4) : id;
                for (List<Integer> queue : queues.values()) queue.remove((Integer) id);
                client.playing = true;
                send(from, client, 8, idAnd(room, 1));
                break;
            }
            case 9: // stop game
                client.playing = false;
                send(from, client, 9, idAnd(id, 1));
                break;
            case 10: { // tip from one player to another: notice to the sender and to the receiver if known
                int to = getInt(p, 4);
                send(from, client, 11, idAnd(to, 1));
                SocketAddress receiver = addressById.get(to);
                if (receiver != null && !receiver.equals(from)) send(receiver, clients.get(receiver), 11, idAnd(to, 1));
                break;
            }
            default: // 2 RC control and others: counted only
                break;
        }
    }

    private void send(SocketAddress to, Client client, int msgId, byte[] payload) throws IOException {
        byte[] frame = encode(client.seq++ & 0xFF, msgId, payload);
        socket.send(new DatagramPacket(frame, frame.length, to));
    }
}
