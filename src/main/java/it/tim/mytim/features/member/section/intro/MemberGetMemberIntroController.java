/*
 * Runs a full-screen intro for the member-get-member feature: it reads a model from the arguments,
 * lets the presenter pick one of four text variants, and routes confirm to the presenter and close
 * back out. Immersive mode is set on view creation and again each time the window regains focus,
 * through a listener registered on creation and removed on view destruction. Each exit path
 * restores visible system bars before popping, and only exitController passes the model to the
 * parent listener.
 */
package it.tim.mytim.features.member.section.intro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.member.MemberUiModel;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.utils.LocalizationManager;

import memberintro.MemberGetMemberIntroContract;
import memberintro.MemberGetMemberIntroPresenter;
import memberintro.MemberGetMemberIntroView;

import it.tim.mytim.shared.constants.ActionIds;

@SuppressLint("NonConstantResourceId")
public class MemberGetMemberIntroController
        extends BaseController<MemberGetMemberIntroContract, MemberUiModel>
        implements MemberGetMemberIntroView {

  @BindView(R.id.btn_confirm)
  public TimButton btnConfirm;

  @BindView(R.id.btn_close)
  public ImageView btnClose;

  @BindView(R.id.tv_title)
  public TextView tvTitle;

  @BindView(R.id.tv_message)
  public TextView tvMessage;

  @BindView(R.id.iv_image)
  public AppCompatImageView imageView;


  /**
   * Kept as one final instance so that onDestroyView removes the exact listener object that
   * onCreateView added.
   */
  public final ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener =
          hasFocus -> onWindowFocusChanged(hasFocus);

  /**
   * Clears the immersive flags before the default back handling, so the screen underneath gets its
   * system bars back.
   */
  @Override
  public boolean handleBack() {
    if (getActivity() != null) {
      View view = getActivity().getWindow().getDecorView();
      view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
    return super.handleBack();
  }

  /**
   * Does nothing without an activity. Otherwise the bars are restored, this controller is popped,
   * and the current model goes to the parent listener after the pop.
   */
  @Override
  public void exitController() {
    Activity activity = getActivity();
    if (activity != null) {
      View view = activity.getWindow().getDecorView();
      view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
      getRouter().popCurrentController();
      getParentListener().onResult(
              uiModel);
    }
  }

  @Override
  public void setupClickListeners() {
    btnConfirm.setText(LocalizationManager.getString(
                            "Member_get_member_intro_btn_confirm"));

    btnConfirm.setOnClickListener(new ViewClickListener(ActionIds.clickId,
                                  view -> onConfirmClicked(view)));

    btnClose.setOnClickListener(new ViewClickListener(ActionIds.clickId,
                                view -> onCloseClicked(view)));
  }

  @Override
  public MemberGetMemberIntroContract createPresenter(Bundle args) {
    // The model is read under the key DATA. Null arguments or a missing entry fall back to an
    // empty MemberUiModel, so the presenter never receives null.
    if (args != null) {
      uiModel = BundleUtils.getObject(args,
                                                                         "DATA",
                                                                         MemberUiModel.class);
    }
    if (uiModel == null) {
      uiModel = new MemberUiModel();
    }
    return new MemberGetMemberIntroPresenter(this, uiModel);
  }

  @Override
  public void showStandardContent() {
    tvTitle.setText(LocalizationManager.getString(
            "Member_Get_Member_Standard_Title"));
    tvMessage.setText(LocalizationManager.getString(
            "Member_Get_Member_Standard_Message"));
  }

  @Override
  public void showYoungContent() {
    // Only this variant replaces the image; the others keep whatever image the layout sets.
    imageView.setImageResource(R.drawable.gift_promo_young);

    tvTitle.setText(LocalizationManager.getString(
            "Member_Get_Member_Mobile_Young_Title"));
    tvMessage.setText(LocalizationManager.getString(
            "Member_Get_Member_Mobile_Young_Message"));
  }

  @Override
  public void showMobileStandardContent() {
    tvTitle.setText(LocalizationManager.getString(
            "Member_Get_Member_Mobile_Standard_Title"));
    tvMessage.setText(LocalizationManager.getString(
            "Member_Get_Member_Mobile_Standard_Message"));
  }

  @Override
  public void showPromoContent() {
    tvTitle.setText(LocalizationManager.getString(
            "Member_Get_Member_Promo_View_Title"));
    tvMessage.setText(LocalizationManager.getString(
            "Member_Get_Member_Promo_View_Message"));
  }

  @Override
  public void onDestroyView(View view) {
    super.onDestroyView(view);
    Activity activity = getActivity();
    // Uses the decor view's observer while attached to an activity, and otherwise the destroyed
    // view's own. The isAlive check matters because a dead observer throws when listeners are
    // removed.
    ViewTreeObserver viewTreeObserver = activity != null
            ? activity.getWindow().getDecorView().getViewTreeObserver()
            : view.getViewTreeObserver();
    if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
      viewTreeObserver.removeOnWindowFocusChangeListener(windowFocusListener);
    }
  }

  private void onWindowFocusChanged(boolean hasFocus) {
    // Focus loss is ignored. The immersive flags are reapplied when focus comes back, for example
    // after a dialog or the notification shade closes.
    if (hasFocus) {
      enterImmersiveMode();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container) {
    View view = super.inflateView(inflater,
                                                          container,
                                                          R.layout.controller__intro_member_get_member);
    ButterKnife.bind(this, view);

    // Flags are set here and not only in the focus listener, because the window may already have
    // focus and then no change event would fire.
    enterImmersiveMode();

    ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
    if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
      viewTreeObserver.addOnWindowFocusChangeListener(windowFocusListener);
    }
    // The presenter is started only after binding, so any show method it calls finds the views
    // already set.
    presenter.start();

    return view;
  }

  public final void enterImmersiveMode() {
    if (getActivity() != null) {
      // Hides the status and navigation bars and lays content out behind them. The sticky flag
      // lets a swipe reveal the bars only briefly.
      getActivity().getWindow().getDecorView().setSystemUiVisibility(
              View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                      | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

  }

  /**
   * Unlike exitController, this pops without sending the model to the parent listener.
   */
  public void goBack() {
    if (getActivity() != null) {
      View view = getActivity().getWindow().getDecorView();
      view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
      getRouter().popCurrentController();
    }
  }

  private void onConfirmClicked(View view) {
    presenter.onConfirmClick();
  }

  private void onCloseClicked(View view) {
    goBack();
  }

  public MemberGetMemberIntroController() {
    super();
  }

  public MemberGetMemberIntroController(Bundle args) {
    super(args);
  }
}
