/*
 * Shows a dialog-style overlay whose title and message come from a model stored in the
 * constructor's Bundle under DATA. The view is inflated and bound, and the model is read only if
 * arguments exist. A tap on the background pops this controller off its router.
 */
package it.tim.mytim.features.member.section.generate_pin;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bluelinelabs.conductor.Controller;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.utils.BundleUtils;

public class MemberGeneratePinDialogController extends Controller {

  @BindView(R.id.txt_title_upper)
  public TextView txtTitleUpper;

  @BindView(R.id.tx_message)
  public TextView txMessage;

  @BindView(R.id.dialog_background)
  public View dialogBackground;

  @BindView(R.id.dialog_window)
  public ConstraintLayout dialogWindow;

  static final String DATA = "DATA";

  @OnClick(R.id.dialog_background)
  public void dismissDialog() {
    getRouter().popController(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState)
  {
    View view = inflater.inflate(R.layout.controller__mgm_tec_dialog, container, false);
    ButterKnife.bind(this, view);
    // An empty argument Bundle skips the model lookup and leaves the layout's texts as they are.
    if (!getArgs().isEmpty()) {
      MemberGeneratePinDialogUiModel uiModel = BundleUtils.getObject(getArgs(), DATA, MemberGeneratePinDialogUiModel.class);
      if (uiModel != null) {
        txtTitleUpper.setText(uiModel.getTitle());
        // A message flagged as HTML is parsed and its links are made tappable. A null message
        // always takes the plain branch, which sets null text and so shows nothing.
        if (uiModel.isHtml() && uiModel.getMessage() != null) {
          txMessage.setText(HtmlCompat.fromHtml(uiModel.getMessage(), HtmlCompat.FROM_HTML_MODE_LEGACY));
          txMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else {
          txMessage.setText(uiModel.getMessage());
        }
      }
    }
    dialogWindow.requestFocus();
    return view;
  }

  public MemberGeneratePinDialogController() {
  }

  public MemberGeneratePinDialogController(Bundle args) {
    super(args);
  }
}
