package it.tim.mytim.features.bills.section.billwebviewdetail;

import it.tim.mytim.core.BaseContract$BasePresenter;

public interface BillWebViewDetailContract$Presenter extends BaseContract$BasePresenter {

    void onViewReady3();

    void onBackPressed3();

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
