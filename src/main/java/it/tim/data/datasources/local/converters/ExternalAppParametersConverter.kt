/*
 * Lets Room store a list of ParameterDTO in one text column by converting it to and from JSON with
 * Gson. Because the class carries @ProvidedTypeConverter, an instance must be registered with the
 * Room builder, for example through the converters list of PublicMobilityDatabase.create. Both
 * directions log any exception and return null rather than throwing.
 */
package it.tim.data.datasources.local.converters

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import it.tim.data.datasources.remote.dto.appsearch.AppSearchConfigurationDTO.ParameterDTO
import it.tim.data.logging.DataModuleLogger

@ProvidedTypeConverter
class ExternalAppParametersConverter(val gson: Gson) : RoomProvidedTypeConverter {

    companion object {
        fun create(gson: Gson): ExternalAppParametersConverter {
            return ExternalAppParametersConverter(gson)
        }

        private val TAG = ExternalAppParametersConverter::class.java.simpleName
    }

    @TypeConverter
    fun fromParametersString(value: String?): List<ParameterDTO>? {
        return try {
            // The anonymous TypeToken keeps the ArrayList element type at runtime so Gson builds
            // ParameterDTO objects. A null input yields null. Malformed JSON throws, is caught and
            // also yields null, so a corrupt column reads as null instead of failing the query.
            gson.fromJson(value, object : TypeToken<ArrayList<ParameterDTO?>?>() {}.type)
        } catch (exception: Exception) {
            DataModuleLogger.logInfo(
                TAG,
                exception.message ?: "Search app-parameters parsing from data failed",
                exception
            )
            null
        }
    }

    @TypeConverter
    fun toParametersString(value: List<ParameterDTO>?): String? {
        return try {
            // Gson turns a null list into the text null, not SQL NULL. Reading that text back
            // through fromParametersString returns null again.
            gson.toJson(value)
        } catch (exception: Exception) {
            DataModuleLogger.logInfo(
                TAG,
                exception.message ?: "Search app-parameters parsing to data failed",
                exception
            )
            null
        }
    }
}
