/*
 * Extends the auto top-up binding to also bind the tablet title header into
 * TopupAutoTabletController, once the parent has bound every shared view.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class TopupAutoTabletController_ViewBinding extends TopupAutoController_ViewBinding {
  public TopupAutoTabletController tabletController;

  public TopupAutoTabletController_ViewBinding(TopupAutoTabletController target, View source) {
    super(target, source);
    tabletController = target;
    // A required lookup, so the tablet layout must hold a TextView with this id.
    target.tabletTitle = Utils.findRequiredViewAsType(source, R.id.tablet_title, "field 'tabletTitle'", TextView.class);
  }
}
