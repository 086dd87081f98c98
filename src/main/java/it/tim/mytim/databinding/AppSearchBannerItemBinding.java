/*
 * Binds the app_search_banner_item layout, a ConstraintLayout with a header, icon, title,
 * description and comic views plus a Group. inflate builds the tree and passes the root to bind,
 * which resolves the seven child views in order and builds the holder once all of them exist. If
 * one lookup comes back null, the labeled block is left early and a NullPointerException names
 * that view's resource, so a returned binding has every field set.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class AppSearchBannerItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialTextView bannerComic;

  @NonNull
  public final View bannerComicBalloon;

  /**
   * Group is a ConstraintLayout helper that applies visibility and similar changes to the views it
   * references; it is not a container holding them.
   */
  @NonNull
  public final Group bannerComicGroup;

  @NonNull
  public final MaterialTextView bannerDescription;

  @NonNull
  public final LinearLayout bannerHeader;

  @NonNull
  public final AppCompatImageView bannerIcon;

  @NonNull
  public final MaterialTextView bannerTitle;

  public AppSearchBannerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView bannerComic, @NonNull View bannerComicBalloon,
      @NonNull Group bannerComicGroup, @NonNull MaterialTextView bannerDescription,
      @NonNull LinearLayout bannerHeader, @NonNull AppCompatImageView bannerIcon,
      @NonNull MaterialTextView bannerTitle) {
    this.root = rootView;
    this.bannerComic = bannerComic;
    this.bannerComicBalloon = bannerComicBalloon;
    this.bannerComicGroup = bannerComicGroup;
    this.bannerDescription = bannerDescription;
    this.bannerHeader = bannerHeader;
    this.bannerIcon = bannerIcon;
    this.bannerTitle = bannerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AppSearchBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only; the attach flag then adds the view by hand and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.app_search_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSearchBannerItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so it names the view that broke out. With bannerDescription
    // absent, for example, id holds R.id.bannerDescription, and bannerHeader, bannerIcon and
    // bannerTitle are never looked up.
    missingId: {
      id = R.id.bannerComic;
      MaterialTextView bannerComic = ViewBindings.findChildViewById(rootView, id);
      if (bannerComic == null) {
        break missingId;
      }

      id = R.id.bannerComicBalloon;
      View bannerComicBalloon = ViewBindings.findChildViewById(rootView, id);
      if (bannerComicBalloon == null) {
        break missingId;
      }

      id = R.id.bannerComicGroup;
      Group bannerComicGroup = ViewBindings.findChildViewById(rootView, id);
      if (bannerComicGroup == null) {
        break missingId;
      }

      id = R.id.bannerDescription;
      MaterialTextView bannerDescription = ViewBindings.findChildViewById(rootView, id);
      if (bannerDescription == null) {
        break missingId;
      }

      id = R.id.bannerHeader;
      LinearLayout bannerHeader = ViewBindings.findChildViewById(rootView, id);
      if (bannerHeader == null) {
        break missingId;
      }

      id = R.id.bannerIcon;
      AppCompatImageView bannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (bannerIcon == null) {
        break missingId;
      }

      id = R.id.bannerTitle;
      MaterialTextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException when the layout root is not a
      // ConstraintLayout.
      return new AppSearchBannerItemBinding((ConstraintLayout) rootView, bannerComic,
          bannerComicBalloon, bannerComicGroup, bannerDescription, bannerHeader, bannerIcon,
          bannerTitle);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
