/*
 * Binds the rate dashboard view to a presenter whose constructor hands the view to the base
 * presenter, then sets the inherited model field to a fresh rate UI model.
 */
package it.tim.wear.features.dashboard.sections.rateDashboard;

import it.tim.libcommonmodels.shared.models.ContatoreAggregato;
import it.tim.wear.common.BasePresenter;

public class RateDashboardPresenter extends BasePresenter<RateDashboardContract.View> implements RateDashboardContract.Presenter {

    public RateDashboardPresenter(RateDashboardContract.View view) {
        super(view);

        model = new RateDashboardUiModel();
    }


    @Override
    public void setViewElements(ContatoreAggregato model) {

    }


}
