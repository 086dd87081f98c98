/*
 * Reuses the full web view controller and binds one more view, the toolbar. After the parent's
 * attach work, that toolbar is hidden again each time the view attaches.
 */
package it.tim.mytim.core;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import it.tim.mytim.shared.view.TimToolbarView;

public class WebViewTabletToolbarController extends WebViewToolbarController {

    @BindView(R.id.toolbar)
    public TimToolbarView toolbar;

    public WebViewTabletToolbarController(Bundle args) {
        super(args);
    }

    // The tablet layout does not show this controller's own toolbar
    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        toolbar.setVisibility(View.GONE);
    }

}
