/*
 * Gson-mapped, parcelable holder for the list of names under the JSON key enabledMethods.
 */
package it.tim.mytim.features.myline.sections.webview.webviewmodels

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class OfferEnabledMethodsModel(

	@SerializedName("enabledMethods")
	var enabledMethods: List<String>? = null

) : Parcelable
