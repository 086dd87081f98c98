/*
 * Makes a profile card item with no fields of its own parcelable. It writes one fixed int, and on
 * restore it reads that int back and returns a fresh default instance.
 */
package it.tim.mytim.features.myline.sections.profiledetail

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.features.myline.ProfileCardItemUiModel

@Keep
class MyProfileDetailUiModel: ProfileCardItemUiModel(), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyProfileDetailUiModel> {
        override fun createFromParcel(parcel: Parcel): MyProfileDetailUiModel {
            // Consumes the int that writeToParcel wrote so the parcel position stays aligned. The
            // value itself is ignored.
            parcel.readInt()
            return MyProfileDetailUiModel()
        }

        override fun newArray(size: Int): Array<MyProfileDetailUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
