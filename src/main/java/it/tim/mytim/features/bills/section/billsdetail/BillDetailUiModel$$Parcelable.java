/*
 * Wraps a BillDetailUiModel so it can travel in an Android Parcel, copying its four fields by
 * reflection through Parceler's InjectionUtil. The static write and read methods share an
 * IdentityCollection. Each object gets an integer identity the first time it is seen, and later
 * occurrences store only that integer, so a shared reference comes back as one instance. The
 * fields are written and read in the same fixed order: pdfBytes, reportLabel, bill, payLabel.
 * Changing the order on one side only would misread the parcel. The nested bill is handed to the
 * BillsDetails wrapper with the same identity set.
 */
package it.tim.mytim.features.bills.section.billsdetail;

import android.os.Parcel;
import android.os.Parcelable;

import it.tim.mytim.features.bills.section.mybills.MyBillsTabUiModel;
import it.tim.mytim.features.bills.section.mybills.MyBillsTabUiModel$BillsDetails$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BillDetailUiModel$$Parcelable
    implements Parcelable, ParcelWrapper<BillDetailUiModel>
{

    /**
     * The wrapped model, set by the constructor and returned unchanged by getParcel.
     */
    private BillDetailUiModel billDetailUiModel;

    public BillDetailUiModel$$Parcelable(BillDetailUiModel billDetailUiModel$$0) {
        billDetailUiModel = billDetailUiModel$$0;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Each top-level write starts a fresh IdentityCollection, so identities are numbered from
        // scratch for every parcel.
        write(billDetailUiModel, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(BillDetailUiModel billDetailUiModel$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identitySet) {
        // getKey yields -1 for an object not yet written in this parcel.
        int identity = (identitySet.getKey(billDetailUiModel$$1));
        if (identity!= (-1)) {
            // already written: only its identity is stored
            parcel$$1 .writeInt(identity);
        } else {
            // The new identity is written before any field, because read takes this int first to
            // decide between a back-reference and a full object.
            parcel$$1 .writeInt(identitySet.put(billDetailUiModel$$1));
            parcel$$1 .writeByteArray(InjectionUtil.getField(byte[].class, BillDetailUiModel.class, billDetailUiModel$$1, "pdfBytes"));
            parcel$$1 .writeString(InjectionUtil.getField(String.class, BillDetailUiModel.class, billDetailUiModel$$1, "reportLabel"));
            // The bill goes through the same identity set, so a bill seen earlier in this parcel
            // is written as its identity only.
            MyBillsTabUiModel$BillsDetails$$Parcelable.write(InjectionUtil.getField(MyBillsTabUiModel.BillsDetails.class, BillDetailUiModel.class, billDetailUiModel$$1, "bill"), parcel$$1, flags$$0, identitySet);
            parcel$$1 .writeString(InjectionUtil.getField(String.class, BillDetailUiModel.class, billDetailUiModel$$1, "payLabel"));
        }
    }

    @Override
    public BillDetailUiModel getParcel() {
        return billDetailUiModel;
    }

    public static BillDetailUiModel read(Parcel parcel$$2, IdentityCollection identitySet$$0) {
        int identity$$0 = parcel$$2 .readInt();
        // An identity read from the parcel is either known already or starts a full object that
        // follows in the stream.
        if (identitySet$$0 .containsKey(identity$$0)) {
            // A reserved slot means that object is still being built higher up the call chain, so
            // no finished instance exists to return.
            if (identitySet$$0 .isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((BillDetailUiModel) identitySet$$0 .get(identity$$0));
            }
        } else {
            BillDetailUiModel billDetailUiModel$$3;
            // A slot is reserved and filled with the empty instance before its fields are read, so
            // nested reads see it as in progress rather than missing.
            int t$$1 = identitySet$$0 .reserve();
            billDetailUiModel$$3 = new BillDetailUiModel();
            identitySet$$0 .put(t$$1, billDetailUiModel$$3);
            InjectionUtil.setField(BillDetailUiModel.class, billDetailUiModel$$3, "pdfBytes", parcel$$2 .createByteArray());
            InjectionUtil.setField(BillDetailUiModel.class, billDetailUiModel$$3, "reportLabel", parcel$$2 .readString());
            InjectionUtil.setField(BillDetailUiModel.class, billDetailUiModel$$3, "bill", MyBillsTabUiModel$BillsDetails$$Parcelable.read(parcel$$2, identitySet$$0));
            InjectionUtil.setField(BillDetailUiModel.class, billDetailUiModel$$3, "payLabel", parcel$$2 .readString());
            // After all fields are set, the instance is also stored under the identity read from
            // the parcel, so later back-references to it resolve here.
            identitySet$$0 .put(identity$$0, billDetailUiModel$$3);
            return billDetailUiModel$$3;
        }
    }

    /**
     * Android rebuilds the wrapper through this CREATOR, which uses a fresh IdentityCollection to
     * match the one writeToParcel starts.
     */
    public final static Parcelable.Creator<BillDetailUiModel$$Parcelable> CREATOR = new Parcelable.Creator<BillDetailUiModel$$Parcelable>() {


        @Override
        public BillDetailUiModel$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new BillDetailUiModel$$Parcelable((read(parcel$$4, new IdentityCollection())));
        }

        @Override
        public BillDetailUiModel$$Parcelable[] newArray(int size) {
            // newArray only allocates; its slots stay null until filled by the caller.
            return new BillDetailUiModel$$Parcelable[size] ;
        }

    }
    ;

}
