/*
 * Extends the parent binding so the tablet controller's titleTV is also assigned the txt_title
 * view, after the parent constructor has bound all inherited fields, including txtTitle, to that
 * same view.
 */
package it.tim.mytim.features.settings.sections.settingsdetail;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class SettingsDetailTabletController_ViewBinding extends SettingsDetailController_ViewBinding {

	public SettingsDetailTabletController tabletController;

	public SettingsDetailTabletController_ViewBinding(SettingsDetailTabletController tabletController, View view) {
		super(tabletController, view);

		this.tabletController = tabletController;

		tabletController.titleTV = ViewBinder.findRequiredViewAsType(view, R.id.txt_title, "field 'titleTV'",
				TextView.class);
	}
}
