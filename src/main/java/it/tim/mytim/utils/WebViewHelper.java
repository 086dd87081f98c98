package it.tim.mytim.utils;

/** The web view helpers of {@link WebViewUtils}, under the name some callers use. */
public final class WebViewHelper extends WebViewUtils {

    private WebViewHelper() {
    }
}
