package it.tim.mytim.features.topupsim.sections.auto.section.configuration;

import it.tim.mytim.core.BaseContract$BasePresenter;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled.AutoTopItemUiModel;

/**
 * onItemSelected runs on every tap in the grid; onItemConfirmed runs only from the confirm button.
 */
public interface TopupAutoConfigurationContract$Presenter extends BaseContract$BasePresenter {
    void start();
    void onItemSelected(AutoTopItemUiModel topItemUiModel);
    void onItemConfirmed(AutoTopItemUiModel topItemUiModel);
    void onTermsClicked();
}
