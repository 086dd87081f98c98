/*
 * Screen where the user picks a recharge threshold from a three-column grid and confirms it. The
 * screen also shows a header and a terms link that opens a dialog. The presenter is built in
 * createPresenter from a saved or new TopupAutoConfigurationUiModel and starts once bindView has
 * found every view. The presenter then drives this controller through the contract calls. The
 * controller keeps selection state in items and the adapter and reports taps back through
 * onItemSelected, onItemConfirmed and onTermsClicked.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.configuration;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.SideKt;
import dev.chrisbanes.insetter.TypesKt;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.MyTIMBaseController;
import it.tim.mytim.extensions.BundleExKt;
import it.tim.mytim.extensions.CharSequenceExKt;
import it.tim.mytim.extensions.SpannableStringBuilderExKt;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogController;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel;
import it.tim.mytim.features.topupsim.sections.auto.section.configuration.adapter.AutoTopConfigurationItemsAdapter;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled.AutoTopItemUiModel;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.helpers.AccessibilityManagerHelper;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.utils.SpacesItemDecoration;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class TopupAutoConfigurationController extends MyTIMBaseController<TopupAutoConfigurationContract.Presenter, TopupAutoConfigurationUiModel> implements TopupAutoConfigurationContract.View {

    public MaterialTextView titleView, messageView, thresholdLabelView, termsView;
    public MaterialButton confirmButton;
    public Toolbar toolbar;
    public RecyclerView amountGrid;
    public AutoTopConfigurationItemsAdapter adapter;
    /**
     * The same list the adapter displays, so selection changes made in onItemClicked are the ones
     * onConfirmClick reads.
     */
    public ArrayList<AutoTopItemUiModel> items;
    public View headerView, headerToolbarView;

    public TopupAutoConfigurationController(Bundle argos) {
        super(argos);
    }

    public TopupAutoConfigurationController() {
        super();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedViewState) {
        return super.inflateLayout(inflater, container, R.layout.controller__topup_auto_configuration);
    }

    @Override
    public void bindView(View view) {
        titleView = view.findViewById(org.apache.cordova.R.id.title);
        messageView = view.findViewById(org.apache.cordova.R.id.message);
        thresholdLabelView = view.findViewById(R.id.threshold_label);
        termsView = view.findViewById(R.id.terms_and_condition_tv);
        confirmButton = view.findViewById(R.id.btn);
        toolbar = view.findViewById(R.id.toolbar);
        amountGrid = view.findViewById(R.id.grid_amount);
        headerView = view.findViewById(R.id.header);
        headerToolbarView = view.findViewById(R.id.headerToolbar);
        // The presenter starts last, so any view method it calls finds these fields already set.
        this.presenter.start();
    }

    @Override
    public void afterBindView() {
        // Inset padding is applied only when the layout contains the header toolbar.
        if (headerToolbarView != null) {
            Insetter.builder()
                    .padding(TypesKt.windowInsetTypesOf(false, false, true, false, false, false, false, false),
                            SideKt.sidesOf(false, true, false, false, false, false))
                    .padding(TypesKt.windowInsetTypesOf(false, false, false, false, true, false, false, false), SideKt.sidesOf(true, false, true, false, true, false))
                    .applyToView(headerToolbarView);
        }
    }

    @Override
    public TopupAutoConfigurationContract.Presenter createPresenter(final Bundle savedInstanceState) {
        // A saved state restores the model from the "DATA" key, and a missing or unreadable entry
        // falls back to a new model below.
        if (savedInstanceState != null) {
            this.uiModel = BundleExKt.getParcelableCompat(savedInstanceState, "DATA", TopupAutoConfigurationUiModel.class);
        }

        if (uiModel == null) {
            uiModel = new TopupAutoConfigurationUiModel();
        }

        return new TopupAutoConfigurationPresenter(this, (uiModel));
    }

    @Override
    public void showTermsDialog(TermsAndConditionDialogUiModel uiModel) {
        TermsAndConditionDialogController termsAndConditionDialogController = new TermsAndConditionDialogController(createArgs(uiModel));
        getHomeController().pushController(termsAndConditionDialogController, new FadeChangeHandler(false), new FadeChangeHandler());
    }

    @Override
    public void setConfirmButtonText(String text) {
        confirmButton.setText(text);
        // The button starts disabled and is enabled only through setConfirmEnabled. The debounced
        // listener prevents rapid repeat taps from confirming twice.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(new DebouncedOnClickListener(v -> onConfirmClick(v)));
    }

    @Override
    public void showThresholds(List<String> thresholds, String actualThreshold, String defThreshold) {
        items = new ArrayList<>();
        for (String threshold : thresholds) {
            // The default threshold marks the selection only when there is no current threshold.
            // For example, with thresholds "5" and "10", default "5" and current "10", only "10"
            // is selected. With a current value of null, "5" is selected. If the current value is
            // not in the list, nothing is selected.
            boolean selected = threshold.equals(defThreshold);
            if (actualThreshold != null) {
                selected = threshold.equals(actualThreshold);
            }
            items.add(new AutoTopItemUiModel(threshold, selected));
        }
        adapter = new AutoTopConfigurationItemsAdapter(getContext(), items, (model) -> onItemClicked(model));
        // Three columns, matched by the span count passed to the spacing decoration.
        amountGrid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        amountGrid.addItemDecoration(new SpacesItemDecoration(3, (int) amountGrid.getContext().getResources().getDimension(R.dimen.grid_topup_auto_config_item_padding), false, 0));
        amountGrid.setAdapter(adapter);
        // The grid is announced with the threshold label's text, which showHeader sets.
        amountGrid.setContentDescription(thresholdLabelView.getText());
    }

    public final void onConfirmClick(View v) {
        // Confirms only the first selected item. If nothing is selected, the click does nothing.
        for (AutoTopItemUiModel item : items) {
            if (item.getSelected()) {
                presenter.onItemConfirmed(item);
                break;
            }
        }
    }

    public final void onItemClicked(AutoTopItemUiModel model) {
        // Clears the previous selection and marks the tapped item, refreshing only the changed
        // positions. Matching is by text, so every item with the same text gets selected.
        for (int i = 0; i < adapter.getData().size(); i++) {
            AutoTopItemUiModel value = adapter.getData().get(i);
            if (value.getSelected()) {
                value.setSelected(false);
                adapter.notifyItemChanged(i);
            }
            if (value.getText().equals(model.getText())) {
                value.setSelected(true);
                adapter.notifyItemChanged(i);
            }
        }
        presenter.onItemSelected(model);
    }

    @Override
    public void setToolbarTitle(String title) {
        toolbar.setTitle(title);
        // Uses the accessibility-provided label for the close button and falls back to the app
        // string when none is configured.
        String closeDesc = AccessibilityManagerHelper.getManager().getDescription("close_button");
        if (closeDesc == null) {
            closeDesc = toolbar.getContext().getString(R.string.dialog_close_description);
        }
        toolbar.setNavigationContentDescription(closeDesc);
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
    }

    public final void onNavigationClick(View view) {
        goBack();
    }

    @Override
    public void showThankYou(DisableEditThankYouUiModel model) {
        final Controller controller = new DisableEditThankYouController(createArgs(model));
        // The thank-you screen inherits this controller's target, so results go to the same place.
        controller.setTargetController(getTargetController());
        // The thank-you screen is pushed on the home router with tag "TYP", and then this
        // controller is popped from that same router.
        getHomeController().getRouter().pushController(RouterTransaction.with(controller).tag("TYP"));
        getHomeController().getRouter().popController(this);
    }

    @Override
    public void setTermsText(String text, String linkText) {
        // If the text, the link text or the activity is missing, the terms line is hidden
        // completely.
        if (ValidationUtils.isNotNull(text) && ValidationUtils.isNotNull(linkText) && ValidationUtils.isNotNull(getActivity())) {
            termsView.setText(SpannableStringBuilderExKt.appendWithSpans(new SpannableStringBuilder(text),
                    linkText,
                    new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.blue_lochmara)),
                    new MyTermsAndConditionsClickable()));
            // LinkMovementMethod is what lets the clickable span receive taps, and the transparent
            // highlight removes the press tint.
            termsView.setMovementMethod(LinkMovementMethod.getInstance());
            termsView.setHighlightColor(Color.TRANSPARENT);
        } else {
            termsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setConfirmEnabled(boolean enable) {
        confirmButton.setEnabled(enable);
    }

    @Override
    public void showHeader(String title, String tag, String title2, String text) {
        titleView.setText(title);
        messageView.setText(text);
        // Null parts become "" so the header's content description joins only the non-blank title
        // and message.
        headerView.setContentDescription(CharSequenceExKt.joinNonBlank(title == null ? "" : title, text == null ? "" : text));
        thresholdLabelView.setText(tag);
        thresholdLabelView.setVisibility(View.VISIBLE);
        amountGrid.setVisibility(View.VISIBLE);
    }

    private void goBack() {
        // Pops from this controller's own router, whereas showThankYou uses the home controller's
        // router.
        getRouter().popController(this);
    }

    /**
     * Click target for the terms link that forwards the tap to the presenter.
     */
    public class MyTermsAndConditionsClickable extends ClickableSpan {
        private MyTermsAndConditionsClickable() {
        }

        @Override
        public void onClick(View widget) {
            presenter.onTermsClicked();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }
}
