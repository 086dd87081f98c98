/*
 * Parcelable arguments for the line picker: the widget id, a phone number and the widget
 * transparency as text. The controller reads the transparency to set its initial progress values.
 */
package it.tim.mytim.features.prelogin.sections.widget.widgetpicker

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class WidgetLinePickerUiModel(
    val appWidgetId: Int = 0,
    val appWidgetPhoneNumber: String? = null,
    val widgetTransparency: String? = null
) : BaseUiModel {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(appWidgetId)
        writeString(appWidgetPhoneNumber)
        writeString(widgetTransparency)
    }

    /**
     * Reads the int and the two strings in the same order writeToParcel writes them. When no model
     * is passed, the defaults apply instead: appWidgetId 0 and null strings.
     */
    companion object CREATOR : Parcelable.Creator<WidgetLinePickerUiModel> {
        override fun createFromParcel(parcel: Parcel) = WidgetLinePickerUiModel(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<WidgetLinePickerUiModel?> = arrayOfNulls(size)
    }
}
