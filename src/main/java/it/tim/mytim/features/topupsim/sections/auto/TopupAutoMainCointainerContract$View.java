package it.tim.mytim.features.topupsim.sections.auto;

import it.tim.mytim.core.BaseContract$BaseView;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure.TopupAutoUiModel;
import it.tim.mytim.features.topupsim.sections.auto.section.inprogress.TopupAutoInProgessUiModel;

/**
 * Each show method builds a child controller with its own tag. goBack calls onSessionReady on
 * getTargetController().
 */
public interface TopupAutoMainCointainerContract$View extends BaseContract$BaseView {
    void showEnabledConfiguration(TopupAutoUiModel uiModel);
    void showConfiguration(TopupAutoUiModel uiModel);
    void showInProgress(TopupAutoInProgessUiModel uiModel);
    void goBack();
}
