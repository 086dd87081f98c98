/*
 * Binds the five tablet-only views of WidgetLinePickerTabletController. The constructor first runs
 * the chain through the toolbar and line picker bindings, then looks up the title, list header,
 * seek bar, progress label and seek bar header. Any missing id or wrong type makes the lookup
 * throw while the view is being bound.
 */
package it.tim.mytim.features.prelogin.sections.widget.widgetpicker;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;

public class WidgetLinePickerTabletController_ViewBinding extends WidgetLinePickerController_ViewBinding {
  public WidgetLinePickerTabletController controller6;

  public WidgetLinePickerTabletController_ViewBinding(WidgetLinePickerTabletController target,
      View source) {
    super(target, source);

    // Kept in its own field rather than reusing the parent's controller field, which is typed to
    // the parent class.
    this.controller6 = target;

    target.titleHeadTV = Utils.findRequiredViewAsType(source, R.id.title_head, "field 'titleHeadTV'", TextView.class);
    target.titleRV = Utils.findRequiredViewAsType(source, R.id.rv_header, "field 'titleRV'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.progressTV = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'progressTV'", TextView.class);
    target.seekBarTitle = Utils.findRequiredViewAsType(source, R.id.seekBarHeader, "field 'seekBarTitle'", TextView.class);
  }
}
