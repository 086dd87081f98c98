/*
 * Binds the icon, title, section title and subtitle views of a MemberInfoItemView by id under a
 * source view, and nulls them on unbind. unbind is single use: it clears the stored target first,
 * and a second call throws IllegalStateException.
 */
package it.tim.mytim.features.member.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

/**
 * A view binder.
 */
public class MemberInfoItemView_ViewBinding implements Unbinder {
  public MemberInfoItemView target;

  public MemberInfoItemView_ViewBinding(MemberInfoItemView target, View source) {
    this.target = target;

    target.icon = ViewBinder.findRequiredViewAsType(source, R.id.img_icon, "field 'icon'", ImageView.class);
    target.title = ViewBinder.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
    // The section title has its own txt_title_section id, separate from txt_title.
    target.title_section = ViewBinder.findRequiredViewAsType(source, R.id.txt_title_section, "field 'title_section'", TextView.class);
    target.subtitle = ViewBinder.findRequiredViewAsType(source, R.id.txt_subtitle, "field 'subtitle'", TextView.class);

  }

  @Override
  public void unbind() {
    MemberInfoItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the row's references to its child views.
    target.icon = null;
    target.title = null;
    target.title_section = null;
    target.subtitle = null;

  }
}
