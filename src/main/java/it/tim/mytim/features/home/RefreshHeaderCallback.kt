/*
 * Lets listeners react to header refreshes (optional) and consistence-line changes (required).
 */
package it.tim.mytim.features.home

import it.tim.domain.models.common.ConsistenceLineUiModel

interface RefreshHeaderCallback {
    fun onHeaderRefresh() {}
    fun onConsistenceLineChanged(consistenceLine: ConsistenceLineUiModel)
}
