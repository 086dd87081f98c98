package it.tim.mytim.features.myline.sections.consentdetail;

import it.tim.mytim.core.BaseContract$BasePresenter;

import java.util.ArrayList;

public interface ConsentDetailsContract$Presenter extends BaseContract$BasePresenter {
    /**
     * Switch states come in the same order as the loaded consent items.
     */
    void checkChanges(ArrayList<Boolean> arrayList);

    void loadConsents();

    void saveConsents(ArrayList<Boolean> arrayList);
}
