/*
 * Converts ConfirmDisableUiModel, which declares no fields of its own, to and from a Parcel, so
 * only an identity key is written. write emits the model's key from a shared IdentityCollection.
 * read returns the instance already seen under that key or creates a new empty one.
 */
package it.tim.mytim.features.topupsim.sections.auto.confirmdisable;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ConfirmDisableUiModel$$Parcelable
    implements Parcelable, ParcelWrapper<ConfirmDisableUiModel>
{

    private ConfirmDisableUiModel confirmDisableUiModel$$0;
    public final static Creator<ConfirmDisableUiModel$$Parcelable> CREATOR = new Creator<ConfirmDisableUiModel$$Parcelable>() {


        public ConfirmDisableUiModel$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new ConfirmDisableUiModel$$Parcelable(ConfirmDisableUiModel$$Parcelable.read(parcel$$0, new IdentityCollection()));
        }

        public ConfirmDisableUiModel$$Parcelable[] newArray(int size) {
            return new ConfirmDisableUiModel$$Parcelable[size] ;
        }

    }
    ;

    public ConfirmDisableUiModel$$Parcelable(ConfirmDisableUiModel confirmDisableUiModel$$2) {
        confirmDisableUiModel$$0 = confirmDisableUiModel$$2;
    }

    public int describeContents() {
        return  0 ;
    }

    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(confirmDisableUiModel$$0, parcel$$1, flags, new IdentityCollection());
    }

    /**
     * Writes the existing key if this model was already written in the current pass; otherwise it
     * registers the model and writes the new key. Nothing else follows.
     */
    public static void write(ConfirmDisableUiModel confirmDisableUiModel$$1, Parcel parcel$$2, int flags$$1, IdentityCollection identityMap$$1) {
        int identity$$1 =  identityMap$$1 .getKey(confirmDisableUiModel$$1) ;
        if (identity$$1 != -  1 ) {
            parcel$$2 .writeInt(identity$$1);
        } else {
            parcel$$2 .writeInt(identityMap$$1 .put(confirmDisableUiModel$$1));
        }
    }

    public static ConfirmDisableUiModel read(Parcel parcel$$3, IdentityCollection identityMap$$2) {
        ConfirmDisableUiModel confirmDisableUiModel$$4;
        int offset$$3 =  parcel$$3 .readInt() ;
        // A reserved key marks an instance still under construction, which read treats as a loop
        // and rejects.
        if (identityMap$$2 .containsKey(offset$$3)) {
            if (identityMap$$2 .isReserved(offset$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.") ;
            }
            return (ConfirmDisableUiModel) identityMap$$2 .get(offset$$3);
        } else {
            // A fresh instance is registered under a reserved key, then under the parcel's key, so
            // later references to that key return the same object.
            int identity$$2 =  identityMap$$2 .reserve() ;
            confirmDisableUiModel$$4 =  new ConfirmDisableUiModel() ;
            identityMap$$2 .put(identity$$2, confirmDisableUiModel$$4);
            identityMap$$2 .put(offset$$3, confirmDisableUiModel$$4);
            return confirmDisableUiModel$$4;
        }
    }

    public ConfirmDisableUiModel getParcel() {
        return confirmDisableUiModel$$0;
    }

}
