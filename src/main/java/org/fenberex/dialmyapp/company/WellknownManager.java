package org.fenberex.dialmyapp.company;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.fenberex.dialmyapp.app.ValueReportingSubsystem;
import org.fenberex.dialmyapp.netconnection.responseparsers.StreamResponseParser;
import org.fenberex.dialmyapp.rest.NetRequestData;
import org.fenberex.dialmyapp.rest.NetResponseData;
import org.fenberex.dialmyapp.rest.RequestMethod;

/**
 * Shared page resources ("well-known" URLs, with "/wellknown/" in the path): served from the last
 * downloaded archive, else from the copy in the app's assets (assets/wellknown/...).
 */
public class WellknownManager extends ValueReportingSubsystem {
    public static final String MARKER = "/wellknown/";

    public WellknownManager(Context context) {
        super(context, "WellknownManager", "/wellknown.zip");
    }

    public static boolean isWellknownUrl(String url) {
        return url != null && url.contains(MARKER);
    }

    public final File getDirectory() {
        return new File(application.getFilesDir(), "wellknown");
    }

    /** The bytes behind a well-known URL, or null when it is not one or not available. */
    public byte[] getResourceBytes(String url) {
        if (!isWellknownUrl(url)) {
            return null;
        }
        String path = url.substring(url.indexOf(MARKER) + MARKER.length());
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        try {
            File file = new File(getDirectory(), path);
            if (file.getCanonicalPath().startsWith(getDirectory().getCanonicalPath()) && file.isFile()) {
                return readAll(new FileInputStream(file));
            }
            return readAll(application.getAssets().open("wellknown/" + path));
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Drops the downloaded resources; the asset copies answer until the next update. */
    public void reset() {
        deleteAll(getDirectory());
        clearSavedData();
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    @Override
    public Object wantToSend() {
        return checkNetConnection() ? url : null;
    }

    /** Downloads the archive and unpacks it over the current resources. */
    @Override
    public boolean doSend(Object data) throws Exception {
        if (!forceReport.get() && !checkUpdatePeriod()) return true;
        forceReport.set(false);

        NetRequestData request = new NetRequestData(RequestMethod.GET, url);
        request.setResponseParser(new StreamResponseParser());
        NetResponseData response = netConnection.runSync(request);
        if (response == null || !(response.getBody() instanceof InputStream)) {
            return false;
        }
        File dir = getDirectory();
        String root = dir.getCanonicalPath();
        ZipInputStream zip = new ZipInputStream((InputStream) response.getBody());
        try {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(target);
                try {
                    int n;
                    while ((n = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            zip.close();
        }
        setLastUpdateTime(System.currentTimeMillis());
        return true;
    }

    @Override
    public Long getDefaultInterval() {
        return getDefaultUpdatePeriod();
    }
}
