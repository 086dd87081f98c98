package it.tim.mytim.features.myline.sections.disablebenefits;

import it.tim.data.datasources.remote.dto.myline.AgevolazioneDisabiliResponseDTO;
import it.tim.mytim.core.BaseContract$BaseView;

public interface DisabledBenefitsContract$View extends BaseContract$BaseView {

    /**
     * When isMobile is true, the mobile section of the response is preferred over the fixed-line
     * one.
     */
    void showBenefits(AgevolazioneDisabiliResponseDTO responseModel, boolean isMobile);

    void setTitle(String title);
}
