package it.tim.mytim.features.common.dialog;

import it.tim.mytim.core.BaseContract;

/**
 * The web page options menu: the presenter can take the copy-link row away.
 */
public interface DialogOptionsWebView extends BaseContract.BaseView {

    void hideCopyLink();
}
