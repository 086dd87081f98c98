package it.tim.mytim.features.topupsim.sections.choosenumber;

import it.tim.mytim.core.BaseContract$BasePresenter;

public interface TopUpSimChooseNumberContract$Presenter extends BaseContract$BasePresenter {
    void loadNumbers();

    /**
     * The presenter unboxes this value, so passing null throws instead of being treated as denied.
     */
    void onContactsPermission(Boolean granted);

    void onInsertNumberClicked();

    void onNumberEntered(String number);

    void trackChooseNumber();
}
