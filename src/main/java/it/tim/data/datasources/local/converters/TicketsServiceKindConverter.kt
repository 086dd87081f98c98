/*
 * Maps ServiceKind to and from its string value for Room. Unlike the status converter, a null
 * column is passed to ServiceKind.fromValue unchanged.
 */
package it.tim.data.datasources.local.converters

import androidx.room.TypeConverter
import it.tim.domain.models.ticketing.ServiceProviderUiModel.ServiceKind

class TicketsServiceKindConverter {

    @TypeConverter
    fun fromDatabaseValue(value: String?): ServiceKind =
        ServiceKind
            .fromValue(value)

    @TypeConverter
    fun toDatabaseValue(value: ServiceKind): String =
        value.value
}
