/*
 * Shows the landline number to be verified by a call during sign-up, with a next button and a
 * wrong-number action, and hands both choices to the presenter. onCreateView inflates the layout
 * and lets ButterKnife fill the @BindView fields. It then sets texts, toolbar and click handlers,
 * in that order, because each of these steps dereferences those fields. The presenter is built
 * around a uiModel that is restored from saved state or created empty. It drives navigation back
 * through openOtpScreen and openSignUpLine, which push new controllers carrying the model under
 * the "DATA" key. Starting the call waits on the call permission.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.signupcall;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import callmethod.SignUpLandLineCallMethodPresenter;
import callmethod.SignUpLandLineCallMethodView;
import callmethod.SignUpLandLineCallMethodPresenterImpl;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.prelogin.sections.otp.OtpController;
import it.tim.mytim.features.prelogin.sections.otp.OtpUiModel;
import it.tim.mytim.features.prelogin.sections.signup.customview.ProgressStepView;
import it.tim.mytim.features.prelogin.sections.signup.sections.line.SignUpLineController;
import it.tim.mytim.features.prelogin.sections.signup.sections.line.SignUpLineUiModel;
import it.tim.mytim.shared.controller.ToolbarController;
import it.tim.mytim.shared.view.timbutton.TimButton;

import java.util.Map;

import permission.PermissionUtils;
import it.tim.mytim.utils.BundleUtils;
import it.tim.mytim.utils.LocalizationManager;

public class SignUpLandLineCallMethodController
    extends ToolbarController<SignUpLandLineCallMethodPresenter, SignUpLandLineCallMethodUiModel>
    implements SignUpLandLineCallMethodView {

  @BindView(R.id.psv_progress_steps)
  public ProgressStepView psvProgressSteps;
  @BindView(R.id.tv_check_line_message)
  public TextView tvCheckLineMessage;
  @BindView(R.id.tv_number)
  public TextView tvNumber;
  @BindView(R.id.wrong_number_btn)
  public TextView wrongNumberBtn;
  @BindView(R.id.btn_next)
  public TimButton btnNext;

  public SignUpLandLineCallMethodController() {
  }

  public SignUpLandLineCallMethodController(Bundle args) {
    super(args);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container) {
    View view = super.inflateLayout(inflater, container, R.layout.controller__sign_up_land_line_call_method);
    // ButterKnife constructs SignUpLandLineCallMethodController_ViewBinding here; until then every
    // @BindView field is null.
    ButterKnife.bind(this, view);

    bindTexts();
    setupToolbar();
    setupClickListeners();

    return view;
  }

  public final void setupClickListeners() {
    btnNext.setOnClickListener(new ViewClickListener(this::requestCallPermission));
    wrongNumberBtn.setOnClickListener(new ViewClickListener(this::onWrongNumberClicked));
  }

  public final void bindTexts() {
    Map<String, String> texts = LocalizationManager.getInstance().getTexts();
    btnNext.setText(texts.get("Registration_common_nextButton"));
    tvCheckLineMessage.setText(texts.get("RegistrationLandlineConfirmationNumber"));
    wrongNumberBtn.setText(texts.get("RegistrationLandlineWrongNumber"));

    // Reads uiModel, so createPresenter must have assigned it before the view is created.
    tvNumber.setText(uiModel.getPhoneNumber());
  }

  public final void setupToolbar() {
    Map<String, String> texts = LocalizationManager.getInstance().getTexts();
    setTitle(texts.get("Registration_title"));
    setNavigationIcon(R.drawable.ic_back);
    setNavigationClickListener(new ViewClickListener(this::onBackClicked));
  }

  private void onBackClicked(View view) {
    goBack();
  }

  public final void goBack() {
    // Removes this controller from the router's back stack; the toolbar back icon reaches this
    // method through onBackClicked.
    getRouter().popController(this);
  }

  private void onWrongNumberClicked(View view) {
    presenter.reportWrongNumber();
  }

  @Override
  public SignUpLandLineCallMethodPresenter createPresenter(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      // Saved state takes priority over any model already present, read under the same "DATA" key
      // used when pushing the next screens.
      uiModel = BundleUtils.getParcelable(savedInstanceState, "DATA", SignUpLandLineCallMethodUiModel.class);
    }

    // Guarantees a non-null model for the presenter and for bindTexts when nothing earlier
    // supplied one.
    if (uiModel == null) {
      uiModel = new SignUpLandLineCallMethodUiModel();
    }

    return new SignUpLandLineCallMethodPresenterImpl(this, uiModel);
  }

  @Override
  public void openOtpScreen(OtpUiModel uiModel) {
    Bundle arguments = new Bundle();
    arguments.putParcelable("DATA", uiModel);
    pushController(new OtpController(arguments));
  }

  private void requestCallPermission(View view) {
    // If the permission is already held, the call starts at once; otherwise it starts only from
    // onRequestPermissionsResult once the permission is granted.
    if (PermissionUtils.hasCallPermission(getActivity(), null, true)) {
      presenter.startCall();
    }
  }

  @Override
  public void openSignUpLine(SignUpLineUiModel uiModel) {
    final Bundle args = new Bundle();
    args.putParcelable("DATA", uiModel);
    final SignUpLineController signUpLandlineController = new SignUpLineController(args);
    pushController(signUpLandlineController);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // The length check covers an empty result array, which Android returns when the request is
    // cancelled. Only the first result is examined, and the request code is not checked.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      presenter.startCall();
    }
  }
}
