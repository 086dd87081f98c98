/*
 * Holds typed references to a ConstraintLayout-rooted layout with a linear content area, an image,
 * a linear container for items and two texts, a message and a submessage. inflate builds the
 * layout and passes its root to bind, which looks up the five children by id in order and throws,
 * naming the id, at the first one that is absent. The imported R is the cordova library's class,
 * so each app id and the layout here are written with the full app package.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.apache.cordova.R;

public final class ControllerTopupAutoInProgessBinding implements ViewBinding {
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final AppCompatImageView inProgressImage;
    @NonNull
    public final LinearLayout itemsContainer;
    @NonNull
    public final MaterialTextView messageText;
    @NonNull
    public final MaterialTextView submessageText;
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Stores the views without checks; parameter names ending in Img and Txt are renamed onto the
     * Image and Text fields.
     */
    public ControllerTopupAutoInProgessBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout content,
                                                @NonNull AppCompatImageView inProgressImg, @NonNull LinearLayout itemsContainer,
                                                @NonNull MaterialTextView messageTxt, @NonNull MaterialTextView submessageTxt) {
        this.rootView = rootView;
        this.content = content;
        this.inProgressImage = inProgressImg;
        this.itemsContainer = itemsContainer;
        this.messageText = messageTxt;
        this.submessageText = submessageTxt;
    }

    @NonNull
    public static ControllerTopupAutoInProgessBinding bind(@NonNull View rootView) {
        int id;
        // A null from any lookup breaks out of this labeled block to the throw after it.
        missing_id:
        {
            // The unqualified R here is the imported cordova R class, so content's id comes from
            // that library, unlike the four ids below.
            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missing_id;
            }
            // The fully qualified app R is needed because the plain name R in this class refers to
            // the cordova class.
            id = it.ixdevex.centodiciannove.R.id.inProgress_img;
            AppCompatImageView inProgressImg = ViewBindings.findChildViewById(rootView, id);
            if (inProgressImg == null) {
                break missing_id;
            }
            id = it.ixdevex.centodiciannove.R.id.items_container;
            LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemsContainer == null) {
                break missing_id;
            }
            id = it.ixdevex.centodiciannove.R.id.message_txt;
            MaterialTextView messageTxt = ViewBindings.findChildViewById(rootView, id);
            if (messageTxt == null) {
                break missing_id;
            }
            id = it.ixdevex.centodiciannove.R.id.submessage_txt;
            MaterialTextView submessageTxt = ViewBindings.findChildViewById(rootView, id);
            if (submessageTxt == null) {
                break missing_id;
            }

            // Reached only after all five lookups succeed; a root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new ControllerTopupAutoInProgessBinding((ConstraintLayout) rootView, content, inProgressImg,
                    itemsContainer, messageTxt, submessageTxt);
        }

        // id still holds the failed lookup's id, so for example a missing submessage_txt yields a
        // message ending in that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ControllerTopupAutoInProgessBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout id also needs the full app package because R here is the cordova class; the
        // parent only supplies layout params during inflation.
        View root = inflater.inflate(it.ixdevex.centodiciannove.R.layout.controller__topup_auto_in_progess,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the cast root that bind received.
        return rootView;
    }
}
