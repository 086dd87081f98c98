/*
 * Loads the PayPal recharge page in a WebView. newInstance stores the bean's PayPal path as a
 * string argument, and onViewCreated appends it to the network configuration's base URL and loads
 * the result with JavaScript enabled. When a page finishes loading, the hosting activity hides its
 * spinner. Back presses go to the activity's navigateBack rather than to the WebView history.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.ricarica.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.data.bean.RechargeBean;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;

public class PanRicaricaPayPalWebViewFragment extends CentodiciannoveBaseFragment {



    WebView webView;
    LinearLayout mainLayout;

    RechargeBean rechargeData;
    private static final String ARG_PAYPAL_PATH = "paypal_path";
    public static PanRicaricaPayPalWebViewFragment newInstance(RechargeBean rechargeData) {
        PanRicaricaPayPalWebViewFragment fragment = new PanRicaricaPayPalWebViewFragment();
        fragment.rechargeData = rechargeData;
        Bundle args = new Bundle();
        // String.valueOf turns the path into text for the bundle; only this string is kept across
        // recreation, not the rechargeData field.
        args.putString(ARG_PAYPAL_PATH, String.valueOf(rechargeData.getPaypalPath()));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ricarica_paypal_webview_fragment, container, false);

        mainLayout = (LinearLayout) v.findViewById(R.id.ricarica_mainLayout);
        webView = (WebView) v.findViewById(R.id.paypal_webview);
        // Gives the WebView focus so that input fields in the loaded page can receive keyboard
        // input.
        webView.requestFocus(View.FOCUS_DOWN);
        webView.getSettings().setAllowFileAccess(false);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String baseurl = it.ixdevex.centodiciannove.network.core.NetworkManager.getInstance().getConfiguration().getBaseUrl();

        // The URL is a plain join with no separator added, so either the base URL or the path must
        // supply the slash between them.
        StringBuffer url = new StringBuffer().append(baseurl).append(getArguments().getString(ARG_PAYPAL_PATH));


        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url.toString());
        // The client is set right after loadUrl on the same thread, before the load can report
        // back, so onPageFinished also fires for the first page and for later navigations inside
        // the WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ((HomeNavigator) getActivity()).hideSpinner();
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    public void onBackPressed() {

        ((HomeNavigator)getActivity()).navigateBack();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        if(webView!=null){
            // Clears the WebView cache when the fragment is destroyed; because the argument is
            // true, files on disk are cleared as well.
            webView.clearCache(true);
        }
    }
}
