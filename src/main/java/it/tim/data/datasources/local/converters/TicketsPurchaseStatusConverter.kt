/*
 * Maps PurchaseStatus to and from its stored string value for Room. A null column reaches
 * PurchaseStatus.fromValue as an empty string.
 */
package it.tim.data.datasources.local.converters

import androidx.room.TypeConverter
import it.tim.domain.models.ticketing.PurchaseStatus

class TicketsPurchaseStatusConverter {

    @TypeConverter
    fun fromDatabaseValue(value: String?): PurchaseStatus =
        PurchaseStatus.fromValue(value ?: "")

    @TypeConverter
    fun toDatabaseValue(value: PurchaseStatus): String =
        value.value
}
