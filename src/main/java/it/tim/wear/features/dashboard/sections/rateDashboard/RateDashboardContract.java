/*
 * Pairs a view that can be told to refresh its values with a presenter that receives an aggregated
 * counter model, both on the shared base contracts.
 */
package it.tim.wear.features.dashboard.sections.rateDashboard;

import it.tim.libcommonmodels.shared.models.ContatoreAggregato;
import it.tim.wear.common.IBasePresenter;
import it.tim.wear.common.IBaseView;

public interface RateDashboardContract {

    interface View extends IBaseView {
        void setValues();
    }

    interface Presenter extends IBasePresenter {
        void setViewElements(ContatoreAggregato model);
    }
}
