/*
 * Tablet version of the bills tab, driven by its presenter. When the presenter pushes a bill list,
 * the controller makes a fresh MyBillsListTabletHandler, attaches that handler's adapter to
 * cardsRv and fills it with models converted from the bill details. Handler callbacks (bill taps,
 * option clicks) go back to the presenter. The presenter also stores the scroll position, which
 * the controller saves and later reapplies through runnables posted to cardsRv. A deep link passed
 * in the arguments is acted on once, after the first model build. Navigation, progress and errors
 * are passed to the parent controller when it is a BillsTabletController or a
 * FwaContainerTabletController.
 */
package it.tim.mytim.features.bills.section.mybills;

import mvp.MyBillsTabView;
import mvp.TabPresenter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.epoxy.DiffResult;
import com.airbnb.epoxy.OnModelBuildFinishedListener;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.bills.BillsTabletController;
import it.tim.mytim.features.bills.adapter.MyBillsListTabletHandler;
import it.tim.mytim.features.bills.section.billpayment.BillPaymentUiModel;
import it.tim.mytim.features.movements.sections.historytopup.FwaContainerTabletController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

import it.tim.mytim.utils.BundleUtils;

public class MybillsTabletTabController extends MyBillsTabController implements MyBillsTabView, MyBillsListTabletHandler.MyBillsTabletCallback {

    public static final String TAG = "MybillsTabletTabController";

    /**
     * Kept in a field so the same listener instance is registered on every new handler; it runs
     * handleDeepLink after each model build.
     */
    public final OnModelBuildFinishedListener modelBuildListener = this::handleDeepLink;

    @BindView(R.id.lineLayout)
    public View lineLayout;

    @BindView(R.id.view)
    public View devider;

    @BindView(R.id.layout_swipe)
    public SwipeRefreshLayout layoutSwipe;

    @BindView(R.id.root)
    public RelativeLayout root;

    public MyBillsListTabletHandler billsListTabletHandler;

    /**
     * The last list shown, either the unpaid list or the FWA list; it is used to skip redraws of
     * an equal list and as the scroll target in selectItem.
     */
    public List<MyBillsTabUiModel.BillsDetails> currentBillsDetails;

    public MybillsTabletTabController() {
    }

    public MybillsTabletTabController(Bundle args) {
        super(args);
    }

    @Override
    public void onBillSelected(int idBill) { presenter.selectBill(idBill, 0); }

    @Override
    public void onThirdOptionClick(int idBill) { presenter.onBillOptionSelected(idBill, 1); }

    public void onRefresh() {
        presenter.refresh();
    }

    public void showEmptyState() {
        presenter.onBillsEmpty();
    }

    @Override
    public void onOtherBillSelected(int idBill) { presenter.selectBill(idBill, 1); }

    @Override
    public void showBillPayment(BillPaymentUiModel model) {
        // The model goes under the "DATA" key; if the parent is neither known type, nothing is
        // opened.
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", model);
        if (getParentController() instanceof BillsTabletController) {
            ((BillsTabletController) getParentController()).showBillDetail(bundle);
        } else if (getParentController() instanceof FwaContainerTabletController) {
            ((FwaContainerTabletController) getParentController()).openBillDetail(bundle);
        }
    }

    @Override
    public void showBills(List<MyBillsTabUiModel.BillsDetails> unpaidBillsDetails, List<MyBillsTabUiModel.BillsDetails> paidBillsDetails) {
        // Only the unpaid list is compared, so a call with an equal unpaid list returns before the
        // paid list is redrawn.
        if (currentBillsDetails != null && currentBillsDetails.equals(unpaidBillsDetails)) return;
        currentBillsDetails = unpaidBillsDetails;
        layoutSwipe.setRefreshing(false);
        billsListTabletHandler = new MyBillsListTabletHandler(this);
        // The listener is added before populating so that the build started by populateListTablet
        // fires handleDeepLink.
        billsListTabletHandler.addModelBuildListener(modelBuildListener);
        cardsRv.setAdapter(billsListTabletHandler.getAdapter());
        billsListTabletHandler.populateListTablet(toTabletModels(unpaidBillsDetails), toTabletModels(paidBillsDetails));
        // The empty check runs after population, so the list is still built with only the paid
        // section before the presenter is told.
        if(unpaidBillsDetails.isEmpty()) showEmptyState();
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = super.createView(layoutInflater, viewGroup);
        // Binding must happen before the swipe listener is set, since layoutSwipe is null until
        // bound.
        ButterKnife.bind(this, view);
        ((MyBillsTabPresenter) presenter).onViewCreated();
        layoutSwipe.setOnRefreshListener(this::onRefresh);
        return view;
    }

    @Override
    public void selectItem(int index, int billId) {
        // The highlight is updated first; the scroll itself is deferred to a runnable posted to
        // cardsRv.
        billsListTabletHandler.setSelected(index, billId);
        switch (billId) {
            case 1:
                // For billId 1 the saved position becomes the unpaid count; with 4 bills it is 4,
                // and scrollToEndSafely then scrolls to position 5.
                presenter.setScrollPosition(currentBillsDetails.size());
                break;
            case 2:
                // The position is the index offset by 1000.
                presenter.setScrollPosition(index - 1000);
                break;
            default:
                // Any other billId uses the index directly, so index 2 leads to a scroll to
                // position 3.
                presenter.setScrollPosition(index);
                break;
        }
        cardsRv.post(()-> this.scrollToEndSafely());
    }

    @Override
    public void setContentHidden(boolean hidden) {
        // Alpha 0 hides the content but keeps its layout space and touch handling, unlike a
        // visibility change.
        if (hidden)
            root.setAlpha(0);
        else
            root.setAlpha(1);
    }

    @Override
    public void scrollToCurrent() {
        // The current top item is saved before the posted scroll, so the list returns to where it
        // was.
        saveFirstVisiblePosition();
        cardsRv.post(() -> scrollToLastPosition());

    }

    @Override
    public void showInvoicesTitle() {
        Map<String, String> translations = LocalizationManager.getInstance().getTranslations();
        TextView listsBillsTv = lineLayout.findViewById(R.id.lists_bills_tv);
        TextView LineValueTv = lineLayout.findViewById(R.id.line_value_tv);
        TextView LineKeyTv = lineLayout.findViewById(R.id.line_key_tv);
        // Passing false shows only the list title and hides the value, key and divider.
        setLineElementsVisible(LineValueTv, LineKeyTv, listsBillsTv, false);
        listsBillsTv.setText(translations.get("invoices_list_title_tablet"));
        lineLayout.setBackgroundColor(getResources().getColor(R.color.grey_alabaster));
    }

    @Override
    public TabPresenter createPresenter(Bundle args) {
        // The presenter gets the parceled model from "DATA", or an empty model when there are no
        // args or no such entry.
        if (args != null)
            uiModel = BundleUtils.getParcelable(args, "DATA", MyBillsTabUiModel.class);
        if (uiModel == null) {
            uiModel = new MyBillsTabUiModel();
        }
        if (args != null && args.containsKey("deepLinkUri")) {
            // This is stored for handleDeepLink, which consumes it after the list is built.
            deepLinkUri = args.getString("deepLinkUri");
        }
        return new MyBillsTabPresenter(this, uiModel);
    }

    private void handleDeepLink(DiffResult diffResult) {
        String deepLink = deepLinkUri;
        // Clearing deepLinkUri after use means later rebuilds, such as a refresh, do not open the
        // link again.
        if (ObjectUtils.isNotEmpty(deepLink) && billsListTabletHandler != null) {
            presenter.openDeepLink(deepLink, billsListTabletHandler.getType());
            deepLinkUri = null;
        }
    }

    private void scrollToLastPosition() {
        ((LinearLayoutManager) cardsRv.getLayoutManager()).scrollToPositionWithOffset(presenter.getScrollPosition() + 1, 0);
    }

    private void saveFirstVisiblePosition() {
        int positionFirstElement = ((LinearLayoutManager) cardsRv.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible, in
        // which case the previous saved position is kept.
        if (positionFirstElement >= 0) {
            presenter.setScrollPosition(positionFirstElement);
        }
    }

    private void scrollToEndSafely() {
        // Unlike scrollToLastPosition, the layout manager type is checked and any exception is
        // logged, so a failed scroll does not crash.
        try {
            if (cardsRv.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) cardsRv.getLayoutManager()).scrollToPositionWithOffset(presenter.getScrollPosition() + 1, 0);
            }
        } catch (Exception e) {
            Log.e(TAG, "Unable to scroll");
        }
    }

    @Override
    public void showFwaBills(List<MyBillsTabUiModel.BillsDetails> fwaBills) {
        // This mirrors showBills with the single FWA list and the FWA population method, and it
        // shares the same dedupe field.
        if (currentBillsDetails != null && currentBillsDetails.equals(fwaBills)) return;
        currentBillsDetails = fwaBills;
        layoutSwipe.setRefreshing(false);
        billsListTabletHandler = new MyBillsListTabletHandler(this);
        billsListTabletHandler.addModelBuildListener(modelBuildListener);
        cardsRv.setAdapter(billsListTabletHandler.getAdapter());
        billsListTabletHandler.populateListFwaTablet(toTabletModels(fwaBills));
        if(fwaBills.isEmpty()) showEmptyState();
    }

    @Override
    public void showMsisdnLine(String msisdn) {
        TextView listsBillsTv = lineLayout.findViewById(R.id.lists_bills_tv);
        TextView LineValueTv = lineLayout.findViewById(R.id.line_value_tv);
        TextView LineKeyTv = lineLayout.findViewById(R.id.line_key_tv);
        // Passing true shows the number, key and divider and hides the list title, which is the
        // reverse of showInvoicesTitle.
        setLineElementsVisible(LineValueTv, LineKeyTv, listsBillsTv, true);
        lineLayout.setBackgroundColor(getResources().getColor(com.zalbetia.digital.mobilesdk.R.color.white));
        LineValueTv.setText(msisdn);
        LineKeyTv.setText(LocalizationManager.getInstance().getTranslations().get("invoices_list_header_tablet"));
    }

    public final List<MyBillsTabTabletUiModel> toTabletModels(List<MyBillsTabUiModel.BillsDetails> billsDetails) {
        // Copies name, cost and state of each bill in order and passes false as the last argument;
        // an empty input gives an empty list.
        List<MyBillsTabTabletUiModel> tabletContent = new ArrayList<>();
        for (int i = 0; i < billsDetails.size(); i++) {
            tabletContent.add(new MyBillsTabTabletUiModel(billsDetails.get(i).getBillName(),
                    billsDetails.get(i).getBillCost(), billsDetails.get(i).getBillState(),
                    false));
        }
        return tabletContent;
    }

    public final void setLineElementsVisible(TextView number, TextView linea, TextView listsBillsTv, boolean b) {
        // The number, key and divider follow b, while the title always takes the opposite state.
        number.setVisibility(b ? View.VISIBLE : View.GONE);
        linea.setVisibility(b ? View.VISIBLE : View.GONE);
        devider.setVisibility(b ? View.VISIBLE : View.GONE);
        listsBillsTv.setVisibility(b ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setProgressVisible(boolean hidden) {
        // The value is forwarded unchanged, under a different method name for each parent type.
        if (getParentController() instanceof BillsTabletController) {
            ((BillsTabletController) getParentController()).setPageContainerHidden(hidden);
        } else if (getParentController() instanceof FwaContainerTabletController) {
            ((FwaContainerTabletController) getParentController()).setPageHidden(hidden);

        }
    }

    @Override
    public void showError(String errorCode) {
        // Any parent that is not a BillsTabletController is cast to FwaContainerTabletController.
        if (getParentController() instanceof BillsTabletController)
            ((BillsTabletController) getParentController()).showServiceError(errorCode);
        else
            ((FwaContainerTabletController) getParentController()).showServiceError(errorCode);
    }
}
