/*
 * Connects the add-number controller to its layout. The superclass binds the toolbar views first,
 * then the number field is looked up once. That single view serves as the controller's EditText
 * and as the source of two callbacks: focus changes go to edtNumberOnFocus, and every finished
 * edit goes to checkMobileNumber. The icon, the confirm button and the TextInputLayout are plain
 * field assignments with no listeners.
 */
package it.tim.mytim.features.topupsim.sections.addnewnumber;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class TopUpSimAddNewNumberController_ViewBinding extends ToolbarController_ViewBinding {
  public TopUpSimAddNewNumberController target;

  /**
   * The same view object as target.edtNumber; the binding holds it together with the watcher
   * attached to it.
   */
  public View edtNumberView;

  public TextWatcher textWatcher;

  public TopUpSimAddNewNumberController_ViewBinding(
      final TopUpSimAddNewNumberController target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup feeds the field and both listeners, so the EditText cast, the focus listener and
    // the text watcher all act on the same view.
    view = ViewBinder.findRequiredView(source, R.id.edt_number, "field 'edtNumber', method 'edtNumberOnFocus', and method 'checkMobileNumber'");
    target.edtNumber = ViewBinder.castView(view, R.id.edt_number, "field 'edtNumber'", EditText.class);
    edtNumberView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.edtNumberOnFocus(p0, p1);
      }
    });
    // Only afterTextChanged forwards anything, passing the Editable after each change. The other
    // two callbacks are empty, so checkMobileNumber receives the whole current text rather than
    // the changed range.
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.checkMobileNumber(p0);
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
    target.imgRightIcon = ViewBinder.findRequiredViewAsType(source, R.id.img_right_icon, "field 'imgRightIcon'", ImageView.class);
    target.btnConfirm = ViewBinder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TimButton.class);
    target.til = ViewBinder.findRequiredViewAsType(source, R.id.til, "field 'til'", TextInputLayout.class);
  }
}
