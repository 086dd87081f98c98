/*
 * Gives typed access to the views of the custom_mgm_view_banner layout: a title and a message, a
 * scroll container, an image, two icons and two Barriers that line views up. inflate builds the
 * tree and hands the root to bind. bind resolves all eight children by id in order and throws on
 * the first missing one, and the root itself is kept as rootView.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class CustomMgmViewBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Barriers are ConstraintLayout helpers with no content of their own, yet bind still fails if
   * either one is absent.
   */
  @NonNull
  public final Barrier barrierEnd;

  @NonNull
  public final Barrier barrierStart;

  /**
   * Set from the view with id close; the constructor parameter of that name is stored here as
   * closeIcon.
   */
  @NonNull
  public final AppCompatImageView closeIcon;

  /**
   * Set from the view with id iconTim.
   */
  @NonNull
  public final AppCompatImageView timIcon;

  /**
   * Unlike the other views, its id is taken from org.apache.cordova.R rather than the app's R
   * class.
   */
  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final NestedScrollView infoContainer;

  @NonNull
  public final MaterialTextView messageText;

  @NonNull
  public final MaterialTextView titleText;

  public CustomMgmViewBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierEnd, @NonNull Barrier barrierStart, @NonNull AppCompatImageView close,
      @NonNull AppCompatImageView iconTim, @NonNull AppCompatImageView image,
      @NonNull NestedScrollView infoContainer, @NonNull MaterialTextView tvMessage,
      @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.barrierEnd = barrierEnd;
    this.barrierStart = barrierStart;
    this.closeIcon = close;
    this.timIcon = iconTim;
    this.image = image;
    this.infoContainer = infoContainer;
    this.messageText = tvMessage;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMgmViewBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes the root's layout params. Attaching happens
    // below on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.custom_mgm_view_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMgmViewBannerBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its lookup, so a break leaves id naming the view that was
    // not found.
    missingId: {
      id = R.id.barrierEnd;
      Barrier barrierEnd = ViewBindings.findChildViewById(rootView, id);
      if (barrierEnd == null) {
        break missingId;
      }

      id = R.id.barrierStart;
      Barrier barrierStart = ViewBindings.findChildViewById(rootView, id);
      if (barrierStart == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iconTim;
      AppCompatImageView iconTim = ViewBindings.findChildViewById(rootView, id);
      if (iconTim == null) {
        break missingId;
      }

      id = org.apache.cordova.R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      NestedScrollView infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.tv_message;
      MaterialTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type passes every lookup and then
      // throws ClassCastException here.
      return new CustomMgmViewBannerBinding((ConstraintLayout) rootView, barrierEnd, barrierStart,
          close, iconTim, image, infoContainer, tvMessage, tvTitle);
    }
    // The exception carries the resource name, for example one ending in id/close when the close
    // icon is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
