/*
 * Carries two lists of tablet bill rows and writes each list to a Parcel as a size prefix followed
 * by the rows inline. The CREATOR reads both lists back in the same order. Each row holds three
 * strings and a mutable selection flag.
 */
package it.tim.domain.models.line.bills

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

data class MyBillsTabTabletUiModel(
    val billsList: List<TabletBillDetails> = listOf(),
    val otherBillsList: List<TabletBillDetails> = listOf()
) : BaseUiModel {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // Each list is written as its size followed by its items, so an empty list takes only
            // one int.
            writeInt(billsList.size)
            billsList.forEach {
                it.writeToParcel(dest, flags)
            }
            writeInt(otherBillsList.size)
            otherBillsList.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    /**
     * selected is a var, so it can change after construction and is parceled with whatever value
     * it has at write time.
     */
    data class TabletBillDetails(val name: String, val amount: String, val state: String, var selected: Boolean) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(name)
                writeString(amount)
                writeString(state)
                // The boolean is stored as 1 or 0; the reader treats any nonzero int as true.
                writeInt(if (selected) 1 else 0)
            }
        }

        companion object CREATOR : Parcelable.Creator<TabletBillDetails> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                TabletBillDetails(
                    name = readString()!!,
                    amount = readString()!!,
                    state = readString()!!,
                    selected = readInt() != 0
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<TabletBillDetails>(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<MyBillsTabTabletUiModel> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Kotlin evaluates these arguments in the order written, so billsList's count and rows
            // are consumed before otherBillsList's, matching the write order.
            MyBillsTabTabletUiModel(
                billsList = List(readInt()) { TabletBillDetails.createFromParcel(parcel) },

                otherBillsList = List(readInt()) { TabletBillDetails.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<MyBillsTabTabletUiModel>(size)
    }
}
