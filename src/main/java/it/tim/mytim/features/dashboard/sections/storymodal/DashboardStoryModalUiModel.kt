/*
 * Holds the text, call-to-action, link and styling values for a dashboard story modal as mutable
 * properties, and flattens them into a Parcel so the object can be passed as a Parcelable.
 * writeToParcel writes fourteen strings, the int type, the color string, then a presence flag with
 * the optional nested stories model. DashboardStoryModalCreator reads them back in that same
 * sequence, so both files must change together.
 */
package it.tim.mytim.features.dashboard.sections.storymodal

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel
import it.tim.mytim.features.dashboard.models.DashboardStoriesUiModel

@Keep
data class DashboardStoryModalUiModel constructor(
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
    var segment: String? = null,
    var dataIntentDeepLink: String? = null,
    var clientName: String? = null,
    var linkClientName: String? = null,
    var type : Int = 0,
    var color : String? = null,
    var storyUIModel : DashboardStoriesUiModel? = null
) : BaseUiModel {


    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(pretitle)
        out.writeString(icon)
        out.writeString(description)
        out.writeString(ctaLabel)
        out.writeString(ctaAction)
        out.writeString(ctaTarget)
        out.writeString(linkLabel)
        out.writeString(linkAction)
        out.writeString(linkTarget)
        out.writeString(segment)
        out.writeString(dataIntentDeepLink)
        out.writeString(clientName)
        out.writeString(linkClientName)
        // type sits between linkClientName and color, and the creator reads an int at exactly this
        // position.
        out.writeInt(type)
        out.writeString(color)
        // Presence flag precedes the optional nested model
        if (storyUIModel == null) {
            // When storyUIModel is null, only this single 0 is written and nothing follows it.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // After the flag 1, the nested model appends its own fields, receiving the same flags
            // value.
            storyUIModel?.writeToParcel(out, flags)
        }

    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field Parcelable requires,
     * and `by` forwards createFromParcel and newArray to a DashboardStoryModalCreator.
     */
    companion object CREATOR : Parcelable.Creator<DashboardStoryModalUiModel>  by DashboardStoryModalCreator()
}
