/*
 * Tracks time-spent records per session key in a static map that is persisted to a private app
 * file with Java serialization. resumeSession and pauseSession both hold the shared lock. Each
 * fetches or creates the record for one fixed key, stamps the current time and writes the map
 * back. loadSessions reads the file once, then deletes it, so until the next save the in-memory
 * map is the only copy. The dirty flag marks unsaved changes.
 */
package com.ixridor.adformtrackingsdk.facebook;

import android.content.Context;

import com.ixridor.adformtrackingsdk.utils.Logger;
import com.ixridor.adformtrackingsdk.utils.Utils;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class FacebookSession {
	private static final String FACEBOOK_PERSISTENCE_KEY = "AdformTrackingSdk.facebooksessioninfo";
	private static final String FB_MOCK_SESSION_KEY = "fb_mock_session_key";
	public static final Object lock = new Object();
	public static boolean dirty;
	public static Map<String, FacebookTimeSpentData> sessions;
	public static boolean loaded;

	/**
	 * Loads the map on first use, so sessions is never null after this call; resumeSession and
	 * pauseSession call it while holding the lock.
	 */
	public static FacebookTimeSpentData getOrCreateSession(Context context, String sessionId, FacebookTimeSpentData.DBBridge db) {
		loadSessions(context);
		FacebookTimeSpentData session = sessions.get(sessionId);
		if (session == null) {
			session = new FacebookTimeSpentData(db);
			sessions.put(sessionId, session);
		}
		return session;
	}

	public static void resumeSession(Context context, FacebookTimeSpentData.DBBridge db) {
		synchronized (lock) {
			FacebookTimeSpentData fdata = getOrCreateSession(context, FB_MOCK_SESSION_KEY, db);
			fdata.onResume(System.currentTimeMillis());
			scheduleSave(context);
		}
    }

	public static void pauseSession(Context context, FacebookTimeSpentData.DBBridge db) {
		synchronized (lock) {
			FacebookTimeSpentData fdata = getOrCreateSession(context, FB_MOCK_SESSION_KEY, db);
			fdata.onPause(System.currentTimeMillis());
			scheduleSave(context);
		}
	}

	public static void scheduleSave(Context context) {
		if (!dirty) {
			dirty = true;
		}
		// Saves right away instead of deferring, so every resume or pause rewrites the whole file.
		saveSessions(context);
	}

	@SuppressWarnings("unchecked")
	public static void loadSessions(Context context) {
		synchronized (lock) {
			if (!loaded) {
				ObjectInputStream ois = null;
				try {
					ois = new ObjectInputStream(context.openFileInput(FACEBOOK_PERSISTENCE_KEY));
					sessions = (HashMap<String, FacebookTimeSpentData>) ois.readObject();
				} catch (FileNotFoundException e) {
					// no saved sessions yet
				} catch (Exception e) {
					Logger.error("FacebookSession: Got unexpected exception", e);
				} finally {
					Utils.closeQuietly(ois);
					// The file is deleted even when reading failed, so a corrupt file is discarded
					// instead of being read again.
					context.deleteFile(FACEBOOK_PERSISTENCE_KEY);
					// A missing file or a failed read leaves sessions null, so loading starts from
					// an empty map.
					if (sessions == null) {
						sessions = new HashMap<String, FacebookTimeSpentData>();
					}
					loaded = true;
					dirty = false;
				}
			}
		}
	}

	public static void saveSessions(Context context) {
		synchronized (lock) {
			if (dirty) {
				ObjectOutputStream oos = null;
				try {
					oos = new ObjectOutputStream(new BufferedOutputStream(context.openFileOutput(FACEBOOK_PERSISTENCE_KEY, Context.MODE_PRIVATE)));
					oos.writeObject(sessions);
					// The flag is cleared only after a successful write; if writing throws, dirty
					// stays true and the next save tries again.
					dirty = false;
				} catch (Exception e) {
					Logger.error("FacebookSession: Got unexpected exception", e);
				} finally {
					Utils.closeQuietly(oos);
				}
			}
		}
	}

}
