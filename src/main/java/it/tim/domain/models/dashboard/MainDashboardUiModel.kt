/*
 * Parcelable model for the main dashboard that pairs line information with quick actions. Line
 * information is written with its class name so the reader can rebuild whichever subclass was
 * stored. Quick actions are written inline and read back through QuickActionsUiModel.CREATOR, so
 * the write order and the read order must stay identical.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

@Suppress("unused", "unchecked")
data class MainDashboardUiModel(
    val lineInformation: LineInformationUiModel,
    val actionData: QuickActionsUiModel
) : BaseUiModel, Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeParcelable(lineInformation, flags)
            actionData.writeToParcel(out, flags)
        }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<MainDashboardUiModel> {
        override fun createFromParcel(parcel: Parcel) = MainDashboardUiModel(
            lineInformation = parcel.readParcelable(MainDashboardUiModel::class.java.classLoader)!!,
            actionData = QuickActionsUiModel.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<MainDashboardUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainDashboardUiModel> = Creator()
    }
}
