/*
 * Lazily created singleton that times one interval: start records the context and start time, end
 * records the end time, and period formats the difference, so 1350 to 1700 gives "350 msec".
 */
package it.tim.wear.features.managers;

import android.content.Context;

import java.util.Calendar;

public class ChronometerManager {
  private static ChronometerManager mInstance = null;
  private Context mContext;
  private long startTime;
  private long endTime;

  public static ChronometerManager getInstance() {
    if (mInstance == null) {
      mInstance = new ChronometerManager();
    }
    return mInstance;
  }

  public void end() {
    endTime = Calendar.getInstance().getTimeInMillis();
  }

  public String period() {
    return endTime - startTime + " msec";
  }

  public void start(Context context) {
    mContext = context;
    startTime = Calendar.getInstance().getTimeInMillis();
  }
}
