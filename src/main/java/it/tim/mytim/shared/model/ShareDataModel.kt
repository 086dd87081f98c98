/*
 * Carries an optional share URL and browser URL, both null by default.
 */
package it.tim.mytim.shared.model

import androidx.annotation.Keep

@Keep
data class ShareDataModel(
    var shareUrl: String? = null,
    var browserUrl: String? = null
)
