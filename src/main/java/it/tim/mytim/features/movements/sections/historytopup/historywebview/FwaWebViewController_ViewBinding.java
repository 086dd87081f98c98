/*
 * Extends the shared toolbar binding to also attach the controller's WebView. The parent
 * constructor binds the toolbar views before wvContainer is set.
 */
package it.tim.mytim.features.movements.sections.historytopup.historywebview;

import android.view.View;
import android.webkit.WebView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class FwaWebViewController_ViewBinding extends ToolbarController_ViewBinding {

    public FwaWebViewController target;

    public FwaWebViewController_ViewBinding(FwaWebViewController target, View source) {
        super(target, source);
        this.target = target;
        target.wvContainer = ViewBinder.findRequiredViewAsType(source, R.id.wv_container, "field 'wvContainer'", WebView.class);
    }

    public void unbind() {
        FwaWebViewController target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // This class's own field is cleared before super.unbind, so the parent's toolbar bindings
        // are released last, the reverse of the constructor order.
        this.target = null;
        target.wvContainer = null;

        super.unbind();
    }
}
