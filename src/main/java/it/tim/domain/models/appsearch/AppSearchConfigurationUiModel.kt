/*
 * Holds search limits, an optional banner and a list of suggestion results, and round-trips them
 * through a Parcel. The four limits come first, then a presence flag for the banner, then a count
 * followed by the suggestions.
 */
package it.tim.domain.models.appsearch

import android.os.Parcel
import android.os.Parcelable

data class AppSearchConfigurationUiModel(
    val minimumChars:Int = 3,
    val maxLatestSearches:Int = 3,
    val maxResultsWhileWriting:Int = 5,
    val maxResults:Int = 10,
    val banner:AppSearchBannerUiModel? = null,
    val suggestions : List<AppSearchResultUiModel> = emptyList(),
) :  Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppSearchConfigurationUiModel> = object : Parcelable.Creator<AppSearchConfigurationUiModel> {
            override fun createFromParcel(parcel: Parcel) = AppSearchConfigurationUiModel(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                if(parcel.readInt() == 0) {
                    null
                } else {
                    AppSearchBannerUiModel.CREATOR.createFromParcel(parcel)
                },
                MutableList(parcel.readInt()){
                    // readParcelable restores each entry's concrete subclass, such as
                    // AngieResultUiModel, using this class's loader.
                    parcel.readParcelable<AppSearchResultUiModel>(AppSearchConfigurationUiModel::class.java.classLoader)!!
                },
            )

            override fun newArray(size: Int) = arrayOfNulls<AppSearchConfigurationUiModel?>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(minimumChars)
        out.writeInt(maxLatestSearches)
        out.writeInt(maxResultsWhileWriting)
        out.writeInt(maxResults)
        if(banner == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The banner's fields are written inline and not as a parcelable, so the reader calls
            // AppSearchBannerUiModel.CREATOR directly.
            banner.writeToParcel(out, flags)
        }
        out.writeInt(suggestions.size)
        suggestions.forEach {
            // writeParcelable stores the class name before the data, which lets the reader rebuild
            // the right subclass of the sealed result type.
            out.writeParcelable(it, flags)
        }
    }
}
