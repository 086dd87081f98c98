/*
 * Holds entry-point flags, two counters, widget and deep-link strings and an optional account
 * model, and carries them across an Android Parcel. writeToParcel writes every property in
 * declaration order and CREATOR.createFromParcel reads them back positionally in that same order,
 * so adding, removing or reordering a field means editing both together. Nullable objects and
 * nullable Booleans are preceded by a 0/1 presence int, while nullable strings rely on the
 * Parcel's own null handling.
 */
package it.tim.domain.models.prelogin

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.user.AccountUiModel

data class TouchIdUiModel(
    val accountModel: AccountUiModel? = null,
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
    var section:String?="",
    var deepLinkUri:String?="",
    var sectionLine:String?="",
    var isDeeplinkFromWidget:Boolean?=false
) : BaseUiModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TouchIdUiModel> = object : Parcelable.Creator<TouchIdUiModel> {
            override fun createFromParcel(source: Parcel) = TouchIdUiModel(
                    source.readInt().let {
                        // A leading 0 yields a null account; otherwise the account's own creator
                        // reads its fields from the current parcel position, mirroring the nested
                        // write in writeToParcel.
                        if (it == 0) null else AccountUiModel.CREATOR.createFromParcel(source)
                    }, source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt(),
                    source.readInt(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                source.readInt().let {
                    // Three states come from at most two ints: 0 gives null, otherwise the next
                    // int is the value, so ints 1,0 read back as false.
                    if (it == 0) null else source.readInt() != 0
                },
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt().let { if (it==0) null else source.readInt() != 0 }
            )

            override fun newArray(size: Int): Array<TouchIdUiModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The presence marker must come before the nested account data, because the reader decides
        // from it whether to read anything more.
        if(accountModel == null) {
            dest.writeInt(0)
        }  else {
            dest.writeInt(1)
            accountModel.writeToParcel(dest, flags)
        }
        dest.writeInt((if(isFromLogin) 1 else 0))
        dest.writeInt((if(isFromSplash) 1 else 0))
        dest.writeInt((if(isFromWidget) 1 else 0))
        dest.writeInt(consistenzeCount)
        dest.writeInt(appWidgetId)
        dest.writeString(widgetPhoneNumber)
        dest.writeInt((if(isFromWelcomeSignUp) 1 else 0))
        dest.writeInt((if(isShouldEnableFingerprint) 1 else 0))
        dest.writeInt((if(rememberMe) 1 else 0))
        // A null Boolean takes one int (0), while a set one takes two: true is written as 1,1 and
        // false as 1,0.
        if (isFromForceTouch ==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt((if(isFromForceTouch==true) 1 else 0))
        }

        // writeString accepts null and readString returns it, so these nullable strings need no
        // presence marker.
        dest.writeString(section)
        dest.writeString(deepLinkUri)
        dest.writeString(sectionLine)
        if (isDeeplinkFromWidget ==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt((if(isDeeplinkFromWidget==true) 1 else 0))
        }
    }
}
