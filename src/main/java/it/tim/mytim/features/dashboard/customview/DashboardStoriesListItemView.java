/*
 * Provides one dashboard story tile: a StoryProgressView with a title underneath and a placeholder
 * layer on top that fades away in setLoading. Most setters forward their value to the story view
 * and skip null input, so the view keeps whatever it showed before. The progress value is staged:
 * setValue only stores it, and refreshValue pushes it to the story view, so nothing changes on
 * screen until refreshValue runs. setEnabled also recolours the title.
 */
package it.tim.mytim.features.dashboard.customview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.shared.view.story_progress_view.StoryProgressView;

import it.tim.mytim.common.ObjectUtils;

public class DashboardStoriesListItemView extends BaseComponent {

    @BindView(R.id.placeholder_img)
    public ConstraintLayout placeholder;
    /**
     * Mirrored into the story view's own field by setIsLineInActivation. The two are always
     * assigned together there.
     */
    public boolean lineInActivation;
    @BindView(R.id.story_view)
    public StoryProgressView storyView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    /**
     * Defaults to 1.0f, so calling refreshValue before any setValue sends 1.0f to the story view.
     */
    public float value = 1.0f;

    public DashboardStoriesListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DashboardStoriesListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DashboardStoriesListItemView(Context context) {
        super(context);
    }

    @Override
    public void initAttributes(AttributeSet attrs) {
    }

    @Override
    public void initView() {
        FrameLayout.inflate(getContext(), R.layout.component__dashboard_stories_item, this);
        ButterKnife.bind(this);
    }

    public void setTitle(CharSequence value) {
        if (ObjectUtils.isNotNull(value)) {
            this.tvTitle.setText(value);
        }
    }

    public void setDrawable(int drawable) {
        // -1 is the only value skipped. Any other int, including 0, is passed on as a drawable.
        if (-1 != drawable) {
            this.storyView.setIcon(drawable);
        }
    }

    public void setDrawable(String iconName) {
        if (ObjectUtils.isNotNull(iconName)) {
            this.storyView.setIcon(iconName);
        }
    }

    public void setDrawableNoLine(String iconName) {
        if (ObjectUtils.isNotNull(iconName)) {
            this.storyView.setIconNoLine(iconName);
        }
    }

    /**
     * false leaves the current background as it is. Nothing here removes a background image once
     * it is set.
     */
    public void setBackground(boolean backgroundImg) {
        if (backgroundImg) {
            this.storyView.setBackgroundImage(R.drawable.story_bg_timparty);
        }
    }

    /**
     * Takes a boxed Float so that null can be skipped before it is unboxed for the story view.
     */
    public void setLowAlertValue(Float threshold) {
        if (ObjectUtils.isNotNull(threshold)) {
            this.storyView.setLowAlertValue(threshold);
        }
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void refreshValue() {
        this.storyView.setValue(this.value);
    }

    public void setCounterEnabled(boolean enabled) {
        this.storyView.setIsCounterVisible(enabled);
    }

    /**
     * Overrides View.setEnabled without calling super, so the tile's own enabled flag stays as it
     * was. Only the story view and the title colour (nobel when disabled, grey_dove when enabled)
     * change.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.storyView.setEnabled(enabled);
        if (!enabled) {
            this.tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.nobel));
        } else {
            this.tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_dove));
        }
    }

    public void setButtonEnabled(boolean enabled) {
        this.storyView.setButtonEnabled(enabled);
    }

    public void setCounterValue(CharSequence counterValue) {
        if (ObjectUtils.isNotNull(counterValue)) {
            this.storyView.setCounter(counterValue.toString());
        }
    }

    public void setStartColor(int startColor) {
        this.storyView.setStartColor(startColor);
    }

    public void setEndColor(int endColor) {
        this.storyView.setEndColor(endColor);
    }

    /**
     * The listener goes on the whole tile, not on the inner story view.
     */
    public void setItemClickListener(View.OnClickListener clickListener) {
        setOnClickListener(clickListener);
    }

    /**
     * Both null and empty badge types are ignored.
     */
    public void setIconaBadgeType(String badgeType) {
        if (ObjectUtils.isNotEmpty(badgeType)) {
            this.storyView.setIconaBadgeType(badgeType);
        }
    }

    public void setIsLineInActivation(boolean isLineInActivation) {
        this.lineInActivation = isLineInActivation;
        this.storyView.lineInActivation = isLineInActivation;
    }

    /**
     * Makes the title visible, then fades the placeholder's alpha from 1 to 0 over 500 ms after a
     * 500 ms delay.
     */
    public void setLoading(boolean loading) {
        this.tvTitle.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.placeholder, "alpha", 1.0f, 0.0f);
        animator.setDuration(500L);
        animator.setStartDelay(500L);
        animator.start();
        // Adding the listener after start still works, because the end callback arrives on a later
        // frame.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE after the fade means the invisible placeholder no longer takes up layout
                // space or receives touches.
                DashboardStoriesListItemView.this.placeholder.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }
}
