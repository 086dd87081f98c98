/*
 * Binds the eight child views of a MemberListPinItemView by id under a source view, and nulls them
 * on unbind. Each lookup passes ViewBinder a description of the field it fills, along with the
 * expected view class. unbind works once: it clears the stored target, and a second call throws
 * IllegalStateException.
 */
package it.tim.mytim.features.member.section.pin_list.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

/**
 * A view binder.
 */
public class MemberListPinItemView_ViewBinding implements Unbinder {
  public MemberListPinItemView target;

  public MemberListPinItemView_ViewBinding(MemberListPinItemView target, View source) {
    this.target = target;

    // txtCode is found under the txtCodiceOfferta id, so the layout id and the field name differ.
    target.txtCode = ViewBinder.findRequiredViewAsType(source, R.id.txtCodiceOfferta, "field 'txtCode'", TextView.class);
    target.txtScadenza = ViewBinder.findRequiredViewAsType(source, R.id.txtScadenza, "field 'txtScadenza'", TextView.class);
    target.txtDesc = ViewBinder.findRequiredViewAsType(source, R.id.txtDesc, "field 'txtDesc'", TextView.class);
    target.txtLink = ViewBinder.findRequiredViewAsType(source, R.id.txtLink, "field 'txtLink'", TextView.class);
    target.titleType = ViewBinder.findRequiredViewAsType(source, R.id.titleType, "field 'titleType'", TextView.class);
    target.txtSubTitle = ViewBinder.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'txtSubTitle'", TextView.class);
    target.ibShareCode = ViewBinder.findRequiredViewAsType(source, R.id.ibShareCode, "field 'ibShareCode'", ImageButton.class);
    target.imgStatus = ViewBinder.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);

  }

  @Override
  public void unbind() {
    MemberListPinItemView target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the row's references to its child views after unbind.
    target.txtCode = null;
    target.txtScadenza = null;
    target.txtDesc = null;
    target.txtLink = null;
    target.titleType = null;
    target.txtSubTitle = null;
    target.ibShareCode = null;
    target.imgStatus = null;

  }
}
