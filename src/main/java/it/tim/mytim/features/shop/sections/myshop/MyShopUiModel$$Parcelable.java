/*
 * Converts a MyShopUiModel to and from an Android Parcel so it can be stored in a Bundle.
 * writeToParcel and CREATOR.createFromParcel each start a fresh IdentityCollection and call the
 * static write or read. Nested CarouselOfferUiModel entries share that collection, so an object
 * met twice in one pass is stored once and restored as the same instance. Private fields are
 * reached by name through InjectionUtil, in a fixed order that write and read must keep identical.
 */
package it.tim.mytim.features.shop.sections.myshop;

import android.os.Parcel;
import android.os.Parcelable;

import it.tim.mytim.features.shop.customview.model.CarouselOfferUiModel;
import it.tim.mytim.features.shop.customview.model.CarouselOfferUiModel$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MyShopUiModel$$Parcelable
    implements Parcelable, ParcelWrapper<MyShopUiModel>
{

    private MyShopUiModel myShopUiModel$$0;
    /**
     * Android uses CREATOR to rebuild the wrapper from a parcel; newArray only allocates an empty
     * array of the requested size.
     */
    public final static Creator<MyShopUiModel$$Parcelable> CREATOR = new Creator<MyShopUiModel$$Parcelable>() {


        public MyShopUiModel$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new MyShopUiModel$$Parcelable(MyShopUiModel$$Parcelable.read(parcel$$0, new IdentityCollection()));
        }

        public MyShopUiModel$$Parcelable[] newArray(int size) {
            return new MyShopUiModel$$Parcelable[size] ;
        }

    }
    ;

    public MyShopUiModel$$Parcelable(MyShopUiModel myShopUiModel$$2) {
        myShopUiModel$$0 = myShopUiModel$$2;
    }

    /**
     * Zero declares that the parcel holds no special objects such as file descriptors.
     */
    public int describeContents() {
        return  0 ;
    }

    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(myShopUiModel$$0, parcel$$1, flags, new IdentityCollection());
    }

    /**
     * First writes an identity key. If the model was already written in this pass, only its
     * existing key goes out. Otherwise it is registered, and its new key is followed by
     * isLandLine, showWithServiceError, the offer list, type and deepLinkUri.
     */
    public static void write(MyShopUiModel myShopUiModel$$1, Parcel parcel$$2, int flags$$1, IdentityCollection identityMap$$1) {
        int identity$$1 =  identityMap$$1 .getKey(myShopUiModel$$1) ;
        if (identity$$1 != -  1 ) {
            parcel$$2 .writeInt(identity$$1);
        } else {
            parcel$$2 .writeInt(identityMap$$1 .put(myShopUiModel$$1));
            // Booleans are written as 1 or 0 ints.
            if (InjectionUtil.getField(boolean.class, MyShopUiModel.class, myShopUiModel$$1, "isLandLine")) parcel$$2 .writeInt( 1 ); else parcel$$2 .writeInt( 0 );
            if (InjectionUtil.getField(boolean.class, MyShopUiModel.class, myShopUiModel$$1, "showWithServiceError")) parcel$$2 .writeInt( 1 ); else parcel$$2 .writeInt( 0 );
            // A null list is written as -1 so read can tell it from an empty list, which writes 0
            // and no entries. A list of two offers writes 2, then each offer's own key and fields.
            if (InjectionUtil.getField(new InjectionUtil.GenericType<List<CarouselOfferUiModel>>(), MyShopUiModel.class, myShopUiModel$$1, "carouselOfferUiModels") == null) {
                parcel$$2 .writeInt(-  1 );
            } else {
                parcel$$2 .writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<CarouselOfferUiModel>>(), MyShopUiModel.class, myShopUiModel$$1, "carouselOfferUiModels").size());
                for (CarouselOfferUiModel carouselOfferUiModel$$1 : InjectionUtil.getField(new InjectionUtil.GenericType<List<CarouselOfferUiModel>>(), MyShopUiModel.class, myShopUiModel$$1, "carouselOfferUiModels")) {
                    // Passing the same identity map lets an offer that appears twice be written in
                    // full only once.
                    CarouselOfferUiModel$$Parcelable.write(carouselOfferUiModel$$1, parcel$$2, flags$$1, identityMap$$1);
                }
            }
            parcel$$2 .writeInt(InjectionUtil.getField(int.class, MyShopUiModel.class, myShopUiModel$$1, "type"));
            // The field names in these strings must match the MyShopUiModel fields exactly, or the
            // reflective lookup fails at runtime.
            parcel$$2 .writeString(InjectionUtil.getField(String.class, MyShopUiModel.class, myShopUiModel$$1, "deepLinkUri"));
        }
    }

    /**
     * Mirrors write step for step and must consume the parcel in the same order.
     */
    public static MyShopUiModel read(Parcel parcel$$3, IdentityCollection identityMap$$2) {
        MyShopUiModel myShopUiModel$$4;
        int offset$$3 =  parcel$$3 .readInt() ;
        // A known key returns the instance already built under it. A reserved key means that
        // instance is still being built, so the loop is reported as an error.
        if (identityMap$$2 .containsKey(offset$$3)) {
            if (identityMap$$2 .isReserved(offset$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.") ;
            }
            return (MyShopUiModel) identityMap$$2 .get(offset$$3);
        } else {
            // The new instance is registered under a reserved key before its fields are read, so
            // nested reads that meet the same key can detect the loop.
            int identity$$2 =  identityMap$$2 .reserve() ;
            myShopUiModel$$4 =  new MyShopUiModel() ;
            identityMap$$2 .put(identity$$2, myShopUiModel$$4);
            // Only an int of exactly 1 reads back as true; any other value gives false.
            Boolean isLandLine$$1 =  parcel$$3 .readInt() == 1 ;
            InjectionUtil.setField(MyShopUiModel.class, myShopUiModel$$4, "isLandLine", isLandLine$$1);
            Boolean showWithServiceError$$1 =  parcel$$3 .readInt() == 1 ;
            InjectionUtil.setField(MyShopUiModel.class, myShopUiModel$$4, "showWithServiceError", showWithServiceError$$1);
            int int$$1 =  parcel$$3 .readInt() ;
            ArrayList<CarouselOfferUiModel> list$$1 ;
            // A negative count restores null, while 0 restores an empty ArrayList.
            if (int$$1 < 0) {
                list$$1 =  null ;
            } else {
                list$$1 =  new ArrayList<CarouselOfferUiModel>(int$$1) ;
                for (int i$$0 =  0 ; i$$0 < int$$1; i$$0++ ) {
                    list$$1 .add(CarouselOfferUiModel$$Parcelable.read(parcel$$3, identityMap$$2));
                }
            }
            InjectionUtil.setField(MyShopUiModel.class, myShopUiModel$$4, "carouselOfferUiModels", list$$1);
            int type$$1 =  parcel$$3 .readInt() ;
            InjectionUtil.setField(MyShopUiModel.class, myShopUiModel$$4, "type", type$$1);
            String deepLinkUri$$1 =  parcel$$3 .readString() ;
            InjectionUtil.setField(MyShopUiModel.class, myShopUiModel$$4, "deepLinkUri", deepLinkUri$$1);
            // The instance is also stored under the key taken from the parcel, so later references
            // carrying that key resolve to this object.
            identityMap$$2 .put(offset$$3, myShopUiModel$$4);
            return myShopUiModel$$4;
        }
    }

    /**
     * Parceler's unwrap returns the model through this method.
     */
    public MyShopUiModel getParcel() {
        return myShopUiModel$$0;
    }

}
