package it.tim.domain.models.ticketing

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlin.reflect.KProperty1

/**
 * Class representing the attributes for a ticketing feature
 *
 * @property zona zone
 * @property toponimo toponymy
 * @property tariffa fare
 * */
@Keep
data class Attributes(
    @Expose
    @SerializedName("FID")
    val fid: String,

    @Expose
    @SerializedName("ZONA")
    val zona: String,

    @Expose
    @SerializedName("TOPONIMO")
    val toponimo: String,

    @Expose
    @SerializedName("TARIFFA")
    val tariffa: String
) {
    companion object {
        /**
         * All four properties are typed String, so one KProperty1<Attributes, String> array can
         * hold them; a non-String property would not fit.
         */
        private val properties: Array<KProperty1<Attributes, String>> =
            arrayOf(Attributes::fid, Attributes::zona, Attributes::toponimo, Attributes::tariffa)
    }
}
