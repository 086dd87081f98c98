package it.tim.mytim.core;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import it.tim.mytim.shared.view.TimToolbarView;

public class WebViewTabletToolbarController extends WebViewToolbarController {

    @BindView
    public TimToolbarView toolbar;

    public WebViewTabletToolbarController(Bundle args) {
        super(args);
    }

    // The tablet layout does not show this controller's own toolbar
    @Override
    public void Ih(View view) {
        // The parent's setup runs first, then the toolbar is hidden.
        super.Ih(view);
        toolbar.setVisibility(View.GONE);
    }

}
