package it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.phone;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.common.AppLogger;
import it.ixdevex.centodiciannove.application.common.LogCategory;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;

import java.net.URI;

@SuppressLint("SetJavaScriptEnabled")
public class CampagnaWebViewFragment extends CentodiciannoveBaseFragment {

	/**
	 * chiave per l'utilizzo dell'url
	 */
	public static final String URL_KEY = "url";
	/**
	 * Riferimento alla webView utilizzata
	 */
	private WebView webView;

	/**
	 * Riferimento alla label che mostra l'url
	 */
	TextView urlTextView;

	/**
	 * Riferimento alla label del titolo
	 */
	TextView titleTextView;

	/**
	 * Metodo utilizzato per impostare il link da utilizzare nella webView
	 * 
	 * @param urlLink
	 *            l'url da utilizzare
	 */
	public static CampagnaWebViewFragment newInstance(String urlLink) {
		CampagnaWebViewFragment fragment = new CampagnaWebViewFragment();
		Bundle bundle = new Bundle();
		// Stored as Serializable, so getUrl() casts it back to String.
		bundle.putSerializable(URL_KEY, urlLink);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Metodo utilizzato per reperire dal bundle l'url da utilizzare nella
	 * webView
	 * 
	 * @return l'url da utilizzare
	 */
	private String getUrl() {
		return (String) getArguments().getSerializable(URL_KEY);
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.campagna_webview_fragment,
				container, false);

		webView = (WebView) view.findViewById(R.id.campagna_webview);

		titleTextView = (TextView) view.findViewById(R.id.campagna_title_webview);

		urlTextView = (TextView) view.findViewById(R.id.campagna_url_textview);
		urlTextView.setText(getUrl());

		View headerWebLayout = view.findViewById(R.id.campagna_rl_iv);
		headerWebLayout.setOnClickListener(new SimItemClickListener(this));

		// File access is off and JavaScript is on for the campaign page.
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setJavaScriptEnabled(true);


		return view;

	}

	@SuppressLint("NewApi") @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		AppSession appSession = AppSession.getInstance();
		// Cookies are injected only when both ids are present. Otherwise the page loads without
		// them.
		if (appSession.getTimIdSyacas() != null && appSession.getTimIdYacas() != null) {
			// iniettiamo i cookie syacas e yacas
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			// Clears session cookies left from earlier pages before the two ids are set again.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				cookieManager.removeSessionCookies(null);
			} else {
				cookieManager.removeSessionCookie();
			}
			AppLogger.getInstance().log(LogCategory.CAMPAGNE,
					"parametro TIM_ID_SYACAS impostato");
			AppLogger.getInstance().log(LogCategory.CAMPAGNE,
					"parametro TIM_ID_YACAS impostato");

			// The cookies are set on the domain derived from the URL rather than on the full URL.
			String domain = extractDomain(getUrl());
			AppLogger.getInstance().log(LogCategory.CAMPAGNE, "domain: " + domain);

			cookieManager.setCookie(domain, "TIM_ID_SYACAS="
					+ AppSession.getInstance().getTimIdSyacas());
			cookieManager.setCookie(domain, "TIM_ID_YACAS="
					+ AppSession.getInstance().getTimIdYacas());

			// For Android >= 5.0
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// On API 21+ third-party cookies are allowed and the cookies are written to
				// storage straight away. Older versions rely on the sync below.
				cookieManager.setAcceptThirdPartyCookies(webView, true);
				cookieManager.flush();
			}

			CookieSyncManager.createInstance(getActivity()).sync();
		}

		AppLogger.getInstance().log(LogCategory.CAMPAGNE,
				"url= " + getUrl().toString());

		webView.loadUrl(getUrl().toString());

		webView.setWebChromeClient(new TwitterExitClickListener(this));
		webView.setWebViewClient(new CampagnaWebViewClient(this));
	}

	public static String extractDomain (String url) {
		String result = null;
		// Use try-catch block to catch URISyntaxException if the url
		// is not formatted correctly
		try { URI uri = new URI(url);
			// getHost() method will return host of the URI
			result = uri.getHost();
			if (result.startsWith("www.")) {
				result = result.substring(4);
			}

			if (("chat.operator.example").equals(result)) {
				result = ".operator.example";
			}
		} catch (Exception e) {
			result = "m.operator.example";
		}
		return result;
	}


	/**
	 * @return WebView
	 */
	public WebView getWebView() {
		return webView;
	}

	protected void closeFragment() {
		getActivity().getSupportFragmentManager().popBackStack();
	}

	/**
	 * Metodo di get del riferimento alla webView
	 * 
	 * @return riferimento alla webView
	 */
	public WebView getWebViewReference() {
		return webView;
	}

	/**
	 * Metodo che setta il riferimento alla webview
	 * 
	 * @param webView
	 */
	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	public TextView getTitleTextView() {
		return titleTextView;
	}

	public void setTitleTextView(TextView titleTextView) {
		this.titleTextView = titleTextView;
	}

	public TextView getUrlTextView() {
		return urlTextView;
	}

	public void setUrlTextView(TextView urlTextView) {
		this.urlTextView = urlTextView;
	}

	/**
	 * Metodo che gestisce il torna indietro del browser
	 */
	public boolean handleBackPress() {
		boolean retValue = false;
		// Returns true only when the WebView has no history left, so the caller knows to handle
		// back itself.
		if ( webView.canGoBack() ) {
			webView.goBack();
		}
		else {
			retValue = true;
		}
		return retValue;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webView!=null) {
			// clearCache(true) also deletes the cached files on disk, not just memory.
			webView.clearCache(true);
		}
	}
}
