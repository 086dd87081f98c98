/*
 * Binds a TimToggleView's title, subtitle, switch and message views by id from a source view and
 * clears them on unbind. The binding holds its target until then.
 */
package it.tim.mytim.shared.view;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;

public class TimToggleView_ViewBinding implements Unbinder {
    public TimToggleView target;

    public TimToggleView_ViewBinding(TimToggleView target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
        // The switch must be the AppCompat SwitchCompat type, not the platform Switch.
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchCompat.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    }

    /**
     * Unbind works only once: target is cleared before the fields, so a second call finds null and
     * throws instead of touching the view again.
     */
    public void unbind() {
        TimToggleView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvTitle = null;
            target.tvSubtitle = null;
            target.switchButton = null;
            target.tvMessage = null;
        }
    }
}
