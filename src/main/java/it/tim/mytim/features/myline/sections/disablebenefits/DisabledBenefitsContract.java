package it.tim.mytim.features.myline.sections.disablebenefits;

import it.tim.data.datasources.remote.dto.myline.AgevolazioneDisabiliResponseDTO;
import it.tim.mytim.core.BaseContract;

public interface DisabledBenefitsContract {

    /**
     * Presenter side of the disability benefits screen. The CTA methods receive the button's action
     * exactly as the response gives it.
     */
    interface Presenter extends BaseContract.BasePresenter {

        void loadBenefits();

        void showTitle(String titles);

        void openFillUrl(AgevolazioneDisabiliResponseDTO.CtaDisabili cta);

        void openDownloadUrl(AgevolazioneDisabiliResponseDTO.CtaDisabili cta);
    }

    interface View extends BaseContract.BaseView {

        /**
         * When isMobile is true, the mobile section of the response is preferred over the fixed-line
         * one.
         */
        void showBenefits(AgevolazioneDisabiliResponseDTO responseModel, boolean isMobile);

        void setTitle(String title);
    }
}
