package popup;

import it.tim.mytim.core.BaseContract;

/**
 * The quick-tour bubble as its presenter sees it (written from PopupQuickTourController).
 */
public interface PopupQuickTourView extends BaseContract.BaseView {

    /** Finds the anchor of the bubble, binds its texts and colours and lays it out. */
    void initView();
}
