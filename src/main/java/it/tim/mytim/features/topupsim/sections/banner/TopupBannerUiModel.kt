/*
 * Makes the topup banner UI model parcelable even though it holds no data: it writes one int and,
 * when read back, returns a fresh instance.
 */
package it.tim.mytim.features.topupsim.sections.banner

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
class TopupBannerUiModel : BaseUiModel, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The int 1 is the only thing written, and createFromParcel reads it and ignores it. Any
        // field added later must be written here and read there in the same order.
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopupBannerUiModel> = TopupBannerUiModelCreator()
    }

    class TopupBannerUiModelCreator : Parcelable.Creator<TopupBannerUiModel> {
        override fun createFromParcel(`in`: Parcel): TopupBannerUiModel {
            `in`.readInt()
            return TopupBannerUiModel()
        }

        override fun newArray(size: Int): Array<TopupBannerUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
