/*
 * Binds a ProfileContactNumberItemView's text view and divider by id from a source view, and
 * clears both on unbind.
 */
package it.tim.mytim.features.profile.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class ProfileContactNumberItemView_ViewBinding implements Unbinder {
  public ProfileContactNumberItemView target;

  public ProfileContactNumberItemView_ViewBinding(ProfileContactNumberItemView target, View source) {
    this.target = target;

    target.txt = ViewBinder.findViewAs(source, R.id.txt, "field 'txt'", TextView.class);
    // The divider is bound as a plain View, so its layout can use any view type under that id.
    target.divider = ViewBinder.findView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    ProfileContactNumberItemView target = this.target;
    // Unbinding twice stops here, since the first call set target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt = null;
    target.divider = null;
  }
}
