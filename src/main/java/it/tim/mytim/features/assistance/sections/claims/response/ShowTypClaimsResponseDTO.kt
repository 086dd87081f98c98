/*
 * Carries a title and a message mapped by Gson from the "title" and "message" JSON keys; both may
 * be null.
 */
package it.tim.mytim.features.assistance.sections.claims.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ShowTypClaimsResponseDTO(@SerializedName("title") val typTitle: String? = null,
                                    @SerializedName("message") val typMessage: String? = null
)
