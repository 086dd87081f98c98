/*
 * Displays a title and a web page taken from the fragment arguments, in a WebView set to a
 * transparent background, no caching and software rendering, with an image that acts as a back
 * control.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.tab;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Mostra un titolo e una pagina web passati tramite gli argomenti del fragment.
 */
public class TabShowMessageFragment extends Fragment {
	/**
	 * Argument keys callers must use; when a key is absent, the matching view stays as the layout
	 * defines it.
	 */
	private final static String TITLE_KEY = "title";
	private final static String URL_KEY = "url";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflazione e impostazione contenuti

		View v = inflater.inflate(R.layout.tab_show_message, container, false);
		TextView title = (TextView) v.findViewById(R.id.tab_show_message_title);
		WebView messageWebView = (WebView) v.findViewById(R.id.tab_show_message_webview);
		ImageView goBack = (ImageView) v.findViewById(R.id.tablet_go_back_home);

		// Colour 0 is fully transparent in ARGB, so the layout behind the page stays visible.
		messageWebView.setBackgroundColor(0);
		messageWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		messageWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// rendering software; sulle versioni precedenti setLayerType viene invocato via reflection
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			messageWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		} else {
			// Before Honeycomb, setLayerType is looked up by reflection; any lookup or invocation
			// failure is only logged and the WebView keeps its default layer.
			try {
				Method method = messageWebView.getClass().getMethod("setLayerType", int.class, Paint.class);
				if (method != null) {
					method.invoke(messageWebView, View.LAYER_TYPE_SOFTWARE, null);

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

		// getArguments() must be non-null here or this line throws; an empty bundle skips both the
		// title and the URL load.
		if (!this.getArguments().isEmpty()) {
			if (getArguments().containsKey(TITLE_KEY)) {
				title.setText(getArguments().getString(TITLE_KEY));
			}

			if (getArguments().containsKey(URL_KEY)) {
				messageWebView.loadUrl(getArguments().getString(URL_KEY));
			}
		}

		goBack.setOnClickListener(new GoBackHomeClickListener(this));
		return v;
	}
}
