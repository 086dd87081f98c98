package it.tim.mytim.features.topupsim;

import it.tim.mytim.core.BaseContract;
import it.tim.mytim.features.topupsim.sections.auto.TopupAutoMainCointainerUiModel;
import it.tim.mytim.features.topupsim.sections.single.TopUpSimSingleUiModel;

public interface TopUpSimContract {

    interface Presenter extends BaseContract.BasePresenter {

        /**
         * Reports a tap on the single top-up details button.
         */
        void trackDetailsClick();

         void loadData();
    }

    interface View extends BaseContract.BaseView {

        void showLandLineState();

        void showMobileState();

       /**
        * Both section models arrive in one call; tab is the tab index kept in the screen model.
        */
       void showContent(
               TopUpSimSingleUiModel topUpSimSingleUiModel,
               TopupAutoMainCointainerUiModel topupAutoMainCointainerUiModel,
                Integer tab
        );

    }
}
