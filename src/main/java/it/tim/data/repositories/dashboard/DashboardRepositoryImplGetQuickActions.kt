/*
 * Chooses one of three quick-action configuration JSON URLs from the two line flags, then loads it
 * through the quick actions data source.
 */
package it.tim.data.repositories.dashboard

import it.tim.data.datasources.remote.dto.dashboard.QuickActionsDataDTO

internal suspend fun DashboardRepositoryImpl.getQuickActionsFromRepository(
    isMobileOwned: Boolean,
    isNative: Boolean,
): QuickActionsDataDTO {
    // isMobileOwned takes priority: true/true gives mobile.json, false/true gives nativo.json, and
    // false/false gives fisso.json.
    val endpointUrl =
        if (isMobileOwned) "https://assets.example/content/dam/app-config/jconfigurator/json-published/configurazione-app/azioni-veloci/mobile.json"
        else if (isNative) "https://assets.example/content/dam/app-config/jconfigurator/json-published/configurazione-app/azioni-veloci/nativo.json"
        else "https://assets.example/content/dam/app-config/jconfigurator/json-published/configurazione-app/azioni-veloci/fisso.json"

    return quickActionsDataSource.getQuickActions(endpointUrl)
}
