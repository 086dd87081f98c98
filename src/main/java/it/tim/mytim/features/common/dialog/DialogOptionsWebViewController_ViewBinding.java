/*
 * Fills the eight @BindView fields of DialogOptionsWebViewController from its inflated layout and
 * empties them again on unbind, in the ButterKnife Unbinder pattern. The controller reads root,
 * layPopup and the row views right after binding. All lookups are therefore required, and each
 * throws IllegalStateException when an ID is missing or its view has the wrong type.
 */
package it.tim.mytim.features.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class DialogOptionsWebViewController_ViewBinding implements Unbinder {
    public DialogOptionsWebViewController target;

    public DialogOptionsWebViewController_ViewBinding(DialogOptionsWebViewController target, View source) {
        this.target = target;

        target.viewShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'viewShadow'");
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
        target.layPopup = Utils.findRequiredViewAsType(source, R.id.lay_popup, "field 'layPopup'", RelativeLayout.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        target.layOpenWithChrome = Utils.findRequiredViewAsType(source, R.id.lay_open_chrome, "field 'layOpenWithChrome'", LinearLayout.class);
        // Field and ID names differ here: layCopyLink and txtCopyLink read the lay_copia_link and
        // txt_copia_link IDs.
        target.layCopyLink = Utils.findRequiredViewAsType(source, R.id.lay_copia_link, "field 'layCopyLink'", LinearLayout.class);
        target.txtOpenChrome = Utils.findRequiredViewAsType(source, R.id.txt_open_chrome, "field 'txtOpenChrome'", TextView.class);
        target.txtCopyLink = Utils.findRequiredViewAsType(source, R.id.txt_copia_link, "field 'txtCopyLink'", TextView.class);
    }

    @Override
    public void unbind() {
        DialogOptionsWebViewController target = this.target;
        // A repeated unbind throws IllegalStateException rather than nulling fields on a null
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewShadow = null;
        target.imgClose = null;
        target.layPopup = null;
        target.root = null;
        target.layOpenWithChrome = null;
        target.layCopyLink = null;
        target.txtOpenChrome = null;
        target.txtCopyLink = null;
    }
}
