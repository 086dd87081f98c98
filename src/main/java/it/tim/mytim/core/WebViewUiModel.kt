/*
 * Holds the settings for showing a web page (its url, title, one cookie's attributes and whether
 * navigation is shown) and moves them between Android components as a Parcel. writeToParcel and
 * createFromParcel must write and read the fields in the same order, or every later field is read
 * from the wrong slot.
 */
package it.tim.mytim.core

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
data class WebViewUiModel(
    val url: String? = null, //url of the page
    val cookieKey: String? = null, //cookie key
    val cookieValue: String? = null, // cookie value
    val title: String? = null,
    val domain: String? = null,
    val maxAge: String? = null, //for cookie max age
    val isSecure: Boolean = false, //if cookie is secure
    val path: String? = null, //for cookie path
    val navigationVisible: Boolean? = null //to show or hide webview navigation
) : BaseUiModel, Parcelable
{
    // Leaves every cookie field null, isSecure false and navigationVisible null.
    constructor(url: String?, title: String?) : this(
        url = url,
        title = title,
        cookieKey = null,
        domain = null,
        cookieValue = null,
        maxAge = null,
        isSecure = false,
        path = null,
        navigationVisible = null
    )

    // Zero because no file descriptors are written.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(cookieKey)
        parcel.writeString(cookieValue)
        parcel.writeString(title)
        parcel.writeString(domain)
        parcel.writeString(maxAge)
        parcel.writeInt(if (isSecure) 1 else 0)
        parcel.writeString(path)
        // A nullable Boolean is written as a presence int, then the value only if present: null
        // writes 0, true writes 1 then 1, false writes 1 then 0.
        parcel.writeInt(navigationVisible?.let { 1 }?: 0)
        navigationVisible?.let { parcel.writeInt(if (navigationVisible) 1 else 0) }
    }

    companion object CREATOR : Parcelable.Creator<WebViewUiModel> {
        override fun createFromParcel(parcel: Parcel): WebViewUiModel {
            // The second readInt for navigationVisible runs only when the presence flag is
            // nonzero, matching the write side.
            return WebViewUiModel(
                url = parcel.readString(),
                cookieKey = parcel.readString(),
                cookieValue = parcel.readString(),
                title = parcel.readString(),
                domain = parcel.readString(),
                maxAge = parcel.readString(),
                isSecure = parcel.readInt() != 0,
                path = parcel.readString(),
                navigationVisible = if(parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<WebViewUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
