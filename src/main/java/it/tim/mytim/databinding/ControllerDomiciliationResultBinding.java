/*
 * Holds typed references to the views of a result screen: a title and message text pair, a title
 * container, a placeholder image and a button. inflate builds the tree from
 * R.layout.controller__domiciliation_result and passes it to bind, which looks up each child by id
 * and throws a NullPointerException naming the first absent one. The root must be a
 * ConstraintLayout, and it is stored both as rootView and as waitingContainer.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerDomiciliationResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView messageTxt;

  @NonNull
  public final AppCompatImageView placeholderImg;

  @NonNull
  public final MaterialButton sendRequestBtn;

  @NonNull
  public final LinearLayout titleContent;

  @NonNull
  public final MaterialTextView titleTxt;

  /**
   * Same object as rootView, filled by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout waitingContainer;

  public ControllerDomiciliationResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView messageTxt, @NonNull AppCompatImageView placeholderImg,
      @NonNull MaterialButton sendRequestBtn, @NonNull LinearLayout titleContent,
      @NonNull MaterialTextView titleTxt, @NonNull ConstraintLayout waitingContainer) {
    this.rootView = rootView;
    this.messageTxt = messageTxt;
    this.placeholderImg = placeholderImg;
    this.sendRequestBtn = sendRequestBtn;
    this.titleContent = titleContent;
    this.titleTxt = titleTxt;
    this.waitingContainer = waitingContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerDomiciliationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and only when
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.controller__domiciliation_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerDomiciliationResultBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one breaks out and is reported.
    int id;
    // id tracks the lookup in progress; if titleContent is absent, the first three lookups
    // succeed, the break exits with id equal to R.id.titleContent, and the message names that id.
    missingId: {
      id = R.id.message_txt;
      MaterialTextView messageTxt = ViewBindings.findChildViewById(rootView, id);
      if (messageTxt == null) {
        break missingId;
      }

      id = R.id.placeholder_img;
      AppCompatImageView placeholderImg = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImg == null) {
        break missingId;
      }

      id = R.id.send_request_btn;
      MaterialButton sendRequestBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendRequestBtn == null) {
        break missingId;
      }

      id = R.id.titleContent;
      LinearLayout titleContent = ViewBindings.findChildViewById(rootView, id);
      if (titleContent == null) {
        break missingId;
      }

      id = R.id.title_txt;
      MaterialTextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      // No lookup is needed for this one; the cast throws ClassCastException if the root is not a
      // ConstraintLayout, and it runs only after all five child lookups have passed.
      ConstraintLayout waitingContainer = (ConstraintLayout) rootView;

      // The root is cast a second time here for the rootView field, so both fields point at the
      // same view.
      return new ControllerDomiciliationResultBinding((ConstraintLayout) rootView, messageTxt,
          placeholderImg, sendRequestBtn, titleContent, titleTxt, waitingContainer);
    }
    // Runs only after a break, so id here is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
