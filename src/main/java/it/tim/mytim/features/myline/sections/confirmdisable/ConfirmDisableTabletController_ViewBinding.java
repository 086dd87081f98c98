/*
 * Extends the confirm-disable binding with the tablet's shadow overlay, back button and
 * description text. The overlay is looked up once, stored both on the controller and in
 * shadowView, and given a click listener that calls the controller's dismissDialog.
 */
package it.tim.mytim.features.myline.sections.confirmdisable;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import binding.ViewClickAction;
import it.tim.mytim.shared.binding.ViewBinder;

public class ConfirmDisableTabletController_ViewBinding extends ConfirmDisableController_ViewBinding {

    public ConfirmDisableTabletController tabletController;
    public View shadowView;

    public ConfirmDisableTabletController_ViewBinding(final ConfirmDisableTabletController target, View source) {
        super(target, source);
        tabletController = target;
        // The untyped lookup is used because the overlay is kept as a plain View, not as a
        // specific widget class.
        View view = ViewBinder.findRequiredView(source, R.id.view_shadow, "field 'viewShadow' and method 'dismissDialog'");

        target.viewShadow = view;
        shadowView = view;
        // Overlay clicks go to dismissDialog, which leads to cancelDisable and pops the dialog.
        view.setOnClickListener(new ViewClickAction() {
            @Override
            public void doClick(View v) {
                target.dismissDialog();
            }
        });

        target.buttonBack = ViewBinder.findRequiredViewAsType(source, R.id.btn_back, "field 'buttonBack'", TimButton.class);
        target.descriptionText = ViewBinder.findRequiredViewAsType(source, R.id.text_description, "field 'descriptionText'", TextView.class);
    }

}
