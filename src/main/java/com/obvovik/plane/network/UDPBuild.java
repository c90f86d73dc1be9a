/*
 * Runs one UDP client: a socket bound to a fixed local port, a receive thread that hands each
 * datagram to a registered callback, a thread pool that sends byte arrays to the configured
 * server, and a timer that sends a heartbeat frame, scheduled every 10 seconds. startUDPSocket
 * opens the socket and starts the receive thread, sendMessage opens it on demand, and
 * stopUDPSocket closes the socket, cancels the heartbeat and clears the callback. The singleton's
 * client, receivePacket and mSeq fields are shared by the caller, the receive thread, the pool and
 * the timer, and client is only reassigned under the instance lock.
 */
package com.obvovik.plane.network;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.obvovik.plane.util.ReschedulableTimerTask;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UDPBuild {
    private static final String TAG = "UDPBuild";

    private static volatile UDPBuild udpBuild;
    /**
     * A single receive reads at most 1024 bytes; DatagramSocket.receive discards the rest of a
     * longer datagram.
     */
    private static final int BUFFER_LENGTH = 1024;   //收发数据缓存区大小
    private DatagramSocket client;
    private Timer mHeartbeatTimer;
    private byte[] receiveByte = new byte[BUFFER_LENGTH];   //接收数据缓存区
    private DatagramPacket receivePacket;
    private Thread clientThread;    //接收数据线程
    private String Roomid;
    private ReschedulableTimerTask mTimerTask;
    private OnUDPReceiveCallbackBlock udpReceiveCallback;
    private boolean isThreadRunning = false;
    private static final int POOL_SIZE = 5;// 单个CPU线程池大小
    /**
     * Frame sequence counter, advanced after each successful send and kept within 0..255 so it
     * fits the one-byte seq field of a Yulink frame.
     */
    public int mSeq=0;
    private ExecutorService mThreadPool;

    private UDPBuild() {
        // Cores times 5 threads, e.g. 4 cores give 20; with several threads, packets may leave in
        // a different order than sendMessage was called.
        mThreadPool = Executors.newFixedThreadPool(Runtime.getRuntime()
                .availableProcessors() * POOL_SIZE);

    }


    /**
     * Double-checked lazy singleton; udpBuild is volatile, so it is published fully built.
     */
    public static UDPBuild getUdpBuild() {
        if (udpBuild == null) {
            synchronized (UDPBuild.class) {
                if (udpBuild == null) {
                    udpBuild = new UDPBuild();
                }
            }
        }
        return udpBuild;
    }

    public synchronized void startUDPSocket() {

        // A second call while open keeps the existing socket and receive thread.
        if (client != null) {
            return;
        }
        // If binding the local port throws SocketException, it is only printed and client stays
        // null, so the next sendMessage tries to open the socket again.
        try {
            //  1.创建套接字（Socket）对象并指定本地端口号
            client = new DatagramSocket(Constants.SOCKET_UDP_PORT);
            //  2.创建接收数据包(DatagramPacket)对象(指定要接收数据包的长度：BUFFER_LENGTH)
            if (receivePacket == null) {
                receivePacket = new DatagramPacket(receiveByte, BUFFER_LENGTH);
            }
            //开启UDP接收消息线程
            startSocketThread();
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    private void startSocketThread() {
        // Each receive thread keeps the socket and packet it was started with.
        final DatagramSocket socket = client;
        final DatagramPacket packet = receivePacket;
        clientThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "clientThread is running...");
                receiveMessage(socket, packet);
            }
        });
        isThreadRunning = true;
        clientThread.start();   //开启线程
    }

    public synchronized void stopUDPSocket() {
        isThreadRunning = false;
        // The next start builds a new packet; the old receive thread keeps the packet it captured.
        receivePacket = null;
        if (clientThread != null) {
            // Interrupting does not unblock DatagramSocket.receive; closing the socket below is
            // what makes a blocked receive throw so the thread can leave its loop.
            clientThread.interrupt();
        }
        if (client != null) {
            client.close();
            client = null;
        }
        if (mHeartbeatTimer != null) {
            mHeartbeatTimer.cancel();
            mHeartbeatTimer = null;
        }
        removeCallback();
    }

    /**
     * Sending happens on a pool thread, so this returns before the packet goes out and callers
     * should not change data afterwards; if client is null when that thread runs, nothing is sent.
     */
    public void sendMessage(byte[] data) {
        if (client == null) {
            // Opening on demand also starts the receive thread.
            startUDPSocket();
        }
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Read once: stopUDPSocket may null the field from another thread meanwhile.
                    DatagramSocket socket = client;
                    if (socket != null) {
                        // SOCKET_HOST is resolved on the pool thread for each packet, so no name
                        // lookup runs on the caller's thread.
                        DatagramPacket sendPacket = new DatagramPacket(data, data.length, InetAddress.getByName(Constants.SOCKET_HOST),
                                Constants.SOCKET_SERVER_PORT);
                        /* 此方法在接收方未开启的情况下不会报错 */
                        socket.send(sendPacket);
                        // Wraps after 255, e.g. 255 + 1 = 256 > 255 gives 0, matching the one-byte
                        // seq field.
                        synchronized (UDPBuild.this) {
                            mSeq++;
                            if (mSeq>255){
                                mSeq=0;
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void sendHeartbeatMessage(String id) {
        Roomid=id;
        // Only the first call creates the timer; later calls just replace Roomid, which the next
        // tick reads. The first heartbeat fires at once, then every 10000 ms.
        if (mHeartbeatTimer==null) {
            mTimerTask = new UDPBuild.HeartbeatTask();
            mHeartbeatTimer = new Timer();
            mHeartbeatTimer.schedule(mTimerTask, 0, 10000);
        }
    }
    public void setPeriod(long ms){
        // Before sendHeartbeatMessage there is no task and the call has no effect.
        if(mTimerTask!=null){
            mTimerTask.setPeriod(ms);
        }

    }
    class HeartbeatTask extends ReschedulableTimerTask {

        @Override
        public void run() {
            Yulink yulink = new Yulink();
            // Roomid must parse as a decimal int; the frame carries the current mSeq, which
            // sendMessage then advances.
            byte[] data = yulink.HeartbeatMessage(Integer.valueOf(Roomid), 1,mSeq);
            LogUtils.d("yulink: cmd55_","心跳包" + Yulink.bytes2HexStr(data));
            sendMessage(data);
        }
    }


    private void receiveMessage(DatagramSocket socket, DatagramPacket receivePacket) {
        // The loop ends when isThreadRunning goes false or a receive fails; a socket closed by
        // stopUDPSocket makes the blocked receive throw and takes the catch path.
        while (isThreadRunning) {
            if (socket != null) {
                try {
                    socket.receive(receivePacket);
                } catch (IOException e) {
                    Log.e(TAG, "UDP数据包接收失败！线程停止");
                    // A receive error on the current socket shuts down the whole client, including
                    // the heartbeat, and removes the callback; a socket already replaced is left.
                    synchronized (this) {
                        if (client == socket) {
                            stopUDPSocket();
                        }
                    }
                    e.printStackTrace();
                    return;
                }
            }
            if (receivePacket == null || receivePacket.getLength() == 0) {
                Log.e(TAG, "无法接收UDP数据或者接收到的UDP数据为空");
                continue;
            }
            // Read once so a concurrent removeCallback cannot null the field between the check and
            // the call.
            OnUDPReceiveCallbackBlock callback = udpReceiveCallback;
            if (callback != null) {
                // The callback runs on the receive thread and gets the shared packet, whose buffer
                // the next receive overwrites, so it must copy what it keeps before returning.
                callback.OnParserComplete(receivePacket);
            }
            // 重置接收packet缓冲区
            if (receivePacket != null) {
                // receive shrinks the packet length to the datagram just read; without this reset,
                // a later longer datagram would be cut to that earlier size.
                receivePacket.setLength(BUFFER_LENGTH);
            }
        }
    }

    public void setUdpReceiveCallback(OnUDPReceiveCallbackBlock handler) {
        this.udpReceiveCallback = handler;
    }

    public void removeCallback() {
        this.udpReceiveCallback = null;
    }

    /**
     * Invoked once per non-empty datagram, on the receive thread.
     */
    public interface OnUDPReceiveCallbackBlock {
        public void OnParserComplete(DatagramPacket packet);
    }

}
