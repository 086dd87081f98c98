package it.tim.mytim.features.myline.sections.paperless.sections.ip2cli;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import u2.c_2;

/**
 * Binds three cards (wifi, email, call), each with a title and a description text, plus the
 * description and action labels.
 */
public class PaperLessNoIp2CliController_ViewBinding extends ToolbarController_ViewBinding {
  public PaperLessNoIp2CliController controller;

  public PaperLessNoIp2CliController_ViewBinding(PaperLessNoIp2CliController controller,
      View source) {
    // The toolbar views are bound by the parent before the cards and labels.
    super(controller, source);

    this.controller = controller;

    // wifiiCardView is bound to wifi_card_view. Keep the field name and its string identical if
    // either changes.
    controller.wifiiCardView = c_2.e(source, R.id.wifi_card_view, "field 'wifiiCardView'", CardView.class);
    controller.emailCardView = c_2.e(source, R.id.email_card_view, "field 'emailCardView'", CardView.class);
    controller.callCardView = c_2.e(source, R.id.call_card_view, "field 'callCardView'", CardView.class);
    controller.labelDescriptionNoIp2CliTextView = c_2.e(source, R.id.label_description_no_ip2cli_tv, "field 'labelDescriptionNoIp2CliTextView'", TextView.class);
    controller.labelActionNoIp2CliTextView = c_2.e(source, R.id.label_action_no_ip2cli_tv, "field 'labelActionNoIp2CliTextView'", TextView.class);
    controller.wifiTitleTextView = c_2.e(source, R.id.no_ip2cli_wifi_title_tv, "field 'wifiTitleTextView'", TextView.class);
    controller.wifiDescriptionTextView = c_2.e(source, R.id.no_ip2cli_wifi_description_tv, "field 'wifiDescriptionTextView'", TextView.class);
    controller.emailTitleTextView = c_2.e(source, R.id.no_ip2cli_email_title_tv, "field 'emailTitleTextView'", TextView.class);
    controller.emailDescriptionTextView = c_2.e(source, R.id.no_ip2cli_email_description_tv, "field 'emailDescriptionTextView'", TextView.class);
    // calTitleTextView pairs with no_ip2cli_call_title_tv, and the string must keep that exact
    // spelling.
    controller.calTitleTextView = c_2.e(source, R.id.no_ip2cli_call_title_tv, "field 'calTitleTextView'", TextView.class);
    controller.callDescriptionTextView = c_2.e(source, R.id.no_ip2cli_call_description_tv, "field 'callDescriptionTextView'", TextView.class);
  }
}
