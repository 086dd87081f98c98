/*
 * Binds the settings-detail controller's view fields to views in its inflated layout. The
 * constructor first lets the toolbar binding handle its own fields and keeps a reference to the
 * controller. It then looks up each view by resource id and writes it straight into the matching
 * public controller field. Each lookup goes through ViewBinder with a label naming the target
 * field, and most lookups also pass the expected view class.
 */
package it.tim.mytim.features.settings.sections.settingsdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class SettingsDetailController_ViewBinding extends ToolbarController_ViewBinding {

	public SettingsDetailController controller;

	public SettingsDetailController_ViewBinding(SettingsDetailController controller, View view) {
		// The parent binding covers the toolbar fields, so this constructor only adds the detail
		// screen's own views.
		super(controller, view);

		this.controller = controller;

		// The tablet subclass binds R.id.txt_title again as titleTV, so on tablet both fields
		// refer to the same TextView.
		controller.txtTitle = ViewBinder.findRequiredViewAsType(view, R.id.txt_title, "field 'txtTitle'",
				TextView.class);
		controller.recycler = ViewBinder.findRequiredViewAsType(view, R.id.recycler, "field 'recycler'",
				RecyclerView.class);
		controller.txtDescription = ViewBinder.findRequiredViewAsType(view, R.id.txt_description,
				"field 'txtDescription'", TextView.class);
		// The field and id names differ: txtSubDescription is the view with id txt_description2.
		controller.txtSubDescription = ViewBinder.findRequiredViewAsType(view, R.id.txt_description2,
				"field 'txtSubDescription'", TextView.class);
		controller.txtBottomDescription = ViewBinder.findRequiredViewAsType(view, R.id.txt_descriptionBottom,
				"field 'txtBottomDescription'", TextView.class);

		controller.txt_link = ViewBinder.findRequiredViewAsType(view, R.id.txt_link, "field 'txt_link'", TextView.class);
		controller.notificationTitle = ViewBinder.findRequiredViewAsType(view, R.id.notification_title_tv,
				"field 'notificationTitle'", TextView.class);

		// Both dividers are looked up without a type, so they stay plain View and only their
		// common View members can be used on them.
		controller.top_divider = ViewBinder.findRequiredView(view, R.id.rw_top_divider, "field 'top_divider'");
		controller.bottom_divider = ViewBinder.findRequiredView(view, R.id.divider_bottom, "field 'bottom_divider'");
		controller.selectorDescription = ViewBinder.findRequiredViewAsType(view, R.id.selector_description_tv,
			"field 'selectorDescription'", TextView.class);
		controller.imgSelector = ViewBinder.findRequiredViewAsType(view, R.id.selector_img, "field 'imgSelector'",
			ImageView.class);
		controller.settingsAction = ViewBinder.findRequiredViewAsType(view, R.id.settings_action_container,
				"field 'settingsAction'",
			ConstraintLayout.class);
		controller.btnConfirm = ViewBinder.findRequiredViewAsType(view, R.id.btn_confirm, "field 'btnConfirm'",
				TimButton.class);
		// The offDescription field maps to id txt_offDescriptionBottom, not to
		// txt_descriptionBottom, which is already bound to txtBottomDescription.
		controller.offDescription = ViewBinder.findRequiredViewAsType(view, R.id.txt_offDescriptionBottom, "field 'offDescription'", TextView.class);

	}
}
