package org.velritor.testsupport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Starts the pay server stand-in (stubs/server) once, in its own JVM, and talks to its control calls. */
public final class StandIn {

    private static Process process;

    private StandIn() {
    }

    public static synchronized void start() {
        if (get("/stub/health") != null) {
            return;
        }
        try {
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            // Server output and errors go to the file named by the standin.log system property, by
            // default target/standin.log; its parent folders are created first.
            File logFile = new File(System.getProperty("standin.log", "target/standin.log"));
            logFile.getAbsoluteFile().getParentFile().mkdirs();
            // Given a .java file, the running JVM's own java launcher compiles and runs it as a
            // single-file source program; the path is relative to the working directory.
            ProcessBuilder builder = new ProcessBuilder(java, "stubs/server/PayServer.java")
                    .redirectErrorStream(true)
                    .redirectOutput(logFile);
            process = builder.start();
            // Kills the server when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // Polls health every 100 ms, up to 300 times, about 30 s.
            for (int i = 0; i < 300 && get("/stub/health") == null; i++) {
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("pay server stand-in did not start", e);
        }
        // The loop ends the same way on success and on timeout, so a last probe tells them apart.
        if (get("/stub/health") == null) {
            throw new IllegalStateException("pay server stand-in did not answer");
        }
    }

    /** Marks a server order paid, as the player's payment would. */
    public static void markPaid(String order) {
        if (get("/stub/pay?order=" + order) == null) {
            throw new IllegalStateException("stand-in refused to mark " + order);
        }
    }

    /** The requests the stand-in has received so far, one a line. */
    public static String log() {
        return get("/stub/log");
    }

    static String get(String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1" + path).openConnection();
            // The short connect timeout keeps a health probe against a missing server quick; a
            // slow answer still gets 5 s.
            connection.setConnectTimeout(500);
            connection.setReadTimeout(5000);
            // A non-200 answer counts as no answer, the same as a failed connection.
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return out.toString(StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return null;
        }
    }
}
