/*
 * Binds views for the tablet controller. The parent binding first fills the web view and the four
 * navigation buttons. The toolbar view is then looked up by id and type and assigned, and
 * tabletTarget keeps the target. unbind comes unchanged from the parent binding.
 */
package it.tim.mytim.core;

import android.view.View;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.TimToolbarView;

import it.tim.mytim.shared.binding.ViewBinder;

public class WebViewTabletToolbarController_ViewBinding extends WebViewToolbarController_ViewBinding {
    public WebViewTabletToolbarController tabletTarget;

    public WebViewTabletToolbarController_ViewBinding(WebViewTabletToolbarController target, View source) {
        super(target, source);

        tabletTarget = target;

        target.toolbar = ViewBinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TimToolbarView.class);
    }
}
