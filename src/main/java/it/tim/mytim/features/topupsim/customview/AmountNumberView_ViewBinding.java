/*
 * Binds btn for AmountNumberView. The same id fills the inherited button field first, so both
 * fields refer to one view.
 */
package it.tim.mytim.features.topupsim.customview;

import android.view.View;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class AmountNumberView_ViewBinding extends AmountBaseView_ViewBinding {

    public AmountNumberView numberView;

    public AmountNumberView_ViewBinding(AmountNumberView target, View source) {
        super(target, source);
        this.numberView = target;
        target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TimButton.class);
    }
}
