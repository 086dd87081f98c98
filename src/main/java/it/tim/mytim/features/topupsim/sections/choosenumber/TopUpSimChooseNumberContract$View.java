package it.tim.mytim.features.topupsim.sections.choosenumber;

import it.tim.mytim.core.BaseContract$BaseView;
import it.tim.mytim.features.topupsim.sections.addnewnumber.TopUpSimAddNewNumberUiModel;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure.TopupAutoUiModel;
import it.tim.mytim.features.topupsim.sections.single.TopUpSimSingleUiModel;

import java.util.List;

/**
 * One screen serves two flows. returnSingleNumber ends the single top-up flow, and
 * showAutoTopupConfig ends the auto top-up flow.
 */
public interface TopUpSimChooseNumberContract$View extends BaseContract$BaseView {
    void hideChooseButtons();

    void openContactPicker();

    void returnSingleNumber(TopUpSimSingleUiModel uiModel);

    void showAddNewNumber(TopUpSimAddNewNumberUiModel uiModel);

    void showAutoTopupConfig(TopupAutoUiModel uiModel);

    void showLoading(boolean active);

    void showNumbers(List<NumberUiModel> numbers);
}
