/*
 * Holds the apps offered for sharing. Each entry carries a target package, the Uri sent as
 * EXTRA_STREAM and a MIME type that defaults to PDF.
 */
package it.tim.mytim.features.bills.section.sharepdf

import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.annotation.Keep

@Keep
data class CustomMenuSharePDFUiModel(
        val appsAvailable: List<AppAvailable>? = null
) {

        @Keep
        data class AppAvailable(
                val appIcon: Drawable? = null,
                val appName: String? = null,
                val appPackage: String? = null,
                val uri: Uri? = null,
                val imageUri: Uri? = null,
                val intentType: String = "application/pdf"
        )

}
