/*
 * Keeps a bloom filter of phone numbers, loads it from a saved file at start-up, downloads newer
 * versions and notifies listeners when it changes. configure starts a thread that reads the saved
 * file; if that fails, the thread asks for a download. Requests set pendingVersion or forceUpdate
 * and call tryReport. wantToSend picks the version to ask for, which doSend takes back as a Long;
 * doSend then downloads, parses through loadBinary, saves the raw bytes and notifies listeners.
 * The filter and version change together under the object's lock, and a parsed filter replaces the
 * current one only when its version is higher.
 */
package org.fenberex.dialmyapp.company;

import android.content.Context;
import android.content.Intent;

import com.google.common.hash.BloomFilter;

import java.util.Collections;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.callmyapp.hash.BloomFilterConverter;
import org.fenberex.dialmyapp.app.AppReceiver;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.app.ReceivingManager;
import org.fenberex.dialmyapp.app.ReportingSubsystem;
import org.fenberex.dialmyapp.netconnection.NetConnection;
import org.fenberex.dialmyapp.netconnection.responseparsers.StreamResponseParser;
import org.fenberex.dialmyapp.rest.NetRequestData;
import org.fenberex.dialmyapp.rest.RequestMethod;
import org.fenberex.dialmyapp.userdata.ConfigurationDataManager;
import org.fenberex.dialmyapp.webview.BuildConfig;

public class BloomerManager extends ReportingSubsystem {
    public interface BloomerUpdateListener {
        void onUpdated();
    }

    public NetConnection netConnection = NetConnection.getInstance(application);

    /**
     * -1 means no filter has been loaded yet; loadBinary and loadJson replace the filter only when
     * the new version is higher than this.
     */
    public volatile long version = -1;
    /**
     * Highest version asked for through requestUpdateToVersion; -1 stands for no particular
     * version.
     */
    public volatile long pendingVersion = -1;
    /**
     * Set by the start-up thread once the saved file has been tried; until then
     * requestUpdateToVersion and onReceive do nothing.
     */
    public volatile boolean loaded = false;

    public BloomFilterProxy filter;

    /**
     * Makes wantToSend return -1 and makes doSend download even when the loaded version is newer;
     * it is cleared once the download call returns, with or without a body.
     */
    public boolean forceUpdate = false;

    /**
     * Iterating over this collection must hold its own lock, as notifyListeners does.
     */
    public final Collection<BloomerUpdateListener> listeners = Collections.synchronizedCollection(new ArrayList<>());

    /**
     * Key/value pairs from the tail of the binary data; they are cleared on every binary parse
     * that gets past the version.
     */
    public HashMap<String,String> extraData = new HashMap<>();

    public BloomerManager(Context context) {
        super(context, "BloomerManager", "/phone.bloom?bloom");
    }

    @Override
    public void configure() {
        super.configure();

        // loaded is set before requestUpdateToVersion because that method returns early while
        // loaded is false.
        class Starter implements Runnable {
            public void run() {
                if(tryLoadFromFile()) {
                    loaded = true;
                    notifyListeners();
                }
                else {
                    loaded = true;
                    info("not loaded");
                    requestUpdateToVersion(-1);
                }
            }
        }

        new Thread(new Starter()).start();
    }

    public final boolean tryLoadFromFile() {
        try {
            // Returns false when the file is missing, unreadable or cannot be parsed; IO errors
            // are not reported here.
            File bloomerFile = new File(application.getFilesDir(), "bloomer.bloom");
            if (bloomerFile.exists()) {
                FileInputStream fis = new FileInputStream(bloomerFile);
                try {
                    return loadBinary(fis);
                } finally {
                    fis.close();
                }
            }
        } catch (IOException ex) {
        }
        return false;
    }

    @Override
    public Object wantToSend() {
        // Checks run in order. No connection or a phone that is not allowed gives null; a forced
        // update gives -1; otherwise pendingVersion is returned when no filter is loaded or a
        // newer version is pending. Example: version 5 with pending 7 gives 7, and version 7 with
        // pending 7 gives null.
        if(!checkNetConnection())
            return null;

        if(!ConfigurationDataManager.isUserPhoneAllowed(application))
            return null;

        if(forceUpdate)
            return -1L;

        if(version == -1 || pendingVersion > version)
            return pendingVersion;

        return null;
    }

    @Override
    public boolean doSend(Object data) throws IOException {
        final Long requesedVersion = (Long)data;

        // The path never carries the requested version; that version only decides whether a
        // download happens at all.
        String path = BuildConfig.USE_JSON_BLOOMER ? "/phone.bloom?bloom&format=json" : "/phone.bloom?bloom";
        info("Requesting update of bloomer to "+requesedVersion);

        // Skips only when a filter is loaded (version > 0), it is at least the requested one, and
        // no update is forced. With version 5 and request -1 the download is skipped; with version
        // -1 and request -1 it runs.
        if(version > 0 && version >= requesedVersion && !forceUpdate) {
            info("No need to update bloomer to version "+requesedVersion+" as current version is "+version);
            return true;
        }

        final NetRequestData requestData = new NetRequestData(RequestMethod.GET, path);
        requestData.setCacheEnabled(true);
        requestData.setResponseParser(new StreamResponseParser());

        ByteArrayInputStream bais = (ByteArrayInputStream)netConnection.runSync(requestData).getBody();

        if(bais == null) {
            info("Failed to download bloomer update");
            forceUpdate = false;
            return false;
        }

        forceUpdate = false;
        // ByteArrayInputStream ignores the read limit, and closing it has no effect, so the reset
        // below rewinds to the start after loadBinary has consumed and closed the stream.
        bais.mark(0);

        // A parse that succeeds but carries an older or equal version still returns true here, so
        // the file is still written with these bytes.
        if(!loadBinary(bais))
        {
            info("Failed to read loaded bloomer");
            return false;
        }

        bais.reset();

        int read;
        byte[] buffer = new byte[64*1024];

        // Saves the raw, still-compressed download so that tryLoadFromFile can parse it at the
        // next start; a write failure is reported, but the method still returns true.
        File bloomerFile = new File(application.getFilesDir(), "bloomer.bloom");
        try {
            FileOutputStream fos = new FileOutputStream(bloomerFile);
            try {
                do {
                    // read returns -1 at the end of the stream, which ends the loop; a read of 0
                    // bytes writes nothing.
                    read = bais.read(buffer, 0, buffer.length);
                    if (read > 0)
                        fos.write(buffer, 0, read);
                } while (read >= 0);
            } finally {
                fos.close();
            }
            info("Updated bloomer successfully saved: " + requesedVersion);
        }
        catch(IOException ex) {
            error(ex);
        }

        notifyListeners();

        return true;
    }

    public void addListener(BloomerUpdateListener listener) {
        // A listener added after a filter exists gets onUpdated right away instead of waiting for
        // the next update.
        listeners.add(listener);
        if(filter!=null)
            notifyListener(listener);
    }

    public void removeListener(BloomerUpdateListener listener) {
        listeners.remove(listener);
    }

    public final void notifyListeners() {
        synchronized (listeners) {
            for(BloomerUpdateListener l : listeners) {
                notifyListener(l);
            }
        }

    }

    public final void notifyListener(final BloomerUpdateListener listener) {
        // Each call is handed to execute as its own Runnable.
        execute(new Runnable() {
            @Override
            public void run() {
                listener.onUpdated();
            }
        });
    }

    @Override
    public void onReceive(ReceivingManager rm, AppReceiver receiver, Intent intent) {
        // Broadcasts are ignored until the start-up thread has tried the saved file.
        if(loaded)
            super.onReceive(rm, receiver, intent);
    }

    // gzip-compressed serialized filter, followed by its version and extra key/value pairs
    public final boolean loadBinary(InputStream is) {
        // In the JSON build every stream is parsed as JSON, the saved file included.
        if(BuildConfig.USE_JSON_BLOOMER)
            return loadJson(is);

        try {
            GZIPInputStream gzip = new GZIPInputStream(is);
            ObjectInputStream ois = new ObjectInputStream(gzip) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    // Any class outside the allowed set stops the read with InvalidClassException,
                    // which the catch below turns into false.
                    if (!isBloomFilterClass(name))
                        throw new InvalidClassException(name, "unexpected class in bloomer data");
                    return super.resolveClass(desc);
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    // Proxy classes are always refused.
                    throw new InvalidClassException("proxy", "unexpected class in bloomer data");
                }
            };

            BloomFilter<String> newFilter = (BloomFilter) ois.readObject();

            long newVersion = ois.readLong();
            try {
                // Cleared before the pairs are read, even when the version turns out not to be
                // newer; a failure partway through keeps the pairs read so far.
                extraData.clear();
                int extraItems = ois.readInt();
                int count = 0;
                // The post-increment makes the loop run extraItems times. With 2, the comparisons
                // are 0 against 2, 1 against 2, then 2 against 2, which stops the loop.
                while(count++!=extraItems) {
                    String key = ois.readUTF();
                    String value = ois.readUTF();
                    extraData.put(key,value);
                }
            }
            catch(Exception ex) {
                // failures while reading the extra entries are ignored
            }

            ois.close();
            gzip.close();
            is.close();

            synchronized (this) {
                // An equal or older version leaves the current filter in place but still counts as
                // a successful read.
                if (newVersion > version) {
                    version = newVersion;
                    filter = new BloomFilterBinary(newFilter);
                }
            }

            return true;
        }
        catch (IOException e) {
            error(e);
        } catch (ClassNotFoundException e) {
            error(e);
        } catch (ClassCastException e) {
            error(e);
        } catch (Throwable e) {
            error(e);
        }

        return false;
    }

    // classes that make up a serialized Guava bloom filter (filter, funnels, strategies and their data)
    private static boolean isBloomFilterClass(String name) {
        // Example: "[J" passes, while "[[J" and "[Ljava.lang.String;" fail the length check below.
        if (name == null)
            return false;
        if (name.startsWith("com.google.common.hash."))
            return true;
        if (name.equals("java.lang.Enum") || name.equals("java.lang.String"))
            return true;
        // The second character must be a primitive type code, so only one-dimensional primitive
        // arrays pass.
        return name.length() == 2 && name.charAt(0) == '[' && "ZBCSIJFD".indexOf(name.charAt(1)) >= 0;
    }

    public final boolean loadJson(InputStream is) {
        if(is==null)
            return false;

        try {
            BufferedReader streamReader = new BufferedReader(new InputStreamReader(is));
            StringBuilder responseStrBuilder = new StringBuilder();
            String inputStr;
            while ((inputStr = streamReader.readLine()) != null)
                responseStrBuilder.append(inputStr);
            is.close();
            JSONObject jo = new JSONObject(responseStrBuilder.toString());
            BloomFilter<String> newFilter = BloomFilterConverter.fromJson(jo);
            // A missing version reads as 0, which still beats the initial -1, so a first JSON
            // filter without a version is installed.
            long newVersion =  jo.optLong("version", 0);
            synchronized (this) {
                if (newVersion > version) {
                    version = newVersion;
                    filter = new BloomFilterJson(newFilter);
                }
            }
            return true;
        }
        catch (IOException e) {
            BaseApplication.logError("read bloomer exception: " + e);
        } catch (JSONException e) {
            BaseApplication.logError("failed to form JSONObject for bloom filter " + e);
        }

        return false;
    }

    public synchronized boolean isNotInBloom(String phone) {
        // False when no filter is loaded. It is true only when the filter rules the number out,
        // because a bloom filter can give false positives but not false negatives.
        return filter!=null && !filter.mightContain(phone);
    }

    public void requestUpdate() {
        // Unlike requestUpdateToVersion, this ignores loaded and the current version.
        forceUpdate = true;
        tryReport();
    }

    public void requestUpdateToVersion(long version) {
        if(!loaded) {
            return;
        }

        synchronized (this) {
            // -1 is always accepted; any other version must exceed both the pending version and
            // any loaded one. Example: with 7 loaded and 7 pending, a request for 8 is accepted
            // and a request for 7 is refused. The parameter hides the field, hence this.version.
            if(version == -1 || (pendingVersion < version && (this.version <= 0 || this.version < version))) {
                pendingVersion = version;
            }
            else {
                info("No need to update bloomer to "+version);
                return;
            }
        }
        tryReport();
    }

    public boolean isFilterMissing() {
        // True until the first successful parse installs a filter.
        return filter == null;
    }
}
