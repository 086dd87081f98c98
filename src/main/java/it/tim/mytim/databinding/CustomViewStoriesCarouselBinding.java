/*
 * Exposes the stories carousel layout's list and title as typed final fields. inflate adds the
 * layout's content directly into the caller's parent and binds against that parent. bind requires
 * both views and throws, naming the missing id, if either is absent.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class CustomViewStoriesCarouselBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final MaterialTextView title;

  public CustomViewStoriesCarouselBinding(@NonNull View rootView, @NonNull RecyclerView list,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewStoriesCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", since the content must be added to an
    // existing container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate attaches the content to parent. bind then
    // searches from parent, so getRoot returns the caller's container.
    inflater.inflate(R.layout.custom_view_stories_carousel, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomViewStoriesCarouselBinding bind(@NonNull View rootView) {
    int id;
    // If list is missing, id stays R.id.list when the block is left and the message names it. The
    // title lookup runs only after list was found.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The title id is the constant in the org.apache.cordova R class, not the app's R; matching
      // uses only the integer value.
      id = org.apache.cordova.R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CustomViewStoriesCarouselBinding(rootView, list, title);
    }
    // Converts the failing integer id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
