/*
 * Bundles a dashboard bill summary, bill data and a list of stories. Each of the two bill slots is
 * a sealed interface with an empty singleton and a filled data class. writeToParcel stores both
 * slots with writeParcelable, which records the concrete class so the CREATOR can restore the
 * right subtype through readParcelable. After the slots it writes the story count and then each
 * story inline. The CREATOR reads in that same order.
 */
package it.tim.domain.models.line.bills

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.dashboard.StoriesResponseDTO

data class DashboardBillUiModel(
    val lastBillDashboardInfo: DashboardBillData = EmptyDashboardBillData,
    val lastBillInfo: BillData = EmptyBillData,
    val stories: List<StoriesResponseDTO.Stories> = listOf()
) : BaseUiModel {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // writeParcelable writes the subtype's class name before its data, which lets
            // readParcelable pick EmptyDashboardBillData or DashboardBillInfo when reading.
            writeParcelable(lastBillDashboardInfo, flags)
            writeParcelable(lastBillInfo, flags)
            // The count prefix tells the reader how many stories follow; for example, two stories
            // produce the int 2 followed by two inline story records.
            writeInt(stories.size)
            stories.forEach { stories -> stories.writeToParcel(dest, flags) }
        }
    }

    sealed interface DashboardBillData : Parcelable

    object EmptyDashboardBillData : DashboardBillData {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes a placeholder int so both sides of this slot stay aligned; createFromParcel
            // reads and discards it.
            dest.writeInt(1)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<EmptyDashboardBillData> = object : Parcelable.Creator<EmptyDashboardBillData> {
            override fun createFromParcel(source: Parcel): EmptyDashboardBillData {
                source.readInt()
                // Returning the singleton keeps identity checks against EmptyDashboardBillData
                // true after unparceling.
                return EmptyDashboardBillData
            }

            override fun newArray(size: Int): Array<EmptyDashboardBillData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The filled variant writes amount and then label, and its CREATOR reads them back in that
     * order.
     */
    data class DashboardBillInfo(val amount: String, val label: String) : DashboardBillData {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(amount)
                writeString(label)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DashboardBillInfo> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    DashboardBillInfo(
                        amount = readString()!!,
                        label = readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<DashboardBillInfo?>? = arrayOfNulls(size)
            }
        }
    }

    sealed interface BillData : Parcelable

    object EmptyBillData : BillData {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Same placeholder int as EmptyDashboardBillData; the matching reader consumes it and
            // returns the singleton.
            dest.writeInt(1)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<EmptyBillData> = object : Parcelable.Creator<EmptyBillData> {
            override fun createFromParcel(source: Parcel): EmptyBillData {
                source.readInt()
                return EmptyBillData
            }

            override fun newArray(size: Int): Array<EmptyBillData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The three strings are written as name, amount, state, and the CREATOR below reads them in
     * that order.
     */
    data class BillInfo(
        val name: String,
        val amount: String,
        val state: String
    ) : BillData {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(name)
                writeString(amount)
                writeString(state)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<BillInfo> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    BillInfo(
                        name = readString()!!,
                        amount = readString()!!,
                        state = readString()!!
                    )
                }

                override fun newArray(size: Int): Array<BillInfo?>? = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DashboardBillUiModel> {
            // The outer class's class loader is passed so readParcelable can resolve the nested
            // subtypes; !! throws if a slot decodes to null.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                DashboardBillUiModel(
                    lastBillDashboardInfo = readParcelable<DashboardBillData>(DashboardBillUiModel::class.java.classLoader)!!,
                    lastBillInfo = readParcelable<BillData>(DashboardBillUiModel::class.java.classLoader)!!,
                    stories = List(readInt()) {
                        // List(readInt()) reads the count first, then runs this lambda once per
                        // index, consuming one story each time; a count of 0 gives an empty list.
                        StoriesResponseDTO.Stories.CREATOR.createFromParcel(this)
                    }
                )
            }

            override fun newArray(size: Int): Array<DashboardBillUiModel?>? = arrayOfNulls(size)
        }
    }
}
