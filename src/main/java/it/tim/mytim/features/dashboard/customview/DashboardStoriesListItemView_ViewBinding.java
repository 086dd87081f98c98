/*
 * Finds the story tile's three views by id, checks them against their field types and assigns
 * them, then clears the fields on unbind. A second unbind throws because the target reference is
 * dropped first.
 */
package it.tim.mytim.features.dashboard.customview;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.story_progress_view.StoryProgressView;

public class DashboardStoriesListItemView_ViewBinding implements Unbinder {
    public DashboardStoriesListItemView target;

    public DashboardStoriesListItemView_ViewBinding(DashboardStoriesListItemView target, View source) {
        this.target = target;
        target.storyView = Utils.findRequiredViewAsType(source, R.id.story_view, "field 'storyView'", StoryProgressView.class);
        target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder_img, "field 'placeholder'", ConstraintLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        DashboardStoriesListItemView target = this.target;
        if (target != null) {
            // Clearing target first is what makes a repeated unbind fail with "Bindings already
            // cleared."
            this.target = null;
            target.storyView = null;
            target.placeholder = null;
            target.tvTitle = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
