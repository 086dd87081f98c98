/*
 * Gives typed access to the root and eleven child views of the controller__reset_password_number
 * layout through public final fields. inflate builds that layout and passes it to bind, and bind
 * can also be called on an existing tree. bind checks the ids one by one in a fixed order. At the
 * first absent view it throws with that id's resource name, so the constructor only ever receives
 * views that were found.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import org.apache.cordova.R;

public final class ControllerResetPasswordNumberBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final AppBarLayout header;

  /**
   * Here the resetMessages view is held as a LinearLayout, not as the ConstraintLayout used by the
   * reset password binding, so the layout must declare it with a compatible type.
   */
  @NonNull
  public final LinearLayout messages;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final MaterialTextView orText;

  @NonNull
  public final TextInputEditText passwordNumberInput;

  @NonNull
  public final TextInputLayout passwordNumberLayout;

  @NonNull
  public final MaterialTextView passwordMessage;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialButton withEmailButton;

  /**
   * Parameters follow the alphabetical order of the layout ids, not the field order. Two
   * LinearLayout, two MaterialButton and two MaterialTextView parameters share types, so an
   * argument swap compiles but binds the wrong views.
   */
  public ControllerResetPasswordNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView content, @NonNull AppBarLayout header,
      @NonNull LinearLayout resetButtons, @NonNull LinearLayout resetMessages,
      @NonNull MaterialButton resetNextBtn, @NonNull MaterialTextView resetOr,
      @NonNull MaterialTextView resetPasswordMessage,
      @NonNull TextInputLayout resetPasswordNumber,
      @NonNull TextInputEditText resetPasswordNumberInput, @NonNull MaterialToolbar resetToolbar,
      @NonNull MaterialButton resetWithEmailBtn) {
    this.rootView = rootView;
    this.buttons = resetButtons;
    this.content = content;
    this.header = header;
    this.messages = resetMessages;
    this.nextButton = resetNextBtn;
    this.orText = resetOr;
    // passwordNumberInput gets resetPasswordNumberInput, while passwordNumberLayout gets
    // resetPasswordNumber, whose argument comes one place earlier.
    this.passwordNumberInput = resetPasswordNumberInput;
    this.passwordNumberLayout = resetPasswordNumber;
    this.passwordMessage = resetPasswordMessage;
    this.toolbar = resetToolbar;
    this.withEmailButton = resetWithEmailBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerResetPasswordNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout parameters, and attaching is done
    // by the explicit addView below.
    View root = inflater.inflate(
        it.ixdevex.centodiciannove.R.layout.controller__reset_password_number, parent, false);
    // With attachToParent true, parent must not be null, or addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerResetPasswordNumberBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Read from the imported R class, unlike the later ids, which use the fully qualified
      // application R class.
      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        // id keeps the value being searched for, so the code after the labeled block can name
        // exactly which view was absent.
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetButtons;
      LinearLayout resetButtons = ViewBindings.findChildViewById(rootView, id);
      if (resetButtons == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetMessages;
      LinearLayout resetMessages = ViewBindings.findChildViewById(rootView, id);
      if (resetMessages == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetNextBtn;
      MaterialButton resetNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetNextBtn == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetOr;
      MaterialTextView resetOr = ViewBindings.findChildViewById(rootView, id);
      if (resetOr == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetPasswordMessage;
      MaterialTextView resetPasswordMessage = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordMessage == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetPasswordNumber;
      TextInputLayout resetPasswordNumber = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordNumber == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetPasswordNumberInput;
      TextInputEditText resetPasswordNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordNumberInput == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetToolbar;
      MaterialToolbar resetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (resetToolbar == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetWithEmailBtn;
      MaterialButton resetWithEmailBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetWithEmailBtn == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // eleven lookups have succeeded.
      return new ControllerResetPasswordNumberBinding((ConstraintLayout) rootView, content, header,
          resetButtons, resetMessages, resetNextBtn, resetOr, resetPasswordMessage,
          resetPasswordNumber, resetPasswordNumberInput, resetToolbar, resetWithEmailBtn);
    }
    // For example, if resetOr is absent, the lookups for content through resetNextBtn pass, id
    // holds the resetOr id, and the message names that id; the later lookups are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
