/*
 * Binds the eight required views of the thank-you screen onto its controller: texts, icons, two
 * buttons, a Lottie loader and a link text. This runs after the toolbar binding in the superclass.
 */
package it.tim.mytim.features.topupsim.sections.disableeditthankyou;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class DisableEditThankYouController_ViewBinding
    extends ToolbarController_ViewBinding {
  public DisableEditThankYouController target;

  public DisableEditThankYouController_ViewBinding(DisableEditThankYouController target, View source) {
    super(target, source);
    this.target = target;
    target.txtCenter = ViewBinder.findRequiredViewAsType(source,
        R.id.txt_center, "field 'txtCenter'", TextView.class);
    target.subtitleCenter = ViewBinder.findRequiredViewAsType(source,
        R.id.subtitle_center, "field 'subtitleCenter'", TextView.class);
    target.assistanceIcon = ViewBinder.findRequiredViewAsType(source,
        R.id.assistance_icon, "field 'assistanceIcon'", ImageView.class);
    target.btnHomepage = ViewBinder.findRequiredViewAsType(source,
        R.id.btn_homepage, "field 'btnHomepage'", TimButton.class);
    target.btnSurvey = ViewBinder.findRequiredViewAsType(source,
        R.id.btn_survey, "field 'btnSurvey'", TimButton.class);
    // The topImage field is bound to the img_top_typ id, so the field name and the layout id
    // differ.
    target.topImage = ViewBinder.findRequiredViewAsType(source,
        R.id.img_top_typ, "field 'topImage'", ImageView.class);
    // A LottieAnimationView, so the loader is driven as an animation rather than a plain image.
    target.avLoader = ViewBinder.findRequiredViewAsType(source,
        R.id.av_loader, "field 'avLoader'", LottieAnimationView.class);
    target.linkCenter = ViewBinder.findRequiredViewAsType(source,
        R.id.link_center, "field 'linkCenter'", TextView.class);
  }
}
