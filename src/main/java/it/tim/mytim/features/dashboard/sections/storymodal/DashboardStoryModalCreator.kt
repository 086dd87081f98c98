/*
 * Rebuilds a DashboardStoryModalUiModel from a Parcel by reading its values back in the same
 * sequence the model's writeToParcel writes them. The model's companion CREATOR delegates to an
 * instance of this class, so unparceling that model runs through here.
 */
package it.tim.mytim.features.dashboard.sections.storymodal

import android.os.Parcel
import android.os.Parcelable
import it.tim.mytim.features.dashboard.models.DashboardStoriesUiModel

class DashboardStoryModalCreator : Parcelable.Creator<DashboardStoryModalUiModel> {

    /**
     * Each read consumes the next value in the parcel, so reordering any argument would shift
     * every later read onto the wrong field.
     */
    override fun createFromParcel(parcel: Parcel): DashboardStoryModalUiModel = DashboardStoryModalUiModel(
        title = parcel.readString(),
        pretitle = parcel.readString(),
        icon = parcel.readString(),
        description = parcel.readString(),
        ctaLabel = parcel.readString(),
        ctaAction = parcel.readString(),
        ctaTarget = parcel.readString(),
        linkLabel = parcel.readString(),
        linkAction = parcel.readString(),
        linkTarget = parcel.readString(),
        segment = parcel.readString(),
        dataIntentDeepLink = parcel.readString(),
        clientName = parcel.readString(),
        linkClientName = parcel.readString(),
        type = parcel.readInt(),
        color = parcel.readString(),
        storyUIModel = if(parcel.readInt()==0) null else DashboardStoriesUiModel.CREATOR.createFromParcel(parcel)
    )

    /**
     * Returns an array of the requested size with every slot null.
     */
    override fun newArray(size: Int): Array<DashboardStoryModalUiModel?> = arrayOfNulls(size)
}
