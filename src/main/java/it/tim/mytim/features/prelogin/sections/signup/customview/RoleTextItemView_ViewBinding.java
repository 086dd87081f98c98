/*
 * Binds a RoleTextItemView's description text view on construction and clears it on unbind; a
 * second unbind throws because the first one set target to null.
 */
package it.tim.mytim.features.prelogin.sections.signup.customview;

import android.view.View;
import com.google.android.material.textview.MaterialTextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class RoleTextItemView_ViewBinding implements Unbinder {
  public RoleTextItemView target;

  public RoleTextItemView_ViewBinding(RoleTextItemView target, View source) {
    this.target = target;

    // Throws if role_password_description_tv is missing or is not a MaterialTextView.
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.role_password_description_tv, "field 'descriptionTextView'", MaterialTextView.class);
  }

  @Override
  public void unbind() {
    RoleTextItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view reference is dropped so the item no longer points at it after unbinding.
    target.descriptionTextView = null;
  }
}
