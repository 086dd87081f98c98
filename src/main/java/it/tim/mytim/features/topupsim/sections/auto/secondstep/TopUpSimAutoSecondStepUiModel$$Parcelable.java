/*
 * Serializes a TopUpSimAutoSecondStepUiModel to and from an Android Parcel. The wrapper holds one
 * model; writeToParcel and the CREATOR each start a fresh IdentityCollection and delegate to the
 * static write and read, which must visit the fields in exactly the same order. Every instance is
 * preceded by an integer identity, so an object already seen in the same pass is written as its
 * identity alone and read back as the same reference. Nullable Boolean and Integer fields carry a
 * marker int: -1 for null, or 1 followed by the value.
 */
package it.tim.mytim.features.topupsim.sections.auto.secondstep;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TopUpSimAutoSecondStepUiModel$$Parcelable implements Parcelable, ParcelWrapper<TopUpSimAutoSecondStepUiModel> {
    /**
     * Model returned by getParcel and written by writeToParcel.
     */
    private TopUpSimAutoSecondStepUiModel topUpSimAutoSecondStepUiModel$$0;

    public static final Parcelable.Creator<TopUpSimAutoSecondStepUiModel$$Parcelable> CREATOR = new Parcelable.Creator<TopUpSimAutoSecondStepUiModel$$Parcelable>() {
        @Override
        public TopUpSimAutoSecondStepUiModel$$Parcelable createFromParcel(Parcel parcel$$4) {
            // Each unmarshal starts with an empty identity map, so shared references are resolved
            // only within this one parcel.
            return new TopUpSimAutoSecondStepUiModel$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        @Override
        public TopUpSimAutoSecondStepUiModel$$Parcelable[] newArray(int size) {
            return new TopUpSimAutoSecondStepUiModel$$Parcelable[size];
        }
    };

    public TopUpSimAutoSecondStepUiModel$$Parcelable(TopUpSimAutoSecondStepUiModel topUpSimAutoSecondStepUiModel$$2) {
        topUpSimAutoSecondStepUiModel$$0 = topUpSimAutoSecondStepUiModel$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(topUpSimAutoSecondStepUiModel$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(TopUpSimAutoSecondStepUiModel topUpSimAutoSecondStepUiModel$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
        // getKey returns -1 for an instance not yet written in this pass. Otherwise only its
        // identity is written and all fields are skipped, and read resolves it through
        // containsKey.
        int identity$$2 = identityMap$$1.getKey(topUpSimAutoSecondStepUiModel$$1);
        if (identity$$2 != -1) {
            parcel$$1.writeInt(identity$$2);
        } else {
            // The identity is recorded before the fields are written, so a back-reference met
            // while writing them would be emitted as this number.
            identity$$2 = identityMap$$1.put(topUpSimAutoSecondStepUiModel$$1);
            parcel$$1.writeInt(identity$$2);
            // Example: TRUE writes 1 then 1, FALSE writes 1 then 0, and null writes only -1, so
            // read must consume one int or two to match.
            if(topUpSimAutoSecondStepUiModel$$1.updatePaymentBox == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(topUpSimAutoSecondStepUiModel$$1.updatePaymentBox ? 1 : 0);
            }
            // writeString also carries null, and readString returns it unchanged, so no marker is
            // needed for strings.
            parcel$$1.writeString(topUpSimAutoSecondStepUiModel$$1.phoneNumber);
            if(topUpSimAutoSecondStepUiModel$$1.btnActivateEnabled == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(topUpSimAutoSecondStepUiModel$$1.btnActivateEnabled ? 1 : 0);
            }
            if(topUpSimAutoSecondStepUiModel$$1.dataStatus == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(topUpSimAutoSecondStepUiModel$$1.dataStatus);
            }
            // paymentLogo is a primitive int, so it is written directly with no null marker.
            parcel$$1.writeInt(topUpSimAutoSecondStepUiModel$$1.paymentLogo);
            parcel$$1.writeString(topUpSimAutoSecondStepUiModel$$1.paymentNumber);
        }
    }

    @Override
    public TopUpSimAutoSecondStepUiModel getParcel() {
        return topUpSimAutoSecondStepUiModel$$0;
    }

    /**
     * Reads identity, updatePaymentBox, phoneNumber, btnActivateEnabled, dataStatus, paymentLogo,
     * paymentNumber in write's order; moving any step on either side shifts every later value.
     */
    public static TopUpSimAutoSecondStepUiModel read(Parcel parcel$$3, IdentityCollection identityMap$$2) {
        int identity$$1 = parcel$$3.readInt();
        TopUpSimAutoSecondStepUiModel topUpSimAutoSecondStepUiModel$$3;
        if (identityMap$$2.containsKey(identity$$1)) {
            // A reserved identity belongs to an instance still being built further up the call
            // stack, so its reference cannot be resolved and reading stops with an exception.
            if (identityMap$$2.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            topUpSimAutoSecondStepUiModel$$3 = (TopUpSimAutoSecondStepUiModel) identityMap$$2.get(identity$$1);
        } else {
            // The new instance is registered right after construction, before its fields are read.
            int identity$$0 = identityMap$$2.reserve();
            topUpSimAutoSecondStepUiModel$$3 = new TopUpSimAutoSecondStepUiModel();
            identityMap$$2.put(identity$$0, topUpSimAutoSecondStepUiModel$$3);
            // The marker is read first, and the value int is read only when the marker is not
            // negative, matching the lone -1 written for null; a value of 1 gives true and any
            // other gives false.
            topUpSimAutoSecondStepUiModel$$3.updatePaymentBox = parcel$$3.readInt() < 0
                    ? null : parcel$$3.readInt() == 1;
            topUpSimAutoSecondStepUiModel$$3.phoneNumber = parcel$$3.readString();
            topUpSimAutoSecondStepUiModel$$3.btnActivateEnabled = parcel$$3.readInt() < 0
                    ? null : parcel$$3.readInt() == 1;
            topUpSimAutoSecondStepUiModel$$3.dataStatus = parcel$$3.readInt() < 0
                    ? null : parcel$$3.readInt();
            topUpSimAutoSecondStepUiModel$$3.paymentLogo = parcel$$3.readInt();
            topUpSimAutoSecondStepUiModel$$3.paymentNumber = parcel$$3.readString();
            // Also stores the model under the identity read from the parcel, so a later reference
            // carrying that number returns this same object.
            identityMap$$2.put(identity$$1, topUpSimAutoSecondStepUiModel$$3);
        }
        return topUpSimAutoSecondStepUiModel$$3;
    }
}
