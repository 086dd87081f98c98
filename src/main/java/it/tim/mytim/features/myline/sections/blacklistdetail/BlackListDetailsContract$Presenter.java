package it.tim.mytim.features.myline.sections.blacklistdetail;

import it.tim.mytim.core.BaseContract$BasePresenter;

import java.util.ArrayList;

interface BlackListDetailsContract$Presenter extends BaseContract$BasePresenter {
    void loadDetails();
    /**
     * Both methods take one flag per blacklist item, in the same order as the model's item list.
     */
    void saveBlackList(ArrayList<Boolean> currentSwitchState);
    void onSwitchesChanged(ArrayList<Boolean> currentSwitchState);
}
