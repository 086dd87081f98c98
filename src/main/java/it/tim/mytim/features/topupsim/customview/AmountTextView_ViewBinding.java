/*
 * Binds btn for AmountTextView. The parent fills the inherited button field from the same id, so
 * both fields refer to one view.
 */
package it.tim.mytim.features.topupsim.customview;

import android.view.View;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class AmountTextView_ViewBinding extends AmountBaseView_ViewBinding {

    public AmountTextView textView;

    public AmountTextView_ViewBinding(AmountTextView target, View source) {
        super(target, source);
        this.textView = target;
        target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TimButton.class);
    }
}
