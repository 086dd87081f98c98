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
public class GenericWebViewFragment extends CentodiciannoveBaseFragment {

	/**
	 * chiave per l'utilizzo dell'url
	 */
	public static final String URL_KEY = "url";

	/**
	 * chiave per la tag AppLog relativa alla pagina da mostrare
	 */
	public static final String LOG_AREA_TAG_KEY = "log_area_tag";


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
	 * @return GenericWebViewFragment la nuova istanza della WebView generica
	 */
	public static GenericWebViewFragment newInstance(String urlLink, String logAreaTag) {
		GenericWebViewFragment fragment = new GenericWebViewFragment();
		Bundle bundle = new Bundle();
		// The log tag is matched against LogCategory names by findLogArea.
		bundle.putSerializable(URL_KEY, urlLink);
		bundle.putString(LOG_AREA_TAG_KEY, logAreaTag);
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

	/**
	 * Metodo utilizzato per reperire dal bundle la tag nota ai log che rappresenta un URL
	 *
	 * @return la tag indicata
	 */
	private String getLogAreaTag() {
		return getArguments().getString(LOG_AREA_TAG_KEY);
	}

	/**
	 * Metodo utilizzato per poter risalire al tag nato associato all'URI attualmente in visualizzazione
	 * attraverso l'utilizzo di getLogAreaTag()
	 *
	 * @return findLogArea la propria area di registrazione dei log rapportabile al tipo di Url
	 */
	private LogCategory findLogArea() {
		// Scans every category and keeps the last one whose name matches. The result is null when
		// the tag is null or unknown.
		LogCategory retval = null;
		for (LogCategory lc : LogCategory.values()) {
			if (lc.getName().equals(getLogAreaTag())) retval = lc;
		}
		return retval;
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
		headerWebLayout.setOnClickListener(new GenericCloseClickListener(this));

		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setJavaScriptEnabled(true);

		return view;

	}

	/**
	 * Imposta i cookie di sessione, se presenti, e carica l'url nella webView.
	 * Da API 21 abilita anche i cookie di terze parti.
	 *
	 * @param view la View da associare al Fragment
	 * @param savedInstanceState 
	 */
	@SuppressLint("NewApi") @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		AppSession appSession = AppSession.getInstance();
		// This may be null, in which case every log call below receives a null category.
		LogCategory log = findLogArea();
		// Cookies are injected only when both ids exist. Session cookies are cleared first so the
		// fresh values replace old ones.
		if (appSession.getTimIdSyacas() != null && appSession.getTimIdYacas() != null) {
			// iniettiamo i cookie syacas e yacas
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.removeSessionCookie();
			AppLogger.getInstance().log(log,
					"parametro TIM_ID_SYACAS impostato");
			AppLogger.getInstance().log(log,
					"parametro TIM_ID_YACAS impostato");

			String domain = extractDomain(getUrl());
			AppLogger.getInstance().log(log, "domain: " + domain);

			cookieManager.setCookie(domain, "TIM_ID_SYACAS="
					+ AppSession.getInstance().getTimIdSyacas());
			cookieManager.setCookie(domain, "TIM_ID_YACAS="
					+ AppSession.getInstance().getTimIdYacas());

			// For Android >= 5.0
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// API 21+ allows third-party cookies and flushes them at once. Earlier versions
				// depend on the CookieSyncManager sync.
				cookieManager.setAcceptThirdPartyCookies(webView, true);
				cookieManager.flush();
			}

			CookieSyncManager.createInstance(getActivity()).sync();
		}

		AppLogger.getInstance().log(log,
				"url= " + getUrl().toString());

		// getUrl() must be non-null, or the toString() calls here and in the log above throw.
		webView.loadUrl(getUrl().toString());

		webView.setWebChromeClient(new GenericWebChromeClient(this));
		webView.setWebViewClient(new GenericWebViewClient(this));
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
		} catch (Exception e) {
			result = "m.operator.example";
		}
		return result;
	}

	protected void closeFragment() {
		getActivity().getSupportFragmentManager().popBackStack();
	}

	/**
	 * Metodo che gestisce il torna indietro del browser
	 */
	public boolean handleBackPress() {
		boolean retValue = false;
		// Returns true only once there is no page history left to go back through.
		if (webView.canGoBack()) {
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
			// Clears both the memory and disk cache when the fragment is destroyed.
			webView.clearCache(true);
		}
	}
}
