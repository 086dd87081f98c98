/*
 * Holds payment-method data that Gson fills from the JSON keys in the annotations, and passes it
 * between Android components as a Parcelable. writeToParcel writes the fields in a fixed order,
 * and the Parcel constructor reads them back in that same order, so any field that is added or
 * moved must change both. The nullable list and Boolean get a 1/0 presence flag so that null
 * survives the round trip.
 */
package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EnabledMethodsModel(
    @SerializedName("headerData")
    var headerData: List<HeaderData>? = null,
    @SerializedName("amount")
    var amount: String? = null,
    @SerializedName("process")
    var process: String? = null,
    @SerializedName("activateRecurringPayment")
    var activateRecurringPayment: Boolean? = false,
    @SerializedName("enabledMethods")
    var enabledMethods: List<String>? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        // Null flag, then element count, then each header written in place
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { HeaderData.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.createStringArrayList()
    ) {
    }

    /**
     * A label/value pair that the outer model writes inline, value first and then label, which is
     * the order the constructor reads them back.
     */
    @Keep
    data class HeaderData(
        @SerializedName("value")
        var value: String? = null,
        @SerializedName("label")
        var label: String? = null
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
            parcel.writeString(label)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<HeaderData> {
            override fun createFromParcel(parcel: Parcel): HeaderData {
                return HeaderData(parcel)
            }

            override fun newArray(size: Int): Array<HeaderData?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Treats a missing flag as false: null gives false, and true gives true.
     */
    fun getActivateRecurringPaymentDefault(): Boolean {
        return activateRecurringPayment ?: false
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes a lone 0, while any non-null list, even an empty one, writes 1 and
        // its size; two headers give 1, 2, then two value/label string pairs.
        headerData?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (data in it) {
                data.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)

        parcel.writeString(amount)
        parcel.writeString(process)

        activateRecurringPayment?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (activateRecurringPayment == true) 1 else 0)
        } ?: parcel.writeInt(0)

        // A null list comes back as null through createStringArrayList in the constructor.
        parcel.writeStringList(enabledMethods)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EnabledMethodsModel> {
        override fun createFromParcel(parcel: Parcel): EnabledMethodsModel {
            return EnabledMethodsModel(parcel)
        }

        override fun newArray(size: Int): Array<EnabledMethodsModel?> {
            return arrayOfNulls(size)
        }
    }
}
