/*
 * Binds a TopUpSimRicaricardController to its layout in the same way as the promo-code binding,
 * but only for the code field, right icon, message, confirm button, spacer and text input layout.
 * There is no amount list, amount prompt or promo value here. After-text-changed events on the
 * code field are forwarded to showOkIcon, and unbind clears those fields and removes the watcher.
 */
package it.tim.mytim.features.topupsim.sections.ricaricard;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.legacy.widget.Space;

import com.google.android.material.textfield.TextInputLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class TopUpSimRicaricardController_ViewBinding extends ToolbarController_ViewBinding {
  public TopUpSimRicaricardController target;

  public View edtCodeView;
  public TextWatcher edtCodeTextWatcher;

  public TopUpSimRicaricardController_ViewBinding(final TopUpSimRicaricardController target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = ViewBinder.findRequiredView(source, R.id.edt_code, "field 'edtCode' and method 'showOkIcon'");
    target.edtCode = ViewBinder.castView(view, R.id.edt_code, "field 'edtCode'", EditText.class);
    // The view and watcher are kept for unbind, which needs the same watcher instance to remove
    // the listener.
    edtCodeView = view;
    edtCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      // Only this callback forwards to the controller; the before-change and on-change callbacks
      // do nothing.
      @Override
      public void afterTextChanged(Editable p0) {
        target.showOkIcon(p0);
      }
    };
    ((TextView) view).addTextChangedListener(edtCodeTextWatcher);
    target.imgRightIcon = ViewBinder.findRequiredViewAsType(source, R.id.img_right_icon, "field 'imgRightIcon'", ImageView.class);
    target.txtMessage = ViewBinder.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
    target.btnConfirm = ViewBinder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TimButton.class);
    target.spaceLeft = ViewBinder.findRequiredViewAsType(source, R.id.space_left, "field 'spaceLeft'", Space.class);
    target.til = ViewBinder.findRequiredViewAsType(source, R.id.til, "field 'til'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    TopUpSimRicaricardController target = this.target;
    // Clearing target first makes a repeated unbind skip the field reset; since edtCodeView is
    // also nulled, it skips the watcher removal too.
    this.target = null;
    if (target != null) {
      target.edtCode = null;
      target.imgRightIcon = null;
      target.txtMessage = null;
      target.btnConfirm = null;
      target.spaceLeft = null;
      target.til = null;
    }

    if (edtCodeView != null) {
      ((TextView) edtCodeView).removeTextChangedListener(edtCodeTextWatcher);
    }
    edtCodeTextWatcher = null;
    edtCodeView = null;

    super.unbind();
  }
}
