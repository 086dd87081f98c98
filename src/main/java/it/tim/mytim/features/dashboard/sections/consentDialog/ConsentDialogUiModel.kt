/*
 * Carries an optional list of consent items and an optional line string between Android components
 * by flattening them into a Parcel and rebuilding them. writeToParcel writes a presence flag (0
 * when the list is null, 1 otherwise), then the count, then each item, then the line. The nested
 * creator reads back exactly that sequence, so the writer and the creator must always change
 * together.
 */
package it.tim.mytim.features.dashboard.sections.consentDialog

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel
import it.tim.mytim.features.myline.sections.consentdetail.model.ConsentItem

@Keep
data class ConsentDialogUiModel(var consentItems: List<ConsentItem>? = null, var line: String? = null): BaseUiModel, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list and an empty list stay distinct: null writes only flag 0, while empty writes
        // flag 1 and size 0.
        if (consentItems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(consentItems!!.size)
            for (innerConsentItems in consentItems!!) {
                innerConsentItems.writeToParcel(dest, flags)
            }
        }
        dest.writeString(line)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConsentDialogUiModel> = consentDialogUiModelParcelCreator()
    }


    class consentDialogUiModelParcelCreator: Parcelable.Creator<ConsentDialogUiModel> {
        override fun createFromParcel(source: Parcel): ConsentDialogUiModel {
            val consentItems = if (source.readInt() == 0) {
                null
            } else {
                val size = source.readInt()
                val list = ArrayList<ConsentItem>(size)
                repeat(size) {
                    // Each item reads its own fields, and ConsentItem must read what it wrote.
                    // Otherwise the following string is read from a shifted position.
                    list.add(ConsentItem.createFromParcel(source))
                }
                list
            }
            val line = source.readString()
            return ConsentDialogUiModel(consentItems, line)
        }

        override fun newArray(size: Int): Array<ConsentDialogUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
