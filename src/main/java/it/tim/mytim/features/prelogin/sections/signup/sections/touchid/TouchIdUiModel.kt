/*
 * Carries the options a fingerprint-setup screen is opened with (the account, which entry point it
 * came from, widget and deep-link details) and lets them pass between Android components as a
 * Parcelable. writeToParcel flattens the fields into a fixed sequence of ints and strings, and the
 * nested creator rebuilds an instance by reading that same sequence back. The two orders must
 * match field for field, so adding or moving a field means changing both.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.touchid

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel
import it.tim.mytim.features.prelogin.shared.model.AccountModel

/**
 * Keeps code shrinking from removing or renaming the class, whose CREATOR field is looked up by
 * name.
 */
@Keep
data class TouchIdUiModel @JvmOverloads constructor(
        val accountModel: AccountModel? = null,
        val isFromLogin: Boolean = false,
        val isFromSplash: Boolean = false,
        val isFromWidget: Boolean = false,
        val consistenzeCount: Int = 0,
        val appWidgetId: Int = 0,
        val widgetPhoneNumber: String? = null,
        val isFromWelcomeSignUp: Boolean = false,
        val isShouldEnableFingerprint: Boolean = false,
        val rememberMe: Boolean = false,
        var isFromForceTouch: Boolean? = false,
        var section: String? = "",
        var deepLinkUri: String? = "",
        var sectionLine: String? = "",
        var isDeeplinkFromWidget: Boolean? = false
)  : BaseUiModel {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading int marks presence: 0 alone means no account, 1 is followed by the account's
        // own parcel data.
        if (accountModel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            accountModel.writeToParcel(out, flags)
        }
        out.writeInt(if (isFromLogin) 1 else 0)
        out.writeInt(if (isFromSplash) 1 else 0)
        out.writeInt(if (isFromWidget) 1 else 0)
        out.writeInt(consistenzeCount)
        out.writeInt(appWidgetId)
        out.writeString(widgetPhoneNumber)
        out.writeInt(if (isFromWelcomeSignUp) 1 else 0)
        out.writeInt(if (isShouldEnableFingerprint) 1 else 0)
        out.writeInt(if (rememberMe) 1 else 0)
        // A nullable Boolean takes two ints: a single 0 for null, otherwise 1 then the value, so
        // false is written as 1, 0.
        if (isFromForceTouch == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isFromForceTouch!!) 1 else 0)
        }
        // writeString accepts null, so these strings need no presence marker.
        out.writeString(section)
        out.writeString(deepLinkUri)
        out.writeString(sectionLine)

        if (isDeeplinkFromWidget == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isDeeplinkFromWidget!!) 1 else 0)
        }
    }


    class TouchIdUiModelCreator : Parcelable.Creator<TouchIdUiModel> {
        /**
         * Arguments are positional, so each read must sit at the slot of the constructor parameter
         * written at the same point.
         */
        override fun createFromParcel(parcel: Parcel): TouchIdUiModel = TouchIdUiModel(
                if (parcel.readInt() == 0) null else AccountModel.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0 ,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )

        override fun newArray(size: Int): Array<TouchIdUiModel?> = arrayOfNulls(size)

    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is how Android finds a Parcelable's
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TouchIdUiModel> = TouchIdUiModelCreator()
    }
}
