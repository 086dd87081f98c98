/*
 * Holds the button and action lists of a top offers model and copies each list to a Parcel as a
 * count followed by its items. Buttons are written inline and read back through
 * TopOffersButtonUiModel.CREATOR. Actions use writeParcelable, which also records their class.
 */
package it.tim.domain.models.shop

import android.os.Parcel
import android.os.Parcelable

data class EmptyTopOffersDataUiModel(
    val buttons: List<TopOffersButtonUiModel> = listOf(),
    val actions: List<TopOffersActionUiModel> = listOf()
) : TopOffersUiModel {

    companion object CREATOR : Parcelable.Creator<EmptyTopOffersDataUiModel> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): EmptyTopOffersDataUiModel {
            return EmptyTopOffersDataUiModel(
                arrayListOf<TopOffersButtonUiModel>().apply {
                    repeat(parcel.readInt()) {
                        add(TopOffersButtonUiModel.CREATOR.createFromParcel(parcel))
                    }
                },
                arrayListOf<TopOffersActionUiModel?>().apply {
                    repeat(parcel.readInt()) {
                        // readParcelable returns a nullable value, so this list is built as
                        // nullable and then cast to the declared type. This class's loader
                        // resolves the recorded class.
                        add(parcel.readParcelable<TopOffersActionUiModel>(EmptyTopOffersDataUiModel::class.java.classLoader))
                    }
                } as List<TopOffersActionUiModel>
            )
        }

        override fun newArray(size: Int): Array<EmptyTopOffersDataUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(buttons.size)
        buttons.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(actions.size)
        actions.forEach { parcel.writeParcelable(it, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }
}
