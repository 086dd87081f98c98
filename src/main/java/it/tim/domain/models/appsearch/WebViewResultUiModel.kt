/*
 * Holds one app-search result that opens a web view, adding webViewTitle and url to the shared
 * result fields, and makes it Parcelable. writeToParcel sends the fields out and createFromParcel
 * takes them back in one fixed order. Adding or moving a field therefore means editing both
 * methods together.
 */
package it.tim.domain.models.appsearch

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class WebViewResultUiModel(
    override val id: String = "",
    override val label: String = "",
    override val snippet: CharSequence = "",
    override val icon: String = "",
    override val endIcon: Int = -1,
    override val startIcon: Int = -1,
    override val remember: Boolean = true,
    override val searched: Boolean = false,
    val webViewTitle: String = "",
    val url: String = ""
) : AppSearchResultUiModel(id, label, snippet, icon, endIcon, startIcon, remember, searched), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(label)
        TextUtils.writeToParcel(snippet, parcel, flags)
        parcel.writeString(icon)
        parcel.writeInt(endIcon)
        parcel.writeInt(startIcon)
        parcel.writeInt(if (remember) 1 else 0)
        parcel.writeInt(if (searched) 1 else 0)
        // The two extra fields follow the eight shared ones. Swapping them here without swapping
        // the reads would put the title into url.
        parcel.writeString(webViewTitle)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WebViewResultUiModel> {
        override fun createFromParcel(parcel: Parcel): WebViewResultUiModel {
            // Each readString is asserted non-null with !!. This holds because every String
            // property is non-null when it is written.
            return WebViewResultUiModel(
                id = parcel.readString()!!,
                label = parcel.readString()!!,
                snippet = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                icon = parcel.readString()!!,
                endIcon = parcel.readInt(),
                startIcon = parcel.readInt(),
                remember = parcel.readInt() != 0,
                searched = parcel.readInt() != 0,
                webViewTitle = parcel.readString()!!,
                url = parcel.readString()!!
            )
        }

        /**
         * Returns a null-filled array of the given size, as Parcelable.Creator requires for arrays
         * of this type.
         */
        override fun newArray(size: Int): Array<WebViewResultUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
