/*
 * Defines a TrackPoint created with NO_ID whose section name is tied to its TrackType: setType
 * also sets the section from the type, and direct setSectionName calls are ignored. It can be
 * parceled and cloned.
 */
package com.ixridor.adformtrackingsdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixridor.adformtrackingsdk.TrackPoint;

import java.io.Serializable;

@SuppressWarnings({
  "PMD.AccessorMethodGeneration",
  "PMD.AccessorClassGeneration",
  "PMD.LinguisticNaming",
  "PMD.AvoidFieldNameMatchingMethodName"
})
public class FakeTrackPoint extends TrackPoint implements Serializable, Parcelable, Cloneable {

  public static final int NO_ID = -1;

  public FakeTrackPoint() {
    super(NO_ID);
    setType(TrackType.UNDEFINED);
  }

  public void setTrackPointId(long trackPointId) {
    // The ID is stored as text, so 7 becomes "7".
    this.trackPointId = String.valueOf(trackPointId);
  }

  @Override
  public void setType(TrackType type) {
    super.setType(type);
    // Goes to super.setSectionName directly, because this class's own override discards the value.
    super.setSectionName(type.getSectionName());
  }

  // Ignored so the section always follows the type.
  @Override
  public void setSectionName(String sectionName) {
    // do nothing
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  public FakeTrackPoint(Parcel source) {
    super(source);
  }

  // Builds the copy through setters instead of Object.clone; the ID must parse as an int ("-1"
  // works, but text or a value beyond int range throws CloneNotSupportedException), and the
  // clone's section comes from its setType call, since setSectionName does nothing here.
  @Override
  public FakeTrackPoint clone() throws CloneNotSupportedException {
    int id;
    try {
      id = Integer.parseInt(trackPointId);
    } catch (NumberFormatException e) {
      throw new CloneNotSupportedException("Error parsing track point id");
    }

    FakeTrackPoint clone = new FakeTrackPoint();
    clone.setTrackPointId(id);
    clone.setAppName(getAppName());
    clone.setParametersName(getParametersName());
    clone.setSectionName(getSectionName());
    clone.setOrder(getOrder());
    clone.setType(TrackType.fromValue(getType().getValue()));
    return clone;
  }

  public static final Creator<FakeTrackPoint> CREATOR =
      new Creator<FakeTrackPoint>() {
        @Override
        public FakeTrackPoint createFromParcel(Parcel source) {
          return new FakeTrackPoint(source);
        }

        @Override
        public FakeTrackPoint[] newArray(int size) {
          return new FakeTrackPoint[size];
        }
      };
}
