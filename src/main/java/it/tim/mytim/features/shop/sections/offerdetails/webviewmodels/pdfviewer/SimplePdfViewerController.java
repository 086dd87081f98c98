/*
 * Shows a local PDF file in a Conductor controller, with a close action in the toolbar and a share
 * icon. createPresenter reads the view model from the "DATA" argument, or uses an empty model, and
 * hands it to the presenter. bindView then finds the views, wires the buttons, records a tracking
 * event for the source page and opens the file in pdfContainer. A share click is tracked and
 * passed to the presenter, and the contract's showShareMenu and getShareTargets are the view
 * callbacks used for sharing. The document is closed when this controller is popped, and
 * afterBindView pads the header and main container by window insets.
 */
package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.SideKt;
import dev.chrisbanes.insetter.TypesKt;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.common.recyclerviews.PdfScrollView;
import it.tim.mytim.core.MyTIMBaseController;
import it.tim.mytim.extensions.BundleExKt;
import it.tim.mytim.features.bills.section.sharepdf.CustomMenuSharePDFController;
import it.tim.mytim.features.bills.section.sharepdf.CustomMenuSharePDFUiModel;
import it.tim.mytim.helpers.AccessibilityManagerHelper;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.utils.ValidationUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SimplePdfViewerController
        extends MyTIMBaseController<SimplePdfViewerContract.Presenter, OpenPdfUiLightModel>
        implements SimplePdfViewerContract.View {
    /**
     * Used as the Timber tag when opening the PDF fails.
     */
    public static final String TAG = "SimplePdfViewerController";

    /**
     * Constructor used by Conductor to rebuild the Controller
     *
     * @param args arguments to be used inside the presenter
     */
    public SimplePdfViewerController(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        return super.inflateLayout(inflater, container, R.layout.controller__pdf_viewer);
    }

    /**
     * Assigned in bindView from findViewById, which can return null, so later methods check
     * pdfContainer, header and mainContainer before use.
     */
    public MaterialButton actionButton;
    public MaterialToolbar toolbar;
    public PdfScrollView pdfContainer;
    public AppCompatImageView shareButton;
    public View header;
    public View mainContainer;

    @Override
    public void bindView(View view) {
        actionButton = view.findViewById(R.id.action_btn);
        toolbar = view.findViewById(R.id.toolbar);
        pdfContainer = view.findViewById(R.id.pdfContainer);
        // The share icon is looked up through a layout id in the Cordova R class and is made
        // visible for every source page here.
        shareButton = view.findViewById(org.apache.cordova.R.id.right_icon);
        shareButton.setVisibility(View.VISIBLE);

        // uiModel must already be set when this runs; createPresenter always leaves it non-null,
        // falling back to an empty model.
        toolbar.setTitle(uiModel.getPageTitle());
        header = view.findViewById(R.id.header);
        mainContainer = view.findViewById(R.id.mainContainer);
        // setupButtons reads toolbar and shareButton, so it must run after the lookups above.
        setupButtons();

        // Source page 3 is tracked as a documents view and 2 as an offers view; any other value
        // records nothing.
        switch (uiModel.getFromPage()) {
            case 3:
                TrackingManager.INSTANCE.trackActionInSection("visualizzaDocumenti", "documenti");
                break;
            case 2:
                TrackingManager.INSTANCE.trackActionInSection("visualizzaDocumenti", "offerte");
                break;
            default:
                break;
        }
        // A null or empty path leaves the container empty, because loadPdf returns early.
        loadPdf(uiModel.getFilePath());
    }

    private void setupButtons() {
        toolbar.setNavigationOnClickListener(new DebouncedOnClickListener(this::onCloseClicked));
        // The accessibility description comes from the helper when it has one and otherwise from
        // the localized string resource.
        String closeButtonDescription = AccessibilityManagerHelper.getManager().getDescription("close_button");
        closeButtonDescription = (closeButtonDescription == null) ? toolbar.getContext().getString(R.string.dialog_close_description) : closeButtonDescription;
        toolbar.setNavigationContentDescription(closeButtonDescription);

        if (shareButton != null) {
            if (uiModel.getFromPage() == 16) {
                shareButton.setVisibility(View.VISIBLE);
            }
            shareButton.setImageResource(R.drawable.ic_share_bill);
            String shareDescription = AccessibilityManagerHelper.getManager().getDescription("share_button");
            shareDescription = (shareDescription == null) ? shareButton.getContext().getString(R.string.share_button_description) : shareDescription;
            shareButton.setContentDescription(shareDescription);
            shareButton.setOnClickListener(new DebouncedOnClickListener(this::onSharePdfClicked));
        }
    }

    private void onSharePdfClicked(View view) {
        // Only source pages 3 and 2 record a tracking event, but the presenter is asked to share
        // in every case.
        if (uiModel.getFromPage() == 3) {
            TrackingManager.INSTANCE.trackActionInSection("pdf", "documento");
        } else if (uiModel.getFromPage() == 2) {
            TrackingManager.INSTANCE.trackActionInSection("pdf", "carta servizi");
        }
        presenter.sharePdf();
    }

    @Override
    public void showShareMenu(CustomMenuSharePDFUiModel model) {
        // The loading indicator is hidden and focus moves to the activity's content root before
        // the menu is pushed. If getParentController() returns null, the menu is built but never shown, and the
        // loading indicator stays hidden.
        hideLoading();
        getActivity().findViewById(android.R.id.content).requestFocus();
        final Controller controller;
        controller = getParentController();
        // The menu controller is created with null arguments and receives the model directly.
        final CustomMenuSharePDFController bottomSheetController = new CustomMenuSharePDFController(null, model);
        if (ValidationUtils.isNotNull(controller)) {
            // FadeChangeHandler(false) keeps the pushed-from view in place, so the PDF stays
            // visible under the fading menu; the pop fades it out again.
            controller.getRouter().pushController(RouterTransaction.with(bottomSheetController)
                    .pushChangeHandler(new FadeChangeHandler(false)).popChangeHandler(new FadeChangeHandler()));
        }
    }

    @Override
    public SimplePdfViewerContract.Presenter createPresenter(Bundle args) {
        // A null bundle or a missing "DATA" entry falls through to the empty model, so the
        // presenter never receives null.
        if (args != null) {
            uiModel = BundleExKt.getParcelableCompat(args, "DATA", OpenPdfUiLightModel.class);
        }
        if (uiModel == null) {
            uiModel = new OpenPdfUiLightModel();
        }
        return new SimplePdfPresenter(this, uiModel);
    }

    /**
     * Any exception from opening the file is logged at verbose level and swallowed, so an
     * unreadable file shows an empty viewer instead of crashing.
     */
    public void loadPdf(String path) {
        if (ValidationUtils.isNullOrEmpty(path)) {
            return;
        }
        try {
            if (pdfContainer != null) {
                pdfContainer.openPdf(new File(path));
            }
        } catch (Exception e) {
            Timber.tag(TAG).v(e);
        }
    }

    @Override
    public List<CustomMenuSharePDFUiModel.AppAvailable> getShareTargets(Uri uri) {
        // Builds an ACTION_SEND intent with the PDF MIME type and the file URI as stream. It then
        // lists every activity that can receive it, using MATCH_ALL so no resolved target is
        // filtered out. Each match becomes one entry holding its icon, label, package name, the
        // URI and the same MIME type.
        final List<CustomMenuSharePDFUiModel.AppAvailable> mShareTargetList = new ArrayList<>();
        try {
            Intent share = new Intent(Intent.ACTION_SEND)
                    .setType("application/pdf")
                    .putExtra(Intent.EXTRA_STREAM, uri);
            PackageManager pm = getActivity().getPackageManager();
            List<ResolveInfo> appsInfoList = pm.queryIntentActivities(share, PackageManager.MATCH_ALL);
            for (ResolveInfo resolveInfo : appsInfoList) {
                Drawable icon = resolveInfo.activityInfo.loadIcon(pm);
                mShareTargetList.add(new CustomMenuSharePDFUiModel.AppAvailable(icon, String.valueOf(resolveInfo.activityInfo.loadLabel(pm)), resolveInfo.activityInfo.packageName, uri, null, "application/pdf"));
            }
        } catch (Exception e) {
            // ignored: an empty or partial list is returned
        }
        return mShareTargetList;
    }

    @Override
    public void onChangeEnded(ControllerChangeHandler changeHandler,
                   ControllerChangeType changeType) {
        super.onChangeEnded(changeHandler, changeType);
        // The PDF is closed only once a pop transition has fully ended. Other change types leave
        // the document open, so it is still there when the view is shown again.
        if (changeType == ControllerChangeType.POP_EXIT) {
            if (pdfContainer != null) {
                pdfContainer.closePdfSilently();
            }
        }
    }

    @Override
    public void afterBindView() {
        // Header and main container each get two Insetter padding rules, and each rule pairs a set
        // of window inset types with the sides that receive them. The flags are positional, so any
        // change must follow the library's parameter order.
        if (header != null) {
            Insetter.builder()
                    .padding(
                            TypesKt.windowInsetTypesOf(
                                    false, false, true, false,
                                    false, false, false, false
                            ),
                            SideKt.sidesOf(
                                    false, true, false, false,
                                    false, false
                            )
                    )
                    .padding(
                            TypesKt.windowInsetTypesOf(
                                    false, false, false, false,
                                    true, false, false, false
                            ),
                            SideKt.sidesOf(
                                    true, false, true, false,
                                    true, false
                            )
                    )
                    .applyToView(header);
        }
        if (mainContainer != null) {
            Insetter.builder()
                    .padding(
                            TypesKt.windowInsetTypesOf(
                                    false, true, false, false,
                                    false, false, false, false
                            ),
                            SideKt.sidesOf(
                                    false, false, false, true,
                                    false, false
                            )
                    )
                    .padding(
                            TypesKt.windowInsetTypesOf(
                                    false, false, false, false,
                                    true, false, false, false
                            ),
                            SideKt.sidesOf(
                                    true, false, true, false,
                                    true, false
                            )
                    )
                    .applyToView(mainContainer);
        }
    }

    private void onCloseClicked(View view) {
        goBack();
    }

    /**
     * Popping from this controller's own router leads to POP_EXIT in onChangeEnded, which closes
     * the document.
     */
    private void goBack() {
        getRouter().popController(this);
    }

}
