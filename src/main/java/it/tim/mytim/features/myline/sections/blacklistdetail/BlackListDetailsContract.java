package it.tim.mytim.features.myline.sections.blacklistdetail;

import it.tim.mytim.core.BaseContract;
import java.util.ArrayList;
import it.tim.mytim.features.myline.sections.blacklistdetail.model.BlackListItem;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import java.util.List;

interface BlackListDetailsContract {

    interface Presenter extends BaseContract.BasePresenter {
        void loadDetails();
        /**
         * Both methods take one flag per blacklist item, in the same order as the model's item list.
         */
        void saveBlackList(ArrayList<Boolean> currentSwitchState);
        void onSwitchesChanged(ArrayList<Boolean> currentSwitchState);
    }

    interface View extends BaseContract.BaseView{
        void setSaveButtonEnabled(boolean enabled);

        void openThankYouScreen(DisableEditThankYouUiModel disableEditThankYouUiModel);

        /**
         * toggleDescription is the text for the first item's current state. description may be null.
         */
        void showBlackList(List<BlackListItem> blackListItems, String description, String toggleDescription);
    }
}
