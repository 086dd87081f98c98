/*
 * Holds the unsubscribe-offers dialog's button actions, offer identity, source section, client
 * name and an optional cookie, and writes them to an Android Parcel by hand. The outer
 * writeToParcel emits a count and each BtnAction, then the scalar fields, then a presence flag and
 * the cookie; CREATOR reads them back in that exact order. Adding or reordering a field means
 * changing writer and reader together, or later fields are read from the wrong place.
 */
package it.tim.mytim.features.common.dialog.unsubscribe

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.data.datasources.remote.dto.myline.MyLineOffersResponseDTO
import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.parcelableCreator

@Keep
data class UnsubscribeOffersDialogUiModel(
    val btnActions: List<BtnAction> = emptyList(),
    val offerId: String? = null,
    val offerTitle: String? = null,
    val fromSection: Int = 0,
    val clientName: String? = null,
    var cookie: MyLineOffersResponseDTO.Cookie? = null
) : BaseUiModel {
    /**
     * Nine fields go to the Parcel in declaration order: Ints first and sixth, the rest Strings
     * that may be null; writeToParcel and CREATOR below must keep that same order.
     */
    @Keep
    data class BtnAction(
        val dialogType: Int = 10,
        val btnLabel: String? = null,
        val action: String? = null,
        val actionUrl: String? = null,
        val deactConfirmMsg: String? = null,
        val fromPage: Int = 0,
        val clientName: String? = null,
        val function: String? = null,
        val deactivateNote: String? = null
    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(dialogType)
            dest.writeString(btnLabel)
            dest.writeString(action)
            dest.writeString(actionUrl)
            dest.writeString(deactConfirmMsg)
            dest.writeInt(fromPage)
            dest.writeString(clientName)
            dest.writeString(function)
            dest.writeString(deactivateNote)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BtnAction> = object : Parcelable.Creator<BtnAction> {

                override fun createFromParcel(source: Parcel): BtnAction {
                    // Positional arguments follow the constructor order, which matches the write
                    // order; swapping two String reads would still compile but mix their values.
                    return BtnAction(
                        source.readInt(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readInt(),
                        source.readString(),
                        source.readString(),
                        source.readString()
                    )
                }

                override fun newArray(size: Int): Array<BtnAction?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size prefix tells createFromParcel how many BtnActions to read; an empty list writes
        // just 0.
        dest.writeInt(btnActions.size)
        btnActions.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeString(offerId)
        dest.writeString(offerTitle)
        dest.writeInt(fromSection)
        dest.writeString(clientName)
        // Presence flag: 0 means no cookie follows, 1 means Cookie data follows; the reader tests
        // for 0 only, so any nonzero flag reads a Cookie.
        if (cookie == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cookie!!.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnsubscribeOffersDialogUiModel> = object : Parcelable.Creator<UnsubscribeOffersDialogUiModel> {

            override fun createFromParcel(source: Parcel): UnsubscribeOffersDialogUiModel {
                val size = source.readInt()
                // The count only presizes the list; for example, a stored 2 reads exactly two
                // BtnActions before offerId.
                val btnActions = ArrayList<BtnAction>(size)
                for (i in 0 until size) {
                    btnActions.add(BtnAction.CREATOR.createFromParcel(source))
                }
                val offerId = source.readString()
                val offerTitle = source.readString()
                val fromSection = source.readInt()
                val clientName = source.readString()
                // parcelableCreator finds Cookie's CREATOR, so Cookie must be Parcelable with a
                // writeToParcel that matches it.
                val cookie = if (source.readInt() == 0) null else parcelableCreator<MyLineOffersResponseDTO.Cookie>().createFromParcel(source)
                return UnsubscribeOffersDialogUiModel(btnActions, offerId, offerTitle, fromSection, clientName, cookie)
            }

            override fun newArray(size: Int): Array<UnsubscribeOffersDialogUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
