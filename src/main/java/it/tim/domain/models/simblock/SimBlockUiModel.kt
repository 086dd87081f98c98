/*
 * Holds the chosen SIM block option and its confirmation content as a parcelable UI model. Writing
 * and reading must keep the same order: the option goes first as a self-describing parcelable,
 * then the confirmation is written by its own writer and read back by its own CREATOR, with no
 * marker between them.
 */
package it.tim.domain.models.simblock

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class SimBlockUiModel constructor(
    val option: SimBlockContent.OptionUiModel = SimBlockContent.OptionUiModel.EmptyOptionUiModel,
    val configuration: SimBlockContent.ConfirmUiModel = SimBlockContent.ConfirmUiModel()
) : BaseUiModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimBlockUiModel> = object : Parcelable.Creator<SimBlockUiModel> {
            // If no option was written, the forced non-null read throws a null pointer exception.
            override fun createFromParcel(parcel: Parcel?): SimBlockUiModel = SimBlockUiModel(
                option = parcel!!.readParcelable<SimBlockContent.OptionUiModel>(SimBlockUiModel::class.java.classLoader)!!,
                configuration = SimBlockContent.ConfirmUiModel.CREATOR.createFromParcel(parcel)
            )
            override fun newArray(size: Int): Array<SimBlockUiModel?> = Array(size) { null }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(option, flags)
        configuration.writeToParcel(parcel, flags)
    }

}
