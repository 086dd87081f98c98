package popup;

import it.tim.mytim.core.BaseContract;

/**
 * Presenter of the quick-tour bubble (written from PopupQuickTourController).
 */
public interface PopupQuickTourPresenter extends BaseContract.BasePresenter {

    /** Called once the bubble's view exists. */
    void start();
}
