// Stand-in for com.levelupstudio.logutils.FileLogger (not served by Maven Central): appends log lines to a file.
package com.levelupstudio.logutils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger {
    private final File file;
    private long maxFileSize = Long.MAX_VALUE;

    public FileLogger(File dir) throws IOException {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        this.file = new File(dir, "log.txt");
    }

    public File getFile() {
        return file;
    }

    public void setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    /** Starts a new, empty log. */
    public synchronized void clear() {
        file.delete();
    }

    public void i(String msg, String tag) {
        write("I", tag, msg, null);
    }

    public void w(String msg, String tag) {
        write("W", tag, msg, null);
    }

    public void e(String msg, String tag) {
        write("E", tag, msg, null);
    }

    public void i(String msg, String tag, Throwable t) {
        write("I", tag, msg, t);
    }

    public void w(String msg, String tag, Throwable t) {
        write("W", tag, msg, t);
    }

    public void e(String msg, String tag, Throwable t) {
        write("E", tag, msg, t);
    }

    private synchronized void write(String level, String tag, String msg, Throwable t) {
        // over the limit the file starts again
        if (file.length() > maxFileSize) {
            file.delete();
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            out.println(time + " " + level + "/" + tag + ": " + msg);
            if (t != null) {
                StringWriter sw = new StringWriter();
                t.printStackTrace(new PrintWriter(sw));
                out.print(sw);
            }
        } catch (IOException ignored) {
        }
    }
}
