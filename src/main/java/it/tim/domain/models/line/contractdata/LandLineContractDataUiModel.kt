/*
 * Holds the owner, line-address and line-state sections of a landline contract view, and parcels
 * them by hand. Each section is a ContractData carrying a navigation flag and a url. The outer
 * model writes the three sections one after another with no type tags. Its CREATOR reads them back
 * in the same order with each section's own CREATOR. EmptyContractData is a singleton that writes
 * only a marker int and always comes back as the shared EMPTY.
 */
package it.tim.domain.models.line.contractdata

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class LandLineContractDataUiModel(
    val owner: Owner,
    val line: LineData,
    val lineState: LineState
) : BaseUiModel {

    /**
     * Base for every section; each subclass overrides canNavigate and url with its own constructor
     * properties and also passes them up here, so both views hold the same values.
     */
    sealed class ContractData(
        open val canNavigate: Boolean = false,
        open val url: String = ""
    ) : BaseUiModel


    /**
     * The private constructor leaves EMPTY as the only instance, so equality checks against it can
     * rely on identity.
     */
    class EmptyContractData private constructor() : ContractData() {

        // Only a marker is written; reading always yields the shared instance.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val EMPTY = EmptyContractData()

            @JvmField
            val CREATOR = object : Parcelable.Creator<EmptyContractData> {
                override fun createFromParcel(parcel: Parcel): EmptyContractData {
                    // The marker is read and ignored so the parcel position moves past exactly
                    // what writeToParcel wrote, keeping any following reads aligned.
                    parcel.readInt()
                    return EMPTY
                }

                override fun newArray(size: Int): Array<EmptyContractData?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


    data class Owner(
        val name: String = "",
        val surname: String = "",
        override val canNavigate: Boolean = false,
        override val url: String = ""
    ) : ContractData(canNavigate, url) {

        /**
         * Parcel is positional: the write order name, surname, canNavigate, url must match the
         * read order in createFromParcel, or every later field shifts.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(surname)
            // The boolean is stored as an int, true as 1 and false as 0; the reader treats any
            // nonzero value as true.
            parcel.writeInt(if (canNavigate) 1 else 0)
            parcel.writeString(url)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Owner> {
                // Kotlin evaluates arguments left to right, so the reads happen in parameter
                // order; readString()!! would throw on a null, but the writer only writes these
                // non-null fields.
                override fun createFromParcel(parcel: Parcel): Owner {
                    return Owner(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Owner?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class LineData(
        val address: String = "",
        override val canNavigate: Boolean = false,
        override val url: String = ""
    ) : ContractData(canNavigate, url) {

        /**
         * The write order is address, canNavigate, url, mirrored by the three reads below.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(address)
            parcel.writeInt(if (canNavigate) 1 else 0)
            parcel.writeString(url)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LineData> {
                override fun createFromParcel(parcel: Parcel): LineData {
                    return LineData(
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<LineData?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * active defaults to true, while canNavigate defaults to false like the other sections.
     */
    data class LineState(
        val active: Boolean = true,
        override val canNavigate: Boolean = false,
        override val url: String = ""
    ) : ContractData(canNavigate, url) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (active) 1 else 0)
            parcel.writeInt(if (canNavigate) 1 else 0)
            parcel.writeString(url)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LineState> {
                override fun createFromParcel(parcel: Parcel): LineState {
                    return LineState(
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<LineState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The sections are written back-to-back with no header, so only the matching CREATOR sequence
     * below can read this parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        owner.writeToParcel(parcel, flags)
        line.writeToParcel(parcel, flags)
        lineState.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LandLineContractDataUiModel> {
            // Each CREATOR continues from where the previous one stopped: Owner consumes three
            // strings and one int before LineData starts reading its address.
            override fun createFromParcel(parcel: Parcel): LandLineContractDataUiModel {
                return LandLineContractDataUiModel(
                    Owner.CREATOR.createFromParcel(parcel),
                    LineData.CREATOR.createFromParcel(parcel),
                    LineState.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<LandLineContractDataUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
