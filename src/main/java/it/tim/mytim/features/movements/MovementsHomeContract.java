package it.tim.mytim.features.movements;

import it.tim.mytim.common.header.HeaderContract;
import it.tim.mytim.features.movements.sections.creditsanddebits.CreditsAndDebitsUiModel;
import it.tim.mytim.features.movements.sections.traffic.TrafficUiModel;

public interface MovementsHomeContract {

    interface Presenter extends HeaderContract.Presenter {
        /**
         * Starts loading the header and the movements sections.
         */
        void loadHomeContent();
    }

    interface View extends HeaderContract.View {
        /**
         * Both section models are delivered in one call.
         */
        void showSections(CreditsAndDebitsUiModel creditsAndDebitsUiModel, TrafficUiModel trafficUiModel);
        /**
         * MovementsHomePresenter never passes null for either argument.
         */
        void showHeader(String title, String message);
    }
}
