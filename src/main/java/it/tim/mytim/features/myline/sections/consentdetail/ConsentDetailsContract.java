package it.tim.mytim.features.myline.sections.consentdetail;

import it.tim.mytim.core.BaseContract;
import java.util.ArrayList;
import it.tim.data.datasources.remote.dto.myline.ConsentItemDTO;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import java.util.List;

public interface ConsentDetailsContract {

    interface Presenter extends BaseContract.BasePresenter {
        /**
         * Switch states come in the same order as the loaded consent items.
         */
        void checkChanges(ArrayList<Boolean> arrayList);

        void loadConsents();

        void saveConsents(ArrayList<Boolean> arrayList);
    }

    interface View extends BaseContract.BaseView {
        void setSaveButtonEnabled(boolean isEnabled);

        /**
         * Receives the loaded consent items and their description.
         */
        void showConsents(List<ConsentItemDTO> consentItems, String intro);

        /**
         * Shown after consents are saved successfully.
         */
        void showThankYou(DisableEditThankYouUiModel disableEditThankYouUiModel);
    }
}
