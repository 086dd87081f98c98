/*
 * A controller whose whole view is a WebView. onCreateView inflates the layout, binds the webView
 * field through ButterKnife, and loads a fixed page into it through WebViewUtils.
 */
package it.tim.mytim.features.videoselfie;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.utils.WebViewUtils;

public class VideoSelfieController extends BaseController<VideoSelfiePresenter, VideoSelfieUiModel> {

    @BindView(R.id.webView)
    public WebView webView;

    public VideoSelfieController() {
    }

    public VideoSelfieController(Bundle args) {
        // Passes the arguments bundle to BaseController unchanged.
        super(args);
    }

    @Override
    public VideoSelfiePresenter createPresenter(Bundle args) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        final View view = super.inflateLayout(inflater, container, R.layout.controller__video_selfie);
        // Binding must come before loadVideoSelfieUrl, because that call reads the webView field
        // that ButterKnife.bind sets.
        ButterKnife.bind(this, view);
        initViews();
        loadVideoSelfieUrl();
        return view;
    }


    public final void initViews() {

    }

    /**
     * Runs on every onCreateView, so each recreated view loads the page again from the start.
     */
    public final void loadVideoSelfieUrl() {
        WebViewUtils.loadUrl(
                webView,
                "https://selfie-booking.example/bookappointment/app-selfie"
        );
    }
}
