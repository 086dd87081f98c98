/*
 * Drives the screen for editing an automatic SIM top-up, as a Conductor controller that acts as
 * the view side of a presenter contract. createView inflates and binds the layout, fills the
 * static texts, builds the amount list and then calls presenter.loadData(). The presenter answers
 * through showAutoTopUp, which fills the views and builds the threshold picker. User actions
 * (save, renewal switch, threshold tap, picker choice) go back to the presenter. The presenter's
 * navigation requests open the thank-you or payment-list screens through the router.
 */
package it.tim.mytim.features.topupsim.sections.auto.edit;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observable;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseController;
import it.tim.mytim.features.topupsim.customview.RightIconView;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListController;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel;
import it.tim.mytim.shared.adapter.AmountOnlyNumberListHandler;
import it.tim.mytim.shared.constants.ClickConstants;
import it.tim.mytim.shared.controller.WithAddPaymentBoxToolbarController;
import it.tim.mytim.shared.listeners.ActionClickListener;
import it.tim.mytim.shared.view.picker.TimPicker;
import it.tim.mytim.shared.view.timbutton.TimButton;
import it.tim.mytim.utils.ControllerUtils;
import it.tim.mytim.utils.StringsManager;

import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

/**
 * View half of the auto top-up edit contract; it also receives selection events from the shared
 * amount list handler.
 */
public class TopUpSimAutoEditController
    extends WithAddPaymentBoxToolbarController<TopUpSimAutoEditContract.Presenter>
    implements TopUpSimAutoEditContract.View, AmountOnlyNumberListHandler.Listener {

  @BindView(R.id.txt_topup)
  TextView txtTopup;
  @BindView(R.id.box_number)
  RightIconView boxNumber;
  @BindView(R.id.box_min_threshold)
  RightIconView boxMinThreshold;
  @BindView(R.id.recycler_amounts)
  RecyclerView recyclerAmounts;
  @BindView(R.id.txt_checkbox_value)
  TextView txtCheckboxValue;
  @BindView(R.id.btn_save)
  TimButton btnSave;
  @BindView(R.id.switch_renewal)
  SwitchCompat switchRenewal;
  /**
   * Created in setupAmountList during createView; showAutoTopUp uses it, so it must exist before
   * the presenter pushes data.
   */
  private AmountOnlyNumberListHandler amountListHandler;

  /**
   * Stays null until showAutoTopUp builds it, which is why selectThreshold checks it first.
   */
  TimPicker picker;

  public TopUpSimAutoEditController() {
  }

  /**
   * The arguments must hold a wrapped TopUpSimAutoEditUiModel under the key "DATA", because
   * createPresenter unwraps it from there.
   */
  public TopUpSimAutoEditController(Bundle args) {
    super(args);
  }

  private void setupAmountList() {
    amountListHandler = new AmountOnlyNumberListHandler(this);
    recyclerAmounts.setAdapter(amountListHandler.getAdapter());
    // Colour 0 is fully transparent, so the decoration only adds a gap of the amount_divider
    // dimension between rows.
    recyclerAmounts.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
        .color(0)
        .size((int) getResources().getDimension(R.dimen.amount_divider))
        .build());

    amountListHandler.requestModelBuild();
  }

  final void closeController() {
    // Removes only this controller from the router's back stack, returning to the screen below it.
    getRouter().popController(this);
  }

  private void bindTexts() {
    // Every label is looked up by key in the shared strings map rather than read from Android
    // resources.
    Map<String, String> strings = StringsManager.getInstance().getStrings();

    setTitle(strings.get("TopUpAutoEdit_title"));
    boxNumber.setTopText(strings.get("TopUpAutoEdit_firstMessage"));
    boxMinThreshold.setTopText(strings.get("TopUpAutoEdit_secondMessage"));
    txtTopup.setText(strings.get("TopUpAutoEdit_thirdMessage"));
    txtCheckboxValue.setText(strings.get("TopUpAutoEdit_fourthMessage"));
    btnSave.setText(strings.get("TopUpAutoEdit_firstButton"));
  }

  @Override
  public void refreshPaymentBox() {
    super.refreshPaymentBox();
  }

  @Override
  public void refreshAmounts() {
    recyclerAmounts.invalidate();
  }

  @Override
  public void setThresholdBottomText(String threshold) {
    boxMinThreshold.setBottomText(threshold);
  }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container) {
    // Views are bound right after inflation; every field access below depends on this bind.
    View view = super.inflateView(inflater, container, R.layout.controller__top_up_sim_auto_edit);
    ButterKnife.bind(this, view);

    setLeftIcon(R.drawable.ic_back);
    setLeftAction(new ActionClickListener(ClickConstants.CLICK_TYPE, v -> closeController()));

    btnSave.setOnClickListener(new ActionClickListener(ClickConstants.CLICK_TYPE, v -> presenter.onSaveClicked()));

    // Texts and the amount list are set up before loadData so that the list handler already exists
    // when the presenter delivers data.
    bindTexts();
    setupAmountList();

    presenter.loadData();

    // The payment method is shown read-only here, with its icon hidden and the box disabled.
    boxPaymentMethod.setRightIconVisibility(View.GONE);
    boxPaymentMethod.setEnabled(false);

    boxMinThreshold.showRightIcon();
    boxMinThreshold.setClickable(true);
    // A tap on the threshold box is routed to the presenter, not straight to the picker.
    boxMinThreshold.setOnClickListener(v -> presenter.onThresholdClicked());

    return view;
  }

  @Override
  protected void onViewBound(View view) {
    super.onViewBound(view);
    presenter.onViewBound();
  }

  @Override
  public TopUpSimAutoEditContract.Presenter createPresenter(Bundle args) {
    // Reads the model wrapped under "DATA" in the arguments; the cast matches the type that
    // TopUpSimAutoEditUiModel$$Parcelable wraps.
    return new TopUpSimAutoEditPresenter(this, (TopUpSimAutoEditUiModel) Parcels.unwrap(args.getParcelable("DATA")));
  }

  @Override
  public void showAutoTopUp(TopUpSimAutoEditUiModel uiModel) {
    amountListHandler.setAmountUiModelList(uiModel.getAmountUiModelList());

    // The switch is set before its listener is attached, so on the first call this initial value
    // does not reach presenter.onRenewalChanged.
    switchRenewal.setChecked(uiModel.isChecked());
    boxPaymentMethod.setCardNumber(uiModel.getPaymentNumber());
    boxPaymentMethod.setCardLogo(uiModel.getPaymentLogo());
    boxNumber.setBottomText(uiModel.getPhoneNumber());

    ArrayAdapter<Integer> adapter = new ArrayAdapter<>(getActivity(),
        android.R.layout.simple_spinner_item, uiModel.getTopupUnderThresholdList());
    adapter.setDropDownViewResource(R.layout.item__spinner_autotopup);

    // Turn the thresholds into text, then build the picker and preselect the current one
    Observable.fromIterable(uiModel.getTopupUnderThresholdList())
        .map(threshold -> String.valueOf(threshold))
        .toList().subscribe(thresholds -> {
          // No scheduler is given, so this subscription runs at once and the picker exists before
          // showAutoTopUp returns; for example, thresholds 5, 10 and 20 become "5", "10" and "20",
          // and thresholdIndex 1 preselects "10".
          setupThresholdPicker(thresholds);
          picker.select(uiModel.getThresholdIndex());
        });

    switchRenewal.setOnCheckedChangeListener((button, isChecked) -> presenter.onRenewalChanged(isChecked));
  }

  private void setupThresholdPicker(List<String> thresholds) {
    picker = TimPicker.create(getActivity(), thresholds);
    // The picker reports the chosen position, which the presenter receives as an index into the
    // threshold list.
    picker.setListener(index -> presenter.onThresholdIndexSelected(index));
  }

  @Override
  public void showDisableThankYou(DisableEditThankYouUiModel model) {
    // The thank-you screen is given this controller's own target, so it reports to the screen that
    // opened the edit flow rather than to this one.
    Bundle input = toBundle(model);
    getRouter().pushController(
        com.bluelinelabs.conductor.RouterTransaction.with(
            new DisableEditThankYouController(input).withTarget((BaseController) getTargetController()))
            .pushChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler(true))
            .popChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler()));
  }

  @Override
  public void showUserPaymentList(UserPaymentListUiModel model) {
    Bundle input = new Bundle();
    // Uses the same "DATA" key convention that this controller reads its own model from.
    input.putParcelable("DATA", Parcels.wrap(model));

    getRouter().pushController(
        com.bluelinelabs.conductor.RouterTransaction.with(new UserPaymentListController(input))
            .pushChangeHandler(new com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler(true))
            .popChangeHandler(new com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler()));
  }

  @Override
  public void selectThreshold(Integer threshold) {
    // A null picker means showAutoTopUp has not run yet, and the request is then dropped silently.
    if (ControllerUtils.isNotNull(picker)) {
      picker.select(threshold);
      picker.show();
    }
  }

  @Override
  public void onAmountChanged(String amount, Integer id) {

  }

  @Override
  public void onAmountRemoved(Integer amount) {

  }

  @Override
  public void onAmountSelected(String amount, Integer id) {
    // Selection handling is left entirely to the parent controller.
    super.onAmountSelected(amount, id);
  }

  @Override
  public void onThresholdSelected(Integer position) {
    // The list position is forwarded to the presenter's amount selection.
    presenter.onAmountSelected(position);
  }
}
