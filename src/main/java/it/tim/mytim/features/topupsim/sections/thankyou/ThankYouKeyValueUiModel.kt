/*
 * Holds one key/value row for the top-up thank-you screen and carries it across Android Parcels.
 * The three secondary constructors start from the all-default primary constructor and fill only a
 * few fields. writeToParcel and CREATOR.createFromParcel must keep the same field order and
 * encoding, because reading follows writing by position.
 */
package it.tim.mytim.features.topupsim.sections.thankyou

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class ThankYouKeyValueUiModel(
    var key: String? = null,
    var value: String? = null,
    var strikeValue: String? = null,
    var valueNote: String? = null,
    var valueDrawable: Int? = null,
    var isCanShowInfo: Boolean = false,
    var rowType: Int = 0,
    var isCustomKeyValue: Boolean = false,
    var customKey: String? = null,
    var customValue: String? = null,
    var isCustomDrawable: Boolean = false
) : BaseUiModel {

    /**
     * Sets the key, the value and the info flag. Every other field keeps its default, so rowType
     * stays 0 and customKey stays null.
     */
    constructor(key: String?, canShowInfo: Boolean, value: String?): this() {
        this.key = key
        isCanShowInfo = canShowInfo
        this.value = value
    }

    constructor(key: String?, value: String?, valueDrawable: Int?): this() {
        this.key = key
        this.value = value
        this.valueDrawable = valueDrawable
    }

    constructor(key: String?, value: String?): this() {
        this.key = key
        this.value = value
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as the ints 1 or 0. On the read side, any non-zero int becomes true
     * again.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(value)
        dest.writeString(strikeValue)
        dest.writeString(valueNote)
        // A null drawable is written as a single 0 flag; otherwise a 1 flag followed by the value
        val drawable = valueDrawable
        if (drawable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(drawable)
        }
        dest.writeInt(if (isCanShowInfo) 1 else 0)
        dest.writeInt(rowType)
        dest.writeInt(if (isCustomKeyValue) 1 else 0)
        dest.writeString(customKey)
        dest.writeString(customValue)
        dest.writeInt(if (isCustomDrawable) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ThankYouKeyValueUiModel> {
        override fun createFromParcel(parcel: Parcel): ThankYouKeyValueUiModel {
            // The constructor arguments are read in the exact order writeToParcel wrote them. The
            // drawable's flag int is read first. A second int is read as the value only when the
            // flag is non-zero, so a null drawable takes one int and a set drawable takes two.
            return ThankYouKeyValueUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of nulls of the requested length, as the Parcelable.Creator contract
         * expects for array reading.
         */
        override fun newArray(size: Int): Array<ThankYouKeyValueUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
