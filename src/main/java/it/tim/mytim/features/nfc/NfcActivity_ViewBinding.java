/*
 * Assigns the four screen views to the activity's fields by id through findRequiredViewAsType,
 * which checks that each view exists and has the stated type. unbind nulls the same fields.
 */
package it.tim.mytim.features.nfc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.TimToolbarView;

public class NfcActivity_ViewBinding implements Unbinder {
    private NfcActivity target;

    public NfcActivity_ViewBinding(NfcActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_nfc, "field 'toolbar'", TimToolbarView.class);
        target.nfcTextStatus = Utils.findRequiredViewAsType(source, R.id.nfc_error_text, "field 'nfcTextStatus'", TextView.class);
        target.imgNfxStatus = Utils.findRequiredViewAsType(source, R.id.img_nfx_status, "field 'imgNfxStatus'", ImageView.class);
        target.tvAcquireData = Utils.findRequiredViewAsType(source, R.id.tv_acquire_data, "field 'tvAcquireData'", TextView.class);
    }

    @Override
    public void unbind() {
        NfcActivity target = this.target;
        // A second unbind fails here, because the first cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call fails before touching the activity.
        this.target = null;

        target.toolbar = null;
        target.nfcTextStatus = null;
        target.imgNfxStatus = null;
        target.tvAcquireData = null;
    }
}
