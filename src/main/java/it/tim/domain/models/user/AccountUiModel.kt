/*
 * Carries account credentials, line numbers and status flags as a mutable parcelable. The two
 * secondary constructors each set one subset of fields and default the rest. The parcel
 * constructor reads four strings, then five ints, in the order writeToParcel writes them.
 */
package it.tim.domain.models.user

import android.os.Parcel
import android.os.Parcelable

data class AccountUiModel(
    var email: String? = null,
    var password: String? = null,
    var line: String? = null,
    var landLine: String? = null,
    var isOldAccount: Boolean = false,
    var isOverwriteAccount: Boolean = false,
    var isOverwriteLine: Boolean = false,
    var isSocial: Boolean = false,
    var isLineCert: Boolean = false
) : Parcelable {

    /**
     * Sets the credentials and the mobile line; landLine stays null and every flag is false.
     */
    constructor(email: String?, password: String?, line: String?) : this(
        email = email,
        password = password,
        line = line,
        landLine = null,
        isOldAccount = false,
        isOverwriteAccount = false,
        isOverwriteLine = false,
        isSocial = false,
        isLineCert = false
    )

    /**
     * Sets the credentials with the old-account and overwrite-account flags; line and landLine
     * stay null and the other flags are false.
     */
    constructor(
        email: String?,
        password: String?,
        isOldAccount: Boolean,
        isOverwriteAccount: Boolean
    ) : this(
        email = email,
        password = password,
        line = null,
        landLine = null,
        isOldAccount = isOldAccount,
        isOverwriteAccount = isOverwriteAccount,
        isOverwriteLine = false,
        isSocial = false,
        isLineCert = false
    )

    /**
     * Strings are read as nullable, so null fields come back as null. Each flag is true for any
     * nonzero int.
     */
    protected constructor(parcel: Parcel) : this(
        email = parcel.readString(),
        password = parcel.readString(),
        line = parcel.readString(),
        landLine = parcel.readString(),
        isOldAccount = parcel.readInt() != 0,
        isOverwriteAccount = parcel.readInt() != 0,
        isOverwriteLine = parcel.readInt() != 0,
        isSocial = parcel.readInt() != 0,
        isLineCert = parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(password)
        parcel.writeString(line)
        parcel.writeString(landLine)
        // Booleans are stored as ints 1 or 0; for example, isSocial true writes 1 and is read back
        // as true.
        parcel.writeInt(if (isOldAccount) 1 else 0)
        parcel.writeInt(if (isOverwriteAccount) 1 else 0)
        parcel.writeInt(if (isOverwriteLine) 1 else 0)
        parcel.writeInt(if (isSocial) 1 else 0)
        parcel.writeInt(if (isLineCert) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountUiModel> {
        override fun createFromParcel(parcel: Parcel): AccountUiModel {
            return AccountUiModel(parcel)
        }

        override fun newArray(size: Int): Array<AccountUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
