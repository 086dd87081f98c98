/*
 * Gson model for a ticketing feature's geometry. The JSON key paths maps to three levels of nested
 * lists that end in Double values.
 */
package it.tim.domain.models.ticketing

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlin.reflect.KProperty1

/**
 * Class representing the geometry for a ticketing feature
 * */
@Keep
data class Geometry(
    @Expose
    @SerializedName("paths")
    val path: List<List<List<Double>>>,
) {
    companion object {
        private val properties: Array<KProperty1<Geometry, List<List<List<Double>>>>> =
            arrayOf(Geometry::path)
    }
}
