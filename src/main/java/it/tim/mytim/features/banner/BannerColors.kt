/*
 * Groups four optional banner color strings; because the class is Serializable, the whole set can
 * be passed as one Java-serialized object.
 */
package it.tim.mytim.features.banner

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BannerColors (
    val buttonColor: String? = null,
    val noMoreShowLabelColor: String? = null,
    val buttonTextColor: String? = null,
    val lowerBackgroundColor: String? = null
) : Serializable
