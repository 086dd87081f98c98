/*
 * Shows the confirmation screen for turning off a line service. It reads the service model from
 * the "DATA" bundle entry, fills the toolbar title, message and button from the shared string map,
 * and passes the confirm and back taps on. The presenter runs the unsubscribe call and then calls
 * showThankYou, which sends tracking events and pushes the thank-you screen with the result model.
 * Views are bound in onCreateView, so populateTexts and the offset helpers depend on it having run
 * first.
 */
package it.tim.mytim.features.myline.sections.confirmdisable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.extensions.BundleExKt;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.shared.controller.ToolbarController;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.shared.view_utils.DimensionUtils;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.HashMap;
import java.util.Map;

public class ConfirmDisableController extends ToolbarController<ConfirmDisableContract.Presenter, ConfirmDisableUiModel> implements ConfirmDisableContract.View {
    public MaterialButton confirmButton;
    public MaterialTextView centerText;

    public ConfirmDisableController(Bundle args) {
        super(args);
    }

    public ConfirmDisableController() {
    }

    // Moves the message up by the height of the action bar
    public final void offsetCenterText() {
        this.centerText.setY(this.centerText.getY() - DimensionUtils.getActionBarHeight(getActivity()));
    }

    @Override
    public ConfirmDisableContract.Presenter createPresenter(Bundle args) {
        if (args != null) {
            this.uiModel = BundleExKt.getParcelableCompat(args, "DATA", ConfirmDisableUiModel.class);
        }
        // Without arguments, or without a stored model, an empty model is created so the presenter
        // and later getters never receive null.
        if (this.uiModel == null) {
            this.uiModel = new ConfirmDisableUiModel();
        }
        return new ConfirmDisablePresenter(this, this.uiModel);
    }

    public void postCenterOffset() {
        // Posting delays the shift until the view's message queue reaches it, after the pending
        // layout has placed the text; reading getY earlier could return the position from before
        // layout.
        this.centerText.post(() -> offsetCenterText());
    }

    public void populateTexts() {
        Map<String, String> textLabels = StringsManager.getInstance().getStringMap();
        setToolbarTitle(StringsManager.getInstance().getStringMap().get("MyLineServiceDetail_unsubscribeTitle"));
        String stringText = textLabels.get("MyLineServiceDetail_unsubscribeMessage");
        // The "%1" placeholder is replaced with the service name only when one is present;
        // otherwise the message is shown with the placeholder unchanged.
        if (ValidationUtils.isNotNull(this.uiModel) && ValidationUtils.isNotEmptyString(this.uiModel.getServiceName())) {
            stringText = stringText.replace("%1", this.uiModel.getServiceName());
        }
        this.centerText.setText(stringText);
        this.confirmButton.setText((CharSequence) textLabels.get("MyLine_buttonContinueMessage"));
    }

    public void goBack() {
        // The tap is tracked as a button action before the controller is removed from the router
        // stack.
        this.presenter.trackAction("Annulla");
        getRouter().popController(this);
    }

    @Override
    public void showThankYou(DisableEditThankYouUiModel model) {
        // Tracking needs a result model plus both the service name and the description, and the
        // confirm event is sent only when the name is non-empty. Any tracking exception is
        // swallowed, so it cannot stop the state tracking and navigation below.
        if (ValidationUtils.isNotNull(model) && ValidationUtils.isNotNull(this.uiModel.getServiceName()) && ValidationUtils.isNotNull(this.uiModel.getServiceDescription())) {
            try {
                Map<String, String> tagParams = new HashMap<>();
                tagParams.put("subsect1", "Servizi");
                tagParams.put("subsect2", this.uiModel.getServiceName());
                tagParams.put("subsect3", this.uiModel.getServiceDescription());
                if (ValidationUtils.isNotEmptyString(this.uiModel.getServiceName())) {
                    tagParams.put("offerName", this.uiModel.getServiceName());
                    TrackingManager.dispatchAction("confermaOK", "La mia linea", tagParams);
                }
            } catch (Exception e) {
            }
        }
        TrackingManager.trackState("unsubscribeService", "La mia linea");
        Bundle args = new Bundle();
        args.putParcelable("DATA", model);
        // The thank-you screen is pushed on the home controller rather than popped from this
        // router, and its model goes under the same "DATA" key that createPresenter reads.
        getHomeController().pushHorizontal(new DisableEditThankYouController(args));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = super.createContentView(layoutInflater, viewGroup, R.layout.controller__confirm_disable);
        this.confirmButton = (MaterialButton) view.findViewById(R.id.btn_confirm);
        this.centerText = (MaterialTextView) view.findViewById(R.id.txt_center);
        // Texts are filled only after both views are bound, because populateTexts writes into
        // them.
        populateTexts();
        // Both listeners are wrapped with a 400 ms debounce value before they call the handlers at
        // the end of the class.
        setNavigationClickListener(new DebouncedOnClickListener(400L, clickedView -> onNavigationClick(clickedView)));
        this.confirmButton.setOnClickListener(new DebouncedOnClickListener(400L, clickedView -> onConfirmClick(clickedView)));
        postCenterOffset();
        // An empty action name makes the presenter send a page-state event instead of a button
        // click.
        this.presenter.trackAction("");
        return view;
    }

    public final void onNavigationClick(View view) {
        goBack();
    }

    public final void onConfirmClick(View view) {
        this.presenter.confirm();
    }
}
