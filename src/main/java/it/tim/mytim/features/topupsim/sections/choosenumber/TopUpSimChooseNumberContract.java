package it.tim.mytim.features.topupsim.sections.choosenumber;

import it.tim.mytim.core.BaseContract;
import it.tim.mytim.features.topupsim.sections.addnewnumber.TopUpSimAddNewNumberUiModel;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure.TopupAutoUiModel;
import it.tim.mytim.features.topupsim.sections.single.TopUpSimSingleUiModel;
import java.util.List;

public interface TopUpSimChooseNumberContract {

    interface Presenter extends BaseContract.BasePresenter {
        void loadNumbers();

        /**
         * The presenter unboxes this value, so passing null throws instead of being treated as denied.
         */
        void onContactsPermission(Boolean granted);

        void onInsertNumberClicked();

        void onNumberEntered(String number);

        void trackChooseNumber();
    }

    /**
     * One screen serves two flows. returnSingleNumber ends the single top-up flow, and
     * showAutoTopupConfig ends the auto top-up flow.
     */
    interface View extends BaseContract.BaseView {
        void hideChooseButtons();

        void openContactPicker();

        void returnSingleNumber(TopUpSimSingleUiModel uiModel);

        void showAddNewNumber(TopUpSimAddNewNumberUiModel uiModel);

        void showAutoTopupConfig(TopupAutoUiModel uiModel);

        void showLoading(boolean active);

        void showNumbers(List<NumberUiModel> numbers);
    }
}
