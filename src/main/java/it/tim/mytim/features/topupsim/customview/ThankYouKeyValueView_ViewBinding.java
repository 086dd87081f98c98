/*
 * Binds seven views of a ThankYouKeyValueView: a divider, a ConstraintLayout container, the key
 * and value texts, an info button, a note text and a struck value text. All seven are required, so
 * a layout lacking any of them fails at construction. unbind() works once and throws on a second
 * call.
 */
package it.tim.mytim.features.topupsim.customview;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class ThankYouKeyValueView_ViewBinding implements Unbinder {

    public ThankYouKeyValueView target;

    public ThankYouKeyValueView_ViewBinding(ThankYouKeyValueView target, View source) {
        this.target = target;

        // The divider is bound as an untyped View, so any view class with id grey_divider is
        // accepted.
        target.divider = Utils.findRequiredView(source, R.id.grey_divider, "field 'divider'");
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", ConstraintLayout.class);
        target.key = Utils.findRequiredViewAsType(source, R.id.key, "field 'key'", TextView.class);
        target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
        // The view with id ic_info must be an ImageButton, otherwise the typed lookup throws.
        target.info = Utils.findRequiredViewAsType(source, R.id.ic_info, "field 'info'", ImageButton.class);
        target.valueNote = Utils.findRequiredViewAsType(source, R.id.value_note, "field 'valueNote'", TextView.class);
        target.strikeValue = Utils.findRequiredViewAsType(source, R.id.strike_value, "field 'strikeValue'", TextView.class);
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
    }
}
