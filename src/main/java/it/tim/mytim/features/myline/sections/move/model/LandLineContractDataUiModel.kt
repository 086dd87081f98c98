/*
 * Holds a landline's contract details for the move section and lets the whole set pass through an
 * Android Parcel. The details are the owner's name, the line address and whether the line is
 * active. Each part extends the sealed ContractData, which adds a navigation flag and a URL, and
 * each part writes its own fields. The outer model writes owner, line and state back to back, and
 * its creator reads them in that same order. No type tag is written, so reading relies on each
 * writer and reader agreeing on field order and count.
 */
package it.tim.mytim.features.myline.sections.move.model

import android.os.Parcel
import android.os.Parcelable
import it.tim.mytim.core.BaseUiModel

data class LandLineContractDataUiModel(val owner: Owner, val line: LineData, val lineState: LineState) : BaseUiModel {

    /**
     * Base for each contract section. canNavigate defaults to false and url to empty, and
     * subclasses override both as constructor properties, so the values passed up are the ones
     * callers see.
     */
    sealed class ContractData(open val canNavigate: Boolean = false, open val url: String = "") : BaseUiModel

    data class Owner(val name: String = "",
                     val surname: String = "",
                     override val canNavigate: Boolean = false,
                     override val url: String = "") : ContractData(canNavigate, url) {

        /**
         * Reads name, surname, canNavigate and url in the order writeToParcel writes them.
         * Changing the order on one side only would shift every later value.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()) {
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
            out.writeString(surname)
            // Booleans travel as ints, 1 for true and 0 for false. The reader treats any non-zero
            // value as true.
            out.writeInt(if (canNavigate) 1 else 0)
            out.writeString(url)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = OwnerCreator()
        }

        class OwnerCreator : Parcelable.Creator<Owner> {
            override fun createFromParcel(parcel: Parcel): Owner {
                return Owner(parcel)
            }

            override fun newArray(size: Int): Array<Owner?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class LineData(val address: String = "",
                        override val canNavigate: Boolean = false,
                        override val url: String = "") : ContractData(canNavigate, url) {
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()) {
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(address)
            out.writeInt(if (canNavigate) 1 else 0)
            out.writeString(url)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = LineDataCreator()
        }

        class LineDataCreator : Parcelable.Creator<LineData> {
            override fun createFromParcel(parcel: Parcel): LineData {
                return LineData(parcel)
            }

            override fun newArray(size: Int): Array<LineData?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class LineState(val active: Boolean = true,
                         override val canNavigate: Boolean = false,
                         override val url: String = "") : ContractData(canNavigate, url) {
        /**
         * Here two ints come before the string, active first and then canNavigate, which matches
         * this class's writeToParcel.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()) {
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (active) 1 else 0)
            out.writeInt(if (canNavigate) 1 else 0)
            out.writeString(url)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Because this companion is named CREATOR, the outer creator can call
         * LineState.createFromParcel directly, without going through a CREATOR field.
         */
        companion object CREATOR : Parcelable.Creator<LineState> {
            override fun createFromParcel(parcel: Parcel): LineState {
                return LineState(parcel)
            }

            override fun newArray(size: Int): Array<LineState?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * A single shared instance with no data of its own. It writes one int, 1, and its creator
     * reads that int back before returning the same object.
     */
    object EmptyContractData : ContractData() {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = EmptyContractDataCreator()

        class EmptyContractDataCreator : Parcelable.Creator<EmptyContractData> {
            override fun createFromParcel(parcel: Parcel): EmptyContractData {
                parcel.readInt()
                return EmptyContractData
            }

            override fun newArray(size: Int): Array<EmptyContractData?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * The parts share one parcel and write one after another. Owner writes three strings and an
     * int, LineData two strings and an int, and LineState two ints and a string.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        owner.writeToParcel(out, flags)
        line.writeToParcel(out, flags)
        lineState.writeToParcel(out, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = LandLineContractDataCreator()
    }

    class LandLineContractDataCreator : Parcelable.Creator<LandLineContractDataUiModel> {
        /**
         * The creators must run in the order owner, line, state, because each one starts reading
         * where the previous one stopped.
         */
        override fun createFromParcel(parcel: Parcel): LandLineContractDataUiModel {
            return LandLineContractDataUiModel(
                    Owner.CREATOR.createFromParcel(parcel),
                    LineData.CREATOR.createFromParcel(parcel),
                    LineState.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<LandLineContractDataUiModel?> {
            return arrayOfNulls(size)
        }
    }

}
