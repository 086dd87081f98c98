/*
 * Mutable holder for login account data (credentials, two line numbers and five flags) that is
 * passed between screens as a Parcelable. The secondary constructors fill common subsets and leave
 * everything else at its default. writeToParcel and the creator share one nine-field order.
 * Because this is a plain class rather than a data class, two instances compare by identity.
 */
package it.tim.mytim.features.prelogin.shared.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class AccountModel(var email: String? = null,
                   var password: String? = null,
                   var line: String? = null,
                   var landLine: String? = null,
                   var isOldAccount: Boolean = false,
                   var isOverwriteAccount: Boolean = false,
                   var isOverwriteLine: Boolean = false,
                   var isSocial: Boolean = false,
                   var isLineCert: Boolean = false): Parcelable {

    constructor(email: String?, password: String?, line: String?) : this(email, password, line, null)

    constructor(isSocial: Boolean) : this(null, isSocial = isSocial)

    /**
     * A call with a single String argument resolves here rather than to the primary constructor,
     * because Kotlin prefers the overload that needs no default values, so the string becomes
     * landLine, not email.
     */
    constructor(landLine: String?) : this(null, landLine = landLine)

    /**
     * Leaves line and landLine null and isOverwriteLine and isLineCert false.
     */
    constructor(email: String?, password: String?, oldAccount: Boolean, isOverwriteAccount: Boolean) :
            this(email, password, isOldAccount = oldAccount, isOverwriteAccount = isOverwriteAccount, isSocial = false)

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(email)
        out.writeString(password)
        out.writeString(line)
        out.writeString(landLine)
        out.writeInt(if (isOldAccount) 1 else 0)
        out.writeInt(if (isOverwriteAccount) 1 else 0)
        out.writeInt(if (isOverwriteLine) 1 else 0)
        out.writeInt(if (isSocial) 1 else 0)
        out.writeInt(if (isLineCert) 1 else 0)
    }

    class AccountModelCreator : Parcelable.Creator<AccountModel> {
        /**
         * Reads four strings, then five flags, in the exact order writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel): AccountModel =
            AccountModel(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0,
                parcel.readInt() != 0)

        override fun newArray(size: Int): Array<AccountModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountModel> = AccountModelCreator()
    }

}
