/*
 * Holds the texts, call-to-action and link fields, type, color and an optional nested
 * DashboardNoLinesStoriesUiModel for a story modal, and carries them across Android Parcels.
 * writeToParcel writes the fields in a fixed order, and the nested creator reads them back in that
 * same order. Adding, removing or reordering a field therefore needs a matching change on both
 * sides. The companion CREATOR exposes that creator to the framework.
 */
package it.tim.mytim.features.dashboard.sections.storymodal

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel
import it.tim.mytim.features.dashboard.models.DashboardNoLinesStoriesUiModel

@Keep
data class DashboardNoLinesStoryModalUiModel(
        var title: String? = null,
        var pretitle: String? = null,
        var icon: String? = null,
        var description: String? = null,
        var ctaLabel: String? = null,
        var ctaAction: String? = null,
        var ctaTarget: String? = null,
        var linkLabel: String? = null,
        var linkAction: String? = null,
        var linkTarget: String? = null,
        var segment:String? = null,
        var dataIntentDeepLink: String? = null,
        var clientName: String? = null,
        var linkClientName: String? = null,
        var type:Int = 0,
        var color: String? = null,
        var storyUIModel: DashboardNoLinesStoriesUiModel? = null
):BaseUiModel {
        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(this.title)
                out.writeString(this.pretitle)
                out.writeString(this.icon)
                out.writeString(this.description)
                out.writeString(this.ctaLabel)
                out.writeString(this.ctaAction)
                out.writeString(this.ctaTarget)
                out.writeString(this.linkLabel)
                out.writeString(this.linkAction)
                out.writeString(this.linkTarget)
                out.writeString(this.segment)
                out.writeString(this.dataIntentDeepLink)
                out.writeString(this.clientName)
                out.writeString(this.linkClientName)
                // type is the only Int among the strings, so the reader must call readInt at
                // exactly this fifteenth position or every later value shifts.
                out.writeInt(this.type)
                out.writeString(this.color);
                // A leading 0/1 flag marks whether the nested story model follows
                if (this.storyUIModel == null) {
                        out.writeInt(0)
                }
                else {
                        out.writeInt(1)
                        // The nested model appends its own fields right after the flag, so the
                        // reader must hand the same parcel position to that model's CREATOR.
                        this.storyUIModel!!.writeToParcel(out, flags)
                }
        }

        /**
         * Returning 0 declares that no file descriptors or other special objects are written.
         */
        override fun describeContents(): Int {
                return 0
        }

        class DashboardNoLinesStoryModalUiModelParcelCreator : Parcelable.Creator<DashboardNoLinesStoryModalUiModel> {
                override fun createFromParcel(parcel: Parcel): DashboardNoLinesStoryModalUiModel {
                        // Arguments are positional, so each read fills the constructor parameter
                        // at the same index as its write, with the Int read fifteenth going into
                        // type.
                        return DashboardNoLinesStoryModalUiModel(
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readInt(),
                                parcel.readString(),
                                if (parcel.readInt() == 0) null else DashboardNoLinesStoriesUiModel.CREATOR.createFromParcel(parcel)
                        )
                }

                /**
                 * Returns an array of nulls of the requested size, which the caller fills.
                 */
                override fun newArray(size: Int): Array<DashboardNoLinesStoryModalUiModel?> {
                        return arrayOfNulls(size)
                }
        }

        companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<DashboardNoLinesStoryModalUiModel> = DashboardNoLinesStoryModalUiModelParcelCreator()
        }
}
