/*
 * Converts a TopUpSimAutoEditUiModel to and from an Android Parcel so it can travel in a Bundle,
 * as the controller's "DATA" argument does. write and read handle the same fields in exactly the
 * same order, so adding or reordering a field must change both. Each object is first written as an
 * integer key from an IdentityCollection; an object already in the collection is written as just
 * its key. Shared AmountUiModel references therefore come back as one shared object. Null lists
 * and null boxed integers are written as -1, so null, empty and present values each survive the
 * trip.
 */
package it.tim.mytim.features.topupsim.sections.auto.edit;

import android.os.Parcel;
import android.os.Parcelable;

import it.tim.mytim.features.topupsim.sections.single.AmountUiModel;
import it.tim.mytim.features.topupsim.sections.single.AmountUiModel$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TopUpSimAutoEditUiModel$$Parcelable implements Parcelable, ParcelWrapper<TopUpSimAutoEditUiModel> {
  /**
   * The model being wrapped, and what getParcel hands back.
   */
  private TopUpSimAutoEditUiModel topUpSimAutoEditUiModel$$0;

  public static final Parcelable.Creator<TopUpSimAutoEditUiModel$$Parcelable> CREATOR = new Parcelable.Creator<TopUpSimAutoEditUiModel$$Parcelable>() {
    @Override
    public TopUpSimAutoEditUiModel$$Parcelable createFromParcel(Parcel parcel) {
      // Each top-level parcel starts a fresh identity collection, so keys are only meaningful
      // within one parcel.
      return new TopUpSimAutoEditUiModel$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public TopUpSimAutoEditUiModel$$Parcelable[] newArray(int size) {
      return new TopUpSimAutoEditUiModel$$Parcelable[size];
    }
  };

  public TopUpSimAutoEditUiModel$$Parcelable(TopUpSimAutoEditUiModel topUpSimAutoEditUiModel$$2) {
    topUpSimAutoEditUiModel$$0 = topUpSimAutoEditUiModel$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(topUpSimAutoEditUiModel$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes the model's key first; when the model was already written in this parcel, only that key
   * is written and the fields are skipped.
   */
  public static void write(TopUpSimAutoEditUiModel topUpSimAutoEditUiModel$$1, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(topUpSimAutoEditUiModel$$1);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(topUpSimAutoEditUiModel$$1));
      // A null list becomes size -1, while an empty list becomes size 0.
      if (topUpSimAutoEditUiModel$$1.amountUiModelList == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(topUpSimAutoEditUiModel$$1.amountUiModelList.size());
        for (AmountUiModel amountUiModel : topUpSimAutoEditUiModel$$1.amountUiModelList) {
          AmountUiModel$$Parcelable.write(amountUiModel, parcel, flags, identityMap);
        }
      }
      parcel.writeString(topUpSimAutoEditUiModel$$1.phoneNumber);
      if (topUpSimAutoEditUiModel$$1.topupUnderThresholdList == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(topUpSimAutoEditUiModel$$1.topupUnderThresholdList.size());
        for (Integer integer : topUpSimAutoEditUiModel$$1.topupUnderThresholdList) {
          // Each element gets a marker: -1 for null, or 1 followed by the value. For example, [5,
          // null] is written as size 2, then 1, 5, -1.
          if (integer == null) {
            parcel.writeInt(-1);
          } else {
            parcel.writeInt(1);
            parcel.writeInt(integer);
          }
        }
      }
      // The boolean is stored as 1 or 0; read treats only 1 as true.
      parcel.writeInt(topUpSimAutoEditUiModel$$1.checked ? 1 : 0);
      if (topUpSimAutoEditUiModel$$1.paymentLogo == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(topUpSimAutoEditUiModel$$1.paymentLogo);
      }
      // thresholdIndex is a primitive int, so it has no null marker.
      parcel.writeInt(topUpSimAutoEditUiModel$$1.thresholdIndex);
      parcel.writeString(topUpSimAutoEditUiModel$$1.paymentNumber);
    }
  }

  public static TopUpSimAutoEditUiModel read(Parcel parcel, IdentityCollection identityMap) {
    TopUpSimAutoEditUiModel topUpSimAutoEditUiModel$$0;
    int identity = parcel.readInt();
    // A key already in the collection means this model appeared earlier in the parcel, and the
    // same instance is returned.
    if (identityMap.containsKey(identity)) {
      // A reserved key is still being built, so reaching it again would form a loop that cannot be
      // resolved.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      topUpSimAutoEditUiModel$$0 = (TopUpSimAutoEditUiModel) identityMap.get(identity);
    } else {
      // The new instance is registered before its fields are read, so nested references to it
      // resolve to this same object.
      int reservation = identityMap.reserve();
      topUpSimAutoEditUiModel$$0 = new TopUpSimAutoEditUiModel();
      identityMap.put(reservation, topUpSimAutoEditUiModel$$0);
      int size = parcel.readInt();
      List<AmountUiModel> list = size < 0 ? null : new ArrayList<AmountUiModel>(size);
      if (list != null) {
        for (int i = 0; i < size; i++) {
          list.add(AmountUiModel$$Parcelable.read(parcel, identityMap));
        }
      }
      topUpSimAutoEditUiModel$$0.amountUiModelList = list;
      topUpSimAutoEditUiModel$$0.phoneNumber = parcel.readString();
      int size1 = parcel.readInt();
      List<Integer> list1 = size1 < 0 ? null : new ArrayList<Integer>(size1);
      if (list1 != null) {
        for (int i = 0; i < size1; i++) {
          // The first read is the null marker, and the second read happens only for non-null
          // elements. Tracing [5, null]: size 2, marker 1 then reads 5, marker -1 then adds null.
          list1.add(parcel.readInt() < 0 ? null : parcel.readInt());
        }
      }
      topUpSimAutoEditUiModel$$0.topupUnderThresholdList = list1;
      topUpSimAutoEditUiModel$$0.checked = parcel.readInt() == 1;
      topUpSimAutoEditUiModel$$0.paymentLogo = parcel.readInt() < 0 ? null : parcel.readInt();
      topUpSimAutoEditUiModel$$0.thresholdIndex = parcel.readInt();
      topUpSimAutoEditUiModel$$0.paymentNumber = parcel.readString();
      // Registers the model under the key read from the stream, so later back-references to that
      // key find it.
      identityMap.put(identity, topUpSimAutoEditUiModel$$0);
    }
    return topUpSimAutoEditUiModel$$0;
  }

  @Override
  public int describeContents() {
    // The parcel carries no file descriptors, so no content flags are set.
    return 0;
  }

  @Override
  public TopUpSimAutoEditUiModel getParcel() {
    // Parcels.unwrap returns the model through this method.
    return topUpSimAutoEditUiModel$$0;
  }
}
