/*
 * Room row for one app search entry, with equality, hashing and text form written by hand over all
 * ten constructor fields.
 */
package it.tim.data.datasources.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import it.tim.data.datasources.remote.dto.appsearch.AppSearchConfigurationDTO

/**
 * app_search_id is the primary key that findByIdentifiers and REPLACE inserts match on; weight and
 * app_section drive the search ordering.
 */
@Entity(tableName = "app_search")
class AppSearchEntity(
    @PrimaryKey
    @ColumnInfo(name = "app_search_id")
    val appSearchId: String,
    val text: String,
    val weight: Int,
    val icon: String?,
    val cta: String,
    val url: String?,
    val webViewTitle: String?,
    val clientNameSSO: String?,
    val parameters: List<AppSearchConfigurationDTO.ParameterDTO>?,
    @ColumnInfo(name = "app_section")
    val appSection: String?
) {

    /**
     * Two entities are equal only when every field matches. parameters compares as a List, element
     * by element, and null equals null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppSearchEntity) return false

        if (appSearchId != other.appSearchId) return false
        if (text != other.text) return false
        if (weight != other.weight) return false
        if (icon != other.icon) return false
        if (cta != other.cta) return false
        if (url != other.url) return false
        if (webViewTitle != other.webViewTitle) return false
        if (clientNameSSO != other.clientNameSSO) return false
        if (parameters != other.parameters) return false
        if (appSection != other.appSection) return false

        return true
    }

    /**
     * Folds the fields in declaration order with factor 31, with null fields adding 0, so equal
     * entities hash alike. For example, weight 5 after an accumulated 10 gives 31*10+5 = 315, and
     * Int overflow wraps.
     */
    override fun hashCode(): Int {
        var result = appSearchId.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + weight
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + cta.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (webViewTitle?.hashCode() ?: 0)
        result = 31 * result + (clientNameSSO?.hashCode() ?: 0)
        result = 31 * result + (parameters?.hashCode() ?: 0)
        result = 31 * result + (appSection?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field by name, with parameters rendered through the list's own toString.
     */
    override fun toString(): String {
        return "AppSearchEntity(appSearchId=$appSearchId, text=$text, weight=$weight, icon=$icon, cta=$cta, url=$url, webViewTitle=$webViewTitle, clientNameSSO=$clientNameSSO, parameters=$parameters, appSection=$appSection)"
    }
}
