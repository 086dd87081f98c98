/*
 * Maps ServiceType to and from its string value for Room. Unlike the status converter, a null
 * column is passed to ServiceType.fromValue unchanged.
 */
package it.tim.data.datasources.local.converters

import androidx.room.TypeConverter
import it.tim.domain.models.ticketing.ServiceProviderUiModel.ServiceType

class TicketsServiceTypeConverter {

    @TypeConverter
    fun fromDatabaseValue(value: String?): ServiceType =
        ServiceType
            .fromValue(value)

    @TypeConverter
    fun toDatabaseValue(value: ServiceType): String =
        value.value
}
