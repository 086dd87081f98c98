/*
 * Copies two header labels, three cards, and a title and description text for each card into
 * PaperLessNoIp2CliController, after the superclass has bound the toolbar views. All eleven
 * lookups are required, so every id must exist in the inflated layout with the stated view type,
 * or binding throws IllegalStateException. The lookups run in sequence, so binding stops at the
 * first missing or mistyped view and the fields after it are not assigned.
 */
package it.tim.mytim.features.myline.sections.paperless.sections.ip2cli;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import butterknife.internal.Utils;

public class PaperLessNoIp2CliController_ViewBinding extends ToolbarController_ViewBinding {
  public PaperLessNoIp2CliController controller;

  public PaperLessNoIp2CliController_ViewBinding(PaperLessNoIp2CliController controller,
      View source) {
    super(controller, source);

    this.controller = controller;

    // The cards are bound in wifi, email, call order; the title and description fields further
    // down follow the same order.
    controller.wifiiCardView = Utils.findRequiredViewAsType(source, R.id.wifi_card_view, "field 'wifiiCardView'", CardView.class);
    controller.emailCardView = Utils.findRequiredViewAsType(source, R.id.email_card_view, "field 'emailCardView'", CardView.class);
    controller.callCardView = Utils.findRequiredViewAsType(source, R.id.call_card_view, "field 'callCardView'", CardView.class);
    // These two labels sit outside the cards and are bound separately from the per-card texts.
    controller.labelDescriptionNoIp2CliTextView = Utils.findRequiredViewAsType(source, R.id.label_description_no_ip2cli_tv, "field 'labelDescriptionNoIp2CliTextView'", TextView.class);
    controller.labelActionNoIp2CliTextView = Utils.findRequiredViewAsType(source, R.id.label_action_no_ip2cli_tv, "field 'labelActionNoIp2CliTextView'", TextView.class);
    controller.wifiTitleTextView = Utils.findRequiredViewAsType(source, R.id.no_ip2cli_wifi_title_tv, "field 'wifiTitleTextView'", TextView.class);
    controller.wifiDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.no_ip2cli_wifi_description_tv, "field 'wifiDescriptionTextView'", TextView.class);
    controller.emailTitleTextView = Utils.findRequiredViewAsType(source, R.id.no_ip2cli_email_title_tv, "field 'emailTitleTextView'", TextView.class);
    controller.emailDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.no_ip2cli_email_description_tv, "field 'emailDescriptionTextView'", TextView.class);
    // The assignments write straight to the controller fields, so the names used here,
    // calTitleTextView among them, must match the controller's declarations exactly.
    controller.calTitleTextView = Utils.findRequiredViewAsType(source, R.id.no_ip2cli_call_title_tv, "field 'calTitleTextView'", TextView.class);
    controller.callDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.no_ip2cli_call_description_tv, "field 'callDescriptionTextView'", TextView.class);
  }
}
