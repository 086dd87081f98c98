/*
 * Represents one Facebook app event (name, integer value, log time, ui, parameters) that can be
 * passed in a Parcel or saved to a private file as a list. The static restoreInfo and saveInfo
 * share the isLoaded and hasChanges flags under staticLock. restore reads the file once, deletes
 * it, and marks the data loaded and unchanged. saveInfo writes only after notifyChanged(true),
 * then clears isLoaded so the next restore reads the file again. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.ixridor.adformtrackingsdk.entities;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixridor.adformtrackingsdk.interfaces.CustomParams;
import com.ixridor.adformtrackingsdk.interfaces.CustomVars;
import com.ixridor.adformtrackingsdk.utils.Logger;
import com.ixridor.adformtrackingsdk.utils.Utils;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings({"PMD.OnlyOneReturn"})
public class FBEvent extends DatabaseEntity
    implements Serializable, CustomVars, CustomParams, Parcelable, Cloneable {

  private static final String PERSISTED_INFO_FILENAME = "AdformTrackingSdk.fb_events";
  private static final Object staticLock = new Object();
  protected String eventName;
  protected int valueToSum;
  protected long logTime;
  protected String ui;
  protected HashMap<String, Object> parameters;
  // Static and shared by all callers: true after a restore, until the next save.
  private static boolean isLoaded;
  // Set by notifyChanged; saveInfo writes only while this is true.
  private static boolean hasChanges;

  public static boolean isLoaded() {
    return isLoaded;
  }

  public static void notifyChanged(boolean changed) {
    hasChanges = changed;
  }

  @SuppressWarnings({
    "PMD.AvoidUsingVolatile",
    "PMD.PrematureDeclaration",
    "PMD.AvoidInstantiatingObjectsInLoops",
    "PMD.CyclomaticComplexity",
    "unchecked"
  })
  public static void restoreInfo(Context context, List<FBEvent> list) {
    if (context == null || list == null) {
      return;
    }
    List<FBEvent> retInfo = null;

    synchronized (staticLock) {
      if (!isLoaded) {
        ObjectInputStream input = null;
        try {
          // A missing file, as on first run or after an earlier restore deleted it, falls to the
          // empty catch and is not logged.
          input = new ObjectInputStream(context.openFileInput(PERSISTED_INFO_FILENAME));
          retInfo = (ArrayList<FBEvent>) input.readObject();
        } catch (FileNotFoundException e) { // NOPMD EmptyCatchBlock
        } catch (Exception e) {
          Logger.error("Got unexpected exception", e);
        } finally {
          Utils.closeQuietly(input);
          // The file is deleted whatever the outcome, so its contents are read at most once and
          // then live only in memory until saveInfo writes them again.
          context.deleteFile(PERSISTED_INFO_FILENAME);

          // Marked loaded even when reading failed, so a bad file is not read again.
          isLoaded = true;
          hasChanges = false;
        }
      }
    }
    if (retInfo == null) {
      retInfo = Collections.synchronizedList(new ArrayList<FBEvent>());
    }
    // Replaces the caller's contents instead of appending to them.
    list.clear();
    list.addAll(retInfo);
  }

  @SuppressWarnings({"PMD.AvoidUsingVolatile", "PMD.CyclomaticComplexity"})
  public static void saveInfo(Context context, List<FBEvent> list) {
    if (context == null || list == null) {
      return;
    }

    synchronized (staticLock) {
      if (hasChanges == false) {
        return;
      }

      ObjectOutputStream output = null;
      try {
        output =
            new ObjectOutputStream(
                new BufferedOutputStream(context.openFileOutput(PERSISTED_INFO_FILENAME, 0)));
        // Writes an ArrayList copy, which matches the ArrayList cast used when reading back.
        output.writeObject(new ArrayList<>(list));
        hasChanges = false;
      } catch (Exception e) {
        Logger.error("Got unexpected exception", e);
      } finally {
        // Cleared even if the write failed, so a later restoreInfo goes back to the file.
        isLoaded = false;
        Utils.closeQuietly(output);
      }
    }
  }

  public FBEvent(
      String eventName, Double valueToSum, long t, String ui, HashMap<String, Object> params) {
    this.eventName = eventName;
    if (valueToSum != null) {
      // The fraction is dropped, so 2.9 becomes 2; a null value leaves 0.
      this.valueToSum = valueToSum.intValue();
    }
    logTime = t;
    this.ui = ui;
    parameters = params;
  }

  @Override
  public String getEventName() {
    return eventName;
  }

  @Override
  public long getLogTime() {
    return logTime;
  }

  @Override
  public HashMap<String, Object> getParams() {
    return parameters;
  }

  @Override
  public String getUi() {
    return ui;
  }

  public int getValueToSum() {
    return valueToSum;
  }

  @Override
  public String toString() {
    return "FBEvent{"
        + "eventName='"
        + eventName
        + '\''
        + ", valueToSum="
        + valueToSum
        + ", logTime="
        + logTime
        + ", ui='"
        + ui
        + '\''
        + ", parameters="
        + parameters
        + '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The superclass fields go first; the Parcel constructor reads in exactly this order.
    super.writeToParcel(dest, flags);
    dest.writeString(eventName);
    dest.writeInt(valueToSum);
    dest.writeLong(logTime);
    dest.writeString(ui);
    // Every value in the map must itself be Serializable for this call to succeed.
    dest.writeSerializable(parameters);
  }

  @SuppressWarnings("unchecked")
  public FBEvent(Parcel in) {
    super(in);
    eventName = in.readString();
    valueToSum = in.readInt();
    logTime = in.readLong();
    ui = in.readString();
    parameters = (HashMap<String, Object>) in.readSerializable();
  }

  public static final Parcelable.Creator<FBEvent> CREATOR =
      new Parcelable.Creator<FBEvent>() {
        @Override
        public FBEvent createFromParcel(Parcel source) {
          return new FBEvent(source);
        }

        @Override
        public FBEvent[] newArray(int size) {
          return new FBEvent[size];
        }
      };
}
