/*
 * Parcelable Gson target carrying only an id string, with its SerializedName placed on the backing
 * field.
 */
package it.tim.mytim.features.myline.sections.webview.webviewmodels

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class OfferShowDeleteModalModel(
	@field:SerializedName("id")
    var id: String? = null
): Parcelable
