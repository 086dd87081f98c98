/*
 * Binds the label, arrow, divider, detail label and root layout of a ProfileKeyItemView from a
 * source view, and nulls them on unbind. The tablet binding builds on this class.
 */
package it.tim.mytim.features.profile.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class ProfileKeyItemView_ViewBinding implements Unbinder {
  public ProfileKeyItemView target;

  public ProfileKeyItemView_ViewBinding(ProfileKeyItemView target, View source) {
    this.target = target;

    // The label reuses the offer_title_tv id that ProfileItemView's binding also uses.
    target.labelTv = ViewBinder.findViewAs(source, R.id.offer_title_tv, "field 'labelTv'", TextView.class);
    target.arrowIv = ViewBinder.findViewAs(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
    target.divider = ViewBinder.findView(source, R.id.divider, "field 'divider'");
    target.labelDetail = ViewBinder.findViewAs(source, R.id.label_detail, "field 'labelDetail'", TextView.class);
    // The root field comes from the view with id root and is typed as a ConstraintLayout.
    target.root = ViewBinder.findViewAs(source, R.id.root, "field 'root'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ProfileKeyItemView target = this.target;
    // The target is cleared before its fields are nulled through the local copy.
    this.target = null;

    target.labelTv = null;
    target.arrowIv = null;
    target.divider = null;
    target.labelDetail = null;
    target.root = null;
  }
}
