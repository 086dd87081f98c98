/*
 * Carries the texts, colours, icon and url of a search banner, flattened to a Parcel as strings
 * and ints. Each colour defaults to -1. Reading and writing must follow the same field order.
 */
package it.tim.domain.models.appsearch

import android.os.Parcel
import android.os.Parcelable

data class AppSearchBannerUiModel(
    val icon:String = "",
    val comic:String = "",
    val comicColor:Int = -1,
    val comicBackground:Int = -1,
    val title:String = "",
    val titleColor:Int = -1,
    val description:String = "",
    val descriptionColor:Int = -1,
    val contentDescription:String = "",
    val backgroundColor:Int = -1,
    val url:String = "",
) : AppSearchDataUiModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppSearchBannerUiModel> = object : Parcelable.Creator<AppSearchBannerUiModel> {
            // The strings and ints alternate here exactly as writeToParcel emits them. Each
            // readString()!! throws if that slot holds null.
            override fun createFromParcel(parcel: Parcel) = AppSearchBannerUiModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )

            // The array starts with every slot null, and the Parcel machinery fills it.
            override fun newArray(size: Int) = arrayOfNulls<AppSearchBannerUiModel?>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(icon)
        out.writeString(comic)
        // This is the second of two ints written back to back, so swapping comicColor and
        // comicBackground here would go unnoticed by the types.
        out.writeInt(comicColor)
        out.writeInt(comicBackground)
        out.writeString(title)
        out.writeInt(titleColor)
        out.writeString(description)
        out.writeInt(descriptionColor)
        out.writeString(contentDescription)
        out.writeInt(backgroundColor)
        out.writeString(url)
    }
}
