package it.tim.mytim.features.bills.section.billwebviewdetail;

import it.tim.domain.models.line.bills.BillPDFViewerUiModel;
import it.tim.mytim.core.BaseContract;
import it.tim.mytim.features.bills.section.billpayment.BillPaymentUiModel;
import it.tim.mytim.features.bills.section.billreport.BillReportUiModel;
import it.tim.mytim.features.bills.section.billwebviewdetail.webviewmodels.DeepLinkModel;

public interface BillWebViewDetailContract {

    interface Presenter extends BaseContract.BasePresenter {

        void onViewReady();

        void onBackPressed();

        void onDeepLinkOpened(String data);

        void onPdfTapped(String data);

        void onPayTapped();

        void onReportTapped();

        void onThirdPartyTapped(String data);

        void onErrorReceived(String data);

        void setPageTitle(String data);

        void onErrorWithCta(String cta, String link, String text);

        void onServiceError(String errorCode);
    }

    interface View extends BaseContract.BaseView {

        void closeScreen();

        void loadUrl(String url);

        void setCookies(String domain, String cookies);

        void runJavascript(String function);

        void openPayment(BillPaymentUiModel uiModel);

        void openReport(BillReportUiModel uiModel);

        void openPdfViewer(BillPDFViewerUiModel uiModel, boolean fromError);

        void openDeepLink(DeepLinkModel deepLinkModel);

        void openThirdPartyPage(String url);

        void setTitle(String title);

        void showErrorWithCta(String title, String url, String text);

        void showServiceError(String error);
    }
}
