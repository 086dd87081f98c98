/*
 * Holds the display state of one dashboard story item and flattens it into an Android Parcel and
 * back by hand. writeToParcel emits the fields in constructor order, and Creator.createFromParcel
 * reads them back in that same order by passing each read as the next positional constructor
 * argument, so the two must always change together. The nullable lowThreshold, parameters and cta
 * fields are each preceded by an int presence flag, and booleans travel as ints. Items sort by
 * ascending priority through compareTo.
 */
package it.tim.mytim.features.dashboard.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.dashboard.StoriesResponseDTO
import it.tim.mytim.features.dashboard.network.models.response.StoryModalResponseModel
import kotlinx.parcelize.parcelableCreator

/**
 * Every property is a mutable var with a default, so an instance can be built empty and filled in
 * field by field.
 */
@Keep
data class DashboardStoriesUiModel(
    var loadValue: Float = 0f,
    var title: String? = null,
    var startColor: Int = 0,
    var endColor: Int = 0,
    var color: String? = null,
    var isBackgroundImg: Boolean = false,
    var isEnabled: Boolean = true,
    var isButtonEnabled: Boolean = false,
    var smallIconType: Int = 0,
    var drawable: String? = null,
    var drawableRes: Int = -1,
    var warningThreshold: Int = 0,
    var lowThreshold: Float? = null,
    var target: String? = null,
    var badgeType: String? = null,
    var iconaBadge: String? = null,
    var priority: Int = 0,
    var parameters:List<StoryModalResponseModel.Parameters>? = null,
    var isLoading:Boolean = false,
    var badgeEnabled :Boolean = false,
    var tortaBundle  :Boolean = false,
    var shouldShowModal  :Boolean = true,
    var cta: StoriesResponseDTO.CTA? = null,
    var dataIntentLink : String = "",
    var type : String? = null
) : BaseUiModel, Comparable<DashboardStoriesUiModel>, Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(loadValue)
        parcel.writeString(title)
        parcel.writeInt(startColor)
        parcel.writeInt(endColor)
        parcel.writeString(color)
        parcel.writeInt(if (isBackgroundImg) 1 else 0)
        parcel.writeInt(if (isEnabled) 1 else 0)
        parcel.writeInt(if (isButtonEnabled) 1 else 0)
        parcel.writeInt(smallIconType)
        parcel.writeString(drawable)
        parcel.writeInt(drawableRes)
        parcel.writeInt(warningThreshold)
        // Writes 1 followed by the float when lowThreshold is set, or 0 alone when it is null; the
        // reader reads the float only after a nonzero flag.
        lowThreshold?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(target)
        parcel.writeString(badgeType)
        parcel.writeString(iconaBadge)
        parcel.writeInt(priority)
        // Writes a presence flag, then the count, then each element; a two-item list writes 1, 2
        // and two elements, while an empty list writes 1, 0 and comes back as an empty list rather
        // than null.
        parameters?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { example -> example.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
        parcel.writeInt(if (isLoading) 1 else 0)
        parcel.writeInt(if (badgeEnabled) 1 else 0)
        parcel.writeInt(if (tortaBundle) 1 else 0)
        parcel.writeInt(if (shouldShowModal) 1 else 0)
        // The flag goes out before cta itself so that the reader knows whether to call the CTA
        // creator.
        parcel.writeInt(if (cta != null) 1 else 0)
        cta?.writeToParcel(parcel, flags)
        // dataIntentLink is non-null, and the reader applies !! to this slot, so the order here
        // must keep a string in this position.
        parcel.writeString(dataIntentLink)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DashboardStoriesUiModel> {
        /**
         * Kotlin evaluates arguments left to right, so each read consumes the next value in the
         * order writeToParcel produced them.
         */
        override fun createFromParcel(parcel: Parcel): DashboardStoriesUiModel {
            return DashboardStoriesUiModel(
                parcel.readFloat(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else ArrayList<StoryModalResponseModel.Parameters>().apply {
                    repeat(parcel.readInt()) {
                        // Reads each element with the creator that parcelize provides for
                        // Parameters, mirroring the per-element writeToParcel calls made when
                        // writing.
                        add(parcelableCreator<StoryModalResponseModel.Parameters>().createFromParcel(parcel))
                    }
                },
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else StoriesResponseDTO.CTA.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DashboardStoriesUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * mechanism looks for the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DashboardStoriesUiModel> = Creator()
    }

    /**
     * Returns the priority difference; for priorities 2 and 5 it returns -3, so smaller priority
     * values sort first.
     */
    override fun compareTo(other: DashboardStoriesUiModel): Int = priority - other.priority

}
