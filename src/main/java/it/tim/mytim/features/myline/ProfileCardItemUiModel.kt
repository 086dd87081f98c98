/*
 * Holds a profile's text fields, its accordion and cost lists, and a nested list of offer items,
 * and writes them to and reads them from an Android Parcel by hand. writeToParcel writes the
 * fields in a fixed order, and CREATOR.createFromParcel reads them back in that same order. The
 * nested AccordionUiModel and CostUiModel classes handle their own strings. The offer list goes
 * through writeParcelable, so its entries may be any Parcelable MyLineBaseItemUiModel subtype.
 */
package it.tim.mytim.features.myline

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
open class ProfileCardItemUiModel(
    var profileId: String? = null,
    var profileTitle: String? = null,
    var profileActivationDate: String? = null,
    var profileDescription: String? = null,
    var profileBriefDescription: String? = null,
    var profileTermsAndCondition: String? = null,
    var profileAccordions: List<AccordionUiModel>? = null,
    var profileCosts: List<CostUiModel>? = null,
    var profileOfferList: List<String>? = null,
    var titlePromotion: String? = null,
    var profileOfferArrayList: List<MyLineBaseItemUiModel>? = null
) : MyLineBaseItemUiModel(), Parcelable {

    /**
     * The field order here is the wire format, so any field added, removed or moved must change
     * identically in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(profileId)
        dest.writeString(profileTitle)
        dest.writeString(profileActivationDate)
        dest.writeString(profileDescription)
        dest.writeString(profileBriefDescription)
        dest.writeString(profileTermsAndCondition)
        // Each nullable list is written as a flag, then a size, then its entries. Two accordions
        // give 1, 2 and then four strings. Null gives only 0. An empty list gives 1, 0, so it
        // reads back as empty rather than null.
        if (profileAccordions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(profileAccordions!!.size)
            profileAccordions!!.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (profileCosts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(profileCosts!!.size)
            profileCosts!!.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        // Parcel encodes a null string list itself, so no presence flag is written here.
        dest.writeStringList(profileOfferList)
        dest.writeString(titlePromotion)
        // writeParcelable stores each element's class name before its data, so each element keeps
        // its concrete subtype when read back.
        if (profileOfferArrayList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(profileOfferArrayList!!.size)
            profileOfferArrayList!!.forEach {
                dest.writeParcelable(it, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ProfileCardItemUiModel> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ProfileCardItemUiModel {
            // Kotlin evaluates these named arguments left to right, so each read consumes the
            // parcel in the order writeToParcel wrote it.
            return ProfileCardItemUiModel(
                profileId = parcel.readString(),
                profileTitle = parcel.readString(),
                profileActivationDate = parcel.readString(),
                profileDescription = parcel.readString(),
                profileBriefDescription = parcel.readString(),
                profileTermsAndCondition = parcel.readString(),
                profileAccordions = if (parcel.readInt() == 0) {
                    null
                } else {
                    val profileAccordionsSize = parcel.readInt()
                    val arrayList = ArrayList<AccordionUiModel>(profileAccordionsSize)
                    for (i in 0 until profileAccordionsSize) {
                        // This calls the nested creator directly, matching the writer, which calls
                        // writeToParcel directly and writes no class name per entry.
                        arrayList.add(AccordionUiModel.createFromParcel(parcel))
                    }
                    arrayList
                },
                profileCosts = if (parcel.readInt() == 0) {
                    null
                } else {
                    val profileCostsSize = parcel.readInt()
                    val arrayList = ArrayList<CostUiModel>(profileCostsSize)
                    for (i in 0 until profileCostsSize) {
                        arrayList.add(CostUiModel.createFromParcel(parcel))
                    }
                    arrayList
                },
                profileOfferList = parcel.createStringArrayList(),
                titlePromotion = parcel.readString(),
                profileOfferArrayList = if (parcel.readInt() == 0) {
                    null
                } else {
                    val profileOfferArrayListSize = parcel.readInt()
                    val arrayList = ArrayList<MyLineBaseItemUiModel?>(profileOfferArrayListSize)
                    for (i in 0 until profileOfferArrayListSize) {
                        // This class loader resolves the class name that writeParcelable recorded
                        // for each entry.
                        arrayList.add(parcel.readParcelable(ProfileCardItemUiModel::class.java.classLoader))
                    }
                    // The elements are read as nullable and then cast to a non-null element type,
                    // which Kotlin does not check at runtime.
                    arrayList as List<MyLineBaseItemUiModel>
                }
            )
        }

        override fun newArray(size: Int): Array<ProfileCardItemUiModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The outer model reads and writes this class positionally as two strings, with no class name
     * in front of it.
     */
    @Keep
    class AccordionUiModel(
        var accordionTitle: String? = null,
        var accordionDescription: String? = null
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(accordionTitle)
            parcel.writeString(accordionDescription)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AccordionUiModel> {
            override fun createFromParcel(parcel: Parcel): AccordionUiModel {
                return AccordionUiModel(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<AccordionUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This is read and written positionally as three strings in the order label, cost,
     * costDirettrice.
     */
    @Keep
    class CostUiModel(
        var costLabel: String? = null,
        var costCost: String? = null,
        var costDirettrice: String? = null
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(costLabel)
            parcel.writeString(costCost)
            parcel.writeString(costDirettrice)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CostUiModel> {
            override fun createFromParcel(parcel: Parcel): CostUiModel {
                return CostUiModel(parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<CostUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
