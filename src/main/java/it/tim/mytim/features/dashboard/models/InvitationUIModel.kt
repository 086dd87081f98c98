/*
 * Carries invitation and offer texts as sixteen nullable strings and makes them Parcelable by
 * hand, so they can pass through an Android Parcel. writeToParcel writes every field in
 * constructor order, and Creator.createFromParcel reads them back by position into the
 * constructor. Both sides must therefore keep the same field count and order.
 */
package it.tim.mytim.features.dashboard.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
data class InvitationUIModel(
    var codiceOfferta: String? = null,
    var numLineaMaster: String? = null,
    var idNetwork: String? = null,
    var alias: String? = null,
    var tipoOfferta: String? = null,
    var dataUltimaVariazione: String? = null,
    var codiceBouquet: String? = null,
    var idInvariante: String? = null,
    var cic: String? = null,
    var titoloInvito: String? = null,
    var testoInvito: String? = null,
    var labelCTA: String? = null,
    var urlActionCTA: String? = null,
    var offerName: String? = null,
    var offerDescription: String? = null,
    var offerCondition: String? = null
) : BaseUiModel {

    class Creator : Parcelable.Creator<InvitationUIModel> {

        /**
         * Each readString takes the next string in the order writeToParcel wrote it, so argument
         * position alone decides which property gets which value; a field written as null reads
         * back as null.
         */
        override fun createFromParcel(parcel: Parcel): InvitationUIModel {
            return InvitationUIModel(
                parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(),parcel.readString(),parcel.readString(),
                parcel.readString(),parcel.readString(),parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * The array starts with every slot null, for the framework to fill when unparceling
         * arrays.
         */
        override fun newArray(size: Int): Array<InvitationUIModel?> {
            return arrayOfNulls<InvitationUIModel>(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<InvitationUIModel> = Creator()
    }

    /**
     * Zero means the parcelled content holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * flags is unused; any added, removed or reordered property here needs the same change in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(codiceOfferta)
        out.writeString(numLineaMaster)
        out.writeString(idNetwork)
        out.writeString(alias)
        out.writeString(tipoOfferta)
        out.writeString(dataUltimaVariazione)
        out.writeString(codiceBouquet)
        out.writeString(idInvariante)
        out.writeString(cic)
        out.writeString(titoloInvito)
        out.writeString(testoInvito)
        out.writeString(labelCTA)
        out.writeString(urlActionCTA)
        out.writeString(offerName)
        out.writeString(offerDescription)
        out.writeString(offerCondition)
    }
}
