/*
 * Collects the story screen's twenty-three child views into typed final fields: images, barriers,
 * buttons, text views, plain views, a progress view, a media PlayerView and a YouTubePlayerView.
 * inflate creates the story layout detached, adds it to the parent on request, and calls bind.
 * bind looks each child up by id in field order and returns a holder only when all are present.
 * The first absent id ends the search and is reported by name in a NullPointerException.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.storiesprogressview.StoriesProgressView;

/**
 * bind requires every field, so a layout lacking any one of them, even a Barrier, cannot be bound
 * by this class.
 */
public final class ControllerStoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView audioImage;

  /**
   * Barriers are ConstraintLayout helpers that draw nothing. They are still required lookups here,
   * so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Barrier buttons;

  @NonNull
  public final Barrier closeBarrier;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final MaterialButton ctaDarkStory;

  @NonNull
  public final MaterialButton ctaStory;

  @NonNull
  public final MaterialTextView descriptionStory;

  /**
   * Typed as plain View, so any view class carrying this id satisfies bind; callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View detailsContainer;

  @NonNull
  public final CardView iconCardStory;

  @NonNull
  public final AppCompatImageView iconStory;

  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final MaterialButton next;

  @NonNull
  public final MaterialButton previous;

  /**
   * Like skip below, this is a plain View, so the layout may use any view class for it.
   */
  @NonNull
  public final View reverse;

  @NonNull
  public final View skip;

  @NonNull
  public final StoriesProgressView stories;

  @NonNull
  public final AppCompatImageView storyImage;

  @NonNull
  public final MaterialTextView subtitleStory;

  @NonNull
  public final LinearLayout titleBarrier;

  @NonNull
  public final MaterialTextView titleDetailStory;

  @NonNull
  public final MaterialTextView titleStory;

  @NonNull
  public final PlayerView videoView;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  /**
   * Takes all twenty-four views (the root plus twenty-three children) in field order and stores
   * them unchecked; bind is the path that supplies non-null values.
   */
  public ControllerStoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView audioImage, @NonNull Barrier buttons,
      @NonNull Barrier closeBarrier, @NonNull AppCompatImageView closeIcon,
      @NonNull MaterialButton ctaDarkStory, @NonNull MaterialButton ctaStory,
      @NonNull MaterialTextView descriptionStory, @NonNull View detailsContainer,
      @NonNull CardView iconCardStory, @NonNull AppCompatImageView iconStory,
      @NonNull LinearLayout linearLayout10, @NonNull MaterialButton next,
      @NonNull MaterialButton previous, @NonNull View reverse, @NonNull View skip,
      @NonNull StoriesProgressView stories, @NonNull AppCompatImageView storyImage,
      @NonNull MaterialTextView subtitleStory, @NonNull LinearLayout titleBarrier,
      @NonNull MaterialTextView titleDetailStory, @NonNull MaterialTextView titleStory,
      @NonNull PlayerView videoView, @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.audioImage = audioImage;
    this.buttons = buttons;
    this.closeBarrier = closeBarrier;
    this.closeIcon = closeIcon;
    this.ctaDarkStory = ctaDarkStory;
    this.ctaStory = ctaStory;
    this.descriptionStory = descriptionStory;
    this.detailsContainer = detailsContainer;
    this.iconCardStory = iconCardStory;
    this.iconStory = iconStory;
    this.linearLayout10 = linearLayout10;
    this.next = next;
    this.previous = previous;
    this.reverse = reverse;
    this.skip = skip;
    this.stories = stories;
    this.storyImage = storyImage;
    this.subtitleStory = subtitleStory;
    this.titleBarrier = titleBarrier;
    this.titleDetailStory = titleDetailStory;
    this.titleStory = titleStory;
    this.videoView = videoView;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerStoryBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id first, so a break out of this labeled block leaves the failing id for
    // the resource-name lookup after it.
    missingId: {
      id = R.id.audioImage;
      // findChildViewById returns its result through an unchecked generic cast. If the view with
      // this id is of another class, the assignment to the declared type throws ClassCastException
      // instead of reaching the null check.
      AppCompatImageView audioImage = ViewBindings.findChildViewById(rootView, id);
      if (audioImage == null) {
        break missingId;
      }

      id = R.id.buttons;
      Barrier buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.closeBarrier;
      Barrier closeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (closeBarrier == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.ctaDarkStory;
      MaterialButton ctaDarkStory = ViewBindings.findChildViewById(rootView, id);
      if (ctaDarkStory == null) {
        break missingId;
      }

      id = R.id.ctaStory;
      MaterialButton ctaStory = ViewBindings.findChildViewById(rootView, id);
      if (ctaStory == null) {
        break missingId;
      }

      id = R.id.descriptionStory;
      MaterialTextView descriptionStory = ViewBindings.findChildViewById(rootView, id);
      if (descriptionStory == null) {
        break missingId;
      }

      id = R.id.detailsContainer;
      View detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.iconCardStory;
      CardView iconCardStory = ViewBindings.findChildViewById(rootView, id);
      if (iconCardStory == null) {
        break missingId;
      }

      id = R.id.iconStory;
      AppCompatImageView iconStory = ViewBindings.findChildViewById(rootView, id);
      if (iconStory == null) {
        break missingId;
      }

      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      id = R.id.next;
      MaterialButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.previous;
      MaterialButton previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.reverse;
      View reverse = ViewBindings.findChildViewById(rootView, id);
      if (reverse == null) {
        break missingId;
      }

      id = R.id.skip;
      View skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.stories;
      StoriesProgressView stories = ViewBindings.findChildViewById(rootView, id);
      if (stories == null) {
        break missingId;
      }

      id = R.id.storyImage;
      AppCompatImageView storyImage = ViewBindings.findChildViewById(rootView, id);
      if (storyImage == null) {
        break missingId;
      }

      id = R.id.subtitleStory;
      MaterialTextView subtitleStory = ViewBindings.findChildViewById(rootView, id);
      if (subtitleStory == null) {
        break missingId;
      }

      id = R.id.titleBarrier;
      LinearLayout titleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (titleBarrier == null) {
        break missingId;
      }

      id = R.id.titleDetailStory;
      MaterialTextView titleDetailStory = ViewBindings.findChildViewById(rootView, id);
      if (titleDetailStory == null) {
        break missingId;
      }

      id = R.id.titleStory;
      MaterialTextView titleStory = ViewBindings.findChildViewById(rootView, id);
      if (titleStory == null) {
        break missingId;
      }

      id = R.id.videoView;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The field is named youtubePlayerView but the resource id is youtube_player_view; lookups
      // match the id in the layout, not the field name.
      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeed. The root cast needs the bound view to
      // be a ConstraintLayout.
      return new ControllerStoryBinding((ConstraintLayout) rootView, audioImage, buttons,
          closeBarrier, closeIcon, ctaDarkStory, ctaStory, descriptionStory, detailsContainer,
          iconCardStory, iconStory, linearLayout10, next, previous, reverse, skip, stories,
          storyImage, subtitleStory, titleBarrier, titleDetailStory, titleStory, videoView,
          youtubePlayerView);
    }
    // For example, if videoView is the first child not found, id still holds R.id.videoView and
    // the message ends with its resource name; youtube_player_view is never checked in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ControllerStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false lets parent supply layout params without adding the view. attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.controller__story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
