/*
 * Binds the add-payment-method screen layout. Its ConstraintLayout root holds a header, a toolbar
 * and a scrolling container, plus four card entry fields (number, holder, expiry, CCV), each a
 * TextInputLayout with its inner input. It also holds card list and scanner controls, a banner, an
 * alternative-methods list, terms text and a confirm button. inflate builds the layout from its
 * resource and passes the root to bind, which looks up all 28 children by id in one fixed order
 * and throws at the first one absent. bind returns a binding only once every lookup has succeeded.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.DisabledCursorEditText;

public final class ControllerAddPaymentMethodBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView addMdpContainer;

  @NonNull
  public final MaterialToolbar addMdpToolbar;

  @NonNull
  public final RecyclerView altMethods;

  @NonNull
  public final MaterialTextView altMethodsLabel;

  @NonNull
  public final MaterialButton btnConfirm;

  /**
   * The card fields come in pairs, a TextInputLayout wrapper and the input inside it; the two are
   * looked up separately, and each must be present in the layout.
   */
  @NonNull
  public final TextInputLayout cardCcv;

  @NonNull
  public final TextInputEditText cardCcvInput;

  @NonNull
  public final TextInputLayout cardExpiration;

  /**
   * The expiry input uses the app's DisabledCursorEditText class rather than TextInputEditText, so
   * the view under this id must be of that class or bind fails with ClassCastException.
   */
  @NonNull
  public final DisabledCursorEditText cardExpirationInput;

  @NonNull
  public final TextInputLayout cardHolder;

  @NonNull
  public final TextInputEditText cardHolderInput;

  @NonNull
  public final AppCompatImageView cardList;

  @NonNull
  public final MaterialTextView cardListTitle;

  @NonNull
  public final TextInputLayout cardNumber;

  @NonNull
  public final TextInputEditText cardNumberInput;

  @NonNull
  public final LinearLayout cardScanner;

  @NonNull
  public final MaterialTextView cardScannerLabel;

  @NonNull
  public final LinearLayout cardTitle;

  @NonNull
  public final FrameLayout cartContainer;

  /**
   * The two barriers are ConstraintLayout helper views but are looked up like any other child, so
   * removing either from the layout makes bind throw.
   */
  @NonNull
  public final Barrier cdcDataBarrierBottom;

  @NonNull
  public final Barrier cdcDataBarrierTop;

  @NonNull
  public final ConstraintLayout dataContainer;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final ConstraintLayout mdpBanner;

  @NonNull
  public final MaterialTextView mdpBannerDescription;

  @NonNull
  public final MaterialTextView mdpBannerTitle;

  @NonNull
  public final Space spacer;

  @NonNull
  public final MaterialTextView termsAndConditions;

  /**
   * The constructor only stores each argument and checks none of them, so the guarantee that every
   * field is non-null holds only for instances produced by bind.
   */
  public ControllerAddPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView addMdpContainer, @NonNull MaterialToolbar addMdpToolbar,
      @NonNull RecyclerView altMethods, @NonNull MaterialTextView altMethodsLabel,
      @NonNull MaterialButton btnConfirm, @NonNull TextInputLayout cardCcv,
      @NonNull TextInputEditText cardCcvInput, @NonNull TextInputLayout cardExpiration,
      @NonNull DisabledCursorEditText cardExpirationInput, @NonNull TextInputLayout cardHolder,
      @NonNull TextInputEditText cardHolderInput, @NonNull AppCompatImageView cardList,
      @NonNull MaterialTextView cardListTitle, @NonNull TextInputLayout cardNumber,
      @NonNull TextInputEditText cardNumberInput, @NonNull LinearLayout cardScanner,
      @NonNull MaterialTextView cardScannerLabel, @NonNull LinearLayout cardTitle,
      @NonNull FrameLayout cartContainer, @NonNull Barrier cdcDataBarrierBottom,
      @NonNull Barrier cdcDataBarrierTop, @NonNull ConstraintLayout dataContainer,
      @NonNull AppBarLayout header, @NonNull ConstraintLayout mdpBanner,
      @NonNull MaterialTextView mdpBannerDescription, @NonNull MaterialTextView mdpBannerTitle,
      @NonNull Space spacer, @NonNull MaterialTextView termsAndConditions) {
    this.rootView = rootView;
    this.addMdpContainer = addMdpContainer;
    this.addMdpToolbar = addMdpToolbar;
    this.altMethods = altMethods;
    this.altMethodsLabel = altMethodsLabel;
    this.btnConfirm = btnConfirm;
    this.cardCcv = cardCcv;
    this.cardCcvInput = cardCcvInput;
    this.cardExpiration = cardExpiration;
    this.cardExpirationInput = cardExpirationInput;
    this.cardHolder = cardHolder;
    this.cardHolderInput = cardHolderInput;
    this.cardList = cardList;
    this.cardListTitle = cardListTitle;
    this.cardNumber = cardNumber;
    this.cardNumberInput = cardNumberInput;
    this.cardScanner = cardScanner;
    this.cardScannerLabel = cardScannerLabel;
    this.cardTitle = cardTitle;
    this.cartContainer = cartContainer;
    this.cdcDataBarrierBottom = cdcDataBarrierBottom;
    this.cdcDataBarrierTop = cdcDataBarrierTop;
    this.dataContainer = dataContainer;
    this.header = header;
    this.mdpBanner = mdpBanner;
    this.mdpBannerDescription = mdpBannerDescription;
    this.mdpBannerTitle = mdpBannerTitle;
    this.spacer = spacer;
    this.termsAndConditions = termsAndConditions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a ConstraintLayout root, but the cast happens only at the final return. A wrong root
   * type therefore shows up as ClassCastException only after all 28 children have been found.
   */
  @NonNull
  public static ControllerAddPaymentMethodBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each of the 28 steps sets id before searching, so when a lookup fails and breaks out of this
    // block, id names exactly that view. Lookups run in alphabetical field order. For example, if
    // both cardNumber and termsAndConditions are absent, the message names cardNumber because it
    // is checked first.
    missingId: {
      id = R.id.addMdpContainer;
      NestedScrollView addMdpContainer = ViewBindings.findChildViewById(rootView, id);
      if (addMdpContainer == null) {
        break missingId;
      }

      id = R.id.addMdpToolbar;
      MaterialToolbar addMdpToolbar = ViewBindings.findChildViewById(rootView, id);
      if (addMdpToolbar == null) {
        break missingId;
      }

      id = R.id.altMethods;
      RecyclerView altMethods = ViewBindings.findChildViewById(rootView, id);
      if (altMethods == null) {
        break missingId;
      }

      id = R.id.altMethodsLabel;
      MaterialTextView altMethodsLabel = ViewBindings.findChildViewById(rootView, id);
      if (altMethodsLabel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cardCcv;
      TextInputLayout cardCcv = ViewBindings.findChildViewById(rootView, id);
      if (cardCcv == null) {
        break missingId;
      }

      id = R.id.cardCcvInput;
      TextInputEditText cardCcvInput = ViewBindings.findChildViewById(rootView, id);
      if (cardCcvInput == null) {
        break missingId;
      }

      id = R.id.cardExpiration;
      TextInputLayout cardExpiration = ViewBindings.findChildViewById(rootView, id);
      if (cardExpiration == null) {
        break missingId;
      }

      id = R.id.cardExpirationInput;
      // The target type is inferred from this declaration, so a view of a different class under
      // this id fails here with ClassCastException, not with the missing-view error.
      DisabledCursorEditText cardExpirationInput = ViewBindings.findChildViewById(rootView, id);
      if (cardExpirationInput == null) {
        break missingId;
      }

      id = R.id.cardHolder;
      TextInputLayout cardHolder = ViewBindings.findChildViewById(rootView, id);
      if (cardHolder == null) {
        break missingId;
      }

      id = R.id.cardHolderInput;
      TextInputEditText cardHolderInput = ViewBindings.findChildViewById(rootView, id);
      if (cardHolderInput == null) {
        break missingId;
      }

      id = R.id.cardList;
      AppCompatImageView cardList = ViewBindings.findChildViewById(rootView, id);
      if (cardList == null) {
        break missingId;
      }

      id = R.id.cardListTitle;
      MaterialTextView cardListTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardListTitle == null) {
        break missingId;
      }

      id = R.id.cardNumber;
      TextInputLayout cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.cardNumberInput;
      TextInputEditText cardNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberInput == null) {
        break missingId;
      }

      id = R.id.cardScanner;
      LinearLayout cardScanner = ViewBindings.findChildViewById(rootView, id);
      if (cardScanner == null) {
        break missingId;
      }

      id = R.id.cardScannerLabel;
      MaterialTextView cardScannerLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardScannerLabel == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      LinearLayout cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.cartContainer;
      FrameLayout cartContainer = ViewBindings.findChildViewById(rootView, id);
      if (cartContainer == null) {
        break missingId;
      }

      id = R.id.cdcDataBarrierBottom;
      // The bottom barrier is checked before the top one, so with both missing the error names
      // cdcDataBarrierBottom.
      Barrier cdcDataBarrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (cdcDataBarrierBottom == null) {
        break missingId;
      }

      id = R.id.cdcDataBarrierTop;
      Barrier cdcDataBarrierTop = ViewBindings.findChildViewById(rootView, id);
      if (cdcDataBarrierTop == null) {
        break missingId;
      }

      id = R.id.dataContainer;
      ConstraintLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.mdpBanner;
      ConstraintLayout mdpBanner = ViewBindings.findChildViewById(rootView, id);
      if (mdpBanner == null) {
        break missingId;
      }

      id = R.id.mdpBannerDescription;
      MaterialTextView mdpBannerDescription = ViewBindings.findChildViewById(rootView, id);
      if (mdpBannerDescription == null) {
        break missingId;
      }

      id = R.id.mdpBannerTitle;
      MaterialTextView mdpBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (mdpBannerTitle == null) {
        break missingId;
      }

      // Unlike the other ids here, spacer comes from the org.apache.cordova R class, so the
      // layout's Space must use that id for this lookup to find it.
      id = org.apache.cordova.R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.termsAndConditions;
      MaterialTextView termsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions == null) {
        break missingId;
      }

      // Reached only after all 28 lookups succeed. The argument order must match the constructor's
      // parameter list, where neighbours often share a type, for example mdpBannerDescription and
      // mdpBannerTitle are both MaterialTextView. A swap there would still compile yet bind the
      // wrong views.
      return new ControllerAddPaymentMethodBinding((ConstraintLayout) rootView, addMdpContainer,
          addMdpToolbar, altMethods, altMethodsLabel, btnConfirm, cardCcv, cardCcvInput,
          cardExpiration, cardExpirationInput, cardHolder, cardHolderInput, cardList, cardListTitle,
          cardNumber, cardNumberInput, cardScanner, cardScannerLabel, cardTitle, cartContainer,
          cdcDataBarrierBottom, cdcDataBarrierTop, dataContainer, header, mdpBanner,
          mdpBannerDescription, mdpBannerTitle, spacer, termsAndConditions);
    }
    // getResourceName yields the full name of the failed id, for example one ending in id/cardCcv
    // when cardCcv was missing; an id with no name makes it throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ControllerAddPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; attaching is done
    // afterwards by hand when attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.controller__add_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
