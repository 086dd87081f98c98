/*
 * Binds five views of a ProfileItemView (label, value, arrow, container and user icon) by id from
 * a source view, and nulls them on unbind.
 */
package it.tim.mytim.features.profile.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class ProfileItemView_ViewBinding implements Unbinder {
  public ProfileItemView target;

  public ProfileItemView_ViewBinding(ProfileItemView target, View source) {
    this.target = target;

    // The field names differ from the ids: the label reads offer_title_tv, the value reads
    // offer_description_tv, and the user icon below reads offer_img.
    target.labelTv = ViewBinder.findViewAs(source, R.id.offer_title_tv, "field 'labelTv'", TextView.class);
    target.valueTv = ViewBinder.findViewAs(source, R.id.offer_description_tv, "field 'valueTv'", TextView.class);
    target.arrowIv = ViewBinder.findViewAs(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
    target.accountProfileContainer = ViewBinder.findViewAs(source, R.id.account_profile_container, "field 'accountProfileContainer'", ConstraintLayout.class);
    target.ivUserIcon = ViewBinder.findViewAs(source, R.id.offer_img, "field 'ivUserIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProfileItemView target = this.target;
    // The stored target is cleared first, then each of the five fields is nulled through the local
    // copy.
    this.target = null;
    target.labelTv = null;
    target.valueTv = null;
    target.arrowIv = null;
    target.accountProfileContainer = null;
    target.ivUserIcon = null;
  }
}
