/*
 * Shows a bill as a PDF inside a Conductor controller and passes user actions to the
 * BillDetailPresenter built in createPresenter. When the view is created it binds views, sets up
 * the toolbar and asks for storage write permission, and the presenter receives the result. The
 * presenter then drives the view through showPdf, showPayButton, showReportButton, showShareMenu
 * and the error callbacks. Share targets come from querying apps that accept a PDF send intent,
 * using a FileProvider URI from getFileUri. Payment, report and share screens open on the home
 * controller, with their models passed under the key "DATA".
 */
package it.tim.mytim.features.bills.section.billsdetail;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.RouterTransaction;
import com.github.barteksc.pdfviewer.PDFView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.ControllerPresenterFactory;
import it.tim.mytim.features.bills.section.billpayment.BillPaymentController;
import it.tim.mytim.features.bills.section.billpayment.BillPaymentUiModel;
import it.tim.mytim.features.bills.section.billreport.BillReportController;
import it.tim.mytim.features.bills.section.billreport.BillReportUiModel;
import it.tim.mytim.features.bills.section.sharepdf.CustomMenuSharePDFController;
import it.tim.mytim.features.bills.section.sharepdf.ShareTarget;
import it.tim.mytim.features.home.HomeController;
import it.tim.mytim.shared.analytics.AnalyticsTracker;
import it.tim.mytim.shared.controller.ToolbarController;
import it.tim.mytim.shared.listener.ActionClickListener;
import it.tim.mytim.shared.view.timbutton.TimButton;
import it.tim.mytim.utils.ControllerUtils;
import it.tim.mytim.utils.StringsManager;

import org.parceler.Parcels;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BillDetailController extends ToolbarController implements BillDetailContract.BillDetailView {

    public BillDetailController() {
    }

    /**
     * Conductor recreates controllers through a constructor that takes a Bundle, so args are
     * handed to the superclass.
     */
    public BillDetailController(Bundle args) {
        super(args);
    }

    private final String fileName = "fattura.pdf";
    private final int requestCode = 101;

    @BindView(R.id.pdfview)
    PDFView pdfView;
    @BindView(R.id.report_btn)
    TimButton reportBtn;
    @BindView(R.id.pay_btn)
    TimButton payBtn;

    /**
     * Created in onCreateView from the current activity, so requestStoragePermission must not run
     * before the view exists.
     */
    private com.tbruyelle.rxpermissions2.RxPermissions rxPermissions;

    /**
     * Holds every permission subscription: each requestStoragePermission call adds one, and
     * onDestroyView clears them all.
     */
    private final io.reactivex.disposables.CompositeDisposable disposablePermission = new io.reactivex.disposables.CompositeDisposable();

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = super.inflateView(inflater, container, R.layout.controller__bill_detail);
        ButterKnife.bind(this, rootView);
        setToolbarTitle(StringsManager.getString("Bill_billDetail_title"));
        configureToolbar();

        rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(getActivity());
        // Permission is asked for each time the view is created, and the presenter gets the
        // outcome through onStoragePermissionResult.
        requestStoragePermission();

        AnalyticsTracker.getInstance().trackState("visualizzaFattura", "fatture");

        return rootView;
    }

    private void configureToolbar() {
        setLeftIcon(R.drawable.ic_back);
        // The back arrow removes this controller from its own router.
        setLeftIconListener(new ActionClickListener(view -> {
            popController();
        }));
        setRightIcon(R.drawable.ic_share_bill);
        // The share icon records an analytics action before the presenter handles the share
        // request.
        setRightIconListener(new ActionClickListener(view -> {
            AnalyticsTracker.getInstance().trackAction("fatturaPdfMail", "fatture");
            ((BillDetailContract.BillDetailPresenter) presenter).onSharePdfClicked();
        }));
    }

    void popController() {
        getRouter().popController(this);
    }

    @Override
    public void onError(String errorMessage) {
        super.onError(errorMessage);
        // After the base error handling, the controller removes itself from its own router, so any
        // error closes the bill detail.
        getRouter().popController(this);
    }

    public void requestStoragePermission() {
        // The inherited presenter is cast when the result arrives, so it must be a
        // BillDetailPresenter or a ClassCastException follows.
        disposablePermission.add(rxPermissions
                .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .subscribe(aBoolean -> {
                    ((BillDetailContract.BillDetailPresenter) presenter).onStoragePermissionResult(aBoolean);
                }));
    }

    @Override
    protected void onDestroyView(View view) {
        // Disposes pending permission subscriptions before the view is destroyed, so a result that
        // arrives later is not delivered.
        disposablePermission.clear();
        super.onDestroyView(view);
    }

    @Override
    public void showPdf(byte[] pdfContent) {
        // showLoading(false) runs from the callback given to onRender(), not when load() returns.
        pdfView.fromBytes(pdfContent)
                .onRender(nbPages -> showLoading(false))
                .load();
    }

    @Override
    public void showBillPayment(BillPaymentUiModel billPaymentUiModel) {
        Bundle data = new Bundle();
        // Parceler wraps the model so it can travel in a Bundle under the key "DATA".
        data.putParcelable("DATA", Parcels.wrap(billPaymentUiModel));
        BillPaymentController billPaymentUiController = new BillPaymentController(data);
        // Opened through the home controller with the tag "BILLPAY", not through this controller's
        // own router.
        getHomeController().openController(billPaymentUiController, "BILLPAY");
    }

    @Override
    public void showBillReport(BillReportUiModel billReportUiModel) {
        Bundle data = new Bundle();
        data.putParcelable("DATA", Parcels.wrap(billReportUiModel));
        BillReportController billPaymentUiController = new BillReportController(data);
        // Same steps as showBillPayment, but with the report model and the tag "BILLREPORT".
        getHomeController().openController(billPaymentUiController, "BILLREPORT");
    }

    @Override
    public void showShareMenu(final ShareTarget shareToTarget) {
        // Hides the keyboard and moves focus to the activity's content root, so no input keeps
        // focus under the menu.
        hideKeyboard();
        getActivity().findViewById(android.R.id.content).requestFocus();
        HomeController controller = getHomeController();
        CustomMenuSharePDFController dialogViewController = new CustomMenuSharePDFController(shareToTarget);
        // The menu is pushed only when the home controller passes ControllerUtils.isValid;
        // otherwise nothing is shown.
        if (ControllerUtils.isValid(controller)) {
            // FadeChangeHandler(false) keeps the view below attached on push, so the share menu
            // fades in over the bill instead of replacing it.
            controller.getRouter().pushController(
                    RouterTransaction.with(dialogViewController)
                            .pushChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler(false))
                            .popChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler())
            );
        }
    }

    @Override
    public List<ShareTarget.ShareTargetBuilder> getShareTargets(Uri pdfUri) {

        final List<ShareTarget.ShareTargetBuilder> targetsLis = new ArrayList<>();

        try {
            // Only activities that resolve an ACTION_SEND intent of type application/pdf, with the
            // file URI as its stream, are listed.
            final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND)
                    .setType("application/pdf")
                    .putExtra(Intent.EXTRA_STREAM, pdfUri);

            PackageManager pm = getActivity().getPackageManager();
            // MATCH_ALL turns off the package manager's default filtering, so every matching
            // activity is returned.
            List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, PackageManager.MATCH_ALL);
            for (final ResolveInfo app : activityList) {

                // Each app adds its icon, label and package, along with the shared URI and MIME
                // type, to one built target.
                final Drawable icon = app.activityInfo.loadIcon(pm);
                final String name = String.valueOf(app.activityInfo.loadLabel(pm));
                final String packageName = app.activityInfo.packageName;

                ShareTarget.ShareTargetBuilder target = ShareTarget.ShareTargetBuilder.builder()
                        .icon(icon)
                        .label(name)
                        .packageName(packageName)
                        .uri(pdfUri)
                        .mimeType("application/pdf")
                        .build();

                targetsLis.add(target);
            }

        } catch (Exception e) {
            // On any exception, the targets gathered before it are still returned; with no matches
            // the list is empty, not null.
            return targetsLis;
        }

        return targetsLis;
    }

    @Override
    public void showPayButton(String label) {
        payBtn.setText(label);
        payBtn.setVisibility(View.VISIBLE);
        payBtn.setOnClickListener(new ActionClickListener(view ->
                ((BillDetailContract.BillDetailPresenter) presenter).onPayClicked()));
    }

    @Override
    public void showReportButton(String label) {
        reportBtn.setText(label);
        reportBtn.setVisibility(View.VISIBLE);
        reportBtn.setOnClickListener(new ActionClickListener(view ->
                ((BillDetailContract.BillDetailPresenter) presenter).onReportClicked()));

    }

    @Override
    public boolean handleErrorAction(String errorCode, String errorTitle, String errorMessage) {
        // errorCode must not be null. Consent errors ask for permission again, IO errors pop this
        // controller from the home router, and every code, known or not, is reported as handled by
        // returning true.
        if (errorCode.equals("Bill_Consent_Error")) {
            requestStoragePermission();
        } else if (errorCode.equals("Bill_Io_Error")) {
            getHomeController().getRouter().popController(this);
        }
        return true;
    }

    @Override
    public Uri getFileUri(String filePath) {
        // The authority is the app package name plus ".BillsFileProvider". getUriForFile throws
        // IllegalArgumentException unless a FileProvider configured with that authority covers the
        // file's path.
        return FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".BillsFileProvider", new File(filePath));
    }

    public BillDetailContract.BillDetailPresenter createPresenter(Bundle savedViewState) {
        // Without saved state a new empty model is used; otherwise the model stored under "DATA"
        // is unwrapped, so saved state must hold that key.
        uiModel = savedViewState == null ? new BillDetailUiModel() : (BillDetailUiModel) Parcels.unwrap(savedViewState.getParcelable("DATA"));
        return new BillDetailPresenterImpl(this, (BillDetailUiModel) uiModel);
    }

    @Override
    public ControllerPresenterFactory.PresenterComponent providePresenter(Bundle savedViewState) {
        // Delegates to createPresenter, which also sets uiModel as a side effect.
        return createPresenter(savedViewState);
    }

}
