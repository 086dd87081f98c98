/*
 * Downloads the strings JSON from a fixed CDN address through a CMS data source held in a Kotlin
 * Lazy. The data source is therefore obtained on the first fetch and reused on later ones.
 */
package it.tim.mytim.features.ticketing.common.worker

import it.tim.data.datasources.remote.datasources.splash.PublicCDNCMSResourcesDataSource
import it.tim.data.datasources.remote.dto.splash.StringsResponseDTO

internal class StringsFetcher(private val cdnSource: Lazy<PublicCDNCMSResourcesDataSource>) {
    suspend fun fetch(): StringsResponseDTO {
        return cdnSource.value.getStrings(
            url = "https://cdn.example/content/dam/jconfigurator/json-published/configurazione-app/strings/strings.json"
        )
    }
}
