/*
 * Tablet form of the single top-up screen. It swaps in a tablet amount-list handler whose adapter
 * positions match list indices, and it sets a localized title. Choose-number and thank-you
 * navigation go to the host controller. render pushes the model into the handler and resets the
 * adapter. It then posts either a restore of the second-last selected amount or a scroll to the
 * position and offset the presenter has stored.
 */
package it.tim.mytim.features.topupsim.sections.single;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.TopUpSimController;
import it.tim.mytim.features.topupsim.TopUpSimTabletController;
import it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberUiModel;
import it.tim.mytim.features.topupsim.sections.single.adapter.TopUpSingleAmountListTabletHandler;
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouUiModel;

import lh.SeparatorDecoration;

import it.tim.mytim.utils.BundleUtils;
import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.features.topupsim.sections.single.TopUpSimSinglePresenter;

public class TopUpSimSingleTabletController extends TopUpSimSingleController {
    /**
     * Created in setupAmountList; render, onRicaricardSelected, onPromoCodeSelected and
     * restoreSelectedAmount all dereference it, so setupAmountList must run before them.
     */
    public TopUpSingleAmountListTabletHandler amountListHandler;
    /**
     * Filled by the tablet ViewBinding; onCreateView reads it right after super.onCreateView.
     */
    @BindView(R.id.title_tv)
    public TextView titleTv;

    public TopUpSimSingleTabletController() {
    }

    public TopUpSimSingleTabletController(Bundle args) {
        super(args);
    }

    /**
     * The same second-last index drives both the controller's onAmountChanged and the handler's
     * flags. The tablet handler's setSelectedAmount flips flags only and does not request a model
     * build.
     */
    private void restoreSelectedAmount(TopUpSimSingleUiModel topUpSimSingleUiModel) {
        onAmountChanged(topUpSimSingleUiModel.getSecondLastSelectedAmountIndex());
        this.amountListHandler.setSelectedAmount(topUpSimSingleUiModel.getSecondLastSelectedAmountIndex());
    }

    /**
     * The cast requires the RecyclerView to use a LinearLayoutManager; position and offset come
     * from the presenter.
     */
    private void scrollAmountList() {
        ((LinearLayoutManager) this.recyclerAmounts.getLayoutManager()).scrollToPositionWithOffset(presenter.getScrollPosition(), presenter.getScrollOffset());
    }

    @Override
    public void openChooseNumber(TopUpSimChooseNumberUiModel topUpSimChooseNumberUiModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", topUpSimChooseNumberUiModel);
        // The bundle is forwarded only when the host is a TopUpSimTabletController; with any other
        // host, or none, the call does nothing.
        if (ObjectUtils.isNotNull(getHostController()) && (getHostController() instanceof TopUpSimTabletController)) {
            ((TopUpSimTabletController) getHostController()).showChooseNumber(bundle);
        }
    }

    @Override
    public BasePresenter createPresenter(Bundle args) {
        // Args are null from the no-arg constructor. If nothing is restored under "DATA", an empty model
        // is used, so the presenter always gets a non-null model.
        if (args != null) {
            this.uiModel = BundleUtils.getParcelable(args, "DATA", TopUpSimSingleUiModel.class);
        }
        if (this.uiModel == null) {
            this.uiModel = new TopUpSimSingleUiModel();
        }
        return new TopUpSimSinglePresenter(this, this.uiModel);
    }

    @Override
    public void setupAmountList() {
        TopUpSingleAmountListTabletHandler topUpSingleAmountListTabletHandler = new TopUpSingleAmountListTabletHandler(this);
        this.amountListHandler = topUpSingleAmountListTabletHandler;
        this.recyclerAmounts.setAdapter(topUpSingleAmountListTabletHandler.getAdapter());
        // addItemDecoration stacks, so each call of this method adds another separator, with color
        // 0 and spacing 8.
        this.recyclerAmounts.addItemDecoration(new SeparatorDecoration.Builder(getActivity()).setColor(0).setSpacing(8).build());
        // The first build can run before render supplies a list; the tablet buildModels then adds
        // no models.
        this.amountListHandler.requestModelBuild();
    }

    /**
     * Left empty, so no view state is written into the bundle for this controller.
     */
    @Override
    public void saveViewState(View view, Bundle bundle) {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup);
        // The title comes from the localization strings map under this key.
        this.titleTv.setText((CharSequence) LocalizationManager.getInstance().getStrings().get("top_up_single_title_tablet"));
        return onCreateView;
    }

    @Override
    public void onRicaricardSelected() {
        this.amountListHandler.selectRicaricard();
    }

    @Override
    public void showThankYou(ThankYouUiModel thankYouUiModel) {
        // Origin 0 and a height fraction of 0.89 travel to the host in the bundle. The cast throws
        // ClassCastException if the host is not a TopUpSimController.
        thankYouUiModel.setOrigin(0);
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", thankYouUiModel);
        bundle.putFloat("HEIGHT_PERCENTAGE_THANK_YOU_PAGE", 0.89f);
        ((TopUpSimController) getHostController()).openThankYouPage(bundle);
    }

    @Override
    public void onPromoCodeSelected() {
        this.amountListHandler.selectPromoCode();
    }

    @Override
    public void render(TopUpSimSingleUiModel topUpSimSingleUiModel) {
        // Setting the list also requests a model build in the handler.
        this.amountListHandler.setAmountUiModelList(topUpSimSingleUiModel.getAmountUiModelList());
        // The third argument is true when withPromoCode is null or FALSE, and false only when it
        // is TRUE.
        setupPromo(topUpSimSingleUiModel.getPromoText(), topUpSimSingleUiModel.getPromoImg(), topUpSimSingleUiModel.getWithPromoCode() == null || !topUpSimSingleUiModel.getWithPromoCode().booleanValue());
        // A null showPromo counts as false.
        showPromoBox(topUpSimSingleUiModel.getShowPromo() != null ? topUpSimSingleUiModel.getShowPromo().booleanValue() : false, false);
        bindUiModel(topUpSimSingleUiModel);
        // Detaching and reattaching the same adapter makes the RecyclerView drop its current
        // holders and bind them again from the rebuilt models.
        this.recyclerAmounts.setAdapter(null);
        this.recyclerAmounts.setAdapter(this.amountListHandler.getAdapter());
        // Both branches are posted to the RecyclerView's queue, so they run after render returns,
        // not during the adapter swap.
        if (ObjectUtils.isTrue(topUpSimSingleUiModel.getRestoreAmountListFromSecondLastSelectedIndex())) {
            this.recyclerAmounts.post(() -> restoreSelectedAmount(topUpSimSingleUiModel));
        } else {
            this.recyclerAmounts.post(() -> scrollAmountList());
        }
    }
}
