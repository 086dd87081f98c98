package it.tim.domain.models.notifications

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

/**
 * Data contract for the footer in a list of in-app notifications.
 *
 * @property category The notification category of the list.
 * @property state The footer state.
 */
data class FooterUiModel(
    val category: AppNotificationCategoryUiModel,
    val state: FooterState
) : BaseUiModel, Parcelable {

    /**
     * Write order must match createFromParcel: category first, then the state name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(category, flags)
        // The state travels by name, so renaming a FooterState constant makes valueOf throw on
        // read.
        dest.writeString(state.name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FooterUiModel> {
            override fun createFromParcel(parcel: Parcel) = FooterUiModel(
                parcel.readParcelable<AppNotificationCategoryUiModel>(FooterUiModel::class.java.classLoader)
                    as AppNotificationCategoryUiModel,
                FooterState.valueOf(parcel.readString()!!)
            )
            // Entries start as null; the platform fills the array.
            override fun newArray(size: Int) = arrayOfNulls<FooterUiModel?>(size)
        }
    }

    /**
     * State of the footer.
     */
    enum class FooterState {
        LOAD_MORE,
        LOADING,
        HIDDEN
    }
}
