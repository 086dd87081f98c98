/*
 * Holds a title, a status label, a section type and two optional offer lists, and flattens them
 * into an Android Parcel. writeToParcel writes the three strings, then each list as a presence
 * flag, a count and its elements, and the CREATOR reads them back in that same order. The first
 * list holds only ServiceOfferUiModel rows written inline, while the second may hold any
 * MyLineBaseItemUiModel subtype, so each of its elements is written with its class name.
 */
package it.tim.mytim.features.myline

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ServiceUiModel(
    var serviceTitle: String? = null,
    var promotionStatusLabel: String? = null,
    override var sectionType: String? = "",
    var serviceOfferList: MutableList<ServiceOfferUiModel>? = null,
    var serviceOffersList: List<MyLineBaseItemUiModel>? = null
) : MyLineBaseItemUiModel(), Parcelable {
    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(serviceTitle)
        dest.writeString(promotionStatusLabel)
        // sectionType overrides the base property and defaults to an empty string, but a null
        // value is still written and read back as null.
        dest.writeString(sectionType)
        // A null list writes a single 0; a list of three offers writes 1, 3 and then three
        // int-string-string records, so the reader can tell null from empty.
        if (serviceOfferList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(serviceOfferList!!.size)
            for (serviceOfferUiModel in serviceOfferList!!) {
                serviceOfferUiModel.writeToParcel(dest, flags)
            }
        }
        if (serviceOffersList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(serviceOffersList!!.size)
            for (myLineBaseItemUiModel in serviceOffersList!!) {
                // writeParcelable records each element's class name before its data, which lets
                // createFromParcel rebuild mixed subtypes from one list.
                dest.writeParcelable(myLineBaseItemUiModel, flags)
            }
        }
    }

    @Keep
    class ServiceOfferUiModel(
        var isActive: Boolean,
        var serviceOfferTitle: String,
        var serviceOfferDescription: String
    ) : MyLineBaseItemUiModel(), Parcelable {
        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) {
            // The order here (flag, title, description) must match the constructor argument order
            // used by this class's CREATOR.
            dest.writeInt(if (isActive) 1 else 0)
            dest.writeString(serviceOfferTitle)
            dest.writeString(serviceOfferDescription)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<ServiceOfferUiModel> =
                object : Parcelable.Creator<ServiceOfferUiModel> {
                    override fun createFromParcel(parcel: Parcel): ServiceOfferUiModel {
                        // readString()!! throws if a null title or description comes back, because
                        // both properties are non-nullable.
                        return ServiceOfferUiModel(
                            parcel.readInt() != 0,
                            parcel.readString()!!,
                            parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<ServiceOfferUiModel?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ServiceUiModel> =
            object : Parcelable.Creator<ServiceUiModel> {
                override fun createFromParcel(parcel: Parcel): ServiceUiModel {
                    // Arguments are read left to right, matching the write order: three strings,
                    // then the offer list, then the item list.
                    return ServiceUiModel(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else {
                            val serviceOfferUiModelListSize = parcel.readInt()
                            // The offers were written inline, so they are rebuilt directly with
                            // ServiceOfferUiModel.CREATOR.
                            ArrayList<ServiceOfferUiModel>(serviceOfferUiModelListSize).apply {
                                for (i in 0 until serviceOfferUiModelListSize) {
                                    add(ServiceOfferUiModel.CREATOR.createFromParcel(parcel))
                                }
                            }
                        },
                        if (parcel.readInt() == 0) null else {
                            val myLineBaseItemUiModelListSize = parcel.readInt()
                            ArrayList<MyLineBaseItemUiModel>(myLineBaseItemUiModelListSize).apply {
                                for (i in 0 until myLineBaseItemUiModelListSize) {
                                    // ServiceUiModel's class loader resolves each element's
                                    // recorded class; the !! makes a null element fail here
                                    // instead of entering the list.
                                    add(parcel.readParcelable(ServiceUiModel::class.java.classLoader)!!)
                                }
                            }
                        }
                    )
                }

                override fun newArray(size: Int): Array<ServiceUiModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
