/*
 * Rebuilds a SignUpNativeLineUiModel from a Parcel by reading values in exactly the order
 * writeToParcel wrote them.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.signupnative

import android.os.Parcel
import android.os.Parcelable

import it.tim.mytim.features.prelogin.shared.model.AccountModel

class SignUpNativeLineUiModelCreator : Parcelable.Creator<SignUpNativeLineUiModel> {
    /**
     * Arguments run left to right, so the marker and account are read before the four flags. A
     * marker of 0 means no account data follows.
     */
    override fun createFromParcel(parcel: Parcel) = SignUpNativeLineUiModel(
        if (parcel.readInt() == 0) null else AccountModel.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun newArray(size: Int) = arrayOfNulls<SignUpNativeLineUiModel>(size)
}
