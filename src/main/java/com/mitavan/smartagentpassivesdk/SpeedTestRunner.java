/*
 * Measures network quality for a MainWorker and stores the results in the worker's ecqData.
 * runSpeedTest prepares a 1 MiB cache file on the caller's thread, then queues one task on a
 * single-thread executor. In order, that task collects UDP arrivals to derive loss, jitter and
 * latency, and runs the system ping against the measurement host, or against google.com when no
 * latency was found. It then times an HTTPS download and a multipart HTTPS PUT upload, and finally
 * saves ecqData as JSON. Many caught errors are appended to ecqData's log, joined by " --- ". The
 * task depends on worker state set beforehand: its socket, packetCount, pingLatencies,
 * pingJitters, serverEcq and context.
 */
package com.mitavan.smartagentpassivesdk;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

/**
 * Holds the ping settings and the upload payload file that the queued task reads after
 * runSpeedTest has filled them in.
 */
public final class SpeedTestRunner {
    // padrão: 10 pings, intervalo de 1 s
    public int pingCount = 10;
    /**
     * Measurement host copied from worker.serverEcq at the start of each run and used as the ping
     * target.
     */
    public String host;
    /**
     * Seconds between pings, passed to ping's -i option as a decimal.
     */
    public double pingInterval = 1.0D;
    /**
     * The 1 MiB file whose bytes form the upload body; its name is also sent as the multipart
     * filename.
     */
    public File tempFile;
    /**
     * A single worker thread, so repeated runSpeedTest calls execute their tasks one after another
     * rather than overlapping.
     */
    public final ExecutorService executor;
    public final MainWorker worker;

    /**
     * The worker supplies all inputs and receives all outputs; nothing is measured until
     * runSpeedTest is called.
     */
    public SpeedTestRunner(MainWorker worker) {
        this.worker = worker;
        this.executor = Executors.newSingleThreadExecutor();
        new Handler(Looper.getMainLooper()); // thread principal
    }

    /**
     * Returns as soon as the task is queued, so results appear in worker.ecqData later, on the
     * executor thread, and callers must not read them right away.
     */
    @SuppressLint("DefaultLocale")
    public void runSpeedTest() {
        // == 1. Obter informações básicas ==
        this.host = worker.serverEcq.getHost();
        // The stored packet preference is divided by 10 with integer division, so a stored 100
        // gives 10 pings and anything below 10 gives 0.
        this.pingCount = SdkUtils.getIntPref(worker.getApplicationContext(), "SDK_ecqPacketsIcmp") / 10;
        // Evaluates to 0.2, which ping prints as "-i0.2"; if ping refuses that interval it reports
        // "cannot flood", and the read loops below stop the process.
        this.pingInterval =  (1.0D / 5.0D);
        // The leading slash in the child name still resolves under the cache directory, so this is
        // the same file that tempFile points to below.
        File fileTest1 = new File("" + worker.context.getCacheDir(), "/file_transfer_test_temp.bin");
        RandomAccessFile randomAccessFile = null;

        try {
            // Creating the file with setLength gives the upload a fixed 1048576-byte payload; if
            // this fails, only a stack trace is printed and the upload later uses whatever file
            // exists.
            randomAccessFile = new RandomAccessFile(fileTest1, "rwd");
            randomAccessFile.setLength(1048576L);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }

        }

        this.tempFile = new File(worker.context.getCacheDir() + "/file_transfer_test_temp.bin");
        this.tempFile.length();

        // Everything below runs on the executor thread; each phase has its own try, so a failure
        // in one phase is logged and the next phase still runs.
        this.executor.execute(() -> {
            try {
                // == 2. Recebe pacotes UDP ==
                long startTime = System.currentTimeMillis();
                // Records each sequence byte in arrival order, which countDescents later inspects
                // for reordering.
                ArrayList packetsReceived = new ArrayList();
                byte[] recvBuf = new byte[32];
                DatagramPacket recvPkt = new DatagramPacket(recvBuf, recvBuf.length);
                try {
                    // Stops after packetCount distinct receives or once 10 000 ms have passed; the
                    // time limit is checked only between receive calls, so a receive that blocks
                    // is not cut short here.
                    while (packetsReceived.size() < worker.packetCount && System.currentTimeMillis() < startTime + 10000L) {
                        MainWorker.getSocket(worker).receive(recvPkt);

                        // The first payload byte is the packet's index into pingJitters; indexes
                        // at or above packetCount are dropped.
                        if (recvPkt.getData()[0] < worker.packetCount) {
                            // Armazena o horário de chegada
                            worker.pingJitters[recvPkt.getData()[0]] = System.currentTimeMillis();
                            packetsReceived.add((int) recvPkt.getData()[0]);
                        }

                    }
                }
                catch (Exception receiveError) {
                    worker.ecqData.setLog(
                            (
                                    worker.ecqData.getLog() != null
                                            ? worker.ecqData.getLog() + " --- "
                                            : ""
                            ) + receiveError.toString().replaceAll("\n", " --- ").replaceAll("'", "")
                                    + " (Line 2129)"
                    );
                }

                // == 3. Cálculo de estatísticas ==
                MainWorker.getSocket(worker).disconnect();
                // The measurement socket is closed here and replaced by an unbound one, so the UDP
                // phase cannot run again without the worker setting up a new socket.
                MainWorker.getSocket(worker).close();
                // Gera o Socket de "escuta"
                worker.socket = new DatagramSocket(null);
                ArrayList<Long> jitter = new ArrayList<>();
                int packetsLost = 0;

                // For each index: both timestamps present means the packet's delay is used, and a
                // missing arrival counts as lost; a missing send time with an arrival present is
                // counted as neither.
                for(int i = 0; i < worker.packetCount; ++i) {
                    Long partialLatency = worker.pingLatencies[i];
                    Long partialJitter = worker.pingJitters[i];
                    if (partialJitter != null && partialLatency != null) {
                        // Half the gap between arrival and the stored pingLatencies value; for
                        // example, 1000 and 1060 give 30 ms.
                        long diff = (partialJitter - worker.pingLatencies[i]) / 2L;
                        jitter.add(diff);
                        // dnsResponseTime keeps the smallest delay seen, and httpResponseTime
                        // keeps the largest, across all packets.
                        if (diff < worker.dnsResponseTime) {
                            MainWorker.setDnsResponseTime(worker, diff);
                        }

                        if (diff > MainWorker.getHttpResponseTime(worker)) {
                            MainWorker.setHttpResponseTime(worker, diff);
                        }
                    } else if (partialJitter == null) {
                        ++packetsLost;
                    }
                }

                int packetsNotInOrderCount = MainWorker.countDescents(packetsReceived);
                // Both figures are whole percentages of packetCount; with 50 packets, 3 lost and 2
                // out of order, they give 6 and 4, so pld is 10. A packetCount of 0 throws here,
                // and the outer catch logs it.
                int packetsLostCount = packetsLost * 100 / worker.packetCount;
                int packetsNotInOrder = packetsNotInOrderCount * 100 / worker.packetCount;
                int totalLoss = packetsLostCount + packetsNotInOrder;
                // Lost and reordered percentages can together exceed 100, so the sum is capped.
                if (totalLoss > 100) {
                    totalLoss = 100;
                }

                worker.ecqData.setPld(totalLoss + "");

                try {
                    // averageJitter's result is rounded half-up to two decimals, e.g. 12.345
                    // becomes 12.35; any failure leaves jit unset.
                    worker.ecqData.setJit(
                            new BigDecimal(MainWorker.averageJitter(jitter))
                                    .setScale(2, RoundingMode.HALF_UP)
                                    .doubleValue() + ""
                    );
                } catch (Exception ignored) {
                    // em caso de erro ignora
                }

                // == 4. Salva latência ==
                if (worker.dnsResponseTime != Long.MAX_VALUE && worker.dnsResponseTime > 0L) {
                    // The minimum delay is stored as latency only if at least one packet produced
                    // a positive value, since Long.MAX_VALUE means none was recorded.
                    worker.ecqData.setLatency(worker.dnsResponseTime + "");
                }
            } catch (Exception statsError) {
                worker.ecqData.setLog(
                        (
                                worker.ecqData.getLog() != null
                                        ? worker.ecqData.getLog() + " --- "
                                        : ""
                        ) + statsError.toString().replaceAll("\n", " --- ").replaceAll("'", "")
                                + " (Line 2180)"
                );
            } finally {
                // == 5. Finaliza o socket ==
                try {
                    // Runs even after an error, so whichever socket getSocket returns is closed if
                    // it is still open.
                    if (MainWorker.getSocket(worker) != null
                            && !MainWorker.getSocket(worker).isClosed()) {
                        MainWorker.getSocket(worker).close();
                    }
                } catch (Exception ignored) {
                }
            }

            // == 6. Ping do servidor ==
            try {
                new ArrayList<>();
                String line;

                // -c sets the count, -i the interval and -O makes ping report replies that have
                // not arrived; each output line goes to worker.parsePingOutput.
                Process p = Runtime.getRuntime().exec(
                        "/system/bin/ping -c"
                                + pingCount
                                + " -i"
                                + pingInterval
                                + " -O "
                                + host
                );

                InputStreamReader reader = new InputStreamReader(p.getInputStream());
                BufferedReader in = new BufferedReader(reader);

                while ((line = in.readLine()) != null) {
                    // Destroying the process ends its output, so the loop reaches end-of-stream
                    // instead of waiting.
                    if (line.contains("cannot flood; minimal interval")) p.destroy();
                    worker.parsePingOutput(line );
                }
                // All streams are closed before waitFor so the child process can exit and its
                // pipes are released.
                in.close();
                p.getErrorStream().close();
                p.getOutputStream().close();
                p.waitFor();

            } catch (Exception ex) {
                worker.ecqData.setLog(
                        (
                                worker.ecqData.getLog() != null
                                        ? worker.ecqData.getLog() + " --- "
                                        : ""
                        ) + ex.toString().replaceAll("\n", " --- ").replaceAll("'", "")
                                + " (Line 2228)"
                );
            }

            // == 7. Ping no Google ==
            if (worker.ecqData.getLatency() == null) {
                // Runs only when neither the UDP phase nor parsePingOutput has set a latency, so
                // google.com serves as a fallback target.
                try {
                    new ArrayList<>();
                    Process p = Runtime.getRuntime().exec(
                            "/system/bin/ping -c5 -i"
                                    + pingInterval
                                    + " -O google.com"
                    );

                    InputStreamReader reader = new InputStreamReader(p.getInputStream());
                    BufferedReader in = new BufferedReader(reader);
                    String line1;

                    while ((line1 = in.readLine()) != null) {
                        if (line1.contains("cannot flood; minimal interval")) p.destroy();
                        try {
                            // latência mínima
                            if (line1.contains("rtt min")) {
                                try {
                                    // For a line such as "rtt min/avg/max/mdev =
                                    // 12.345/15.2/20.1/3.0 ms", the part after " = " is split on
                                    // "/" to take the minimum, 12.345.
                                    String latencyLine = line1.split(" = ")[1];
                                    try {
                                        // A decimal minimum is cut to its whole part, so 12.345
                                        // becomes "12"; the value replaces latency only if none is
                                        // set or the new value is smaller.
                                        if (latencyLine.split("/")[0].contains(".")) {
                                            if (worker.ecqData.getLatency() == null || Double.parseDouble(worker.ecqData.getLatency()) > Double.parseDouble(line1.split(" = ")[1].split("/")[0].split("\\.")[0])) {
                                                worker.ecqData.setLatency(line1.split(" = ")[1].split("/")[0].split("\\.")[0]);
                                            }
                                        } else if (worker.ecqData.getLatency() == null || Double.parseDouble(worker.ecqData.getLatency()) > Double.parseDouble(line1.split(" = ")[1].split("/")[0])) {
                                            worker.ecqData.setLatency(line1.split(" = ")[1].split("/")[0]);
                                        }
                                    } catch (Exception ignore) {
                                    }
                                } catch (Exception ignore) {
                                }
                            }


                            // perde dos pacotes
                            if (line1.contains("packets transmitted")) {
                                // The loss field moves when errors are reported: "5 packets
                                // transmitted, 0 received, +5 errors, 100% packet loss" puts it at
                                // index 3, while the plain form puts it at index 2.
                                String lossPacketsG;
                                if (line1.contains("error")) {
                                    String[] spaceParams = line1.split(", ");
                                    lossPacketsG = spaceParams[3].split("%")[0];
                                } else {
                                    String[] spaceParams = line1.split(", ");
                                    lossPacketsG = spaceParams[2].split("%")[0];
                                }
                                // The same "Ping Google Failed" text is appended to the log
                                // whether the loss is 100 or not.
                                if (lossPacketsG.equals("100")) {
                                    worker.ecqData
                                            .setLog(
                                                    (worker.ecqData.getLog() != null ? worker.ecqData.getLog() + " --- " : "") + "Ping Google Failed"
                                            );
                                } else {
                                    worker.ecqData
                                            .setLog(
                                                    (worker.ecqData.getLog() != null ? worker.ecqData.getLog() + " --- " : "") + "Ping Google Failed"
                                            );
                                }
                            }
                        } catch (Exception ignore) {
                        }
                    }
                    in.close();
                    p.getErrorStream().close();
                    p.getOutputStream().close();
                    p.waitFor();
                } catch (Exception ex) {
                    worker.ecqData.setLog(
                            (
                                    worker.ecqData.getLog() != null
                                            ? worker.ecqData.getLog() + " --- "
                                            : ""
                            ) + ex.toString().replaceAll("\n", " --- ").replaceAll("'", "")
                                    + " (Line 2287)"
                    );
                }
            }

            // == 9. Coleta dados de rede ==
            TrafficStats.getTotalRxBytes();
            // Serves as the start time for the download timing; it is reset after connect so that
            // DNS and TLS setup are excluded.
            worker.lastTime = System.currentTimeMillis();

            // == 10. Download test 2MB ==
            HttpsURLConnection urlConnection = null;
            InputStream in = null;
            FileOutputStream fout = null;
            try {
                URL aurlDownload;
                String pathURLFileDownload = "/speedTest/download/downloadTest_2MB";

                aurlDownload = new URL(
                        "https://"
                                + worker.serverEcq.getHost()   // IP ou DNS do servidor
                                + ":"
                                + worker.serverEcq.getHttpPort()            // porta HTTPS
                                + pathURLFileDownload           // caminho do arquivo
                );

                urlConnection = (HttpsURLConnection) aurlDownload.openConnection();
                urlConnection.setUseCaches(false);
                // Asks the server to close the connection after the response, so the transfer is
                // not kept open for reuse.
                urlConnection.setRequestProperty("Connection", "close");
                urlConnection.connect();
                worker.lastTime = System.currentTimeMillis();

                in = urlConnection.getInputStream();
                fout = new FileOutputStream(MainWorker.getContext(worker).getCacheDir() + "/file_1MB");
                byte[] buffer = new byte[1024];

                int current;
                long downloadedTemp = 0;
                boolean taf = false;
                // Stays -1 if the body is empty, in which case ttfb is left unset.
                long timeAtFirstByte = -1;
                while ((current = in.read(buffer)) != -1) {
                    if (!taf) {
                        // Time to first byte is measured from the moment connect returned to the
                        // first successful read.
                        timeAtFirstByte = System.currentTimeMillis() - worker.lastTime;
                        taf = true;
                    }
                    downloadedTemp += (long) current;
                    fout.write(buffer, 0, current);
                }

                long lastTimeDownload = System.currentTimeMillis() - worker.lastTime;
                // Bytes are divided by milliseconds with long division before scaling to megabits
                // per second; for 2097152 bytes in 1600 ms this gives 1310, then 1310000 bytes per
                // second, so 10.48 Mbps. A 0 ms transfer throws here and is logged.
                double value = downloadedTemp / lastTimeDownload * 1000L * 8.0F / 1000000.0F;
                // In a comma-decimal locale, "10,48" becomes "10.48" and "10,00" becomes "10"; a
                // NaN result is written as "-1".
                worker.ecqData.setDlth(String.format("%.2f", Double.valueOf(value)).replaceAll(",00", "").replaceAll(",", ".").replaceAll("NaN", "-1"));
                if (timeAtFirstByte != -1L) {
                    worker.ecqData.setTtfb(String.valueOf((double) timeAtFirstByte).replaceAll(",", ".").replaceAll("NaN", "-1"));
                }
            } catch (Exception e) {
                worker.ecqData.setLog((worker.ecqData.getLog() != null ? worker.ecqData.getLog() + " --- " : "") + e.toString().replaceAll("\n", " --- ").replaceAll("'", "") + " (Line 2357)");
            } finally {

                try {
                    if (fout != null) {
                        fout.close();
                    }

                    if (in != null) {
                        in.close();
                    }
                } catch (IOException ignored) {
                }

                if (urlConnection != null) {
                    urlConnection.disconnect();
                }

            }

            // == 11. Remove arquivo temporário ==
            try {
                // Deletes the downloaded copy; it is only needed to consume the body while the
                // bytes are counted.
                File f = new File(MainWorker.getContext(worker).getCacheDir() + "/file_1MB");
                f.delete();
            } catch (Exception ignored) {
            }

            // == 12. Upload test ==
            HttpURLConnection.setFollowRedirects(false);
            URL aurldownload = null;
            HttpURLConnection urlConn = null;
            DataOutputStream request = null;
            String delimiter = "--";
            String boundary = "---------------------------boundary";
            // The closing boundary, "\r\n----...boundary--\r\n", is counted inside fileSize
            // because it follows the file bytes.
            String tail = "\r\n--" + boundary + delimiter + "\r\n";
            BufferedReader reader = null;
            String filePath = this.tempFile.getName();
            BufferedInputStream uploadIn = null;

            TrafficStats.getTotalTxBytes();
            // Upload timing starts here, before the connection is opened, so connection setup is
            // counted in the upload duration.
            worker.lastUpdateTime = System.currentTimeMillis();

            try {
                String downloadLink = "https://" + worker.serverEcq.getHost() + ":" + worker.serverEcq.getHttpPort() + "/speedTest/upload.php";
                aurldownload = new URL(downloadLink);
                urlConn = (HttpsURLConnection) aurldownload.openConnection();
                urlConn.setRequestMethod("PUT");

                String partMetaData = delimiter + boundary + "\r\n" +
                        "Content-Disposition: form-data; name=\"metadata\"\r\n" +
                        "\r\n" +
                        "\r\n";

                String partFileDataFor = delimiter + boundary +
                        "\r\n" +
                        "Content-Disposition: form-data; name=\"uploadfile\"; filename=\"" + filePath + "\"\r\n" +
                        "Content-Type: application/octet-stream\r\n" +
                        "Content-Transfer-Encoding: binary\r\n";

                String partFileDataFor2 = "";

                // Counts the tail plus the file length; this number is also sent as the part's
                // Content-length header.
                long fileSize = (tail).length() + this.tempFile.length();
                partFileDataFor2 = "Content-length: " + fileSize + "\r\n";

                String partFileDataFor3 = "\r\n";

                // String lengths equal byte counts here because writeBytes emits one byte per char
                // and the headers are ASCII, so the body matches this length exactly.
                long totalSize = partMetaData.length() + partFileDataFor.length() + partFileDataFor2.length() + partFileDataFor3.length() + fileSize;

                urlConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                urlConn.setRequestProperty("Connection", "close");
                urlConn.setDoOutput(true);
                urlConn.setRequestProperty("ENCTYPE", "multipart/form-data");
                // With fixed-length streaming, the bytes written must equal totalSize exactly, or
                // the request fails with an exception that is logged below.
                urlConn.setFixedLengthStreamingMode(totalSize);
                urlConn.connect();

                request = new DataOutputStream(urlConn.getOutputStream());
                request.writeBytes(partMetaData + partFileDataFor + partFileDataFor2 + partFileDataFor3);
                request.flush();

                uploadIn = new BufferedInputStream(new FileInputStream(this.tempFile));
                byte[] readbuf = new byte[1024];
                long uploaded = 0;

                int i;
                while ((i = uploadIn.read(readbuf)) != -1) {
                    uploaded += (long) i;
                    request.write(readbuf, 0, i);
                }

                request.writeBytes(tail);
                request.flush();
                request.close();

                // Status codes from 100 to 399 are read from the input stream and others from the
                // error stream, so the exchange finishes either way.
                if (100 <= urlConn.getResponseCode() && urlConn.getResponseCode() <= 399) {
                    reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
                } else {
                    reader = new BufferedReader(new InputStreamReader(urlConn.getErrorStream()));
                }

                // falha na leitura da resposta não impede o cálculo da vazão
                try {
                    String line;
                    // The body is only drained; reading to the end makes the timing include the
                    // server's full response.
                    while ((line = reader.readLine()) != null) {
                    }
                } catch (Exception ignored) {
                }

                long uploadedUntilNow = System.currentTimeMillis();
                // Uses the same formula as the download: long bytes divided by elapsed
                // milliseconds, then scaled to Mbps; for example, 1048576 bytes in 2000 ms gives
                // 524, then 4.19 Mbps.
                double value = uploaded / (uploadedUntilNow - worker.lastUpdateTime) * 1000L * 8.0F / 1000000.0F;
                worker.ecqData.setUlth(String.format("%.2f", Double.valueOf(value)).replaceAll(",00", "").replaceAll(",", ".").replaceAll("NaN", "-1"));
            } catch (Exception e) {
                worker.ecqData.setLog((worker.ecqData.getLog() != null ? worker.ecqData.getLog() + " --- " : "") + e.toString().replaceAll("\n", " --- ").replaceAll("'", "") + " (Line 2489)");
            } finally {
                // reader and request are not closed here; request is closed in the try only when
                // the body was fully written.
                if (uploadIn != null) {
                    try {
                        uploadIn.close();
                    } catch (IOException ignored) {
                    }
                }
                if (urlConn != null) {
                    urlConn.disconnect();
                }
            }

            // These properties are set after both HTTPS transfers, so any effect can only reach
            // connections opened later in the process.
            System.setProperty("jdk.tls.client.enableSessionTicketExtension", "false");
            System.setProperty("jdk.tls.disableSessionTickets", "true");


            try {
                // Instancie o seu helper (passando o contexto)
                DatabaseHelper dbHelper = new DatabaseHelper(MainWorker.getContext(worker));
                // Obtenha o SQLiteDatabase gravável
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                // Insert
                DbInserter.insertData(MainWorker.getContext(worker), new Gson().toJson(worker.ecqData), "ecqData");

                // SDK_lastEcq records when the latest run was saved as a timestamp string, while
                // the per-event key below stores epoch milliseconds.
                SdkUtils.putStringPref(MainWorker.getContext(worker), "SDK_lastEcq", SdkUtils.nowTimestamp());
                MainWorker.getContext(worker);
                new Gson().toJson(worker.ecqData);
                SdkUtils.nowTimestamp();
                worker.event.getId();
                worker.event.getName();

                // salva lastEcq por evento
                SdkUtils.putLongPref(MainWorker.getContext(worker), "lastEcq_" + worker.ecqData.getIdEvent(), System.currentTimeMillis());

                // Any failure in this block is swallowed, so a failed save leaves no trace in the
                // log.
                db.close();
            } catch (Exception ignored) {
            }
        });
    }
}
