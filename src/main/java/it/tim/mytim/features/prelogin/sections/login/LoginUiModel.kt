/*
 * Holds the login screen's state (widget origin, deep-link target, entered credentials, login
 * options and chosen section) and flattens it to and from a Parcel by hand. writeToParcel and
 * CREATOR.createFromParcel form one wire format. The reader must take fields in exactly the order
 * the writer puts them, so adding or moving a property means changing both in step. Booleans
 * travel as 1 or 0. The nullable Int and the enum get a presence flag first.
 */
package it.tim.mytim.features.prelogin.sections.login

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.prelogin.LoginSection

@Keep
data class LoginUiModel(
    var loginFromWidget: Boolean = false,
    var appWidgetId: Int? = 0,
    var goToResetPsw: Boolean = false,
    var isFromForceTouch: Boolean = false,
    var section: String? = "",
    var deepLinkUri: String? = "",
    var sectionLine: String? = "",
    var deeplinkFromWidget: Boolean = false,
    var skipAutoLogin: Boolean = false,
    var username: String? = null,
    var password: String? = null,
    var rememberMe: Boolean = true,
    var enableFingerprint: Boolean = false,
    var trackAdForm: Boolean = false,
    val loginSection: LoginSection? = null
) : BaseUiModel, Parcelable {

    /**
     * Varies only skipAutoLogin. Every other property, rememberMe = true included, keeps its
     * default.
     */
    constructor(skipAutoLogin: Boolean) : this(
        goToResetPsw = false,
        skipAutoLogin = skipAutoLogin
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (loginFromWidget) 1 else 0)
        // Nullable values are written as a presence flag followed by the value
        val widgetId = appWidgetId
        // A null widget id writes just 0. Id 7 writes 1 then 7, so the reader knows whether a
        // second int follows.
        if (widgetId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(widgetId)
        }
        parcel.writeInt(if (goToResetPsw) 1 else 0)
        parcel.writeInt(if (isFromForceTouch) 1 else 0)
        // writeString accepts null, so null and "" stay distinct after a round trip.
        parcel.writeString(section)
        parcel.writeString(deepLinkUri)
        parcel.writeString(sectionLine)
        parcel.writeInt(if (deeplinkFromWidget) 1 else 0)
        parcel.writeInt(if (skipAutoLogin) 1 else 0)
        parcel.writeString(username)
        parcel.writeString(password)
        parcel.writeInt(if (rememberMe) 1 else 0)
        parcel.writeInt(if (enableFingerprint) 1 else 0)
        parcel.writeInt(if (trackAdForm) 1 else 0)
        // The enum is stored by its constant name and rebuilt with valueOf on read.
        if (loginSection == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(loginSection.name)
        }
    }

    /**
     * No file descriptors are written, hence 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginUiModel> {
        override fun createFromParcel(parcel: Parcel): LoginUiModel {
            // Arguments are positional and evaluated left to right, so each read consumes the next
            // written value in order.
            return LoginUiModel(
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else LoginSection.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<LoginUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
