/*
 * Holds an optional card model and an optional list of cost rows, and flattens both into an
 * Android Parcel so the object can be passed between components. writeToParcel writes the card
 * with its class name, then a presence flag, a count and each cost row inline; the CREATOR reads
 * the same values back in the same order, so both sides must change together. Each cost row
 * handles its own four fields through its own writeToParcel and CREATOR.
 */
package it.tim.mytim.features.myline

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
internal data class ProfileCardTabletItemUiModel @JvmOverloads constructor(
    var cardItemUiModel: ProfileCardItemUiModel? = null,
    var profileCosts: MutableList<CostTabletUiModel>? = null
) : MyLineBaseItemUiModel(), Parcelable {
    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeParcelable(cardItemUiModel, flags)
        // A null list is written as a single 0; otherwise a 1, the size and the rows follow, e.g.
        // two rows give 1, 2, then four values per row. The flag lets the reader restore null
        // rather than an empty list.
        if (profileCosts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(profileCosts!!.size)
            for (costUiModel in profileCosts!!) {
                // Rows are written inline without a class name, so the reader must rebuild them
                // with CostTabletUiModel.CREATOR rather than readParcelable.
                costUiModel.writeToParcel(dest, flags)
            }
        }
    }

    @Keep
    data class CostTabletUiModel(
        var costLabel: String? = null,
        var costCost: String? = null,
        var costDirettrice: String? = null,
        var isShowBottomSeparator: Boolean = false
    ) : Parcelable {
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeString(costLabel)
            parcel.writeString(costCost)
            parcel.writeString(costDirettrice)
            // The boolean is stored as an int; createFromParcel treats any non-zero value as true.
            parcel.writeInt(if (isShowBottomSeparator) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<CostTabletUiModel> =
                object : Parcelable.Creator<CostTabletUiModel> {
                    override fun createFromParcel(parcel: Parcel): CostTabletUiModel {
                        // Named arguments are evaluated in the order written, which matches the
                        // four writes above; swapping two reads would shift those fields.
                        return CostTabletUiModel(
                            costLabel = parcel.readString(),
                            costCost = parcel.readString(),
                            costDirettrice = parcel.readString(),
                            isShowBottomSeparator = parcel.readInt() != 0
                        )
                    }

                    override fun newArray(size: Int): Array<CostTabletUiModel?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ProfileCardTabletItemUiModel> =
            object : Parcelable.Creator<ProfileCardTabletItemUiModel> {
                override fun createFromParcel(parcel: Parcel): ProfileCardTabletItemUiModel {
                    return ProfileCardTabletItemUiModel(
                        parcel.readParcelable(ProfileCardTabletItemUiModel::class.java.classLoader),
                        if (parcel.readInt() == 0) null else {
                            val profileCostsSize = parcel.readInt()
                            // The list is presized to the count read from the parcel; a count of 0
                            // yields an empty, non-null list.
                            ArrayList<CostTabletUiModel>(profileCostsSize).also { costList ->
                                for (i in 0 until profileCostsSize) {
                                    costList.add(CostTabletUiModel.CREATOR.createFromParcel(parcel))
                                }
                            }
                        }
                    )
                }

                override fun newArray(size: Int): Array<ProfileCardTabletItemUiModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
