/*
 * Carries the dialog's email and deep link through a Bundle using hand-written Parcelable code.
 * writeToParcel writes email and then deepLinkUri, and createFromParcel reads them in that same
 * order, so the two methods must change together.
 */
package it.tim.mytim.features.common.dialog

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class InformativeUIModel(var email: String? = null, var deepLinkUri: String? = null) : BaseUiModel, Parcelable {

    /**
     * Used when only a deep link is known, which leaves email null until the controller fills it
     * in.
     */
    constructor(deepLinkUri: String) : this() {
        this.deepLinkUri = deepLinkUri
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(deepLinkUri)
    }

    companion object CREATOR : Parcelable.Creator<InformativeUIModel> {
        override fun createFromParcel(parcel: Parcel): InformativeUIModel {
            return InformativeUIModel(
                    email = parcel.readString(),
                    deepLinkUri = parcel.readString())
        }

        override fun newArray(size: Int): Array<InformativeUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
