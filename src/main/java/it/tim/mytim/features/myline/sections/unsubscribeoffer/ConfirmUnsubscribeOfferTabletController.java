/*
 * Tablet popup that asks the user to confirm unsubscribing from an offer. createPresenter reads
 * the model from the "DATA" argument. onCreateView inflates the layout, binds the views and starts
 * the presenter, which drives the screen through the view methods: showConfirmation or
 * showDisambiguation pick which of the two containers is visible. The popup slides in when the
 * enter change ends by setting its bottom margin to zero. It slides out by setting a negative
 * margin equal to its height, and root's LayoutTransition animates the change. The end listener
 * then pops the controller. openConfirmDialog and showThankYouPage push follow-up screens on the
 * parent controller's router.
 */
package it.tim.mytim.features.myline.sections.unsubscribeoffer;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;

import it.tim.mytim.features.myline.sections.unsubscribeoffer.ConfirmUnsubscribeOfferPresenter;
import confirmunsubscribe.ConfirmUnsubscribeOfferPresenterImpl;
import confirmunsubscribe.ConfirmUnsubscribeOfferView;

import it.tim.mytim.shared.listener.ViewClickListener;

import it.tim.mytim.utils.BundleUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.RouterTransaction;

import it.tim.mytim.shared.analytics.AnalyticsTracker;
import tracking.PromotionTracker;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.myline.sections.typ.UnsubscribeOfferThankYouPage;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.shared.view.timbutton.TimButton;

import java.util.HashMap;
import java.util.Map;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

public class ConfirmUnsubscribeOfferTabletController extends BaseController<ConfirmUnsubscribeOfferPresenter, ConfirmUnsubscribeOfferUiModel> implements ConfirmUnsubscribeOfferView {

    /**
     * Sliding panel; its bottom margin decides whether it sits on screen or below it.
     */
    @BindView(R.id.lay_popup)
    public RelativeLayout layPopup;
    /**
     * onChangeEnded and dismissDialog use this view's LayoutTransition without a null check, so
     * the layout must give root one.
     */
    @BindView(R.id.root)
    public RelativeLayout root;
    /**
     * Backdrop behind the popup; it becomes clickable only in showPopup, and a tap dismisses the
     * popup.
     */
    @BindView(R.id.view_shadow)
    public View viewShadow;
    @BindView(R.id.first_container)
    public ConstraintLayout container;
    @BindView(R.id.second_container)
    public ConstraintLayout disambiguationContainer;
    @BindView(R.id.btn_disambiguation_soft)
    public TimButton btnSoftDisambiguation;
    @BindView(R.id.btn_disambiguation_hard)
    public TimButton btnHardDisambiguation;
    @BindView(R.id.btn_confirm)
    public TimButton btnConfirm;
    /**
     * Cancel button; setupButtons gives it a localized label, and setBackButtonText can replace
     * that label.
     */
    @BindView(R.id.btn_discard)
    public TimButton bntBack;
    @BindView(R.id.txt_title)
    public TextView txtTitle;
    @BindView(R.id.txt_center)
    public TextView txtCenter;
    @BindView(R.id.disambiguation_txt)
    public TextView disambiguationTxt;
    @BindView(R.id.txt_deact_confirm_msg)
    public TextView txtDeactConfirmMsg;

    /**
     * Conductor recreates controllers through a no-arg or Bundle constructor.
     */
    public ConfirmUnsubscribeOfferTabletController() {}

    public ConfirmUnsubscribeOfferTabletController(Bundle args) {
        super(args);
    }

    @Override
    public ConfirmUnsubscribeOfferPresenter createPresenter(Bundle args) {
        // Uses an empty model when there are no args or the "DATA" entry is missing, so the
        // presenter always gets a model.
        if (args != null) {
            uiModel = BundleUtils.getModel(args, "DATA", ConfirmUnsubscribeOfferUiModel.class);
        }
        if (uiModel == null) {
            uiModel = new ConfirmUnsubscribeOfferUiModel();
        }
        return new ConfirmUnsubscribeOfferPresenterImpl(this, uiModel);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container) {
        // The views are bound before presenter.start, because the presenter's first view calls use
        // these fields.
        View view = super.inflateView(layoutInflater, container, R.layout.controller__confirm_unsubscribe_offer);
        ButterKnife.bind(this, view);
        presenter.start();
        return view;
    }

    @Override
    public void setTitleVisible(boolean isVisible) {
        txtTitle.setVisibility(isVisible ? View.VISIBLE:View.GONE);
    }

    @Override
    public void setTrialEnabled(boolean isVisible) {
        // Only hides the message; passing true leaves its current visibility unchanged.
        if (!isVisible) {
            txtDeactConfirmMsg.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCenterText(String centerText) {
        txtCenter.setText(centerText);
    }

    @Override
    public void showConfirmation(String dialogText, String confirmeButtonText) {
        // The confirmation and disambiguation containers are shown one at a time.
        disambiguationContainer.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        txtTitle.setText(dialogText);
        setupButtons(confirmeButtonText);
    }

    @Override
    public void showDisambiguation(String softDisambiguationText, String hardDisambiguationText, String disambiguationText) {
        container.setVisibility(View.GONE);
        disambiguationContainer.setVisibility(View.VISIBLE);
        btnSoftDisambiguation.setText(softDisambiguationText);
        btnHardDisambiguation.setText(hardDisambiguationText);
        disambiguationTxt.setText(disambiguationText);
        // The hard choice sends 1 and the soft choice sends 0 to the presenter.
        btnHardDisambiguation.setOnClickListener(new ViewClickListener(this::onHardDisambiguationClicked));
        btnSoftDisambiguation.setOnClickListener(new ViewClickListener(this::onSoftDisambiguationClicked));
        // A page view is tracked each time the disambiguation is shown.
        trackDisambiguation();
    }

    @Override
    public void setHtmlMessage(String disableEditMessage) {
        // The HTML is read in legacy mode. LinkMovementMethod is what makes links in the HTML
        // clickable.
        txtCenter.setText(HtmlCompat.fromHtml(disableEditMessage, HtmlCompat.FROM_HTML_MODE_LEGACY));
        txtCenter.setMovementMethod(LinkMovementMethod.getInstance());
        // The text alignment is inherited from the parent view instead of the TextView's own
        // setting.
        txtCenter.setTextAlignment(View.TEXT_ALIGNMENT_INHERIT);
    }

    @Override
    public void setupButtons(String btnConfirmText) {
        setConfirmButtonText(btnConfirmText);
        btnConfirm.setOnClickListener(new ViewClickListener(this::onConfirmClicked));
        bntBack.setText(LocalizationManager.getString("cancel_button_title_manage_line_popup_tablet"));
        bntBack.setOnClickListener(new ViewClickListener(this::onCancelClicked));
    }

    @Override
    public void setBackButtonText(String btnConfirmNoTrialText) {
        bntBack.setText(btnConfirmNoTrialText);
    }

    @Override
    public boolean handleError(String errorCode, String ctaText, String ctaLink) {
        // Only the generic unsubscribe error is handled here. It pops the target controller, if
        // there is one, calls Uk on the parent, pops back to the "HOME" tag and returns true to
        // mark the error as handled. Other codes go to the base class.
        if (errorCode.equals("Generic_Unsubscribe_Offer_Error")) {
            if (ObjectUtils.isNotNull(getTargetController())) {
                getParentController().getRouter().popController(getTargetController());
            }
            getParentController().Uk();
            getParentController().getRouter().popToTag("HOME");
            return true;
        }
        return super.handleError(errorCode, ctaText, ctaLink);
    }

    @Override
    public void closeDialog() {
        dismissDialog();
    }

    private void onCancelClicked(View view) {
        presenter.trackButtonClick("Annulla");
        dismissDialog();
    }

    @Override
    public void onChangeEnded(ControllerChangeHandler changeHandler, com.bluelinelabs.conductor.ControllerChangeType changeType) {
        super.onChangeEnded(changeHandler, changeType);
        // Turns on CHANGING transitions so that margin changes on layPopup animate instead of
        // jumping.
        root.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        // The popup slides in only on enter; exit changes leave it where it is.
        if (changeType.isEnter) {
            showPopup();
        }
    }

    /**
     * A bottom margin of zero puts the popup against the bottom edge; requestLayout lets the
     * transition animate it there.
     */
    public final void showPopup() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layPopup.getLayoutParams();
        layoutParams.bottomMargin = 0;
        viewShadow.setClickable(true);
        viewShadow.setOnClickListener(new ViewClickListener(this::onShadowClicked));
        root.requestLayout();
    }

    // Moves the popup below the screen and pops this controller once the layout transition ends.
    public void dismissDialog() {
        // Measuring with UNSPECIFIED gives the popup's full natural height. For example, a height
        // of 600 px sets the margin to -600, which moves the whole panel below the screen.
        layPopup.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layPopup.getLayoutParams();
        layoutParams.bottomMargin = -layPopup.getMeasuredHeight();
        // Each call adds a new listener. The controller is popped from endTransition, so it stays
        // until the slide animation has finished.
        root.getLayoutTransition().addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {}

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                popSelfAfterTransition(ConfirmUnsubscribeOfferTabletController.this);
            }
        });
        root.requestLayout();
    }

    public void setConfirmButtonText(String buttonText) {
        btnConfirm.setText(buttonText);
    }

    private void onShadowClicked(View view) {
        dismissDialog();
    }

    /**
     * Static helper called from the anonymous transition listener to pop the given controller.
     */
    public static void popSelfAfterTransition(ConfirmUnsubscribeOfferTabletController controller) {
        controller.popSelf();
    }

    /**
     * Removes this controller from its own router.
     */
    public final void popSelf() {
        getRouter().popController(this);
    }

    private void onConfirmClicked(View view) {
        // Confirmation is delegated to the presenter, which decides what follows.
        presenter.confirmUnsubscribe(1);
    }

    private void onSoftDisambiguationClicked(View view) {
        presenter.selectDisambiguation(0);
    }

    private void onHardDisambiguationClicked(View view) {
        presenter.selectDisambiguation(1);
    }

    /**
     * offerName is "id-title" when an offer id exists (for example id "A1" and title "Smart" give
     * "A1-Smart"), otherwise the title alone.
     */
    public final void trackConfirmRequest() {
        Map<String, String> customData = new HashMap<>();
        customData.put("subsect1", "Offerte");
        if (ObjectUtils.isNotEmpty(uiModel.getOfferId())) {
            customData.put("offerName", uiModel.getOfferId() + "-" + uiModel.getOfferTitle());
        } else {
            customData.put("offerName", uiModel.getOfferTitle());
        }
        AnalyticsTracker.getInstance().trackAction("richiesta conferma", "La mia linea", customData);
    }

    public final void trackDisambiguation() {
        Map<String, String> customData = new HashMap<>();
        customData.put("subsect1", "offerte");
        customData.put("subsect1", "Offerte");
        if (ObjectUtils.isNotEmpty(uiModel.getOfferId())) {
            customData.put("offerName", uiModel.getOfferId() + "-" + uiModel.getOfferTitle());
        } else {
            customData.put("offerName", uiModel.getOfferTitle());
        }
        AnalyticsTracker.getInstance().trackPage("disambiguazione conferma", "La mia linea");
    }

    @Override
    public void openConfirmDialog(ConfirmUnsubscribeOfferUiModel uiModel) {
        // Tracks the request, then builds a new instance of this controller from the given model
        // and dismisses this one. The new one is pushed on the parent's router with a 1000 ms fade
        // in and a 50 ms fade out; with no parent, nothing is pushed but this popup still closes.
        trackConfirmRequest();
        Controller router = getParentController();
        ConfirmUnsubscribeOfferTabletController controller = new ConfirmUnsubscribeOfferTabletController(createArgs(uiModel));
        dismissDialog();
        if (ObjectUtils.isNotNull(router)) {
            router.getRouter().pushController(RouterTransaction.with(controller)
                    .pushChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler(1000 , false))
                    .popChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler(50))
            );
        }
    }

    @Override
    public void setDeactivationMessage(String disableEditDescription) {
        txtDeactConfirmMsg.setText(disableEditDescription);
    }

    @Override
    public void showThankYouPage(DisableEditThankYouUiModel uiModel) {
        Controller router = getParentController();
        UnsubscribeOfferThankYouPage thankYouController = new UnsubscribeOfferThankYouPage(createArgs(uiModel));
        // The section check and the promotion id below come from this controller's own model, not
        // from the uiModel parameter. Section 10 pops this router back to its root; any other
        // section pops only the current controller.
        if (this.uiModel.getFromSection() == 10) {
            getRouter().popToRoot();
        } else {
            getRouter().popCurrentController();
        }
        if (ObjectUtils.isNotNull(router)) {
            // The thank-you page is tagged "TYP" and fades in and out over 500 ms.
            router.getRouter().pushController(RouterTransaction.with(thankYouController).tag("TYP")
                    .pushChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler(500 , false))
                    .popChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler(500)));
        }
        PromotionTracker.getInstance().trackPromotion(this.uiModel.getPromotionId());
    }
}
