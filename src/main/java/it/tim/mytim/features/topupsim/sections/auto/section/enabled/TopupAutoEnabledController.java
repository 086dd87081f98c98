/*
 * Shows the screen for an enabled automatic top-up: a phone number box, a payment method box and a
 * list of configuration items, each filled when the presenter calls the matching view method.
 * onCreateView inflates and binds the layout, starts the presenter and wires the number box.
 * createPresenter gives the presenter its model from the "DATA" argument. Taps on the number box
 * and the primary and secondary actions go to the presenter, and the presenter answers with
 * openChooseNumber or openAutoConfiguration, which each push a child screen whose target is this
 * controller.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.enabled;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.tim.mytim.utils.BundleUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.tim.mytim.shared.listener.ViewClickListener;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.customview.RightIconView;
import it.tim.mytim.features.topupsim.sections.auto.section.configuration.TopupAutoConfigurationController;
import it.tim.mytim.features.topupsim.sections.auto.section.configuration.TopupAutoConfigurationUiModel;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled.adapter.TopupAutoConfigurationListHandler;
import it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberController;
import it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberUiModel;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel;
import it.tim.mytim.shared.controller.WithAddPaymentBoxController;

import java.util.List;

import topupautoenabled.TopupAutoEnabledPresenter;
import topupautoenabled.TopupAutoEnabledPresenterImpl;
import topupautoenabled.TopupAutoEnabledView;

import uiutils.CardLogoUtils;

public class TopupAutoEnabledController
    extends WithAddPaymentBoxController<TopupAutoEnabledPresenter, TopupAutoEnabledUiModel>
    implements TopupAutoEnabledView, TopupAutoConfigurationListHandler.ItemCallback {

  /**
   * Rebuilt on every showConfigurationItems call and null until the first one.
   */
  public TopupAutoConfigurationListHandler configurationHandler;

  @BindView(R.id.box_number)
  public RightIconView boxNumber;

  @BindView(R.id.first_label)
  public TextView firstLabel;

  @BindView(R.id.configuration_rv)
  public RecyclerView configurationRv;

  public TopupAutoEnabledController() {

  }
  public TopupAutoEnabledController(Bundle args) {
    super(args);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container) {
    // Views are bound before presenter.start() and setupListeners(), so any view call made while
    // the presenter starts, and the click wiring on boxNumber, finds the fields already set.
    View view = super.inflateLayout(inflater, container, R.layout.controller__topup_auto_enabled);
    ButterKnife.bind(this, view);
    presenter.start();
    setupListeners();
    return view;
  }

  @Override
  public void showPaymentMethod(String paymentMetod, boolean isEdit, String creditCardNumber) {
   showPaymentBox();
    boxPaymentMethod.setCardNumber(creditCardNumber);
    boxPaymentMethod.setCardLogo(CardLogoUtils.getLogo(paymentMetod));
    if(isEdit){
      boxPaymentMethod.setRightIconVisibility(View.VISIBLE);
      boxPaymentMethod.setOnClickListener(new ViewClickListener(this::onPaymentMethodClick));
    }else{
      boxPaymentMethod.setRightIconVisibility(View.GONE);
      boxPaymentMethod.setOnClickListener(null);
    }

  }

  @Override
  public void showConfigurationItems(List<TopupAutoConfigurationItemUiModel> data) {
    // Each call makes a new handler, with this controller as its item callback, and swaps in its
    // adapter, so a second call drops the previous list instead of merging into it.
    configurationHandler = new TopupAutoConfigurationListHandler(this);
    configurationRv.setAdapter(configurationHandler.getAdapter());
    configurationHandler.setData(data);
  }

  @Override
  public void showUserPaymentList(UserPaymentListUiModel userPaymentListUiModel) {

  }

  @Override
  public void onPaymentBoxUpdated() {

  }

  @Override
  public void onPaymentBoxCleared() {

  }

  @Override
  public void onPaymentBoxClosed() {

  }

  @Override
  public TopupAutoEnabledPresenter createPresenter(Bundle args) {
    // The model is read from the "DATA" entry only when args exist. Both null args and a missing
    // entry end with an empty TopupAutoEnabledUiModel, so the presenter is never built with a null
    // model.
    if (args != null) {
      uiModel = BundleUtils.getModel(args, "DATA", TopupAutoEnabledUiModel.class);
    }
    if (uiModel == null) {
      uiModel = new TopupAutoEnabledUiModel();
    }

    return new TopupAutoEnabledPresenterImpl(this, uiModel);
  }

  @Override
  public void showMsisdn(String phoneNumber) {
    boxNumber.setTopText("Attiva su");
    boxNumber.setBottomText(phoneNumber);
  }

  @Override
  public void openChooseNumber(TopUpSimChooseNumberUiModel topUpSimChooseNumberUiModel) {
    // setTargetController lets the pushed child reach this controller. The tag names the child in
    // the host's stack.
    TopUpSimChooseNumberController controller = new TopUpSimChooseNumberController(toBundle(topUpSimChooseNumberUiModel));
    controller.setTargetController(this);
    getHostController().pushChild(controller, "TOPUP_CHOOSE_NUMBER");
  }

  @Override
  public void onPrimaryAction() {
    presenter.handlePrimaryAction();

  }

  @Override
  public void onSecondaryAction() {
    presenter.handleSecondaryAction();
  }

  @Override
  public void openAutoConfiguration(TopupAutoConfigurationUiModel topupAutoConfigurationUiModel) {
    // Built the same way as the choose-number screen, with this controller as its target and its
    // own tag.
    TopupAutoConfigurationController controller =new TopupAutoConfigurationController(toBundle(topupAutoConfigurationUiModel));
    controller.setTargetController(this);
    getHostController().pushChild(controller, "TOPUP_AUTO_CONFIGURATION");
  }

  /**
   * Called from onCreateView after binding, because boxNumber is still null before that.
   */
  public final void setupListeners() {

    boxNumber.setOnClickListener(new ViewClickListener(this::onBoxNumberClick));

  }

  private void onPaymentMethodClick(View view) {
    openPaymentMethodChoice();
  }

  private void onBoxNumberClick(View view) {
    presenter.onMsisdnBoxClick();
  }

}
