/*
 * Carries a terms-and-conditions title and body as a Parcelable. It writes both strings in order
 * and rebuilds them through the nested Creator published as CREATOR.
 */
package it.tim.domain.models.wallet

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class TermsAndConditionsUiModel(
    val title: String,
    val text: String
) : BaseUiModel, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // text is written after title, which matches the read order in createFromParcel.
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TermsAndConditionsUiModel> {
        /**
         * Both reads use !! because the properties are non-nullable, so writeToParcel never stores
         * null here.
         */
        override fun createFromParcel(parcel: Parcel): TermsAndConditionsUiModel {
            return TermsAndConditionsUiModel(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Gives Android a typed array of nulls to fill when it unparcels several instances of this
         * model.
         */
        override fun newArray(size: Int): Array<TermsAndConditionsUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TermsAndConditionsUiModel> = Creator()
    }
}
