/*
 * Carries the launch context for the splash screen through a Parcel: widget login, widget id and
 * appearance, force-touch entry, deep-link data, a message id and an optional push payload. Fields
 * are written and read in one fixed order, so adding or moving a field means changing
 * writeToParcel and createFromParcel together.
 */
package it.tim.domain.models.splash

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel
import it.tim.mytim.pushnotification.model.PushNotificationExtra

data class SplashUiModel(
    val loginFromWidget: Boolean = false,
    val appWidgetId: Int = 0,
    var fromForceTouch: Boolean = false,
    var deepLink: String? = null,
    var deepLinkUri: String = "",
    var deepLinkLine: String? = null,
    val widgetPhoneNumber: String? = null,
    val widgetOpacity: String? = null,
    var deeplinkFromWidget: Boolean = false,
    val messageId: String? = null,
    val pushNotificationExtra: PushNotificationExtra? = null
) : BaseUiModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SplashUiModel> = object : Parcelable.Creator<SplashUiModel> {
            // Reads the fields back in exactly the write order. Booleans come back as non-zero
            // ints. deepLinkUri is forced non-null, so a null written there would throw. The last
            // int decides whether a push payload follows.
            override fun createFromParcel(parcel: Parcel?): SplashUiModel? = SplashUiModel(
                loginFromWidget = parcel!!.readInt() != 0,
                appWidgetId = parcel.readInt(),
                fromForceTouch = parcel.readInt() != 0,
                deepLink = parcel.readString(),
                deepLinkUri = parcel.readString()!!,
                deepLinkLine = parcel.readString(),
                widgetPhoneNumber = parcel.readString(),
                widgetOpacity = parcel.readString(),
                deeplinkFromWidget = parcel.readInt() != 0,
                messageId = parcel.readString(),
                pushNotificationExtra = if (parcel.readInt() == 0) null else PushNotificationExtra.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<SplashUiModel?> = Array(size) { null }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(if (loginFromWidget) 1 else 0)
            writeInt(appWidgetId)
            writeInt(if (fromForceTouch) 1 else 0)
            writeString(deepLink)
            writeString(deepLinkUri)
            writeString(deepLinkLine)
            writeString(widgetPhoneNumber)
            writeString(widgetOpacity)
            writeInt(if (deeplinkFromWidget) 1 else 0)
            writeString(messageId)
            // A 0 or 1 marker comes before the optional payload so the reader knows whether to
            // call the payload's creator.
            if (pushNotificationExtra == null) writeInt(0)
            else {
                writeInt(1)
                pushNotificationExtra.writeToParcel(parcel, flags)
            }
        }
    }
}
