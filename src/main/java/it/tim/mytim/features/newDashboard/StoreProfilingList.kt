/*
 * Stores the profiling list in Session and returns it unchanged for further use.
 */
package it.tim.mytim.features.newDashboard

import it.tim.domain.models.ad.DmpProfilingUiModel
import it.tim.mytim.core.Session

internal val StoreProfilingList = { profilingList: List<DmpProfilingUiModel> ->
    Session.setDmpProfilingList(profilingList)
    profilingList
}
