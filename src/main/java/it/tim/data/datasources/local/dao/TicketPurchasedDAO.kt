/*
 * Room DAO for purchased tickets keyed by purchase id. Rows flagged ticketingMarkedToDelete are
 * left out only by the latest and active queries. The full, by-id and by-type reads still return
 * them.
 */
package it.tim.data.datasources.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import it.tim.data.datasources.local.entities.TicketPurchasedEntity
import it.tim.domain.models.ticketing.ServiceProviderUiModel

@Dao
interface TicketPurchasedDAO {

    @Query("SELECT * FROM ticketing")
    fun getAllTickets(): List<TicketPurchasedEntity>

    /**
     * Returns null when no ticket has that purchase id.
     */
    @Query("SELECT * FROM ticketing WHERE ticketingPurchaseId=:purchaseId")
    fun getTicket(purchaseId: String): TicketPurchasedEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTicket(ticket: TicketPurchasedEntity)

    @Query("DELETE FROM ticketing where ticketingPurchaseId = :purchaseId")
    fun deleteTicket(purchaseId: String)

    @Query("SELECT * FROM ticketing WHERE ticketingServiceType=:serviceType")
    fun getTicketsByServiceType(serviceType: ServiceProviderUiModel.ServiceType): List<TicketPurchasedEntity>

    /**
     * Zero means the ticket is not flagged. Of the unflagged rows, the one with the greatest
     * ticketingPurchaseDate is returned, or null if none remain.
     */
    @Query("SELECT * FROM ticketing WHERE ticketingMarkedToDelete = 0 ORDER BY ticketingPurchaseDate DESC LIMIT 1")
    fun getLatestTicket(): TicketPurchasedEntity?

    @Query("SELECT * FROM ticketing WHERE ticketingMarkedToDelete = 0")
    fun getActiveTickets(): List<TicketPurchasedEntity>
}
