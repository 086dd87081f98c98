/*
 * Final UI model for the rate dashboard, adding nothing to the base.
 */
package it.tim.wear.features.dashboard.sections.rateDashboard;

import it.tim.wear.common.BaseUiModel;

public final class RateDashboardUiModel extends BaseUiModel {

}
