/*
 * Conductor screen that asks the user to confirm unsubscribing from an offer, driven by
 * ConfirmUnsubscribeOfferPresenter through the ConfirmUnsubscribeOfferContract.View callbacks.
 * createPresenter reads the UI model from the "DATA" argument, and bindView finds every widget
 * before calling presenter.initialize, so the presenter's show and set calls land on bound views.
 * The layout holds a trial, a no-trial and a disambiguation container that the presenter switches
 * between, and setConfirmButton wires both confirm buttons to the handler for an action code.
 * Outcomes push another instance of this screen, a talk-operator screen or a thank-you screen, or
 * on two error codes return to home.
 */
package it.tim.mytim.features.myline.sections.unsubscribeoffer;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.SideKt;
import dev.chrisbanes.insetter.TypesKt;

import it.ixdevex.centodiciannove.R;
import it.tim.domain.models.line.contractdata.ActionType;
import it.tim.mytim.core.BaseController;
import it.tim.mytim.core.MyTIMBaseController;
import it.tim.mytim.extensions.BundleExKt;
import it.tim.mytim.extensions.StringExKt;
import it.tim.mytim.features.home.HomeController;
import it.tim.mytim.features.myline.sections.offerdetail.OfferDetailController;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.helpers.AccessibilityManagerHelper;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.shared.utils.ZalbetiaManager;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.HashMap;
import java.util.Map;

public class ConfirmUnsubscribeOfferController extends MyTIMBaseController<ConfirmUnsubscribeOfferContract.Presenter, ConfirmUnsubscribeOfferUiModel> implements ConfirmUnsubscribeOfferContract.View {

    /**
     * Most texts and buttons come in pairs, one in the trial container and one in the no-trial
     * container, and the setters below update both so either container shows the same content.
     */
    public MaterialTextView titleText;
    public MaterialButton confirmButton;
    public MaterialTextView titleTextNoTrial;
    public MaterialTextView centerTextNoTrial;
    public MaterialButton confirmButtonNoTrial;
    public MaterialButton cancelButton;
    public MaterialTextView offerTitleText;
    public MaterialTextView centerText;
    public Toolbar toolbar;
    public View headerView;
    public View mainContainer;
    public View noTrialContainer;
    public View trialContainer;
    /**
     * Hidden by showOfferContent and shown by showDisambiguation, which also hides both offer
     * containers.
     */
    public View disambiguationContainer;
    public AppCompatImageView iconImage;

    public MaterialTextView hardDisambiguationButton;
    public MaterialTextView softDisambiguationButton;
    public MaterialTextView disambiguationText;

    //Deactivate
    public MaterialTextView deactivateConfirmText;

    /**
     * Conductor restores controllers through a public constructor taking either nothing or a
     * Bundle.
     */
    public ConfirmUnsubscribeOfferController() {
    }

    public ConfirmUnsubscribeOfferController(Bundle args) {
        super(args);
    }

    @Override
    public ConfirmUnsubscribeOfferContract.Presenter createPresenter(Bundle bundle) {
        // When there is no bundle or no "DATA" entry, an empty model is created, so the presenter
        // never receives null.
        if (bundle != null)
            uiModel = BundleExKt.getParcelableCompat(bundle, "DATA", ConfirmUnsubscribeOfferUiModel.class);

        if (uiModel == null)
            uiModel = new ConfirmUnsubscribeOfferUiModel();

        return new ConfirmUnsubscribeOfferPresenter(this, uiModel);
    }

    @Override
    public void bindView(View view) {
        titleText = view.findViewById(R.id.txt_title);
        centerText = view.findViewById(R.id.txt_center);
        deactivateConfirmText = view.findViewById(R.id.txt_deact_confirm_msg);
        confirmButton = view.findViewById(R.id.btn_confirm);
        cancelButton = view.findViewById(R.id.btn_cancel);
        trialContainer = view.findViewById(R.id.first_container_trial);
        disambiguationText = view.findViewById(R.id.disambiguation_txt);
        softDisambiguationButton = view.findViewById(R.id.btn_disambiguation_soft);
        hardDisambiguationButton = view.findViewById(R.id.btn_disambiguation_hard);
        disambiguationContainer = view.findViewById(R.id.second_container);
        noTrialContainer = view.findViewById(R.id.first_container_no_trial);
        titleTextNoTrial = view.findViewById(R.id.txt_title_no_trial);
        centerTextNoTrial = view.findViewById(R.id.txt_center_no_trial);
        confirmButtonNoTrial = view.findViewById(R.id.btn_confirm_no_trial);
        iconImage = view.findViewById(R.id.imageView9);
        offerTitleText = view.findViewById(R.id.txt_title_offer);
        toolbar = view.findViewById(R.id.toolbar);
        headerView = view.findViewById(R.id.header);
        mainContainer = view.findViewById(R.id.mainContainer);

        // initialize comes after every lookup because it may call back into the view setters; the
        // toolbar is set up after that.
        presenter.initialize();
        setupToolbar();
    }

    @Override
    public void afterBindView() {
        // Applies window-inset padding to the header and main container, each with two inset-type
        // and side combinations; this runs after binding because both views must already exist.
        Insetter.builder()
                .padding(TypesKt.windowInsetTypesOf(false, false, true, false, false, false, false, false), SideKt.sidesOf(false, true, false, false, false, false))
                .padding(TypesKt.windowInsetTypesOf(false, false, false, false, true, false, false, false), SideKt.sidesOf(true, false, true, false, true, false))
                .applyToView(headerView);

        Insetter.builder()
                .padding(TypesKt.windowInsetTypesOf(false, true, false, false, false, false, false, false), SideKt.sidesOf(false, false, false, true, false, false))
                .padding(TypesKt.windowInsetTypesOf(false, false, false, false, true, false, false, false), SideKt.sidesOf(true, false, true, false, true, false))
                .applyToView(mainContainer);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedViewState
    ) {
        View returnedView = super.inflateLayout(inflater, container, R.layout.controller__confirm_unsubscribe_offer);
        return returnedView;
    }

    @Override
    public void showOfferContent(String title, String subTitle, boolean isDecodeable) {
        disambiguationContainer.setVisibility(View.GONE);

        if (isDecodeable) {
            offerTitleText.setVisibility(View.VISIBLE);
            offerTitleText.setText(title);
        } else
            titleText.setText(title);

        titleTextNoTrial.setText(title);

        setConfirmButton(subTitle, null);
    }

    @Override
    public void showConfirmation(ConfirmUnsubscribeOfferUiModel uiModel) {
        Map<String, String> data = new HashMap<>();
        data.put("subsect1", "Offerte");
        if (ValidationUtils.isNotEmptyString(this.uiModel.getOfferId())) {
            data.put("offerName", this.uiModel.getOfferId() + "-" + this.uiModel.getOfferTitle());
        } else {
            data.put("offerName", this.uiModel.getOfferTitle());
        }
        TrackingManager.dispatchState("richiesta conferma", "La mia linea", data);

        pushHorizontal(new ConfirmUnsubscribeOfferController(createArgs(uiModel)).setTargetController((BaseController) getTargetController()));
    }

    @Override
    public void showDeactivateMessage(String msg, boolean isHtml) {
        if (isHtml) {
            deactivateConfirmText.setText(StringExKt.toSpannedHtml(msg));
        } else {
            deactivateConfirmText.setText(msg);
        }

    }

    @Override
    public void showTrialContainer(boolean enabled) {
        if (!enabled) {
            noTrialContainer.setVisibility(View.VISIBLE);
            trialContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDisambiguation(String soft, String hard, String title) {
        trialContainer.setVisibility(View.GONE);
        noTrialContainer.setVisibility(View.GONE);
        disambiguationContainer.setVisibility(View.VISIBLE);
        softDisambiguationButton.setText(soft);
        hardDisambiguationButton.setText(hard);
        disambiguationText.setText(title);

        hardDisambiguationButton.setOnClickListener(new DebouncedOnClickListener(v -> onHardDisambiguationClick(v)));
        softDisambiguationButton.setOnClickListener(new DebouncedOnClickListener(v -> onSoftDisambiguationClick(v)));

        Map<String, String> data = new HashMap<>();
        data.put("subsect1", "Offerte");
        if (ValidationUtils.isNotEmptyString(uiModel.getOfferId())) {
            data.put("offerName", uiModel.getOfferId() + "-" + uiModel.getOfferTitle());
        } else {
            data.put("offerName", uiModel.getOfferTitle());
        }

        TrackingManager.dispatchState("disambiguazione conferma", "La mia linea", data);
    }

    @Override
    public void setTitleVisible(boolean showOrHide) {
        titleText.setVisibility(showOrHide ? View.VISIBLE : View.GONE);
        titleTextNoTrial.setVisibility(showOrHide ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLegalText(String disclaimer) {
        // The disclaimer is HTML in legacy mode. LinkMovementMethod makes its links
        // tappable.
        centerText.setText(HtmlCompat.fromHtml(disclaimer, HtmlCompat.FROM_HTML_MODE_LEGACY));
        centerText.setMovementMethod(LinkMovementMethod.getInstance());
        centerTextNoTrial.setText(HtmlCompat.fromHtml(disclaimer, HtmlCompat.FROM_HTML_MODE_LEGACY));
        centerTextNoTrial.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void setCenterText(String center) {
        centerText.setText(center);
        centerTextNoTrial.setText(center);
    }

    public void setConfirmButtonText(String text) {
        confirmButton.setText(text);
    }

    @Override
    public void setConfirmButton(String text, Integer actionType) {
        setConfirmButtonText(text);
        // 8 = talk to an operator, 16 = send, 15 = deactivation note
        if (actionType != null && actionType.equals(8)) {
            confirmButton.setOnClickListener(new DebouncedOnClickListener(v -> onTalkOperatorClick(v)));
            confirmButtonNoTrial.setOnClickListener(new DebouncedOnClickListener(v -> onNoTrialTalkOperatorClick(v)));
        } else if (actionType != null && actionType.equals(16)) {
            confirmButton.setOnClickListener(new DebouncedOnClickListener(v -> onSendClick(v)));
            confirmButtonNoTrial.setOnClickListener(new DebouncedOnClickListener(v -> onNoTrialSendClick(v)));
        } else if (actionType != null && actionType.equals(15)) {
            // Unlike the other branches, these listeners are not wrapped in
            // DebouncedOnClickListener, so each tap reaches sendDeactivateNote.
            confirmButton.setOnClickListener(v -> onDeactivateNoteClick(v));
            confirmButtonNoTrial.setOnClickListener(v -> onNoTrialDeactivateNoteClick(v));
        } else {
            confirmButton.setOnClickListener(new DebouncedOnClickListener(v -> onConfirmClick(v)));
            confirmButtonNoTrial.setOnClickListener(new DebouncedOnClickListener(v -> onNoTrialConfirmClick(v)));
        }


        // Only the trial button's text goes through setConfirmButtonText; the no-trial button gets
        // the same text here.
        confirmButtonNoTrial.setText(text);
        cancelButton.setOnClickListener(new DebouncedOnClickListener(v -> onCancelClick(v)));
    }

    @Override
    public void setCancelButtonText(String text) {
        cancelButton.setText(text);
    }

    @Override
    public void showThankYou(DisableEditThankYouUiModel uiModel) {
        if (ValidationUtils.isNotNull(getTargetController()) && getTargetController() instanceof OfferDetailController) {
            ((OfferDetailController) getTargetController()).refreshMyLine();
            getHomeController().getRouter().popController(getTargetController());
        }

        ZalbetiaManager.getInstance().markOfferDeactivated(this.uiModel.getPromotionId());

        getHomeController().pushHorizontalWithTag(new DisableEditThankYouController(createArgs(uiModel)), "TYP");
    }

    @Override
    public boolean handleErrorAction(String code, String ctaLink, String ctaText) {
        if ("Generic_Unsubscribe_Offer_Error".equals(code) || "ERR_013".equals(code)) {
            if (getTargetController() != null && "Generic_Unsubscribe_Offer_Error".equals(code))
                getHomeController().getRouter().popController(getTargetController());

            if (getRouter() != null) {
                // When the "HOME" controller is a HomeController, the dashboard is selected before
                // popping to the root with a fade, then the content is shown and the dashboard
                // menu item selected; otherwise the router just pops back to the "HOME" tag.
                Controller controller = getRouter().getControllerWithTag("HOME");
                if (controller instanceof HomeController) {
                    HomeController homeController = (HomeController) controller;
                    homeController.selectDashboardItem();
                    getRouter().popToRoot(new FadeChangeHandler());
                    homeController.showContent();
                    homeController.selectItem(R.id.action_dashboard);
                } else {
                    getRouter().popToTag("HOME");
                }
            }
            return true;
        }
        return super.handleErrorAction(code, ctaLink, ctaText);
    }

    private void setupToolbar() {
        toolbar.setTitle(StringsManager.get("ConfirmUnsubscribeOffer_title"));
        // The close-button description comes from the accessibility helper and falls back to the
        // string resource when the helper returns null.
        String action = AccessibilityManagerHelper.getManager().getDescription("close_button");
        if (action == null) {
            action = toolbar.getContext().getString(R.string.dialog_close_description);
        }
        toolbar.setNavigationContentDescription(action);
        toolbar.setNavigationOnClickListener(new DebouncedOnClickListener(v -> onNavigationClick(v)));
    }

    /**
     * The cancel action is tracked before the pop, while the presenter is still attached.
     */
    private void goBack() {
        presenter.trackAction("Annulla");
        getRouter().popController(this);
    }

    /**
     * The talk-operator model is copied from this screen's fields, with null as its first
     * argument, and pushed on the home controller under its own tag; the local Bundle is not what
     * gets passed on.
     */
    public void openTalkOperator() {
        Bundle data = new Bundle();
        TalkOperatorUiModel uiModel = new TalkOperatorUiModel(null,
                this.uiModel.getPromotionId(),
                this.uiModel.getDbssOfferCode(),
                this.uiModel.getFromSection(),
                this.uiModel.getOfferId(),
                this.uiModel.getOfferTitle(),
                this.uiModel.isOtherContent(),
                this.uiModel.isDeactivateAddon());
        data.putParcelable("DATA", uiModel);
        getHomeController().pushHorizontalWithTag(new TalkOperatorController(createArgs(uiModel)), "TALK_OPERATOR_CONTROLLER");
    }

    /**
     * Both deactivate-note handlers send the same note from this screen's model, whichever
     * container is showing.
     */
    public final void onDeactivateNoteClick(View view) {
        presenter.sendDeactivateNote(uiModel.getDeactivateNote());
    }

    public final void onNoTrialDeactivateNoteClick(View view) {
        presenter.sendDeactivateNote(uiModel.getDeactivateNote());
    }

    /**
     * Both confirm variants send the same value, 1, to closeDialog.
     */
    public final void onConfirmClick(View view) {
        presenter.closeDialog(1);
    }

    public final void onNoTrialConfirmClick(View view) {
        presenter.closeDialog(1);
    }

    /**
     * Cancel and toolbar navigation share goBack, so both are tracked as "Annulla".
     */
    public final void onCancelClick(View view) {
        goBack();
    }

    public final void onSoftDisambiguationClick(View view) {
        presenter.selectDisambiguation(0);
    }

    public final void onHardDisambiguationClick(View view) {
        presenter.selectDisambiguation(1);
    }

    public final void onNavigationClick(View view) {
        goBack();
    }

    public final void onTalkOperatorClick(View view) {
        openTalkOperator();
    }

    public final void onNoTrialTalkOperatorClick(View view) {
        openTalkOperator();
    }

    /**
     * The SEND constant is looked up by name, and its code is sent to the presenter from either
     * container.
     */
    public final void onSendClick(View view) {
        presenter.sendAction(ActionType.valueOf("SEND").getCode());
    }

    public final void onNoTrialSendClick(View view) {
        presenter.sendAction(ActionType.valueOf("SEND").getCode());
    }

}
