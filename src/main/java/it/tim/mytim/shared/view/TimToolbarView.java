/*
 * Custom toolbar component whose child views come from the component__tim_toolbar layout inflated
 * into it. Callers then set the title, icons, right-hand text, listeners and colors through small
 * setters that each touch one child. The component's own background color goes to the inner
 * relative layout, and applyHighlight switches the whole bar between a normal state and a dimmed,
 * overlay-colored one. Every method after setupViews dereferences a bound field, so setupViews
 * must have run first.
 */
package it.tim.mytim.shared.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

/**
 * Toolbar with a title, left and right icons and a right-hand text. All fields are set by the
 * binding in setupViews and are null before it runs.
 */
@SuppressLint({"NonConstantResourceId"})
public class TimToolbarView extends BaseComponent {
    @BindView(R.id.toolbar_container)
    public Toolbar toolbarContainer;
    @BindView(R.id.toolbar_icon_left)
    public ImageView toolbarIconLeft;
    @BindView(R.id.toolbar_icon_right)
    public ImageView toolbarIconRight;
    @BindView(R.id.toolbar_layout)
    public RelativeLayout toolbarLayout;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.txt_toolbar_right)
    public TextView txtToolbarRight;

    public TimToolbarView(Context context) {
        super(context);
    }

    public TimToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // While highlighted, the toolbar uses the overlay color, dims title and left icon and disables the left icon.
    public void applyHighlight(boolean value) {
        this.toolbarContainer.setBackgroundColor(ContextCompat.getColor(this.getContext(), value ? R.color.blue_overlay : R.color.colorPrimary));
        // This goes through the override below, so it colors toolbarLayout rather than the
        // component's own background.
        this.setBackgroundColor(ContextCompat.getColor(this.getContext(), value ? R.color.blue_overlay : R.color.colorPrimary));
        ImageView leftIcon = this.toolbarIconLeft;
        // clickable ends up as the inverse of value: false while highlighted, true otherwise.
        boolean clickable = false;
        if (!value) {
            clickable = true;
        }

        leftIcon.setClickable(clickable);
        // animate() fades from the current alpha to the target with the default duration, so
        // repeated calls in the same state leave the alpha unchanged.
        this.toolbarTitle.animate().alpha(value ? 0.4F : 1.0F);
        this.toolbarIconLeft.animate().alpha(value ? 0.4F : 1.0F);
    }

    public void hideIcons() {
        this.toolbarIconLeft.setVisibility(View.GONE);
        this.toolbarIconRight.setVisibility(View.GONE);
    }

    public void hideLeftIcon() {
        this.toolbarIconLeft.setVisibility(View.GONE);
    }

    public void hideRightIcon() {
        this.toolbarIconRight.setVisibility(View.GONE);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
    }

    @Override
    public void setupViews() {
        // Inflating with this as root attaches the layout to the component and returns the
        // component, so ButterKnife looks up the child ids beneath it.
        ButterKnife.bind(this, FrameLayout.inflate(this.getContext(), R.layout.component__tim_toolbar, this));
    }

    // Overridden so every caller, including applyHighlight, colors the inner toolbarLayout instead
    // of the component's own background.
    @Override
    public void setBackgroundColor(int color) {
        this.toolbarLayout.setBackgroundColor(color);
    }

    public void setLeftIcon(int res) {
        this.toolbarIconLeft.setImageResource(res);
    }

    // Clickability is set explicitly because applyHighlight(true) may have turned it off.
    // applyHighlight(false) turns it back on whether or not a listener was set.
    public void setLeftIconClickListener(View.OnClickListener clickListener) {
        this.toolbarIconLeft.setClickable(true);
        this.toolbarIconLeft.setOnClickListener(clickListener);
    }

    public void setLeftIconColorWhite() {
        // -1 is the ARGB int for opaque white. SRC_IN keeps the icon's shape and alpha and
        // replaces its color.
        this.toolbarIconLeft.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
    }

    public void setOnRightTextClickListener(View.OnClickListener clickListener) {
        this.txtToolbarRight.setClickable(true);
        this.txtToolbarRight.setOnClickListener(clickListener);
    }

    public void setRightIcon(int res) {
        this.toolbarIconRight.setImageResource(res);
    }

    public void setRightIconClickListener(View.OnClickListener clickListener) {
        this.toolbarIconRight.setClickable(true);
        this.toolbarIconRight.setOnClickListener(clickListener);
    }

    public void setRightIconColorWhite() {
        this.toolbarIconRight.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
    }

    public void setRightText(String value) {
        this.txtToolbarRight.setText(value);
    }

    public void setTitle(String value) {
        this.toolbarTitle.setText(value);
    }

    public void setTitleColor(int color) {
        // color is a color resource id, resolved through the context, not an ARGB value.
        this.toolbarTitle.setTextColor(ContextCompat.getColor(this.getContext(), color));
    }

    public void showIcons() {
        this.toolbarIconRight.setVisibility(View.VISIBLE);
        this.toolbarIconLeft.setVisibility(View.VISIBLE);
    }

    public void showLeftIcon() {
        this.toolbarIconLeft.setVisibility(View.VISIBLE);
    }
}
