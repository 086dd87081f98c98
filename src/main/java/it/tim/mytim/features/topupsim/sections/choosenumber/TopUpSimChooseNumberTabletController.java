/*
 * Tablet screen for picking a number to top up, which reports the choice back to whichever tablet
 * controller is set as its target. createPresenter builds the presenter from the "DATA"
 * parcelable, or from an empty model, and the presenter then calls the view methods here.
 * setupNumberList must run before showNumbers or showLoading, because both use numberListHandler,
 * which only setupNumberList creates. A single top-up pick is handed to the target, and then this
 * screen goes back. An auto top-up pick is applied and this screen is popped. A confirmed auto
 * top-up pops the whole stack to root after a short delay.
 */
package it.tim.mytim.features.topupsim.sections.choosenumber;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.tim.mytim.utils.DelayedRunner;

import transitions.DefaultTransition;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.TopUpSimTabletController;
import it.tim.mytim.features.topupsim.sections.addnewnumber.TopUpSimAddNewNumberUiModel;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure.TopupAutoTabletController;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure.TopupAutoUiModel;
import it.tim.mytim.features.topupsim.sections.choosenumber.adapter.TopUpNumberListTabletHandler;
import it.tim.mytim.features.topupsim.sections.single.TopUpSimSingleUiModel;

import java.util.List;
import java.util.Map;

import topupnumbers.TopUpChooseNumberPresenter;
import topupnumbers.Presenter;
import topupnumbers.TopUpChooseNumberView;
import topupnumbers.TopUpNumberUiModel;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

import decorations.ItemSpacingDecoration;

import addnumber.AddNewNumberController;

import it.tim.mytim.utils.BundleUtils;

/**
 * Tablet variant. It adds a title and a grid list, and it hands each selection to a tablet
 * controller that it casts getTargetController() to.
 */
public class TopUpSimChooseNumberTabletController extends TopUpSimChooseNumberController
    implements TopUpChooseNumberView {

  @BindView(R.id.title_tv)
  public TextView titleTv;
  public TopUpNumberListTabletHandler numberListHandler;

  public TopUpSimChooseNumberTabletController(Bundle args) {
    super(args);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container) {
    View view = super.onCreateView(inflater, container);
    // Binds the tablet-only title view onto the view the superclass has already inflated.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onSingleTopUpNumberSelected(TopUpSimSingleUiModel topUpSimSingleUiModel) {
    // The cast assumes getTargetController() is a TopUpSimTabletController; any other type throws
    // ClassCastException.
    TopUpSimTabletController topUp = (TopUpSimTabletController) getTargetController();
    Bundle bundle = new Bundle();
    bundle.putParcelable("DATA", topUpSimSingleUiModel);
    bundle.putBoolean("SELECT_ITEM", false);
    topUp.showSingleTopUp(bundle);
    // Goes back only after the target has received the bundle, so the data reaches it before this
    // screen leaves.
    goBack();
  }

  @Override
  public void openAddNewNumber(TopUpSimAddNewNumberUiModel topUpSimAddNewNumberUiModel) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("DATA", topUpSimAddNewNumberUiModel);
    // The add-number screen gets the tablet controller as its target, not this one, so its result
    // goes straight to that controller.
    TopUpSimTabletController detail = (TopUpSimTabletController) getTargetController();
    getRouter().pushController(com.bluelinelabs.conductor.RouterTransaction.with(new AddNewNumberController(bundle).withTarget(detail))
        .tag("TOPUPSIMADDNUMBER")
        .pushChangeHandler(new DefaultTransition(true))
        .popChangeHandler(new DefaultTransition())
    );
  }
  @Override
  public void hideNumberButtons() {
    // Both entry buttons are removed from the layout entirely, not just made invisible.
    btnChooseContact.setVisibility(View.GONE);
    btnInsertNumber.setVisibility(View.GONE);
  }

  @Override
  public Presenter createPresenter(Bundle args) {
    // With null args, uiModel keeps whatever value it already has. With args that lack "DATA", the
    // check below supplies an empty model.
    if (args != null) {
      uiModel =
          BundleUtils.getParcelable(
              args, "DATA", TopUpSimChooseNumberUiModel.class);
    }

    if (uiModel == null) {
      uiModel =
          new TopUpSimChooseNumberUiModel();
    }

    return new TopUpChooseNumberPresenter(this, uiModel);
  }

  @Override
  public void showNumbers(List<TopUpNumberUiModel> list) {
    recyclerNumbers.setLayoutManager(
        new GridLayoutManager(getActivity(), (ObjectUtils.isNotNull(list) && list.size() > 1) ? 2 : 1));
    // The last-numbers argument is null because the tablet handler's buildModels never draws that
    // list.
    numberListHandler.setNumberUiModelListTablet(list, null);
  }

  @Override
  public void showLastNumbers(List<NumberUiModel> list) {
    //do nothing
  }

  @Override
  public void setupNumberList() {
    // Passing this as the callback routes each card click back to this controller.
    numberListHandler = new TopUpNumberListTabletHandler(this);
    recyclerNumbers.setAdapter(numberListHandler.getAdapter());
    recyclerNumbers.addItemDecoration(new ItemSpacingDecoration(15, 20));
  }

  @Override
  public void setupTexts() {
    super.setupTexts();
    Map<String, String> map = LocalizationManager.getInstance().getStrings();
    // If the key is missing, map.get returns null and TextView shows empty text.
    titleTv.setText(map.get("top_up_single_choose_number_tablet"));
  }

  @Override
  public void showLoading(boolean show) {
    // Throws NullPointerException if called before setupNumberList has created the handler.
    numberListHandler.setLoading(show);
  }

  @Override
  public void onAutoTopUpNumberSelected(TopupAutoUiModel topupAutoUiModel) {
    ((TopupAutoTabletController) getTargetController()).applySelectedNumber(topupAutoUiModel);
    getRouter().popController(this);
  }

  @Override
  public void onAutoTopUpNumberConfirmed(TopupAutoUiModel topupAutoUiModel) {
    ((TopupAutoTabletController) getTargetController()).applyConfirmedNumber(topupAutoUiModel);
    // Waits 200 ms before popping to root. The target applies the confirmed number first.
    new DelayedRunner().postDelayed(this::closeController, 200);
  }

  private void closeController() {
    getRouter().popToRoot();
  }
}
