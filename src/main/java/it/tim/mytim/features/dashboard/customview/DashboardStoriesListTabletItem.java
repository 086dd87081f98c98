/*
 * Provides one tablet story card. It shows either a card with pre-title, title, body, an icon or a
 * StoryProgressView, a CTA button and an optional centre link, or a placeholder panel in place of
 * the card. The setters store texts and action kinds. performCtaAction and performLinkAction later
 * read those stored kinds to attach handlers that call the StoriesTabletListener, so the kinds,
 * client names and deep-link data must be set before the perform calls, and the listener must be
 * set before any tap. setStory swaps the icon for the progress view and applies the model's
 * colours, flags, background and load value.
 */
package it.tim.mytim.features.dashboard.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.features.dashboard.adapter.DashboardStoriesListTabletHandler;
import it.tim.mytim.features.dashboard.models.DashboardStoriesUiModel;
import it.tim.mytim.shared.view.story_progress_view.StoryProgressView;
import it.tim.mytim.shared.view.timbutton.TimButton;

import icons.IconLoader;

import it.tim.mytim.common.ObjectUtils;

public class DashboardStoriesListTabletItem extends BaseComponent {
    /**
     * Compared against "URL", "SEZIONE" and "THIRDPARTY" in performLinkAction.
     */
    public String linkAction;
    public DashboardStoriesListTabletHandler.StoriesTabletListener listener;
    /**
     * setCtaAction stores a String here, so the equals checks in performCtaAction compare text.
     * For example, "APP" matches "APP".
     */
    public CharSequence ctaAction;
    @BindView
    public TimButton btnAlert;
    @BindView
    public CardView cardView;
    @BindView
    public ConstraintLayout constraintLayoutContainer;
    @BindView
    public FrameLayout frameLayout;
    public String linkClientName;
    public String clientName;
    /**
     * Set only by setStory. applyBackground reads it without a null check, so it is meant to run
     * only after a model has been stored.
     */
    public DashboardStoriesUiModel storyModel;
    public IconLoader iconLoader;
    @BindView
    public ImageView imgSymbol;
    /**
     * Passed with the destination in the APP CTA's trackStoryEvent call.
     */
    public String dataIntentDeepLink;
    @BindView
    public TextView placeholderBody;
    @BindView
    public LinearLayout placeholderContainer;
    @BindView
    public TextView placeholderTitle;
    @BindView
    public StoryProgressView storyProgressView;
    @BindView
    public TextView txtBody;
    @BindView
    public TextView txtCenter;
    @BindView
    public TextView txtTitleLower;
    @BindView
    public TextView txtTitleUpper;

    public DashboardStoriesListTabletItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DashboardStoriesListTabletItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DashboardStoriesListTabletItem(Context context) {
        super(context);
    }

    /**
     * The kinds are exclusive, so at most one button listener is attached per call. URL sends the
     * target to openStory, APP sends it to trackStoryEvent with dataIntentDeepLink, and SEZIONE
     * sends it to openLink. THIRDPARTY ignores the target and opens clientName as a deep link, but
     * only when clientName is non-empty. target must be non-null for the first three kinds, and
     * any other kind leaves the button's listener unchanged.
     */
    public void performCtaAction(CharSequence target) {
        if (ObjectUtils.isNotNull(this.ctaAction)) {
            if (this.ctaAction.equals("URL")) {
                setupCTAWithUrlAction(target.toString());
            }
            if (this.ctaAction.equals("APP")) {
                setupCTAWithAppAction(target.toString());
            }
            if (this.ctaAction.equals("SEZIONE")) {
                setupCTAWithSezioneAction(target.toString());
            }
            if (this.ctaAction.equals("THIRDPARTY") && ObjectUtils.isNotEmpty(this.clientName)) {
                setUpCTAWithThirdParty(this.clientName);
            }
        }
    }

    public void applyBackground() {
        if (this.storyModel.isBackgroundImg()) {
            this.storyProgressView.setBackgroundImage(R.drawable.story_bg_timparty);
        }
    }

    /**
     * The progress value is set only for models whose getTortaBundle is true. Other models keep
     * the progress view's current value.
     */
    public void applyLoadValue() {
        if (ObjectUtils.isNotNull(this.storyModel) && this.storyModel.getTortaBundle()) {
            setProgressValue(this.storyModel.getLoadValue());
        }
    }

    @Override
    public void initAttributes(AttributeSet attrs) {
    }

    @Override
    public void initView() {
        FrameLayout.inflate(getContext(), R.layout.component__dashboard_stories_tablet_item, this);
        ButterKnife.bind(this);
        // setIcon depends on this loader, so setIcon works only after initView has run.
        this.iconLoader = new IconLoader(getContext());
    }

    private void onThirdPartyClick(String deepLinkThirdParty, View v) {
        this.listener.openDeepLink(deepLinkThirdParty);
    }

    private void onAppActionClick(String destination, View v) {
        this.listener.trackStoryEvent(destination, this.dataIntentDeepLink);
    }

    private void onSezioneActionClick(String url, View v) {
        this.listener.openLink(url);
    }

    public void setupCTAWithSezioneAction(String url) {
        this.btnAlert.setOnClickListener(new ViewClickListener(view -> onSezioneActionClick(url, view)));
    }

    public void setupCTAWithAppAction(String destination) {
        this.btnAlert.setOnClickListener(new ViewClickListener(view -> onAppActionClick(destination, view)));
    }

    public void setUpCTAWithThirdParty(String deepLinkThirdParty) {
        this.btnAlert.setOnClickListener(new ViewClickListener(view -> onThirdPartyClick(deepLinkThirdParty, view)));
    }

    public void setProgressValue(float loadValue) {
        if (ObjectUtils.isNotNull(loadValue)) {
            this.storyProgressView.setValue(loadValue);
        }
    }

    public void setCta(CharSequence cta) {
        if (ObjectUtils.isNotNull(cta)) {
            this.btnAlert.setText(cta.toString());
        }
    }

    public void setTitle(CharSequence title) {
        if (ObjectUtils.isNotNull(title)) {
            this.txtTitleLower.setText(title);
        }
    }

    /**
     * Null or empty hides the upper title. A later non-empty value sets the text but
     * does not make the title visible again.
     */
    public void setPretitle(CharSequence pretitle) {
        if (ObjectUtils.isNotNull(pretitle) && !pretitle.equals("")) {
            this.txtTitleUpper.setText(pretitle);
        } else {
            this.txtTitleUpper.setVisibility(View.GONE);
        }
    }

    public void setDescription(CharSequence description) {
        if (ObjectUtils.isNotNull(description)) {
            this.txtBody.setText(description);
        }
    }

    /**
     * Null and empty names are skipped. The loaded image goes to imgSymbol, which setStory hides
     * in favour of the progress view.
     */
    public void setIcon(String icon) {
        if (ObjectUtils.isNotEmpty(icon)) {
            this.imgSymbol.setImageURI(this.iconLoader.load(icon, getContext()));
        }
    }

    /**
     * Makes the centre link visible, clickable and blue. It gets no click handler until
     * performLinkAction attaches one.
     */
    public void setLink(CharSequence link) {
        if (ObjectUtils.isNotNull(link)) {
            this.txtCenter.setVisibility(View.VISIBLE);
            this.txtCenter.setText(link);
            this.txtCenter.setClickable(true);
            this.txtCenter.setTextColor(ContextCompat.getColor(getContext(), R.color.pacific_blue));
        }
    }

    /**
     * Each call replaces the frame's layout params with new ones that carry only width and height.
     * A start margin set here is therefore lost if setMarginRight runs afterwards, and the other
     * way round.
     */
    public void setMarginLeft(int marginLeft) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.frameLayout.getLayoutParams().width, this.frameLayout.getLayoutParams().height);
        params.setMarginStart(marginLeft);
        this.frameLayout.setLayoutParams(params);
    }

    public void setMarginRight(int marginRight) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.frameLayout.getLayoutParams().width, this.frameLayout.getLayoutParams().height);
        params.setMarginEnd(marginRight);
        this.frameLayout.setLayoutParams(params);
    }

    public void setClientName(CharSequence clientName) {
        if (ObjectUtils.isNotNull(clientName)) {
            this.clientName = clientName.toString();
        }
    }

    /**
     * Sets the text only. The placeholder panel becomes visible through setPlaceholderTitle.
     */
    public void setPlaceholderBody(CharSequence placeholderBody) {
        if (ObjectUtils.isNotNull(placeholderBody)) {
            this.placeholderBody.setText(placeholderBody);
        }
    }

    /**
     * Switches the item into placeholder mode by showing the panel and hiding the card. No method
     * in this class switches it back.
     */
    public void setPlaceholderTitle(CharSequence placeholderTitle) {
        if (ObjectUtils.isNotNull(placeholderTitle)) {
            this.placeholderContainer.setVisibility(View.VISIBLE);
            this.placeholderTitle.setText(placeholderTitle);
            this.cardView.setVisibility(View.GONE);
        }
    }

    /**
     * For SEZIONE links, a tap on the centre link calls openCta and a tap on the body calls
     * openStory, both with the same url.
     */
    public void setupLinkDeepLinkAction(CharSequence url) {
        this.txtCenter.setClickable(true);
        this.txtCenter.setOnClickListener(new ViewClickListener(view -> onLinkDeepLinkClick(url, view)));
        this.txtBody.setOnClickListener(new ViewClickListener(view -> onBodyUrlClick(url, view)));
    }

    /**
     * For URL links, taps on both the centre link and the body call openStory with the url.
     */
    public void setupLinkUrlAction(CharSequence url) {
        this.txtCenter.setClickable(true);
        this.txtCenter.setOnClickListener(new ViewClickListener(view -> onCenterUrlClick(url, view)));
        this.txtBody.setOnClickListener(new ViewClickListener(view -> onBodyLinkClick(url, view)));
    }

    /**
     * A null model is ignored and the previous state stays. With a background image both colours
     * become 0 and applyBackground then sets story_bg_timparty. Otherwise the model's start and
     * end colours are used. applyLoadValue runs last, once storyModel holds the new model.
     */
    public void setStory(DashboardStoriesUiModel storyUIModel) {
        if (ObjectUtils.isNotNull(storyUIModel)) {
            this.storyModel = storyUIModel;
            this.imgSymbol.setVisibility(View.GONE);
            this.storyProgressView.setVisibility(View.VISIBLE);
            int endColor = 0;
            this.storyProgressView.setStartColor(storyUIModel.isBackgroundImg() ? 0 : storyUIModel.getStartColor());
            if (!this.storyModel.isBackgroundImg()) {
                endColor = storyUIModel.getEndColor();
            }
            this.storyProgressView.setEndColor(endColor);
            this.storyProgressView.setIcon(storyUIModel.getDrawable());
            this.storyProgressView.setEnabled(storyUIModel.isEnabled());
            this.storyProgressView.setButtonEnabled(storyUIModel.isButtonEnabled());
            this.storyProgressView.setLowAlertValue(storyUIModel.getLowThreshold());
            this.storyProgressView.setIsCounterVisible(storyUIModel.getBadgeEnabled());
            applyBackground();
            applyLoadValue();
        }
    }

    public void setListener(DashboardStoriesListTabletHandler.StoriesTabletListener tabletListener) {
        this.listener = tabletListener;
    }

    public void setDataIntentDeepLink(CharSequence dataIntentDeepLink) {
        if (ObjectUtils.isNotNull(dataIntentDeepLink)) {
            this.dataIntentDeepLink = dataIntentDeepLink.toString();
        }
    }

    public void setLinkClientName(CharSequence clientName) {
        if (ObjectUtils.isNotNull(clientName)) {
            this.linkClientName = clientName.toString();
        }
    }

    public void setCtaAction(CharSequence ctaAction) {
        if (ObjectUtils.isNotNull(ctaAction)) {
            this.ctaAction = ctaAction.toString();
        }
    }

    public void setLinkAction(CharSequence linkAction) {
        if (ObjectUtils.isNotNull(linkAction)) {
            this.linkAction = linkAction.toString();
        }
    }

    /**
     * Needs both a stored kind and a non-null target. URL wires the centre link and body to
     * openStory, and SEZIONE wires the centre link to openCta and the body to openStory. Any other
     * kind leaves both handlers as they were.
     */
    public void performLinkAction(CharSequence linkTarget) {
        if (ObjectUtils.isNotNull(this.linkAction) && ObjectUtils.isNotNull(linkTarget)) {
            if (this.linkAction.equals("URL")) {
                setupLinkUrlAction(linkTarget);
            }
            if (this.linkAction.equals("SEZIONE")) {
                setupLinkDeepLinkAction(linkTarget);
            }
            if (this.linkAction.equals("THIRDPARTY") && ObjectUtils.isNotEmpty(this.linkClientName)) {
                // third-party links set up no action
            }
        }
    }

    /**
     * Reached from the button after a URL CTA has been set up.
     */
    private void onCtaUrlClick(String url, View v) {
        this.listener.openStory(url);
    }

    public void setupCTAWithUrlAction(String url) {
        this.btnAlert.setOnClickListener(new ViewClickListener(view -> onCtaUrlClick(url, view)));
    }

    /**
     * Reached from the centre link after a SEZIONE link has been set up. It is the only path here
     * that calls openCta.
     */
    private void onLinkDeepLinkClick(CharSequence linkDeepLinkClick, View v) {
        this.listener.openCta(linkDeepLinkClick.toString());
    }

    private void onBodyUrlClick(CharSequence linkUrlClick, View v) {
        this.listener.openStory(linkUrlClick.toString());
    }

    private void onCenterUrlClick(CharSequence linkUrlClick, View v) {
        this.listener.openStory(linkUrlClick.toString());
    }

    private void onBodyLinkClick(CharSequence link, View v) {
        this.listener.openStory(link.toString());
    }
}
