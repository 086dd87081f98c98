/*
 * Assigns the required WebView with id webView to VideoSelfieController's field when constructed,
 * and clears both the field and its own controller reference in unbind.
 */
package it.tim.mytim.features.videoselfie;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class VideoSelfieController_ViewBinding implements Unbinder {

    public VideoSelfieController controller;

    public VideoSelfieController_ViewBinding(VideoSelfieController controller, View source) {
        this.controller = controller;
        controller.webView = ViewBinder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        final VideoSelfieController target = controller;
        // unbind can succeed only once. A second call finds controller null and throws
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is cleared before the view field, so any repeated unbind hits the
            // guard above.
            controller = null;
            target.webView = null;
        }
    }
}
