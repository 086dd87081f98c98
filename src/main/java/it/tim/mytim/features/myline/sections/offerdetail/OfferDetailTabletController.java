/*
 * Shows an offer's detail list on tablet layouts and turns presenter callbacks into navigation:
 * dialogs, web views and unsubscribe confirmation screens pushed on the host's router or the main
 * router. createPresenter reads the screen model and offer type from the arguments. onCreateView
 * then inflates and binds the layout, builds the list handler and asks the presenter to load data.
 * The presenter answers through the OfferDetailView methods here, such as showItems and
 * updateConfirmButton. User actions flow the other way: clicks and dialog button results are
 * forwarded to the presenter, and several of them are dropped when there is no host controller.
 */
package it.tim.mytim.features.myline.sections.offerdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.tim.mytim.features.myline.sections.webcallback.OfferWebCallbackController;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;

import it.tim.mytim.common.changehandlers.TransitionOptions;

import it.tim.mytim.shared.view_utils.ColorResolver;

import it.tim.mytim.shared.listener.ViewClickListener;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.WebViewUiModel;
import it.tim.mytim.features.common.dialog.OfferInfoPaymentMethodDialogController;
import it.tim.mytim.features.common.dialog.SimDeactivationDateDialogController;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel;
import it.tim.mytim.features.common.dialog.unsubscribe.UnsubscribeOffersDialogUiModel;
import it.tim.mytim.features.common.dialog.unsubscribe.UnsubscribeOffersTabletDialogController;
import it.tim.mytim.features.myline.MyLineBaseItemUiModel;
import it.tim.mytim.features.myline.MyLineTabletController;
import it.tim.mytim.features.myline.OfferCardItemUiModel;
import it.tim.mytim.features.myline.adapter.OfferDetailListHandler;
import it.tim.mytim.features.myline.adapter.OfferTabletDetailListHandler;
import it.tim.mytim.features.myline.network.models.response.MyLineOffersResponseModel;
import it.tim.mytim.features.myline.sections.unsubscribeoffer.ConfirmUnsubscribeOfferTabletController;
import it.tim.mytim.features.myline.sections.unsubscribeoffer.ConfirmUnsubscribeOfferUiModel;
import it.tim.mytim.features.myline.sections.webcallback.model.OfferWebCallbackUiModel;
import it.tim.mytim.features.myline.sections.webview.OfferWebviewUiModel;
import it.tim.mytim.shared.view.timbutton.TimButton;

import java.util.List;

import it.tim.mytim.features.myline.sections.offerdetail.OfferDetailPresenter;
import offerdetailcontract.OfferDetailPresenterImpl;
import offerdetailcontract.OfferDetailView;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

public class OfferDetailTabletController extends BaseController<OfferDetailPresenter, OfferDetailUiModel> implements OfferDetailView, OfferDetailListHandler.Callback {
    /**
     * Created in setupOfferList and still null before onCreateView. It owns the adapter of rvOffer
     * and receives the items in showItems.
     */
    public OfferTabletDetailListHandler detailListHandler;
    /**
     * A value of 1 selects the "no offers" placeholder text and any other value the "no services"
     * text. A missing key reads as 0, so it falls to the services text.
     */
    public int offerType;

    @BindView(R.id.rv_offer)
    public RecyclerView rvOffer;

    @BindView(R.id.confirm_btn)
    public TimButton confirmBtn;

    @BindView(R.id.placeholder_no_service)
    public View placeHolderNoServiceView;

    public OfferDetailTabletController(Bundle args) {
        super(args);
    }

    @Override
    public OfferDetailPresenter createPresenter(Bundle args) {
        // The model travels as a parcelable under "DATA". When it is absent, an empty model is
        // used instead, so the presenter is never built with a null model.
        if (args != null) {
            uiModel = BundleUtils.getParcelable(args, "DATA", OfferDetailUiModel.class);
        }
        if (uiModel == null) {
            uiModel = new OfferDetailUiModel();
        }
        // Read from getArgs() rather than the args parameter.
        offerType = getArgs().getInt("it.tim.mytim.bundle.OFFERTYPE");
        // Passes this controller as the view, so presenter callbacks land in the methods below.
        return new OfferDetailPresenterImpl(this, uiModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.inflateView(inflater, container, R.layout.controller__offer_detail);
        // Binding must come first, because setupOfferList sets the adapter on rvOffer. The pending
        // card action is checked only after data loading has been started.
        ButterKnife.bind(this, view);
        setupOfferList();
        showActionIfAvailable();
        return view;
    }

    @Override
    public void showItems(List<MyLineBaseItemUiModel> items, boolean sortingEnabled) {
        // An empty list shows the placeholder and skips onItemsShown. A null list would throw
        // here.
        if(items.isEmpty() ){
            showNoServiceView();
        }
        else{
            detailListHandler.setItems(items, sortingEnabled);
            presenter.onItemsShown();
        }
    }

    @Override
    public void onSupportClicked() {
        // This controller is popped first, then the host is asked to open the "SUPPORT" section
        // with an empty extra argument. Without a host, only the pop happens.
        getRouter().popCurrentController();
        if (ObjectUtils.isNotNull(getHostController())) {
            getHostController().navigateToSection("SUPPORT", "");
        }
    }

    @Override
    public void onSimDeactivation(String title, String description) {
        showSimDeactivationDialog(title, description);
    }

    @Override
    public void showTermsDialog(String display, String details) {
        // The terms model is built with its third flag false. It is pushed on the main router with
        // TransitionOptions(false) for push and default options for pop.
        TermsAndConditionDialogUiModel uiModel = new TermsAndConditionDialogUiModel(display, details, false);
        getMainRouter().pushWithTransition(new OfferInfoPaymentMethodDialogController(createArgs(uiModel)), new TransitionOptions(false), new TransitionOptions());
    }

    @Override
    public void openOfferWebview(OfferWebviewUiModel offerWebviewUiModel) {
        ((MyLineTabletController) getTargetController()).openOfferWebview(offerWebviewUiModel);
    }

    @Override
    public void showWebCallback(OfferWebCallbackUiModel offerWebCallbackUiModel) {
        // The tag "OFFER_WEBCALLBACK" lets the router find this controller again by name.
        getMainRouter().pushWithTag(new OfferWebCallbackController(createArgs(offerWebCallbackUiModel)), "OFFER_WEBCALLBACK");
    }

    @Override
    public void openWebView(WebViewUiModel webViewUiModel) {
        // Without a host controller the request is silently ignored.
        if (ObjectUtils.isNotNull(getHostController())) {
            getHostController().showWebView(webViewUiModel);
        }
    }

    /**
     * Reached only through the listener that updateConfirmButton attaches to confirmBtn.
     */
    private void onConfirmClicked(View view) {
        presenter.onConfirmClicked();
    }

    public void openSection(int section) {
        presenter.openSection(section);
    }

    public void showConfirmUnsubscribeOffer(int numberOfSims, String offerName, String subscriptionId) {
        // Hides the keyboard and moves focus to the content root, so no input field keeps focus
        // under the new screen. The presenter builds the model, and this controller is set as
        // target so the confirm screen can report back. If there is no host, the model is still
        // built but nothing is shown.
        hideKeyboard();
        getActivity().findViewById(android.R.id.content).requestFocus();
        ConfirmUnsubscribeOfferUiModel model = presenter.buildConfirmUnsubscribeModel(numberOfSims, offerName, subscriptionId);
        Controller parentController = getHostController();
        Controller controller = new ConfirmUnsubscribeOfferTabletController(createArgs(model));
        controller.setTargetController(this);
        if (ObjectUtils.isNotNull(parentController)) {
            parentController.getRouter()
                    .pushController(RouterTransaction
                            .with(controller)
                            .pushChangeHandler(new TransitionOptions(200L, false))
                            .popChangeHandler(new TransitionOptions(50L)));
        }
    }

    /**
     * The title and detail travel under the "title" and "detail" keys. Push and pop both use
     * TransitionOptions(false), and nothing is shown without a host.
     */
    public final void showSimDeactivationDialog(String dialogTitle, String dialogDetail) {
        hideKeyboard();
        getActivity().findViewById(android.R.id.content).requestFocus();
        Bundle mBundle = new Bundle();
        mBundle.putString("title", dialogTitle);
        mBundle.putString("detail", dialogDetail);
        Controller unsubscribeOfferDialogController = new SimDeactivationDateDialogController(mBundle);
        if (ObjectUtils.isNotNull(getHostController())) {
            getHostController().getRouter().pushController((RouterTransaction.with(unsubscribeOfferDialogController)
                    .pushChangeHandler(new TransitionOptions(false))
                    .popChangeHandler(new TransitionOptions(false))));
        }
    }

    public void showConfirmUnsubscribeOfferForLine(int numberOfSims, boolean isFixedLine, String subscriptionId) {
        // Same flow as showConfirmUnsubscribeOffer, except the model comes from
        // buildUnsubscribeLineModel from the fixed-line flag, and the push options are 2L with
        // false.
        hideKeyboard();
        getActivity().findViewById(android.R.id.content).requestFocus();
        ConfirmUnsubscribeOfferUiModel model = presenter.buildUnsubscribeLineModel(numberOfSims, isFixedLine, subscriptionId);
        Controller parentController = getHostController();
        Controller controller = new ConfirmUnsubscribeOfferTabletController(createArgs(model));
        controller.setTargetController(this);
        if (ObjectUtils.isNotNull(parentController)) {
            parentController.getRouter()
                    .pushController(RouterTransaction
                            .with(controller)
                            .pushChangeHandler(new TransitionOptions(2L, false))
                            .popChangeHandler(new TransitionOptions(50L)));
        }
    }

    @Override
    public void showUnsubscribeDialog(UnsubscribeOffersDialogUiModel dialogUiModel) {
        // onUnsubscribeDialogShown is reported before the push, and it is reported even when there
        // is no host and the dialog never appears.
        hideKeyboard();
        getActivity().findViewById(android.R.id.content).requestFocus();
        Controller parentController = getHostController();
        Controller controller = new UnsubscribeOffersTabletDialogController(createArgs(dialogUiModel));
        controller.setTargetController(this);
        presenter.onUnsubscribeDialogShown();
        if (ObjectUtils.isNotNull(parentController)) {
            parentController.getRouter()
                    .pushController(RouterTransaction
                            .with(controller)
                            .pushChangeHandler(new TransitionOptions(200L, false))
                            .popChangeHandler(new TransitionOptions(50L)));
        }
    }

    @Override
    public void updateConfirmButton() {
        // Runs only when the card model is an OfferCardItemUiModel; instanceof also rejects null.
        // The label defaults to the cta label, or to the ctaFamily label when there is no cta. For
        // example, a cta labelled "X" with exactly one action labelled "Y" shows "Y" when
        // isCtaFisso is true. With two actions, or with isCtaFisso false, it shows "X".
        if(ObjectUtils.isNotNull(uiModel.getOfferCardItemUiModel()) && uiModel.getOfferCardItemUiModel() instanceof OfferCardItemUiModel) {
            OfferCardItemUiModel cardModel = (OfferCardItemUiModel) uiModel.getOfferCardItemUiModel();
            String btnText = cardModel.getCta() != null ? cardModel.getCta().getLabel() : cardModel.getCtaFamily().getLabel();

            if (ObjectUtils.isNotNull(cardModel.getCta()) && ObjectUtils.isNotNull(cardModel.getCta().getActions()) && cardModel.getCta().getActions().size() == 1 &&
                    ObjectUtils.isNotEmpty(((MyLineOffersResponseModel.Actions) cardModel.getCta().getActions().get(0)).getAction()) &&
                    ObjectUtils.isNotEmpty(((MyLineOffersResponseModel.Actions) cardModel.getCta().getActions().get(0)).getLabel()) &&
                    cardModel.isCtaFisso())
                btnText = ((MyLineOffersResponseModel.Actions) cardModel.getCta().getActions().get(0)).getLabel();

            confirmBtn.setText(btnText);

            // Visibility is asked of the presenter on every call, not cached.
            if(presenter.shouldShowConfirmButton())
                confirmBtn.setVisibility(View.VISIBLE);
            else
                confirmBtn.setVisibility(View.GONE);
            // Each call replaces the previous click listener, so repeated updates do not stack
            // handlers.
            confirmBtn.setOnClickListener(new ViewClickListener(v -> onConfirmClicked(v)));
        }
    }

    @Override
    public void onBtnActionClicked(UnsubscribeOffersDialogUiModel.BtnAction btnAction) {
        // The button action reaches the presenter only while a host controller exists.
        if (ObjectUtils.isNotNull(getHostController())) {
            presenter.onBtnActionClicked(btnAction);
        }
    }

    public void openUrl(String url) {
        openLink(url);
    }

    /**
     * Like onBtnActionClicked, this is ignored when there is no host controller.
     */
    public void handleUnsubscribeAction(UnsubscribeOffersDialogUiModel.BtnAction action) {
        if (ObjectUtils.isNotNull(getHostController())) {
            presenter.onUnsubscribeAction(action);
        }
    }

    public final void setupOfferList() {
        // The handler must exist and be attached before loadData, because the presenter may answer
        // through showItems, which uses detailListHandler.
        detailListHandler = new OfferTabletDetailListHandler(this);
        rvOffer.setAdapter(detailListHandler.getAdapter());
        presenter.loadData();
    }

    public final void showNoServiceView() {
        // Shows the placeholder with the error image and a message chosen by offerType. Nothing in
        // this class hides it again.
        placeHolderNoServiceView.setVisibility(View.VISIBLE);
        TextView txtNoService = placeHolderNoServiceView.findViewById(R.id.txt);
        ImageView imgNoService = placeHolderNoServiceView.findViewById(R.id.imageView4);
        imgNoService.setImageDrawable(ColorResolver.getDrawable(getActivity(), R.drawable.img_error_placeholder));
        if (offerType == 1) {
            txtNoService.setText(LocalizationManager.translate("No_Offers_Available_Message"));
        } else {
            txtNoService.setText(LocalizationManager.translate("No_Services_Available_Message"));
        }
    }

    public final void showActionIfAvailable() {
        // Runs from onCreateView, so a model flagged with isAction triggers performAction each
        // time the view is created.
        if (ObjectUtils.isNotNull(uiModel)
                && ObjectUtils.isNotNull(uiModel.getOfferCardItemUiModel())
                && uiModel.getOfferCardItemUiModel().isAction()) {
            presenter.performAction();
        }
    }
}
