/*
 * Extends the toolbar binding. After the parent binds the toolbar views, it fills the controller's
 * wvContainer from the inflated layout. target9 keeps a reference to the bound controller.
 */
package it.tim.mytim.features.dashboard.sections.giga_family;

import android.view.View;
import android.webkit.WebView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class CruscottoGigaFamilyController_ViewBinding extends ToolbarController_ViewBinding {
  public CruscottoGigaFamilyController target9;

  public CruscottoGigaFamilyController_ViewBinding(CruscottoGigaFamilyController target,
      View source) {
    super(target, source);
    target9 = target;
    target.wvContainer = ViewBinder.findRequiredViewAsType(source, R.id.wv_container, "field 'wvContainer'", WebView.class);
  }
}
