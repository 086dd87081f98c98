/*
 * Shows a document in a WebView under a title, both taken from the arguments. The "url" argument
 * may hold inline HTML or an address to load, and "back_button" can hide the back button. The
 * WebView is transparent, uncached and software-rendered, and on tablets the title and spacing are
 * restyled.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.welcome;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WelcomeShowMessageFragment extends CentodiciannoveBaseFragment {

	/**
	 * When this key is missing the back button stays visible.
	 */
	private static final String BACK_BUTTON_KEY = "back_button";
	private static final String URL_KEY = "url";
	private static final String TITLE_KEY = "title";

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.welcome_show_message_fragment, container, false);
				
		TextView welcomeTitle = (TextView) view.findViewById(R.id.welcome_show_message_title);
		WebView welcomeMessage = (WebView) view.findViewById(R.id.welcome_show_message_webview);
		Button btnClose = (Button) view.findViewById(R.id.btn_back);
				
		styleMessageViews(welcomeTitle, welcomeMessage);		
		// A fully transparent ARGB color, so the layout background shows behind the page.
		welcomeMessage.setBackgroundColor(0x00000000);
		// LOAD_NO_CACHE makes the document load fresh each time instead of from the cache.
		welcomeMessage.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		welcomeMessage.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		
		// setLayerType exists from API 11; below that it is looked up by reflection, and if the
		// lookup or the call fails the error is only logged and rendering is left as it is.
		if (Build.VERSION.SDK_INT >= 11) {
			welcomeMessage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		} else {
			// Sulle versioni precedenti setLayerType viene invocato tramite reflection
			try {
				final Class<?> arg_types[] = new Class[] {int.class, Paint.class};
				final Method setLayerType = welcomeMessage.getClass().getMethod("setLayerType", arg_types);
				if (setLayerType != null) {
					setLayerType.invoke(welcomeMessage, new Object[] {View.LAYER_TYPE_SOFTWARE, null});
				}
			} catch (NoSuchMethodException e) {
				Log.e("WelcomeShowMessage", e.getMessage());
			} catch (IllegalArgumentException e) {
				Log.e("WelcomeShowMessage", e.getMessage());
			} catch (IllegalAccessException e) {
				Log.e("WelcomeShowMessage", e.getMessage());
			} catch (InvocationTargetException e) {
				Log.e("WelcomeShowMessage", e.getMessage());
			}
		}
		
		// getArguments() must be non-null here; an empty bundle skips all setup, and the back
		// button keeps its layout visibility.
		if (!getArguments().isEmpty()) {
			if(getArguments().containsKey(TITLE_KEY)){
				welcomeTitle.setText(getArguments().getString(TITLE_KEY));
			}
			if(getArguments().containsKey(URL_KEY)){
				String msg = getArguments().getString(URL_KEY);
				// Compares the first 6 characters ignoring case, so "<HTML><body>…" is loaded as
				// inline data and any other string is treated as a URL.
				if(msg.regionMatches(true, 0, "<html>", 0, 6)){
					welcomeMessage.loadData(getArguments().getString(URL_KEY), "text/html", "utf-8");
				}
				else{
					welcomeMessage.loadUrl(getArguments().getString(URL_KEY));
				}
			}
			// Without a "back_button" argument the back button is shown.
			boolean hasToShowBackButton = true;
			if(getArguments().containsKey(BACK_BUTTON_KEY)){
				hasToShowBackButton = getArguments().getBoolean(BACK_BUTTON_KEY);
			}
			if(hasToShowBackButton){
				btnClose.setVisibility(View.VISIBLE);
			}else{				
				btnClose.setVisibility(View.GONE);
			}
		}

		btnClose.setOnClickListener(new MessageCloseListener(this));
		
		return view;
	}
	
	/**
	 * Only tablets are restyled: the title style follows the tablet size, and the web view gets a
	 * 30 dp top margin, which needs MarginLayoutParams from its parent.
	 */
	private void styleMessageViews(TextView welcomeTitle, WebView welcomeMessage) {
		if (DeviceUtils.getInstance().isTablet(getActivity())) {

			if (!DeviceUtils.getInstance().isSevenInchTablet(getActivity())) {
				welcomeTitle.setTextAppearance(getActivity(), R.style.generic_tab_title);
			} else {
				welcomeTitle.setTextAppearance(getActivity(), R.style.generic_tab7_title);
			}
			ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) welcomeMessage.getLayoutParams();
			marginParams.topMargin = DeviceUtils.getInstance().dpToPx(getActivity(), 30);
			welcomeMessage.setLayoutParams(marginParams);
		}
	}
}
