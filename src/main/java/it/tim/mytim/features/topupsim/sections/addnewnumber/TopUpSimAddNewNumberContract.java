package it.tim.mytim.features.topupsim.sections.addnewnumber;

import it.tim.mytim.core.BaseContract;
import it.tim.mytim.features.topupsim.sections.single.TopUpSimSingleUiModel;

/**
 * Manual entry of the number to top up: the presenter validates what is typed and hands the
 * number back to the single top-up screen.
 */
public interface TopUpSimAddNewNumberContract {

    interface Presenter extends BaseContract.BasePresenter {

        void submitNumber(String submitNumber);

        void onCancel();

        void validateNumber(String rawSubmitNumber);
    }

    interface View extends BaseContract.BaseView {

        void showNumberAdded(TopUpSimSingleUiModel uiModel);

        void setConfirmEnabled(boolean enabled);

        void showNumberError(boolean show);
    }
}
