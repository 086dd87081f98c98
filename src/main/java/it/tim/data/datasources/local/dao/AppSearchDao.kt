/*
 * Room DAO over app_search: lookup by id, row count, bulk replace, wipe, and ranked substring
 * search.
 */
package it.tim.data.datasources.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import it.tim.data.datasources.local.entities.AppSearchEntity

@Dao
interface AppSearchDao {
    @Query("SELECT * FROM app_search where app_search_id IN (:identifiers)")
    fun findByIdentifiers(identifiers: List<String>): List<AppSearchEntity>

    @Query("SELECT COUNT(*) FROM app_search")
    fun count(): Int

    /**
     * REPLACE overwrites any row with the same app_search_id instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(appSearches: List<AppSearchEntity>)

    @Query("DELETE FROM app_search")
    fun deleteAll()

    /**
     * Matches query anywhere in text. Rows sort by app_section descending, so in SQLite NULL
     * sections come last. Within a section, lower weight comes first.
     */
    @Query(
        "SELECT * FROM app_search " +
            "WHERE text LIKE '%'||:query||'%' " +
            "ORDER BY app_section DESC, weight ASC " +
            "LIMIT :limit"
    )
    fun search(query: String, limit: Int): List<AppSearchEntity>
}
