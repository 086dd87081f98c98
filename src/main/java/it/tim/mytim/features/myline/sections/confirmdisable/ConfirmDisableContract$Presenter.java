package it.tim.mytim.features.myline.sections.confirmdisable;

import it.tim.mytim.core.BaseContract$BasePresenter;

/**
 * An empty action name tracks a page state instead of a button click.
 */
public interface ConfirmDisableContract$Presenter extends BaseContract$BasePresenter {
    void confirm();

    void trackAction(String str);
}
