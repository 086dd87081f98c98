/*
 * Lets a TopUpSimAutoEnableUiModel travel through an Android Parcel following Parceler's identity
 * rules. The model carries no fields here, so a write stores only an identity number taken from an
 * IdentityCollection. A read builds a new model when the number is unseen and returns the instance
 * already built when it is known. Each top-level write and each createFromParcel starts a fresh
 * IdentityCollection, so identities are shared only within one parcel operation.
 */
package it.tim.mytim.features.topupsim.sections.auto.enable;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TopUpSimAutoEnableUiModel$$Parcelable implements Parcelable, ParcelWrapper<TopUpSimAutoEnableUiModel> {
    private TopUpSimAutoEnableUiModel uiModel$$0;

    public static final Creator<TopUpSimAutoEnableUiModel$$Parcelable> CREATOR = new Creator<TopUpSimAutoEnableUiModel$$Parcelable>() {
        public TopUpSimAutoEnableUiModel$$Parcelable createFromParcel(Parcel source) {
            // Android rebuilds the wrapper through createFromParcel; read gets a new identity
            // collection for this parcel.
            return new TopUpSimAutoEnableUiModel$$Parcelable(TopUpSimAutoEnableUiModel$$Parcelable.read(source, new IdentityCollection()));
        }

        public TopUpSimAutoEnableUiModel$$Parcelable[] newArray(int size) {
            return new TopUpSimAutoEnableUiModel$$Parcelable[size];
        }
    };

    public TopUpSimAutoEnableUiModel$$Parcelable(TopUpSimAutoEnableUiModel uiModel$$0) {
        this.uiModel$$0 = uiModel$$0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(uiModel$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Writes the instance's existing key if the collection already holds it, or else the key that
     * put assigns. For example, the first write of a model records a new key, and a second write
     * of the same instance writes that same key again.
     */
    public static void write(TopUpSimAutoEnableUiModel uiModel$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(uiModel$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(uiModel$$1));
        }
    }

    /**
     * An unseen number reserves a key, builds an empty model and records it under both the
     * reserved key and the read number. A known number returns the stored instance. A number that
     * is only reserved means the model is still being built, so the read stops with a
     * ParcelerRuntimeException.
     */
    public static TopUpSimAutoEnableUiModel read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        TopUpSimAutoEnableUiModel uiModel$$2;
        int identity$$1 = parcel$$2.readInt();
        if (!identityMap$$1.containsKey(identity$$1)) {
            int key$$0 = identityMap$$1.reserve();
            uiModel$$2 = new TopUpSimAutoEnableUiModel();
            identityMap$$1.put(key$$0, uiModel$$2);
            identityMap$$1.put(identity$$1, uiModel$$2);
        } else if (!identityMap$$1.isReserved(identity$$1)) {
            uiModel$$2 = (TopUpSimAutoEnableUiModel) identityMap$$1.get(identity$$1);
        } else {
            throw new ParcelerRuntimeException(
                "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return uiModel$$2;
    }

    public int describeContents() {
        // Zero declares that no file descriptors or other special objects are written.
        return 0;
    }

    public TopUpSimAutoEnableUiModel getParcel() {
        // Returns the wrapped model; Parcels.unwrap reads the model back through this method.
        return uiModel$$0;
    }
}
