/*
 * Holds typed references to the views of the controller__code_identifier_active layout. That
 * layout has an app bar with a toolbar, and a scrolling area split into delete, modify, show and
 * status sections, each with a divider. An instance comes either from inflate, which builds the
 * tree and then calls bind, or from bind used directly on a tree inflated elsewhere. bind resolves
 * all twenty-two child views by id in a fixed order and constructs the object only when every one
 * is found; otherwise it throws, naming the first id that was absent. The public fields are final,
 * so they are set once in the constructor.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerCodeIdentifierActiveBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts whatever view it receives to ConstraintLayout, so a tree
   * with a different root type fails at that cast with a ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The four section containers have different types: delete is a FrameLayout, show and status are
   * LinearLayouts, and modify is a ConstraintLayout. Code that handles them together can rely only
   * on their shared ViewGroup type.
   */
  @NonNull
  public final FrameLayout clDelete;

  @NonNull
  public final ConstraintLayout clModify;

  @NonNull
  public final LinearLayout clShow;

  @NonNull
  public final LinearLayout clStatus;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final View dividerDelete;

  @NonNull
  public final View dividerModify;

  @NonNull
  public final View dividerShow;

  @NonNull
  public final View dividerStatus;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final AppCompatImageView ivModify;

  @NonNull
  public final AppCompatImageView ivShow;

  @NonNull
  public final ConstraintLayout mainContainer;

  /**
   * This is a Barrier, which only positions sibling views inside a ConstraintLayout and draws
   * nothing itself, so text, clicks or content set on it have no visible effect.
   */
  @NonNull
  public final Barrier modifyContent;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * This is a plain TextView, while the other text fields are MaterialTextView. bind assigns each
   * lookup result to the declared type, so a layout view of a different class at that id makes the
   * assignment throw a ClassCastException.
   */
  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final MaterialTextView tvHandleTitle;

  @NonNull
  public final MaterialTextView tvLastModify;

  @NonNull
  public final MaterialTextView tvModify;

  @NonNull
  public final MaterialTextView tvShow;

  @NonNull
  public final MaterialTextView tvStatusMessage;

  @NonNull
  public final MaterialTextView tvStatusTitle;

  /**
   * The constructor only stores references and checks nothing. Its parameters follow the field
   * order, which is also the order bind passes them in; bind is the path that ensures the views
   * all come from one tree.
   */
  public ControllerCodeIdentifierActiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout clDelete, @NonNull ConstraintLayout clModify,
      @NonNull LinearLayout clShow, @NonNull LinearLayout clStatus,
      @NonNull NestedScrollView content, @NonNull View dividerDelete,
      @NonNull View dividerModify, @NonNull View dividerShow, @NonNull View dividerStatus,
      @NonNull AppBarLayout header, @NonNull AppCompatImageView ivModify,
      @NonNull AppCompatImageView ivShow, @NonNull ConstraintLayout mainContainer,
      @NonNull Barrier modifyContent, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvDelete, @NonNull MaterialTextView tvHandleTitle,
      @NonNull MaterialTextView tvLastModify, @NonNull MaterialTextView tvModify,
      @NonNull MaterialTextView tvShow, @NonNull MaterialTextView tvStatusMessage,
      @NonNull MaterialTextView tvStatusTitle) {
    this.rootView = rootView;
    this.clDelete = clDelete;
    this.clModify = clModify;
    this.clShow = clShow;
    this.clStatus = clStatus;
    this.content = content;
    this.dividerDelete = dividerDelete;
    this.dividerModify = dividerModify;
    this.dividerShow = dividerShow;
    this.dividerStatus = dividerStatus;
    this.header = header;
    this.ivModify = ivModify;
    this.ivShow = ivShow;
    this.mainContainer = mainContainer;
    this.modifyContent = modifyContent;
    this.toolbar = toolbar;
    this.tvDelete = tvDelete;
    this.tvHandleTitle = tvHandleTitle;
    this.tvLastModify = tvLastModify;
    this.tvModify = tvModify;
    this.tvShow = tvShow;
    this.tvStatusMessage = tvStatusMessage;
    this.tvStatusTitle = tvStatusTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot set to false even when attaching. The inflater still takes layout
   * parameters from parent but returns the layout's own root, which is then added by hand and
   * handed to bind.
   */
  @NonNull
  public static ControllerCodeIdentifierActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__code_identifier_active, parent, false);
    // parent may be null only when attachToParent is false; with true and a null parent, addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerCodeIdentifierActiveBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing breaks out with its id.
    int id;
    // On success the method returns from inside the labeled block, so the code after the block
    // runs only after a break. At that point id still holds the failed lookup's id. The check
    // order decides what is reported: if both header and tv_show are missing, header is named
    // because it is checked first.
    missingId: {
      id = R.id.cl_delete;
      FrameLayout clDelete = ViewBindings.findChildViewById(rootView, id);
      if (clDelete == null) {
        break missingId;
      }

      id = R.id.cl_modify;
      ConstraintLayout clModify = ViewBindings.findChildViewById(rootView, id);
      if (clModify == null) {
        break missingId;
      }

      id = R.id.cl_show;
      LinearLayout clShow = ViewBindings.findChildViewById(rootView, id);
      if (clShow == null) {
        break missingId;
      }

      id = R.id.cl_status;
      LinearLayout clStatus = ViewBindings.findChildViewById(rootView, id);
      if (clStatus == null) {
        break missingId;
      }

      id = org.apache.cordova.R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider_delete;
      View dividerDelete = ViewBindings.findChildViewById(rootView, id);
      if (dividerDelete == null) {
        break missingId;
      }

      id = R.id.divider_modify;
      View dividerModify = ViewBindings.findChildViewById(rootView, id);
      if (dividerModify == null) {
        break missingId;
      }

      id = R.id.divider_show;
      View dividerShow = ViewBindings.findChildViewById(rootView, id);
      if (dividerShow == null) {
        break missingId;
      }

      id = R.id.divider_status;
      View dividerStatus = ViewBindings.findChildViewById(rootView, id);
      if (dividerStatus == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_modify;
      AppCompatImageView ivModify = ViewBindings.findChildViewById(rootView, id);
      if (ivModify == null) {
        break missingId;
      }

      id = R.id.iv_show;
      AppCompatImageView ivShow = ViewBindings.findChildViewById(rootView, id);
      if (ivShow == null) {
        break missingId;
      }

      id = R.id.main_container;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.modifyContent;
      Barrier modifyContent = ViewBindings.findChildViewById(rootView, id);
      if (modifyContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_handle_title;
      MaterialTextView tvHandleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHandleTitle == null) {
        break missingId;
      }

      id = R.id.tv_last_modify;
      MaterialTextView tvLastModify = ViewBindings.findChildViewById(rootView, id);
      if (tvLastModify == null) {
        break missingId;
      }

      id = R.id.tv_modify;
      MaterialTextView tvModify = ViewBindings.findChildViewById(rootView, id);
      if (tvModify == null) {
        break missingId;
      }

      id = R.id.tv_show;
      MaterialTextView tvShow = ViewBindings.findChildViewById(rootView, id);
      if (tvShow == null) {
        break missingId;
      }

      id = R.id.tv_status_message;
      MaterialTextView tvStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusMessage == null) {
        break missingId;
      }

      id = R.id.tv_status_title;
      MaterialTextView tvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned a view. The cast is the one remaining
      // failure point for a root that is not a ConstraintLayout.
      return new ControllerCodeIdentifierActiveBinding((ConstraintLayout) rootView, clDelete,
          clModify, clShow, clStatus, content, dividerDelete, dividerModify, dividerShow,
          dividerStatus, header, ivModify, ivShow, mainContainer, modifyContent, toolbar, tvDelete,
          tvHandleTitle, tvLastModify, tvModify, tvShow, tvStatusMessage, tvStatusTitle);
    }
    // getResourceName turns the int id into its package:type/name form, for example
    // package:id/cl_delete when the first lookup fails. It throws Resources.NotFoundException for
    // an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException, so callers that catch it must use that
    // type. Because checking stops at the first miss, fixing one id can expose the next missing
    // one on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
