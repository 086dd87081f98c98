/*
 * Shows the benefits page for the selected line. onCreateView inflates the layout, caches its
 * views and asks the presenter to load; the presenter then calls showBenefits with the response
 * and whether the line is mobile. That picks the mobile or the fixed section, sends its title back
 * through the presenter to the toolbar, renders its HTML text with clickable links, and reveals
 * each action button the section defines. Button clicks hand the matching action to the presenter,
 * and the back arrow pops this screen.
 */
package it.tim.mytim.features.myline.sections.disablebenefits;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.data.datasources.remote.dto.myline.AgevolazioneDisabiliResponseDTO;
import it.tim.domain.models.line.discount.DisableBenefitsUiModel;
import it.tim.mytim.shared.controller.ToolbarController;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.utils.ValidationUtils;

public class DisabledBenefitsController
        extends ToolbarController<DisabledBenefitsContract.Presenter, DisableBenefitsUiModel>
        implements DisabledBenefitsContract.View {

    public ConstraintLayout rootLayout;
    public MaterialTextView descriptionView;
    public MaterialButton openModuleButton;
    public MaterialButton downloadPdfButton;

    @Override
    public DisabledBenefitsContract.Presenter createPresenter(Bundle savedViewState) {
        // The model is created before the presenter because the presenter is built around it, and
        // both then hold the same instance.
        this.uiModel = new DisableBenefitsUiModel();
        return new DisabledBenefitsPresenter(this, uiModel);
    }

    private void refreshIfNeeded() {
        // Pops only when more than one controller is stacked, so on a root screen the back arrow
        // does nothing.
        if (ValidationUtils.isNotNull(getRouter()) && getRouter().getBackstackSize() > 1) {
            getRouter().popCurrentController();
        }
    }

    public void bindClickListeners() {
        setNavigationClickListener(new DebouncedOnClickListener(this::onNavigationClick));
    }

    @Override
    public void showBenefits(AgevolazioneDisabiliResponseDTO responseModel, boolean isMobile) {
        if (ValidationUtils.isNull(responseModel))
            showProgress();

        // The mobile section is used only for a mobile line that has one; otherwise the fixed
        // section is used if present, even for a mobile line. With neither, the text and buttons
        // stay as they were.
        if (isMobile && ValidationUtils.isNotNull(responseModel.getMobile())) {
            presenter.showTitle(responseModel.getMobile().getTitolo());
            // Legacy mode turns the HTML markup into styled spans, including link spans.
            descriptionView.setText(HtmlCompat.fromHtml(responseModel.getMobile().getTesto(), HtmlCompat.FROM_HTML_MODE_LEGACY));

            bindCtaButtons(responseModel.getMobile());

        } else if (ValidationUtils.isNotNull(responseModel.getFisso())) {
            presenter.showTitle(responseModel.getFisso().getTitolo());
            descriptionView.setText(HtmlCompat.fromHtml(responseModel.getFisso().getTesto(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            bindCtaButtons(responseModel.getFisso());
        }

        // Set after either branch so links inside the description respond to taps.
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void onNavigationClick(View v) {
        refreshIfNeeded();
    }

    @Override
    public void setTitle(String title) {
        setToolbarTitle(title);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        View view = super.createContentView(inflater, container, R.layout.controller__disable__benefits);

        rootLayout = view.findViewById(R.id.rootClDisableBenefits);
        descriptionView = view.findViewById(R.id.description);
        openModuleButton = view.findViewById(R.id.openModuleBtn);
        downloadPdfButton = view.findViewById(R.id.downloadPdfBtn);

        // Views must be assigned before this call, since the results land on them later on the
        // main thread.
        presenter.loadBenefits();
        bindClickListeners();
        return view;
    }

    public void bindCtaButtons(AgevolazioneDisabiliResponseDTO.DisabiliDetailItem item) {
        // Buttons are only ever made visible here, never hidden, so a missing action keeps the
        // visibility set by the layout.
        if (ValidationUtils.isNotNull(item.getCtaScarica())) {
            downloadPdfButton.setVisibility(View.VISIBLE);
            downloadPdfButton.setText(item.getCtaScarica().getLabel());
            // The lambda captures this item, so a click always acts on the section that was shown.
            downloadPdfButton.setOnClickListener(new DebouncedOnClickListener(v -> onDownloadClick(item, v)));
        }

        if (ValidationUtils.isNotNull(item.getCtaCompila())) {
            openModuleButton.setVisibility(View.VISIBLE);
            openModuleButton.setText(item.getCtaCompila().getLabel());
            openModuleButton.setOnClickListener(new DebouncedOnClickListener(v -> onFillClick(item, v)));
        }
    }

    public final void onDownloadClick(AgevolazioneDisabiliResponseDTO.DisabiliDetailItem item, View v) {
        presenter.openDownloadUrl(item.getCtaScarica());
    }

    public final void onFillClick(AgevolazioneDisabiliResponseDTO.DisabiliDetailItem item, View v) {
        presenter.openFillUrl(item.getCtaCompila());
    }
}
