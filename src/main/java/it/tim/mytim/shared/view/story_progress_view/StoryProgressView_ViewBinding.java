/*
 * Connects the story view's nine view fields to the views with matching ids inside source, each
 * checked against its declared type, and unbind sets every one of them back to null. The
 * constructor and unbind cover the same fields, so a field added to StoryProgressView needs a line
 * in both places. One binder serves one view, and its target reference is cleared on the first
 * unbind.
 */
package it.tim.mytim.shared.view.story_progress_view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import circle_view.CircleProgress;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

/**
 * A second unbind throws because target was cleared by the first.
 */
public class StoryProgressView_ViewBinding implements Unbinder {
    public StoryProgressView target;

    public StoryProgressView_ViewBinding(StoryProgressView target, View source) {
        this.target = target;

        // The placeholder ring is looked up under the id spelled "plaeceholder", which must stay
        // spelled the same as the layout id and the field's BindView annotation.
        target.circleProgressBar1 = ViewBinder.findRequiredViewAsType(source, R.id.circle_progress_bar1, "field 'circleProgressBar1'", CircleProgress.class);
        target.ivIcon = ViewBinder.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.circleProgressPlaceholder = ViewBinder.findRequiredViewAsType(source, R.id.circle_progress_bar_plaeceholder, "field 'circleProgressPlaceholder'", CircleProgress.class);
        target.ivIcon_placeholder = ViewBinder.findRequiredViewAsType(source, R.id.iv_icon_placeholder, "field 'ivIcon_placeholder'", ImageView.class);
        target.ivAddButton = ViewBinder.findRequiredViewAsType(source, R.id.iv_add_button, "field 'ivAddButton'", ImageView.class);
        target.ivCounterBg = ViewBinder.findRequiredViewAsType(source, R.id.iv_counter_bg, "field 'ivCounterBg'", ImageView.class);
        target.tvCounter = ViewBinder.findRequiredViewAsType(source, R.id.tv_counter, "field 'tvCounter'", TextView.class);
        target.flStoryCounter = ViewBinder.findRequiredViewAsType(source, R.id.fl_story_counter, "field 'flStoryCounter'", FrameLayout.class);
        target.iv_rel = ViewBinder.findRequiredViewAsType(source, R.id.iv_rel, "field 'iv_rel'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        StoryProgressView target = this.target;
        // A second unbind on the same binder throws, because the line below clears target on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, any setter on the view that touches them throws
        // NullPointerException until it is bound again.
        target.circleProgressBar1 = null;
        target.ivIcon = null;
        target.circleProgressPlaceholder = null;
        target.ivIcon_placeholder = null;
        target.ivAddButton = null;
        target.ivCounterBg = null;
        target.tvCounter = null;
        target.flStoryCounter = null;
        target.iv_rel = null;
    }
}
