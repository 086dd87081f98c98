package it.tim.mytim.shared.view.story_progress_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import imageoptions.ImageOptions;

import circle_view.CircleProgress;

import it.tim.mytim.shared.view_utils.ColorResolver;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import java.io.File;

import loader.ImageLoader;

import badges.BadgeIcons;

/**
 * Draws a story bubble: a circular progress ring around an icon, plus an add button, a counter
 * badge and placeholder views for a loading state. setupViews inflates the layout into this view
 * and binds the fields, and every setter below assumes it has already run. Percent inputs are
 * scaled to fractions before they reach the ring. The icon can come from a resource id, a file in
 * the app's external Downloads directory, or a URL loaded through the image loading helper.
 */
public class StoryProgressView extends BaseComponent {

    @BindView(R.id.circle_progress_bar1)
    public CircleProgress circleProgressBar1;
    @BindView(R.id.circle_progress_bar_plaeceholder)
    public CircleProgress circleProgressPlaceholder;
    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.iv_icon_placeholder)
    public ImageView ivIcon_placeholder;
    @BindView(R.id.iv_add_button)
    public ImageView ivAddButton;
    @BindView(R.id.iv_counter_bg)
    public ImageView ivCounterBg;
    @BindView(R.id.tv_counter)
    public TextView tvCounter;
    @BindView(R.id.fl_story_counter)
    public FrameLayout flStoryCounter;
    @BindView(R.id.iv_rel)
    public RelativeLayout iv_rel;

    public ImageLoader imageLoader;


    public StoryProgressView(Context context) {
        super(context);
    }

    public StoryProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoryProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No XML attributes are read, so this view is set up only through its setters.
     */
    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    public void setCounter(String count) {
        tvCounter.setText(count);
    }

    public void setBackgroundImage(int imageResId) {
        circleProgressBar1.setBackgroundImage(imageResId);
    }

    public void setIconaBadgeType(String typeIcona) {
        ivAddButton.setImageDrawable(BadgeIcons.getDrawable(typeIcona, getContext()));
    }

    public void setButtonEnabled(boolean enabled) {
        // Controls visibility rather than enabled state; GONE also frees the container's layout
        // space.
        iv_rel.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setIsCounterVisible(boolean visible) {
        flStoryCounter.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setStartColor(int startColor) {
        circleProgressBar1.setStartColor(startColor);
    }

    public void setEndColor(int endColor) {
        circleProgressBar1.setEndColor(endColor);
    }

    /**
     * Only the ring gets the flag, and super is not called, so this view's own enabled state stays
     * unchanged.
     */
    @Override
    public void setEnabled(boolean enabled) {
        circleProgressBar1.setEnabled(enabled);
    }

    public boolean loadingFlag;

    @Override
    public void setupViews() {
        View v = inflate(getContext(), R.layout.component__story_progress, this);
        ButterKnife.bind(this, v);
        imageLoader = new ImageLoader(v.getContext());
    }

    public void setValue(float value) {
        // Takes a percentage and passes a fraction, so 75 becomes 0.75.
        circleProgressBar1.setValue(value / 100);
    }

    public void setLowAlertValue(Float percentageLimit) {
        // Scaled the same way as setValue, so 20 becomes 0.2; a null argument throws
        // NullPointerException on unboxing.
        circleProgressBar1.setmAlertLevelValue(percentageLimit / 100);
    }

    /**
     * Swaps the ring and icon for their placeholders and hides the add button; no method in this
     * class makes the real ring or icon visible again.
     */
    public void setIsLoading() {
        this.circleProgressBar1.setVisibility(View.GONE);
        this.ivIcon.setVisibility(View.GONE);
        this.circleProgressPlaceholder.setVisibility(View.VISIBLE);
        this.ivIcon_placeholder.setVisibility(View.VISIBLE);
        Drawable d = ColorResolver.getDrawable(this.getContext(), R.drawable.placeholder_stories);
        this.ivIcon_placeholder.setImageDrawable(d);
        this.ivAddButton.setVisibility(View.GONE);
    }

    public void setIcon(int iconId) {
        // -1 means no icon and leaves the current image in place.
        if (-1 != iconId) {
            try {
                ivIcon.setImageResource(iconId);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
    }

    public void setIcon(String urlImg) {
        try {
            // urlImg is a file name inside the app-specific external Downloads directory, not a
            // URL.
            File fileDir = new File(this.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), urlImg);
            // The authority must match a FileProvider declared for the app, and a file outside its
            // configured paths makes this throw. The catch below only logs the error, so the icon
            // stays unchanged.
            Uri contentUri = FileProvider.getUriForFile(this.getContext(), this.getContext().getApplicationContext().getPackageName() + ".fileprovider", fileDir);
            ivIcon.setImageURI(contentUri);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public void setIconNoLine(String urlIconImg) {
        // Passes an 80 by 80 resize option to the loader before the image goes into ivIcon.
        ImageOptions myOptions = new ImageOptions().resize(80, 80);
        imageloading.ImageLoading.with(this.getContext())
                .load(urlIconImg)
                .apply(myOptions)
                .into(ivIcon);
    }
}
