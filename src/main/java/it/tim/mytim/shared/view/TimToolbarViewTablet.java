/*
 * Tablet variant of the toolbar that adds a rootToolbar field and a setter coloring both it and
 * the inner layout from one color resource.
 */
package it.tim.mytim.shared.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toolbar;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

@SuppressLint({"NonConstantResourceId"})
public class TimToolbarViewTablet extends TimToolbarView {
    @BindView(R.id.txt_toolbar_right)
    public Toolbar rootToolbar;

    public TimToolbarViewTablet(Context context) {
        super(context);
    }

    public TimToolbarViewTablet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimToolbarViewTablet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        // The parent's inflation and binding run first, so the layout exists before the second
        // binding against the root view.
        super.setupViews();
        ButterKnife.bind(this, super.getRootView());
    }

    // color is a resource id here, unlike the base setBackgroundColor, which takes a resolved ARGB
    // int.
    public void setBackgroundColorForRelative(int color) {
        this.rootToolbar.setBackgroundColor(ContextCompat.getColor(this.getContext(), color));
        this.setBackgroundColor(ContextCompat.getColor(this.getContext(), color));
    }
}
