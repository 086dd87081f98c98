/*
 * ButterKnife binder for ToolbarController that looks up toolbar and ll_top_container under source
 * and assigns them; unbind clears both. WithAddPaymentBoxToolbarController_ViewBinding extends it,
 * so its super call binds these two before the payment box.
 */
package it.tim.mytim.shared.controller;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.TimToolbarView;

import butterknife.internal.Utils;

public class ToolbarController_ViewBinding implements Unbinder {
    public ToolbarController target;

    public ToolbarController_ViewBinding(ToolbarController target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TimToolbarView.class);
        target.llTopContainer = Utils.findRequiredViewAsType(source, R.id.ll_top_container, "field 'llTopContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ToolbarController target = this.target;
        // Unbinding twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.llTopContainer = null;
    }
}
