/*
 * Conductor controller for the PDF viewer screen; it implements the view side of
 * PdfViewerContract. bindView finds the views, wires up the toolbar navigation, the share icon and
 * the optional download button, and then starts presenter.loadPdf, which calls back into
 * setLoadingVisible and showPdfFile. On share, the presenter calls back into getShareTargets and
 * showShareMenu. Saving opens the system create-document picker with request code 1, and
 * onActivityResult writes the model's PDF bytes to the chosen URI. The model is restored from the
 * saved state bundle under "DATA" when present, and the open PDF is closed when the controller is
 * popped.
 */
package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.Router;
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
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PdfViewerController extends MyTIMBaseController<PdfViewerContract.Presenter, OpenPdfUiModel> implements PdfViewerContract.View {
    /**
     * Tag for the Timber log calls in this controller.
     */
    public static final String TAG = "PdfViewerController";
    public MaterialButton downloadPdf;
    public MaterialToolbar toolbar;
    public AppCompatImageView toolbarShareIcon;
    public ViewGroup mainContainer;
    public View header;
    public PdfScrollView pdfContainer;

    public PdfViewerController() {
    }

    public final void onNavigationClicked(View v) {
        goBack();
    }

    public final void onShareClicked(View v) {
        // The tracking label depends on fromPage: 3 and 2 each have their own label, and any other
        // value tracks nothing before sharing.
        if(uiModel.getFromPage() == 3){
            TrackingManager.INSTANCE.trackActionInSection("pdf", "documento");
        }else if(uiModel.getFromPage() == 2) {
            TrackingManager.INSTANCE.trackActionInSection("pdf", "carta servizi");
        }

        presenter.sharePdf();
    }

    @Override
    public PdfViewerContract.Presenter createPresenter(Bundle savedInstanceState) {
        // A model restored from saved state replaces the current one; if neither exists, an empty
        // model is used so the presenter never gets null.
        if (savedInstanceState != null) {
            this.uiModel = BundleExKt.getParcelableCompat(savedInstanceState, "DATA", OpenPdfUiModel.class);
        }
        if (uiModel == null)
            uiModel = new OpenPdfUiModel();
        return new OpenPdfPresenter(this, uiModel);
    }

    @Override
    public void showPdfFile(String path) {
        // Paths that are null or empty are ignored, and any exception from openPdf is only logged
        // at verbose level, so a failed render leaves the screen open.
        if (ValidationUtils.isNullOrEmpty(path)) return;
        try {
            if (pdfContainer != null) {
                pdfContainer.openPdf(new File(path));
            }
        } catch (Exception e) {
            Timber.tag(TAG).v(e);
        }
    }


    @Override
    public boolean handleErrorAction(String idErrore, String linkArea, String messaggioCta) {
        // A consent error retries the load, an I/O error pops this controller through the home
        // controller's router, and any other id does nothing; true is returned in every case.
        if ("Bill_Consent_Error".equals(idErrore)) {
            presenter.loadPdf();
        } else if ("Bill_Io_Error".equals(idErrore)) {
            Controller inputController = getHomeController();
            if (inputController != null) {
                Router rootRouter = inputController.getRouter();
                if (rootRouter != null) {
                    rootRouter.popController(this);
                }
            }
        }
        return true;
    }

    @Override
    public void handleSessionError(String errorCode) {
        // An expired session reruns presenter.onPageLoaded; any other code gets the base handling
        // and then closes this screen.
        if ("Expired_Session".equals(errorCode)) {
            presenter.onPageLoaded();
        } else {
            super.handleSessionError(errorCode);
            getRouter().popController(this);
        }
    }

    @Override
    public void openSaveDialog(String pdfPath) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.CREATE_DOCUMENT");
            // The suggested file name is the model's name plus ".pdf"; request code 1 is what
            // onActivityResult checks for.
            intent.putExtra("android.intent.extra.TITLE", uiModel.getPdfFileName() + ".pdf");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setType("application/pdf");
            // Any exception while launching the picker, such as having no activity to handle the
            // intent, is dropped, so the tap does nothing.
            startActivityForResult(intent, 1);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void showShareMenu(CustomMenuSharePDFUiModel shareObject) {
        // Hides the keyboard and moves focus to the activity's content root before the menu opens.
        hideKeyboard();
        if (getActivity() != null) {
            getActivity().findViewById(android.R.id.content).requestFocus();
        }

       Controller inputController = getHomeController();

       CustomMenuSharePDFController controllerToOpen = new CustomMenuSharePDFController(null, shareObject);
       // The menu is pushed on the home controller's router with fades both ways; with no home
       // controller, nothing opens.
       if (inputController != null) {
           inputController.getRouter().pushController(RouterTransaction.with(controllerToOpen).pushChangeHandler(new FadeChangeHandler(false)).popChangeHandler(new FadeChangeHandler()));
       }
    }

    @Override
    public boolean handleBack() {
        return super.handleBack();
    }

    public void goBack() {
        getRouter().popController(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Context context = getContext();
        if (data != null) {
            Uri uri = data.getData();
            if (requestCode == 1 && context != null && uri != null) {
                try {
                    // The stream is closed by hand on both paths. If the write fails, the stream
                    // is closed, any close error is attached as suppressed, and the original error
                    // is rethrown to the outer catch.
                    OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                    if (outputStream != null) {
                        try {
                            outputStream.write(uiModel.getPdfBytes());
                        } catch (Throwable error) {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (Throwable closeError) {
                                    error.addSuppressed(closeError);
                                }
                            }
                            throw error;
                        }
                    }
                    // Normal path: the stream is closed after a successful write, and a failure
                    // here also reaches the outer catch.
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (Exception e) {
                    // Write or close failures are logged and shown as a generic error; the file at
                    // the chosen URI may then be empty or partly written.
                    Timber.tag(TAG).e(e);
                    showGenericError();
                }
            }
        }
    }

    @Override
    public void bindView(View view) {
        downloadPdf = view.findViewById(R.id.action_btn);
        toolbar = view.findViewById(R.id.toolbar);
        // The share icon id comes from the org.apache.cordova R class rather than the app's own R.
        toolbarShareIcon = view.findViewById(org.apache.cordova.R.id.right_icon);
        toolbar.setTitle(uiModel.getPageTitle());
        header = view.findViewById(R.id.header);
        mainContainer = view.findViewById(R.id.mainContainer);
        pdfContainer = view.findViewById(R.id.pdfContainer);
        setupToolbarAndShare();
        setupDownloadButton();

        // Loading starts only after the view fields are assigned, because the presenter calls back
        // into showPdfFile, which reads pdfContainer.
        presenter.loadPdf();
        // Page-view tracking by fromPage: 2 and 3 have labels, and any other value tracks nothing.
        switch (uiModel.getFromPage()) {
            case 2:
                TrackingManager.INSTANCE.trackActionInSection("visualizzaDocumenti", "offerte");
                break;
            case 3:
                TrackingManager.INSTANCE.trackActionInSection("visualizzaDocumenti", "documenti");
                break;
        }
    }

    private void setupToolbarAndShare() {
        toolbar.setNavigationOnClickListener(new DebouncedOnClickListener(this::onNavigationClicked));

        // Accessibility text comes from the accessibility manager when it has an entry, with a
        // string resource as the fallback.
        String navDescription = AccessibilityManagerHelper.getManager().getDescription("close_button");
        if (navDescription == null)
            navDescription = toolbar.getContext().getString(R.string.dialog_close_description);

        toolbar.setNavigationContentDescription(navDescription);

        toolbarShareIcon.setImageResource(R.drawable.ic_share_bill);
        toolbarShareIcon.setVisibility(View.VISIBLE);

        String shareDescription = AccessibilityManagerHelper.getManager().getDescription("share_button");
        if (shareDescription == null)
            shareDescription = toolbarShareIcon.getContext().getString(R.string.share_button_description);

        toolbarShareIcon.setContentDescription(shareDescription);
        toolbarShareIcon.setOnClickListener(new DebouncedOnClickListener(this::onShareClicked));
    }

    public final void setupDownloadButton(){
        // The button is shown if either model flag is set; otherwise its visibility is left as the
        // layout defines it.
        if (uiModel.isCanDownload() || uiModel.isShowActionBtn()) {
            if (downloadPdf != null) {
                downloadPdf.setVisibility(View.VISIBLE);
                downloadPdf.setText(StringsManager.getInstance().getStringMap().get("Profile_documentDownload_button"));
                downloadPdf.setOnClickListener(this::onDownloadClicked);
                // Posted so it runs after layout, because getHeight returns 0 before the button is
                // measured.
                downloadPdf.post(this::applyBottomPadding);
            }
        }
    }

    public final void onDownloadClicked(View v) {
        presenter.savePdf();
    }

    // Keeps the end of the PDF visible above the download button
    public final void applyBottomPadding(){
        if(pdfContainer != null && downloadPdf != null){
            // For example, a 144 px button plus a 48 px margin_xl gives a bottom padding of 192
            // px; a hidden button gives 0, which clears any earlier padding.
            int bottomPadding = 0;

            if(downloadPdf.getVisibility() == View.VISIBLE){
                Resources resources = pdfContainer.getContext().getResources();
                bottomPadding = downloadPdf.getHeight() + resources.getDimensionPixelSize(R.dimen.margin_xl);
            }
            pdfContainer.setPadding(pdfContainer.getPaddingLeft(), pdfContainer.getPaddingTop(), pdfContainer.getPaddingRight(), bottomPadding);
        }
    }

    @Override
    public List<CustomMenuSharePDFUiModel.AppAvailable> getShareTargets(Uri shareIntent) {

        List<CustomMenuSharePDFUiModel.AppAvailable> destinazioni = new ArrayList<>();

        try {
            Intent shareMenuIntent = new Intent(Intent.ACTION_SEND)
                    .setType("application/pdf")
                    .putExtra(Intent.EXTRA_STREAM, shareIntent);

            PackageManager pkManager = getActivity().getPackageManager();

            List<ResolveInfo> activityList = pkManager.queryIntentActivities(shareMenuIntent, PackageManager.MATCH_ALL);

            for (ResolveInfo app : activityList) {
                destinazioni.add(new CustomMenuSharePDFUiModel.AppAvailable(
                        app.activityInfo.loadIcon(pkManager), String.valueOf(app.activityInfo.loadLabel(pkManager)), app.activityInfo.packageName, shareIntent, null, "application/pdf"
                ));
            }
        } catch (Exception ignored) {
        }
        return destinazioni;
    }


    @Override
    public void onChangeEnded(ControllerChangeHandler controllerChangeHandler, ControllerChangeType controllerChangeType) {
        super.onChangeEnded(controllerChangeHandler, controllerChangeType);
        // The PDF is closed only when this controller leaves by a pop, not when another controller
        // is pushed on top.
        if (controllerChangeType == ControllerChangeType.POP_EXIT && pdfContainer != null) {
            pdfContainer.closePdf();
        }
    }

    @Override
    public void afterBindView() {
        if(header != null){
            // Inset padding for the header and main container; each view gets padding from two
            // inset types, on the sides chosen by the flag lists.
            Insetter.builder()
                    .padding(TypesKt.windowInsetTypesOf(false, false, true, false, false, false, false, false),
                            SideKt.sidesOf(false, true, false, false, false, false))
                    .padding(TypesKt.windowInsetTypesOf(false, false, false, false, true, false, false, false),
                            SideKt.sidesOf(true, false, true, false, true, false))
                    .applyToView(header);
        }

        if(mainContainer != null){
            Insetter.builder()
                    .padding(TypesKt.windowInsetTypesOf(false, true, false, false, false, false, false, false),
                            SideKt.sidesOf(false, false, false, true, false, false))
                    .padding(TypesKt.windowInsetTypesOf(false, false, false, false, true, false, false, false),
                            SideKt.sidesOf(true, false, true, false, true, false))
                    .applyToView(mainContainer);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return inflateLayout(layoutInflater, viewGroup, R.layout.controller__pdf_viewer);
    }

    /**
     * Bundle constructor used by Conductor to recreate the controller with its arguments.
     */
    public PdfViewerController(Bundle args) {
        super(args);
    }
}
