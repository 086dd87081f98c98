/*
 * Finds the settings screen's list, root layout and version label in the inflated view and writes
 * each into the settings controller's public fields, after the superclass constructor has bound
 * the same target. The tablet binding extends this class, so these three fields are also filled
 * for the tablet controller.
 */
package it.tim.mytim.features.settings;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class SettingsController_ViewBinding extends ToolbarController_ViewBinding {
  public SettingsController settingsTarget;

  public SettingsController_ViewBinding(SettingsController target, View source) {
    super(target, source);

    this.settingsTarget = target;

    settingsTarget.recycler = ViewBinder.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    settingsTarget.root = ViewBinder.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    // The layout id and the field name differ in form; the quoted string is only the label passed
    // to the lookup.
    settingsTarget.txtVersion = ViewBinder.findRequiredViewAsType(source, R.id.txt_version, "field 'txtVersion'", TextView.class);
  }
}
