/*
 * Tablet version of the thank-you screen. It adds a title taken from uiModel and a close icon that
 * goes back. It also changes homepage navigation: when a controller tagged "HOME" exists, the
 * router pops to root and that controller is reset to its dashboard tab; otherwise it pops to the
 * "HOME" tag.
 */
package it.tim.mytim.features.topupsim.sections.disableeditthankyou;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import transitions.RootTransition;

import it.tim.mytim.features.home.HomeController;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.common.ObjectUtils;

public class DisableEditThankYouTabletController extends DisableEditThankYouController {

  @BindView(R.id.title_typ)
  public TextView titleTyp;
  @BindView(R.id.icon_close)
  public ImageView closeIv;

  public DisableEditThankYouTabletController(Bundle bundle) {
    super(bundle);
    createPresenter(bundle);
  }

  public DisableEditThankYouTabletController() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container) {
    View view = super.onCreateView(inflater, container);
    ButterKnife.bind(this, view);
    // Order matters: setupViews needs the bound views and uiModel, and presenter.start runs last
    // so that every view is ready.
    initView();
    setupViews();
    presenter.start();
    return view;

  }

  public final void setupViews() {
    titleTyp.setText(uiModel.getTitle());
    closeIv.setOnClickListener(new ViewClickListener(this::onCloseClicked));
  }

  private void onCloseClicked(View view) {
    goBack();
  }

  @Override
  public void setButtonsClickListener(View.OnClickListener listener) {
    super.setButtonsClickListener(listener);
    // This replaces the close handler set in setupViews, so afterwards the close icon uses the
    // shared button listener.
    closeIv.setOnClickListener(listener);
  }

  @Override
  public void goToHomepage() {
    // The presenter is told about the click before any navigation happens.
    presenter.onHomepageClicked();
    HomeController home = (HomeController) getRouter().getControllerWithTag("HOME");
    if (ObjectUtils.isNotNull(home)) {
      // Pops to root before selecting the tab, so the home controller is the visible one when its
      // navigation resets.
      getRouter().popToRoot(new RootTransition());
      home.resetNavigation();
      home.selectTab(R.id.action_dashboard);
    } else {
      backToHome();
    }
  }

  @Override
  public void backToHome() {
    getRouter().popToTag("HOME");
  }
}
