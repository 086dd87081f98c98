package it.tim.mytim.features.common.dialog.dialogtour;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import u2.c_2;

/**
 * Assigns all six bound fields of the start-tour dialog. The layout must provide every listed id
 * with a view of the stated type.
 */
public class DialogStartTourController_ViewBinding implements Unbinder {
  public DialogStartTourController target;

  public DialogStartTourController_ViewBinding(DialogStartTourController target, View source) {
    this.target = target;

    target.closeBtn = c_2.e(source, R.id.img_close, "field 'closeBtn'", ImageView.class);
    target.imgDialogTop = c_2.e(source, R.id.img_dialog_top, "field 'imgDialogTop'", ImageView.class);
    target.title = c_2.e(source, R.id.title_dialog, "field 'title'", TextView.class);
    target.description = c_2.e(source, R.id.descriptionTv, "field 'description'", TextView.class);
    target.acceptBtn = c_2.e(source, R.id.accept_btn, "field 'acceptBtn'", TimButton.class);
    target.cancelTvBtn = c_2.e(source, R.id.cancel_tv_btn, "field 'cancelTvBtn'", TextView.class);
  }
}
