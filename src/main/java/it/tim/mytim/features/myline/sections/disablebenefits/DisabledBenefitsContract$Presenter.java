package it.tim.mytim.features.myline.sections.disablebenefits;

import it.tim.data.datasources.remote.dto.myline.AgevolazioneDisabiliResponseDTO;
import it.tim.mytim.core.BaseContract$BasePresenter;

/**
 * Presenter side of the disability benefits screen. The CTA methods receive the button's action
 * exactly as the response gives it.
 */
public interface DisabledBenefitsContract$Presenter extends BaseContract$BasePresenter {

    void loadBenefits();

    void showTitle(String titles);

    void openFillUrl(AgevolazioneDisabiliResponseDTO.CtaDisabili cta);

    void openDownloadUrl(AgevolazioneDisabiliResponseDTO.CtaDisabili cta);
}
