/*
 * Presents a bottom popup with two actions for the controller that opened it and forwards each
 * choice to that target controller. The popup's position is its bottom margin inside root.
 * showPopup sets a positive margin after the entering change, hidePopup sets a negative one, and
 * root's CHANGING layout transition animates both. Both actions, the close icon and a shadow tap
 * end in hidePopup, which pops this controller once the slide-down ends. hideCopyLink, from the
 * DialogOptionsWebView contract, removes the copy-link row.
 */
package it.tim.mytim.features.common.dialog;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.ControllerChangeHandler;

import it.tim.mytim.features.common.dialog.DialogOptionsWebView;
import it.tim.mytim.features.common.dialog.DialogOptionsWebViewPresenter;
import it.tim.mytim.features.common.dialog.DialogOptionsWebViewPresenterImpl;

import com.bluelinelabs.conductor.ControllerChangeType;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.WebViewToolbarController;
import it.tim.mytim.features.common.models.DialogOptionWebViewUiModel;
import it.tim.mytim.features.dashboard.sections.timpartyww.TimPartyWebViewController;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.utils.LocalizationManager;

public class DialogOptionsWebViewController extends BaseController<DialogOptionsWebViewPresenter, DialogOptionWebViewUiModel> implements DialogOptionsWebView {

    @BindView(R.id.view_shadow)
    public View viewShadow;
    @BindView(R.id.img_close)
    public ImageView imgClose;
    @BindView(R.id.lay_popup)
    public RelativeLayout layPopup;
    @BindView(R.id.root)
    public RelativeLayout root;
    @BindView(R.id.lay_open_chrome)
    public LinearLayout layOpenWithChrome;
    @BindView(R.id.lay_copia_link)
    public LinearLayout layCopyLink;
    @BindView(R.id.txt_open_chrome)
    public TextView txtOpenChrome;
    @BindView(R.id.txt_copia_link)
    public TextView txtCopyLink;

    public DialogOptionsWebViewController(Bundle args) {
        super(args);
    }

    @Override
    public void onChangeEnded(ControllerChangeHandler changeHandler, com.bluelinelabs.conductor.ControllerChangeType changeType) {
        super.onChangeEnded(changeHandler, changeType);
        // The popup is shown only when the change type is an entering one.
        if(changeType.isEnter){
            showPopup();
        }
    }

    //region View

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        View view = inflater.inflate(R.layout.controller__dialog_options_web_view, container, false);

        ButterKnife.bind(this, view);

        // This must happen before any showPopup or hidePopup call: without CHANGING enabled on
        // root's LayoutTransition, the margin changes would jump instead of animating.
        root.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        // presenter is read here, so it must already exist by the time the view is created.
        presenter.trackView();
        txtOpenChrome.setText(LocalizationManager.getInstance().getStrings().get("Support_NavBar_OpenWithChrome"));
        txtCopyLink.setText(LocalizationManager.getInstance().getStrings().get("Support_NavBar_CopyLink"));
        layOpenWithChrome.setOnClickListener(new ViewClickListener(this::onOpenChromeClick));
        layCopyLink.setOnClickListener(new ViewClickListener(this::onCopyLinkClick));
        imgClose.setOnClickListener(new ViewClickListener(this::onCloseClick));

        return view;
    }

    @Override
    public DialogOptionsWebViewPresenter createPresenter(Bundle args) {

        // If args is null, or the "DATA" lookup yields null, uiModel stays null and the next check
        // substitutes a fresh DialogOptionWebViewUiModel. The presenter therefore always receives
        // a non-null model.
        if (args != null) {
            uiModel = BundleUtils.getObject(args, "DATA", DialogOptionWebViewUiModel.class);
        }

        if (uiModel == null) {
            uiModel = new DialogOptionWebViewUiModel();
        }

        return new DialogOptionsWebViewPresenterImpl(this, uiModel);
    }

    public final void hidePopup() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layPopup.getLayoutParams();
        // getDimension returns pixels as a float, and the cast truncates the negated value toward
        // zero. For example, 393.75 px gives a margin of -393, which drops the popup below its
        // shown dp_50 position.
        params.bottomMargin = (int)-getResources().getDimension(R.dimen.dp_150);
        // The pop waits for endTransition, so the slide-down finishes on screen before the
        // controller is removed.
        root.getLayoutTransition().addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition createListener, ViewGroup parentView, View transitionView, int transitionType) {
            }

            @Override
            public void endTransition(LayoutTransition createListener, ViewGroup parentView, View transitionView, int transitionType) {
                getRouter().popController(DialogOptionsWebViewController.this);
            }
        });
        root.requestLayout();
    }

    /**
     * Runs the target's action first, then hides the popup unconditionally, which in turn pops
     * this controller.
     */
    public final void openInChrome() {
        // Dispatch goes by the runtime type of getTargetController()'s result. For any other type, only the popup
        // is hidden.
        if (getTargetController() instanceof WebViewToolbarController) {
            ((WebViewToolbarController) getTargetController()).openInChrome();
        } else if (getTargetController() instanceof TimPartyWebViewController) {
            ((TimPartyWebViewController) getTargetController()).showOptionsMenu();
        }
        hidePopup();
    }

    public final void copyLink() {
        // Uses the same dispatch as openInChrome. A WebViewToolbarController target gets
        // shareCurrentUrl, a TimPartyWebViewController gets enableForwardButton, and any other
        // target, including null, gets nothing before hidePopup.
        if (getTargetController() instanceof WebViewToolbarController) {
            ((WebViewToolbarController) getTargetController()).shareCurrentUrl();
        } else if (getTargetController() instanceof TimPartyWebViewController) {
            ((TimPartyWebViewController) getTargetController()).enableForwardButton();
        }
        hidePopup();
    }

    public final void showPopup() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layPopup.getLayoutParams();
        // The shown margin is the dp_50 dimension in pixels, truncated to int; the CHANGING
        // transition animates the popup up to it.
        params.bottomMargin = (int)getResources().getDimension(R.dimen.dp_50);
        // From here on, a tap on the shadow around the popup hides it, just as the close icon
        // does.
        viewShadow.setClickable(true);
        viewShadow.setOnClickListener(new ViewClickListener(this::onShadowClick));
        root.requestLayout();
    }

    //endregion

    @Override
    public void hideCopyLink() {
        // GONE, unlike INVISIBLE, removes the row from the layout, so the popup shrinks and only
        // layOpenWithChrome keeps its space.
        layCopyLink.setVisibility(View.GONE);
    }

    //region Listeners

    private void onOpenChromeClick(View view) {
        openInChrome();
    }

    private void onCopyLinkClick(View view) {
        copyLink();
    }

    private void onCloseClick(View view) {
        hidePopup();
    }

    private void onShadowClick(View view) {
        hidePopup();
    }

    //endregion
}
