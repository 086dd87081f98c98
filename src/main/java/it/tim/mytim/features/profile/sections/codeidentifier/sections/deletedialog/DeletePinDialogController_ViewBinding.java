package it.tim.mytim.features.profile.sections.codeidentifier.sections.deletedialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import u2.c_2;

public class DeletePinDialogController_ViewBinding implements Unbinder {
  public DeletePinDialogController target;

  /**
   * There is no toolbar parent here, so only these five dialog views are set on the controller.
   */
  public DeletePinDialogController_ViewBinding(DeletePinDialogController target, View source) {
    this.target = target;

    // The dialog layout must hold every id below with a matching view type.
    target.title = c_2.e(source, R.id.title_dialog, "field 'title'", TextView.class);
    target.body = c_2.e(source, R.id.body_dialog, "field 'body'", TextView.class);
    target.closeBtn = c_2.e(source, R.id.img_close, "field 'closeBtn'", ImageView.class);
    target.blueBtn = c_2.e(source, R.id.blue_btn, "field 'blueBtn'", TimButton.class);
    target.whiteBtn = c_2.e(source, R.id.white_btn, "field 'whiteBtn'", TimButton.class);
  }
}
