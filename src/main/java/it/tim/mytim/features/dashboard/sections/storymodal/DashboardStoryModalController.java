/*
 * Shows a dashboard story as a modal with two titles, a body, an icon or a progress view, a main
 * button and a centre text. createPresenter builds the presenter from the "DATA" bundle model, and
 * the presenter fills the screen through the setters and show methods. Several of those methods
 * only attach a click listener to btnAlert or txtCenter, so the last call for a given view decides
 * what it does. Click paths track the tap and open a URL, deep link, app or redirect, and most of
 * them end with goBack. onChangeEnded tells the presenter after every screen transition.
 */
package it.tim.mytim.features.dashboard.sections.storymodal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.RouterTransaction;

import dm.DashboardStoryPresenter;
import dm.DashboardStoryPresenterImpl;
import dm.DashboardStoryView;

import com.bluelinelabs.conductor.ControllerChangeType;

import it.tim.mytim.shared.view_utils.ColorResolver;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.dashboard.models.DashboardStoriesUiModel;
import it.tim.mytim.features.dashboard.sections.timpartyww.TimPartyWebViewController;
import it.tim.mytim.features.dashboard.sections.timpartyww.TimPartyWebViewUiModel;
import it.tim.mytim.shared.view.story_progress_view.StoryProgressView;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.view_utils.FontLoader;

import it.tim.mytim.core.BaseController;
import mj.ImageLoader;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.common.ObjectUtils;

public class DashboardStoryModalController extends BaseController<DashboardStoryPresenter,
        DashboardStoryModalUiModel> implements DashboardStoryView {

    /**
     * Created in onCreateView from the root's context, so showIcon works only after the view
     * exists.
     */
    public ImageLoader imageLoader;

    @BindView(R.id.dialog_background) public View dialogBackground;
    @BindView(R.id.txt_title_upper) public TextView txtTitleUpper;
    @BindView(R.id.txt_title_lower) public TextView txtTitleLower;
    @BindView(R.id.img_symbol) public ImageView imgSymbol;
    @BindView(R.id.txt_body) public TextView txtBody;
    @BindView(R.id.txt_center) public TextView txtCenter;
    @BindView(R.id.imageView6) public ImageView imageView6;
    @BindView(R.id.btn_alert) public TimButton btnAlert;
    @BindView(R.id.img_close) public ImageView imgClose;
    @BindView(R.id.dialog_window) public FrameLayout dialogWindow;
    @BindView(R.id.story_view) public StoryProgressView storyProgressView;

    public DashboardStoryModalController() {
        super();
    }

    public DashboardStoryModalController(Bundle args) {
        super(args);
    }

    @Override
    public DashboardStoryPresenter createPresenter(Bundle args) {
        if (args != null) {
            // Same fallback as other controllers: a null args or a missing entry gives an empty
            // model. The model is read again in onOpenAppClicked for the intent data.
            model = BundleUtils.get(args, "DATA", DashboardStoryModalUiModel.class);
        }
        if (model == null) {
            model = new DashboardStoryModalUiModel();
        }
        return new DashboardStoryPresenterImpl(this, model);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = super.inflateLayout(inflater, container, R.layout.controller__dashboard_story_modal);
        ButterKnife.bind(this, root);
        imageLoader = new ImageLoader(root.getContext());
        // The close icon only dismisses. Unlike the button paths, it records no tracking.
        imgClose.setOnClickListener(new ViewClickListener(this::onDismissClicked));
        // Called after binding and after imageLoader is created, because presenter callbacks such
        // as showIcon use both.
        presenter.onViewCreated();
        return root;
    }

    @Override
    public void onChangeEnded(ControllerChangeHandler changeHandler,
                                   com.bluelinelabs.conductor.ControllerChangeType changeType) {
        // Conductor calls this after both push and pop changes, and the presenter is notified each
        // time whatever changeType is.
        super.onChangeEnded(changeHandler, changeType);
        presenter.onViewChanged();
    }

    @Override
    public void showAlertWithTracking() {
        // Each show method that targets btnAlert replaces the previous listener, so only the last
        // one set takes effect.
        btnAlert.setOnClickListener(new ViewClickListener(this::onAlertWithTrackingClicked));
    }

    @Override
    public void showContactButton() {
        btnAlert.setOnClickListener(new ViewClickListener(this::onContactClicked));
    }

    @Override
    public void showLink(String link) {
        // Styles txtCenter as a link but attaches no listener. showUrl, showDeepLink or
        // showCloseButton supplies the action.
        txtCenter.setVisibility(View.VISIBLE);
        txtCenter.setText(link);
        txtCenter.setClickable(true);
        txtCenter.setTextColor(ColorResolver.getColor(getActivity(), R.color.pacific_blue));
        txtCenter.setTypeface(FontLoader.load(getActivity(), R.font.timsans_medium));
        // getDimension already returns pixels, so the PX unit keeps the size from being scaled a
        // second time.
        txtCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_16_pt));
    }

    @Override
    public void showIcon(String url) {
        imgSymbol.setImageURI(imageLoader.loadImage(url, getContext()));
    }

    @Override
    public void showImage(Integer id) {
        // id is a drawable resource. A null Integer would throw a NullPointerException when it is
        // unboxed.
        imageView6.setImageResource(id);
    }

    private void onDeepLinkClicked(String url, View view) {
        // The modal closes even when there is no host, in which case the deep link is not opened.
        if (ObjectUtils.isNotNull(getHostController())) {
            getHostController().openDeepLink(url, "");
        }
        goBack();
    }

    @Override
    public void showUrl(String url) {
        txtCenter.setClickable(true);
        // url is captured by the lambda, and a later call to showUrl, showDeepLink or
        // showCloseButton replaces this listener.
        txtCenter.setOnClickListener(new ViewClickListener(v -> onUrlClicked(url, v)));
    }

    private void onUrlClicked(String url, View view) {
        openUrl(url);
        goBack();
    }

    @Override
    public void openCta(String ctaTarget) {
        // The target controller's host is preferred, with this controller's host as the fallback.
        // The modal closes in every case, even if neither host exists.
        if (ObjectUtils.isNotNull(getTargetController()) &&
                ObjectUtils.isNotNull(((BaseController) getTargetController()).getHostController())) {
            ((BaseController) getTargetController()).getHostController().openDeepLink(ctaTarget, "");
        } else if (ObjectUtils.isNotNull(getHostController())) {
            getHostController().openDeepLink(ctaTarget, "");
        }
        goBack();
    }

    @Override
    public void openRedirect(String redirectURL) {
        // Pushes onto the host's router rather than this modal's router. Unlike the other actions,
        // no goBack follows, so the modal stays in place.
        getHostController().getRouter().pushController(RouterTransaction
                        .with(new TimPartyWebViewController(toBundle(
                                new TimPartyWebViewUiModel(redirectURL)))));
    }

    @Override
    public void goBack() {
        // Pops only when more than one controller is stacked. With [dashboard, modal] the size is
        // 2 and the modal pops; with [modal] alone the size is 1 and nothing happens. A null
        // router also does nothing.
        if (ObjectUtils.isNotNull(getRouter()) && getRouter().getBackstackSize() > 1) {
            getRouter().popController(this);
        }
    }

    @Override
    public void showButtonLink(String url) {
        btnAlert.setOnClickListener(new ViewClickListener(v -> onLinkClicked(url, v)));
    }

    private void onLinkClicked(String link, View view) {
        // Tracks the button's label as it reads at the time of the click.
        presenter.trackButtonClick(btnAlert.getText());
        openUrl(link);
        goBack();
    }

    @Override
    public void showAlertAction(String ctaTarget) {
        // ctaTarget is used here as the package name of the app to launch.
        btnAlert.setOnClickListener(new ViewClickListener(v -> onOpenAppClicked(ctaTarget, v)));
    }

    @Override
    public void setAlertText(String text) {
        btnAlert.setText(text);
    }

    @Override
    public void setLoadValue(float value) {
        storyProgressView.setValue(value);
    }

    @Override
    public void setBody(String body) {
        txtBody.setText(body);
    }

    @Override
    public void setLowerTitle(String lowerTitle) {
        txtTitleLower.setText(lowerTitle);
    }

    @Override
    public void setUpperTitle(String upperTitle) {
        txtTitleUpper.setText(upperTitle);
    }

    @Override
    public void showStory(DashboardStoriesUiModel storyUIModel) {
        // Hides the icon and shows the progress view instead, configured from the story model's
        // colours, icon, threshold and badge flag.
        imgSymbol.setVisibility(View.GONE);
        storyProgressView.setVisibility(View.VISIBLE);
        storyProgressView.setStartColor(storyUIModel.getStartColor());
        storyProgressView.setEndColor(storyUIModel.getEndColor());
        storyProgressView.setIcon(storyUIModel.getDrawable());
        storyProgressView.setEnabled(storyUIModel.isEnabled());
        storyProgressView.setButtonEnabled(storyUIModel.isButtonEnabled());
        storyProgressView.setLowAlertValue(storyUIModel.getLowThreshold());
        storyProgressView.setIsCounterVisible(storyUIModel.getBadgeEnabled());
    }

    private void onDismissClicked(View view) {
        goBack();
    }

    @Override
    public void showDeepLink(String url) {
        txtCenter.setClickable(true);
        txtCenter.setOnClickListener(new ViewClickListener(v -> onDeepLinkClicked(url, v)));
    }

    private void onCloseClicked(View view) {
        // Marks the alert as not shown before closing. onAlertWithTrackingClicked marks it shown
        // and leaves the modal open.
        presenter.setAlertShown(false);
        goBack();
    }

    @Override
    public void showCloseButton() {
        txtCenter.setClickable(true);
        txtCenter.setOnClickListener(new ViewClickListener(this::onCloseClicked));
    }

    private void onOpenAppClicked(String packageName, View view) {
        presenter.trackButtonClick(btnAlert.getText());
        try {
            // getLaunchIntentForPackage returns null for a package that is not installed or not
            // launchable. setAction then throws, the catch absorbs it, and goBack still runs.
            Intent appIntent = getActivity().getPackageManager()
                    .getLaunchIntentForPackage(packageName);
            appIntent.setAction(Intent.ACTION_VIEW);
            // Data is attached only when the model carries a non-empty deep link. Otherwise the
            // app opens at its launch screen.
            if (ObjectUtils.isNotEmpty(model.getDataIntentDeepLink())) {
                appIntent.setData(Uri.parse(model.getDataIntentDeepLink()));
            }
            startIntent(appIntent);
        } catch (Exception e) {
            // can't open other apps if not installed
        }
        goBack();
    }

    private void onContactClicked(View view) {
        presenter.trackButtonClick(btnAlert.getText());
        // The contact path tracks the tap twice and does not close the modal.
        presenter.trackContact();
    }

    private void onAlertWithTrackingClicked(View view) {
        presenter.trackButtonClick(btnAlert.getText());
        presenter.setAlertShown(true);
    }
}
