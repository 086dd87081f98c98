/*
 * Copies the paperless settings views out of the inflated layout into the fields of
 * PaperLessControllerNew, after the superclass has bound the toolbar views. Every lookup is
 * optional, so a layout without one of these ids leaves the matching controller field null instead
 * of failing. Any controller code that uses these fields has to allow for null.
 */
package it.tim.mytim.features.myline.sections.paperless;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.myline.customview.KeyValueItemView;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.KeySwitchView;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class PaperLessControllerNew_ViewBinding extends ToolbarController_ViewBinding {
  public PaperLessControllerNew controller;

  public PaperLessControllerNew_ViewBinding(PaperLessControllerNew controller, View source) {
    // The superclass runs first so the toolbar bindings exist before the screen-specific fields
    // are filled.
    super(controller, source);

    this.controller = controller;

    // The quoted string only names the field in the exception raised when a found view has an
    // unexpected type; a missing id just yields null.
    controller.tvMail = Utils.findOptionalViewAsType(source, R.id.tv_mail_title, "field 'tvMail'", TextView.class);
    controller.tvEmail = Utils.findOptionalViewAsType(source, R.id.tv_email_title, "field 'tvEmail'", TextView.class);
    controller.switchMail = Utils.findOptionalViewAsType(source, R.id.switch_mail, "field 'switchMail'", KeySwitchView.class);
    controller.switchEmail = Utils.findOptionalViewAsType(source, R.id.switch_email, "field 'switchEmail'", KeySwitchView.class);
    controller.keyValueMail = Utils.findOptionalViewAsType(source, R.id.key_value_mail, "field 'keyValueMail'", KeyValueItemView.class);
    controller.keyValueEmail = Utils.findOptionalViewAsType(source, R.id.key_value_email, "field 'keyValueEmail'", KeyValueItemView.class);
    controller.tvTermsAndCondition = Utils.findOptionalViewAsType(source, R.id.txt_terms, "field 'tvTermsAndCondition'", TextView.class);
    controller.btnConfirm = Utils.findOptionalViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TimButton.class);
    // The warning card and its text are bound as two separate fields, so either can be null on its
    // own when the layout lacks that id.
    controller.cardNotVerified = Utils.findOptionalViewAsType(source, R.id.not_verified_warning_card, "field 'cardNotVerified'", CardView.class);
    controller.tvNotVerified = Utils.findOptionalViewAsType(source, R.id.not_verified_warning_tv, "field 'tvNotVerified'", TextView.class);
  }
}
