/*
 * Shows the line's services as cards in a RecyclerView and relays user actions and line data to a
 * MyServiceListPresenter. The presenter is built in initPresenter from a fresh
 * MyServiceListUiModel or from one unwrapped from the "DATA" entry of the bundle. Line data
 * arrives through onLineLoaded or updateLineData. These store it, pass it to the presenter and,
 * when there is no error and SIM info is shown, record the line number, deactivation date and SIM
 * detail. showOffers later hands these stored values to a new OffersListHandler. Offer details and
 * the SIM dialog are pushed through the parent controller's navigator, so the parent must be a
 * BaseController.
 */
package it.tim.mytim.features.myline.sections.myserviceslist;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.RouterTransaction;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseController;
import it.tim.mytim.core.ControllerPresenterFactory;
import it.tim.mytim.features.common.dialog.SimDeactivationDateDialogController;
import it.tim.mytim.features.myline.MyLineBaseItemUiModel;
import it.tim.mytim.features.myline.OfferCardItemUiModel;
import it.tim.mytim.features.myline.ServiceUiModel;
import it.tim.mytim.features.myline.SingleOfferLandLineUiModel;
import it.tim.mytim.features.myline.adapter.OffersListHandler;
import it.tim.mytim.features.myline.sections.mylinelist.MyLineListController;
import it.tim.mytim.features.myline.sections.mylinelist.MyLineListUiModel;
import it.tim.mytim.shared.analytics.AnalyticsTracker;
import it.tim.mytim.utils.ControllerUtils;
import it.tim.mytim.utils.StringsManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class MyServiceListController extends BaseController
        implements
        OffersListHandler.Listener,
        MyServiceListContract.View {
    /**
     * These three values are filled by setLineInformation or setDeactivationDate and are read in
     * showOffers when the offers handler is built.
     */
    private String simDeactivationDetail;
    private String controllerTitle;
    /**
     * Stays false until the presenter calls setTitleInfo.
     */
    private boolean titleVisible = false;
    private String lineNumber;
    private String deactivationDate;
    /**
     * Set to true once line data arrives and passed to the offers handler in showOffers.
     */
    private boolean lineDataLoaded;
    private OffersListHandler offersHandler;
    private MyLineListUiModel lineListUiModel;
    /**
     * Bound by ButterKnife in createView, so it is null before the view exists.
     */
    @BindView(R.id.cards_rv)
    RecyclerView cardsRv;

    public MyServiceListController() {
        super();
    }

    public MyServiceListController(Bundle args) {
        super(args);
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View result = super.inflateView(inflater, container, R.layout.controller__my_service_list);
        // Binding must follow inflation, because cardsRv is looked up inside the inflated view.
        ButterKnife.bind(this, result);
        AnalyticsTracker.getInstance().trackState("servizi", "la mia linea", "servizi");
        return result;
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
    }


    @Override
    public ControllerPresenterFactory.PresenterComponent createPresenter(Bundle args) {
        return initPresenter(args);
    }

    public MyServiceListContract.Presenter initPresenter(Bundle savedViewState) {
        // A null bundle means first creation. Otherwise the "DATA" entry must hold a wrapped
        // MyServiceListUiModel, the same key convention used when opening offer details.
        if (savedViewState == null) {
            uiModel = new MyServiceListUiModel();
        } else {
            uiModel = (MyServiceListUiModel) Parcels.unwrap(savedViewState.getParcelable("DATA"));
        }
        return new MyServiceListPresenter(this, (MyServiceListUiModel) uiModel);
    }

    public void showMessage(String messageKey) {
        ((MyServiceListContract.Presenter) presenter).handleDeepLink(messageKey);
    }

    /**
     * Item taps reported by the offers list do nothing in this controller. Only the
     * SIM-deactivation click leads to an action, in onSimDeactivationClicked.
     */
    @Override
    public void onBaseItemSelected(MyLineBaseItemUiModel itemUiModel) {
    }

    @Override
    public void onServiceSelected(ServiceUiModel item) {
    }

    @Override
    public void onSingleOfferSelected(SingleOfferLandLineUiModel item) {
    }

    @Override
    public void onOfferCardSelected(OfferCardItemUiModel item) {
    }

    @Override
    public void onLineServiceSelected(MyServiceListUiModel.LineService service) {

    }

    @Override
    public void onOfferCardClicked(OfferCardItemUiModel model) {
    }

    @Override
    public void openOfferDetail(MyLineListUiModel myLineListUiModel) {
        Bundle bundle = new Bundle();
        Parcelable parcelable = Parcels.wrap(myLineListUiModel);
        // MyLineListController reads its model from the same "DATA" key, and the push is tagged
        // "MYLINEOFFERDETAIL".
        bundle.putParcelable("DATA", parcelable);
        ((BaseController) getParentController()).getNavigator().pushController(new MyLineListController(bundle),
                "MYLINEOFFERDETAIL");
        // Navigation has already been pushed, so any exception raised while building or sending
        // the analytics event is swallowed and cannot undo it.
        try {
            Map<String, Object> cd = new HashMap<>();
            cd.put("subsect1", "servizi");
            cd.put("subsect2", myLineListUiModel.getControllerTitle());

            AnalyticsTracker.getInstance().trackState("servizi", "la mia linea", cd);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onLineLoaded(MyLineListUiModel myLineListUiModel) {
        // The line data is stored and any SIM info recorded before loadServices is requested.
        // updateLineData does the same steps but does not reload services.
        this.lineListUiModel = myLineListUiModel;
        ((MyServiceListContract.Presenter) presenter).setLineData(myLineListUiModel);
        lineDataLoaded = true;
        if (!myLineListUiModel.isShowError() && myLineListUiModel.isShowSimInformation()) {
            setLineInformation(myLineListUiModel.getLineNumber(), myLineListUiModel.getDeactivationDate(), myLineListUiModel.getSimDeactivationDetail());
        }
        ((MyServiceListContract.Presenter) presenter).loadServices();
    }

    @Override
    public void onSimDeactivationClicked(String detail) {
        showSimDeactivationDialog(detail);
    }

    private void showSimDeactivationDialog(String simDeactivationDetail) {
        hideKeyboard();
        // Moving focus to the activity's content view takes it away from any input field before
        // the dialog shows.
        getActivity().findViewById(android.R.id.content).requestFocus();
        Bundle bundle = new Bundle();
        Map<String, String> strings = StringsManager.getInstance().getStrings();
        // The dialog title comes from the shared string table; if the key is absent, the title is
        // null.
        String title = strings.get("MyLineOffers_scadenza_SIM");

        bundle.putString("title", title);
        bundle.putString("detail", simDeactivationDetail);
        SimDeactivationDateDialogController dialog = new SimDeactivationDateDialogController(bundle);
        ((BaseController) getParentController()).getNavigator().getRouter().pushController(
                RouterTransaction.with(dialog)
                        .pushChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler(false))
                        .popChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler(false)));

    }

    @Override
    public void setLineInformation(String lineNumber, String deactivationDate, String simDeactivationDetail) {
        showLoading(true);
        // missing values are requested from the presenter
        if (ControllerUtils.isNotEmpty((Object) lineNumber)) {
            // A non-empty value replaces the stored one. An empty value leaves the previous one in
            // place; for example, lineNumber "" keeps the old number and calls loadLineNumber.
            this.lineNumber = lineNumber;
        } else {
            ((MyServiceListContract.Presenter) presenter).loadLineNumber();
        }
        if (ControllerUtils.isNotEmpty((Object) deactivationDate)) {
            this.deactivationDate = deactivationDate;
        } else {
            ((MyServiceListContract.Presenter) presenter).loadDeactivationDate();
        }
        // Unlike the number and date, the detail is stored as given, even when empty or null.
        this.simDeactivationDetail = simDeactivationDetail;
        showLoading(false);

    }

    @Override
    public void showItems(List<MyLineBaseItemUiModel> itemUiModelList, final String myLineName) {
        ((MyServiceListContract.Presenter) presenter).loadItems(itemUiModelList, myLineName, false);
    }

    @Override
    public void showOffers(MyLineListUiModel myLineListUiModel) {
        // A new handler and adapter are made on every call, replacing whatever cardsRv showed
        // before.
        offersHandler = new OffersListHandler(this, -1);
        offersHandler.setLineInformation(lineNumber, deactivationDate, simDeactivationDetail, lineDataLoaded);
        offersHandler.setOfferCardItemViews(myLineListUiModel.getItemsList());
        RecyclerView.Adapter adapter = offersHandler.getAdapter();
        cardsRv.setAdapter(adapter);
    }

    @Override
    public boolean isTitleVisible() {
        return titleVisible;
    }

    @Override
    public String getControllerTitle() {
        return controllerTitle;
    }

    @Override
    public void setTitleInfo(boolean titleVisible, String controllerTitle) {
        this.titleVisible = titleVisible;
        this.controllerTitle = controllerTitle;
    }

    @Override
    public void refreshView() {
        ((MyServiceListContract.Presenter) presenter).resetData();
        ((MyServiceListContract.Presenter) presenter).loadServices();
    }

    @Override
    public void showEmptyState() {
        ((MyServiceListContract.Presenter) presenter).handleEmptyState();
    }

    @Override
    public void onDeepLink(String param) {
        // the deep link type is the part before the first underscore
        String[] type = param.split("_");
        // For example, "promo_123" splits into "promo" and "123", and "promo" is passed on. A
        // param starting with "_" yields an empty first part and is ignored.
        if (ControllerUtils.isNotEmpty((Object) type[0])) {
            this.showMessage(type[0]);
        }
    }

    public void updateLineData(MyLineListUiModel myLineListUiModel) {
        // Unlike onLineLoaded, this does not call loadServices, so the presenter gets the new data
        // without a reload.
        this.lineListUiModel = myLineListUiModel;
        ((MyServiceListContract.Presenter) presenter).setLineData(myLineListUiModel);
        lineDataLoaded = true;
        if (!myLineListUiModel.isShowError() && myLineListUiModel.isShowSimInformation()) {
            setLineInformation(myLineListUiModel.getLineNumber(), myLineListUiModel.getDeactivationDate(), myLineListUiModel.getSimDeactivationDetail());
        }
    }

    @Override
    public void setDeactivationDate(String deactivationDate) {
        // The new date only appears in the cards when showOffers next builds the offers handler.
        this.deactivationDate = deactivationDate;
    }

}
