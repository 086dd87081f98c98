/*
 * Loads the URL kept in the app session into a WebView, with JavaScript on and file access off,
 * and shows that URL in a text view. Cache and cookies are wiped before the page loads and again
 * when the fragment is destroyed. Page and browser events go to handler objects that hold this
 * fragment, and runOnUiRefresh lets them post UI work to the main thread.
 */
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;

public class TimPersonalWebViewFragment extends CentodiciannoveBaseFragment {
	
	WebView webView;
	TextView titleView;
	TextView urlView;
	private RelativeLayout imageLayout;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View ret = inflater.inflate(
				R.layout.campagna_webview_fragment, container, false);
		
		webView = (WebView) ret.findViewById(R.id.campagna_webview);
		titleView = (TextView) ret.findViewById(R.id.campagna_title_webview);
		urlView = (TextView) ret.findViewById(R.id.campagna_url_textview);
		imageLayout = (RelativeLayout) ret.findViewById(R.id.campagna_rl_iv);
		// Taps on the image area go to a listener that holds this fragment.
		imageLayout.setOnClickListener(new TimFrameClickListener(this));
		urlView.setText(AppSession.getInstance().getSessionData(getActivity()).getUrl());
		
		webView.getSettings().setAllowFileAccess(false);
		
		webView.getSettings().setJavaScriptEnabled(true);
		
		return ret;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Clearing comes before loadUrl, so the load starts with an empty cache and cookie store.
		if (webView!=null)
			clearWebData();
		webView.loadUrl(AppSession.getInstance().getSessionData(getActivity()).getUrl());
		webView.setWebChromeClient(new WebChromeHandler(this));
		webView.setWebViewClient(new WebViewHandler(this));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webView!=null)
			clearWebData();
	}
	
	/**
	 * getActivity() is dereferenced here, so this only works while the fragment is attached.
	 */
	final void runOnUiRefresh() {
		getActivity().runOnUiThread(new WebUiRunnable(this));
	}
	
	/**
	 * Clears cookies, session data and cache for the web view.
	 */
	private void clearWebData() {
		// clear cache
		webView.clearCache(true);
		
		// cookies
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP_MR1) {
			// From API 22 the asynchronous removeAllCookies is called with no callback, and flush
			// then writes the change to storage.
			CookieManager.getInstance().removeAllCookies(null);
			CookieManager.getInstance().flush();
		}
		else {
			// Older API levels go through a CookieSyncManager instance; sync() after stopSync
			// pushes the removal of persistent and session cookies.
			CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(getContext());
	        cookieSyncMngr.startSync();
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();
			cookieSyncMngr.stopSync();
			cookieSyncMngr.sync();
		}
	}
}
