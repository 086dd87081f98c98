/*
 * Tablet variant of the traffic screen. It fills its list through TrafficListTabletHandler, shows
 * the line number in a header view and keeps one row selected for the detail pane. When data
 * arrives in showTrafficItems, the first item with a right bottom text is reported through
 * onMovementSelected and highlighted. Service errors go to the parent controller and detail
 * requests to the target controller, each cast to MovementsHomeTabletController, so both must be
 * of that type. Data loads once a push transition into this controller ends.
 */
package it.tim.mytim.features.movements.sections.traffic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.ControllerChangeHandler;

import com.bluelinelabs.conductor.ControllerChangeType;

import it.tim.mytim.shared.analytics.AnalyticsTracker;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.movements.MovementsHomeTabletController;
import it.tim.mytim.features.movements.customview.FilterView;
import it.tim.mytim.features.movements.sections.detail.CreditsAndDebitsDetailUiModel;

import java.util.List;

import it.tim.mytim.features.movements.sections.traffic.TrafficPresenter;
import trafficmvp.TrafficPresenterImpl;
import trafficmvp.TrafficView;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

public class TrafficTabletController extends TrafficController implements TrafficView {


    public TrafficListTabletHandler listHandler;
    public List<TrafficItemUiModel> uiModels;

    @BindView(R.id.box_filter)    public FilterView               boxFilter;
    @BindView(R.id.recycler_data) public RecyclerView             recyclerData;
    @BindView(R.id.root)          public RelativeLayout           root;
    @BindView(R.id.layout_swipe)  public SwipeRefreshLayout       layoutSwipe;
    @BindView(R.id.lineLayout)
    public View lineLayout;

    public TrafficTabletController(Bundle args) {
        super(args);
    }

    @Override
    public void onChangeEnded(ControllerChangeHandler changeHandler, com.bluelinelabs.conductor.ControllerChangeType changeType) {
        super.onChangeEnded(changeHandler, changeType);

        // Only a push that enters triggers loadData, so coming back to this controller by a pop
        // does not reload.
        if (changeType.isPush && changeType.isEnter) {
            loadData();
        }
    }

    @Override
    public TrafficPresenter createPresenter(Bundle args) {
        // Arguments are read under the "DATA" key; when args are null or nothing is extracted, an
        // empty TrafficUiModel is used so the presenter always gets a non-null model.
        if (args != null) uiModel = BundleUtils.extract(args, "DATA", TrafficUiModel.class);
        if (uiModel == null) uiModel = new TrafficUiModel();

        return new TrafficPresenterImpl(this, uiModel);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.onCreateView(inflater, container);
        // Binding runs after the parent has created the view, so the fields declared here are
        // filled before the presenter is told the view is bound.
        ButterKnife.bind(this, view);

        ((TrafficPresenterImpl)presenter).onViewBound();

        layoutSwipe.setEnabled(false);

        return view;
    }



    @Override
    public void setupList() {
        // Passing this as the callbacks sends row taps to this controller's onMovementSelected.
        listHandler = new TrafficListTabletHandler(this);

        recyclerData.setAdapter(listHandler.getAdapter());
        recyclerData.setItemAnimator(null);
        recyclerData.setHasFixedSize(true);
    }

    @Override
    public void showPeriod(String period) {

    }

    @Override
    public void showLineNumber(String lineNumber) {
        lineLayout.setVisibility(View.VISIBLE);
        TextView number = lineLayout.findViewById(R.id.line_value_tv);
        number.setText(lineNumber);
        TextView currentLine = lineLayout.findViewById(R.id.line_key_tv);
        currentLine.setText((CharSequence) LocalizationManager.getInstance().getStrings().get("movements_traffic_list_header_tablet"));
    }

    @Override
    public void hideLineNumber() {
        lineLayout.setVisibility(View.GONE);
    }

    @Override
    public void showTrafficItems(List<TrafficItemUiModel> result) {
        uiModels = result;

        // Detaching the adapter and attaching it again around setList makes the RecyclerView drop
        // its current views and bind the new models.
        recyclerData.setAdapter(null);
        listHandler.setList(result);
        recyclerData.setAdapter(listHandler.getAdapter());

        // uiModels and the handler's list are the same object here, so an index found while
        // searching uiModels selects the matching row in the handler.
        selectFirstItemWithBottomText();

    }



    @Override
    public void onServiceError() {
        ((MovementsHomeTabletController)getParentController()).showServiceError();
    }

    @Override
    public void openDetail(CreditsAndDebitsDetailUiModel vm) {
        try {
            // The event name joins type, period and the trimmed, lowercased title with colons;
            // type "credit", period "month" and title " Bonus " give "credit:month:bonus".
            AnalyticsTracker.getInstance().trackEvent(vm.getTypeTrackingString()+":"+vm.getPeriodTrackingString()+":"+vm.getTitle().trim().toLowerCase(), "movimenti");
        } catch (Exception e) {
            // tracking errors must not prevent opening the detail
        }

        Bundle bundle = buildDetailBundle(vm);

        ((MovementsHomeTabletController)getTargetController()).openCreditsDetail(bundle);
    }

    @Override
    public void reloadData() {
        presenter.reload();
        selectFirstItemWithBottomText();
    }

    /**
     * Picks the first row with a non-empty right bottom text, reports it as the selected movement
     * and highlights only that row. Bottom texts "", "5 GB", "2 GB" select index 1. If no row
     * qualifies, or uiModels is null or empty, every row ends up unselected and nothing is
     * reported.
     */
    public final void selectFirstItemWithBottomText() {
        listHandler.resetSelectedAllItems();
        if (ObjectUtils.isNotNull(uiModels) && uiModels.size() > 0) {
            for (int i=0; i < uiModels.size(); i++) {
                if (!ObjectUtils.isNullOrEmpty(uiModels.get(i).getRightBottomText())) {
                    onMovementSelected(uiModels.get(i).getId(), uiModels.get(i).getLeftText());
                    listHandler.resetSelectedAllItems();
                    listHandler.selectItem(i);

                    return;
                }
            }
        }
    }

}
