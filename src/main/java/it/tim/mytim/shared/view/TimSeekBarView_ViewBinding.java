/*
 * Fills a TimSeekBarView's seek bar and progress label from an inflated view tree, and empties
 * both fields again on unbind.
 */
package it.tim.mytim.shared.view;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;

public class TimSeekBarView_ViewBinding implements Unbinder {
    public TimSeekBarView target;

    public TimSeekBarView_ViewBinding(TimSeekBarView target, View source) {
        this.target = target;
        // Each lookup fails at once if the id is absent or the view has another type, so a layout
        // change shows up here rather than as a later null field.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.progressTV = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'progressTV'", TextView.class);
    }

    public void unbind() {
        TimSeekBarView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.seekBar = null;
            target.progressTV = null;
        }
    }
}
