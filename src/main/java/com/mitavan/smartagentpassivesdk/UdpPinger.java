/*
 * Sends a burst of UDP packets to the ECQ server held by a MainWorker and stores each packet's
 * send time in the worker's fields. The work runs on a single-thread executor, so repeated
 * sendPings calls run one after another and never overlap. Each run first resets the worker's
 * packet count, per-packet arrays and DNS and HTTP time fields. It then needs the worker's socket,
 * serverEcq and ecqData to be set already. An exception ends the burst early and is appended to
 * the worker's ECQ log.
 */
package com.mitavan.smartagentpassivesdk;

import android.os.Handler;
import android.os.Looper;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UdpPinger
{
    public final MainWorker worker;
    public final ExecutorService executor;

    public UdpPinger(MainWorker worker)
    {
        this.worker = worker;
        this.executor = Executors.newSingleThreadExecutor();

        new Handler(Looper.getMainLooper());
    }

    // Sends the configured number of 32-byte UDP packets, recording each send time.
    public final void sendPings () {
        executor.execute(  () -> {
            try {
                // A count of zero gives empty arrays and sends nothing; a negative count throws
                // when the arrays are created, and that exception is logged by the catch below.
                worker.packetCount = SdkUtils.getIntPref(worker.getApplicationContext(), "SDK_ecqPacketsUdp");
                worker.pingLatencies = new Long[worker.packetCount];
                worker.pingJitters = new Long[worker.packetCount];
                // The DNS time is set to Long.MAX_VALUE and the HTTP time to Long.MIN_VALUE, so
                // both hold values that cannot come from a real measurement.
                worker.dnsResponseTime = Long.MAX_VALUE;
                worker.httpResponseTime = Long.MIN_VALUE;

                InetAddress server = InetAddress.getByAddress(MainWorker.ipv4ToBytes(worker.serverEcq.getIp()));

                for (int seq = 0; seq < worker.packetCount; seq++) {
                    byte[] payload = new byte[32];
                    // Only the low 8 bits of seq are sent, so packet 256 carries the same first
                    // byte as packet 0, and packet 128 reads back as -128 when the byte is treated
                    // as signed.
                    payload[0] = (byte) seq;
                    for (int j = 1; j < 32; j++) {
                        payload[j] = 0x00;
                    }

                    DatagramPacket packetTx = new DatagramPacket(payload, payload.length, server, worker.serverEcq.getPort());
                    // The slot holds the send time in epoch milliseconds, taken just before
                    // send(), not a latency.
                    worker.pingLatencies[seq] = System.currentTimeMillis();
                    worker.socket.send(packetTx);
                    // The 20 ms pause spaces the packets, so a burst of 10 takes at least about
                    // 200 ms.
                    Thread.sleep(20L);
                }

            } catch (Exception e) {
                // New errors are appended after " --- ", with newlines turned into " --- " and
                // apostrophes removed, so the log stays on one line.
                worker.ecqData.setLog(((worker.ecqData.getLog() != null ? worker.ecqData.getLog() + " --- " : "") + e.toString().replaceAll("\n", " --- ").replaceAll("'", "") + " (Line 2060)"));
            }
        });
    }
}
