/*
 * Binds the story_item layout, a LinearLayout root with a background image and a title text view.
 * inflate creates the tree and hands it to bind, which looks up the image and then the title by
 * ID. bind wraps both with the root, or throws a NullPointerException naming the first ID it could
 * not find.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class StoryItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView imgBackgroundStory;

    @NonNull
    public final MaterialTextView titleStory;

    public StoryItemBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView imgBackgroundStory, @NonNull MaterialTextView titleStory) {
        this.rootView = rootView;
        this.imgBackgroundStory = imgBackgroundStory;
        this.titleStory = titleStory;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, so the parent only provides layout params. The view is added
        // to parent afterwards only when attachToParent is true, and parent must then be non-null.
        final View root = inflater.inflate(R.layout.story_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoryItemBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the ID that was not found.
        int id;
        missingId: {
            // The image is looked up before the title, so if both are absent the error names
            // imgBackgroundStory and the title lookup never runs.
            id = R.id.imgBackgroundStory;
            AppCompatImageView imgBackgroundStory = ViewBindings.findChildViewById(rootView, id);
            if (imgBackgroundStory == null) {
                break missingId;
            }

            id = R.id.titleStory;
            MaterialTextView titleStory = ViewBindings.findChildViewById(rootView, id);
            if (titleStory == null) {
                break missingId;
            }

            // Both children were found. The root is cast to LinearLayout only now, so another root
            // type fails with ClassCastException.
            return new StoryItemBinding((LinearLayout) rootView, imgBackgroundStory, titleStory);
        }
        // Converts the failed ID into its package:type/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
