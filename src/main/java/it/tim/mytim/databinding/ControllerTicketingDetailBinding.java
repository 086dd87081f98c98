/*
 * Gives typed access to every view in the controller__ticketing_detail layout, so callers can
 * reach them without looking up IDs again and again. inflate builds the view tree from the layout
 * resource, optionally adds it to a parent, and passes the root to bind. bind looks up each
 * required child by ID in a fixed order, then passes them all to the constructor, which stores
 * them in public final fields. A binding is produced only when every looked-up view exists. The
 * first absent ID ends the lookup and is reported by its resource name in a NullPointerException.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Implementing ViewBinding lets generic code ask any binding for its top view through getRoot.
 * Every field is final and set once in the constructor, so an instance stays tied to the one view
 * tree it was built from and never re-resolves a view after that.
 */
public final class ControllerTicketingDetailBinding implements ViewBinding {
  /**
   * Outermost view of the layout. bind casts the view it is given to this type only after all
   * child lookups succeed, so a root of another class fails with ClassCastException rather than
   * the missing-view error.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView cityName;

  @NonNull
  public final LinearLayout conditions;

  @NonNull
  public final AppCompatImageView conditionsIcon;

  @NonNull
  public final MaterialTextView conditionsTitle;

  @NonNull
  public final MaterialButton confirmBtn;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final LinearLayout descriptionContainer;

  @NonNull
  public final MaterialTextView descriptionText;

  @NonNull
  public final MaterialTextView descriptionTitle;

  @NonNull
  public final LinearLayout detailHeader;

  /**
   * Typed as a plain View, so only general View properties such as visibility and layout
   * parameters are reachable without a cast.
   */
  @NonNull
  public final View dividerHeader;

  @NonNull
  public final View dividerLicensePlateBottom;

  @NonNull
  public final View dividerLicensePlateTop;

  @NonNull
  public final View dividerParkingTwo;

  @NonNull
  public final View dividerPromoCode;

  @NonNull
  public final LinearLayout firstLayout;

  /**
   * A TextInputLayout handles hint and error display, while typed text is read from and written to
   * a TextInputEditText such as firstSpinnerInput, which is bound as its own field.
   */
  @NonNull
  public final TextInputLayout firstSpinner;

  @NonNull
  public final TextInputEditText firstSpinnerInput;

  @NonNull
  public final MaterialTextView genericTC;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final AppCompatImageView iconFavourite;

  @NonNull
  public final ConstraintLayout licensePlateContainer;

  /**
   * A ConstraintLayout Group sets the visibility of every view it references, so changing it can
   * override visibility set on those views one by one.
   */
  @NonNull
  public final Group licensePlateData;

  @NonNull
  public final AppCompatImageView licensePlateIcon;

  /**
   * A Barrier takes its position from the edge of the views it references and draws nothing
   * itself, so it matters here only as an anchor for other constraints.
   */
  @NonNull
  public final Barrier licensePlateInfo;

  @NonNull
  public final MaterialTextView licensePlateLabel;

  @NonNull
  public final MaterialTextView licensePlateValue;

  @NonNull
  public final TextInputLayout manualData;

  @NonNull
  public final TextInputEditText manualDataInput;

  @NonNull
  public final MaterialTextView manualDataLabel;

  @NonNull
  public final LinearLayout manualLayout;

  /**
   * Also a ConstraintLayout Group: hiding or showing it changes every view it references at once,
   * not just one view.
   */
  @NonNull
  public final Group parkingTwo;

  /**
   * MaterialButtonToggleGroup tracks the checked state of the MaterialButtons it contains, and
   * selection listeners can be registered on the group as a whole.
   */
  @NonNull
  public final MaterialButtonToggleGroup parkingTwoActions;

  @NonNull
  public final LinearLayout parkingTwoContainer;

  @NonNull
  public final MaterialTextView parkingTwoLabel;

  @NonNull
  public final HorizontalScrollView parkingTwoScroll;

  /**
   * A RecyclerView shows no items until a caller supplies an adapter. The binding only holds the
   * reference and sets nothing on it.
   */
  @NonNull
  public final RecyclerView priceContainer;

  @NonNull
  public final MaterialTextView promoCode;

  @NonNull
  public final MaterialButton renewBtn;

  @NonNull
  public final LinearLayout secondLayout;

  /**
   * Paired with secondSpinnerInput in the same way firstSpinner is paired with firstSpinnerInput:
   * the text goes through the edit field, and hint or error display goes through this layout.
   */
  @NonNull
  public final TextInputLayout secondSpinner;

  @NonNull
  public final TextInputEditText secondSpinnerInput;

  @NonNull
  public final LinearLayout serviceData;

  @NonNull
  public final MaterialTextView serviceFirstLabel;

  @NonNull
  public final AppCompatImageView serviceIcon;

  @NonNull
  public final MaterialTextView serviceName;

  @NonNull
  public final MaterialTextView serviceSecondLabel;

  /**
   * Space draws nothing and only takes up room in the layout. Its ID, like content's, is resolved
   * from org.apache.cordova.R in bind.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final MaterialTextView specificTC;

  @NonNull
  public final MaterialButton startBtn;

  @NonNull
  public final MaterialButton stopBtn;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView transportWarningMessage;

  @NonNull
  public final MaterialTextView transportWarningTitle;

  @NonNull
  public final LinearLayout warningContainer;

  public ControllerTicketingDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView cityName, @NonNull LinearLayout conditions,
      @NonNull AppCompatImageView conditionsIcon, @NonNull MaterialTextView conditionsTitle,
      @NonNull MaterialButton confirmBtn, @NonNull NestedScrollView content,
      @NonNull LinearLayout descriptionContainer, @NonNull MaterialTextView descriptionText,
      @NonNull MaterialTextView descriptionTitle,
      @NonNull LinearLayout detailHeader, @NonNull View dividerHeader,
      @NonNull View dividerLicensePlateBottom, @NonNull View dividerLicensePlateTop,
      @NonNull View dividerParkingTwo, @NonNull View dividerPromoCode,
      @NonNull LinearLayout firstLayout, @NonNull TextInputLayout firstSpinner,
      @NonNull TextInputEditText firstSpinnerInput, @NonNull MaterialTextView genericTC,
      @NonNull AppBarLayout header, @NonNull LinearLayout headerContainer,
      @NonNull AppCompatImageView iconFavourite,
      @NonNull ConstraintLayout licensePlateContainer, @NonNull Group licensePlateData,
      @NonNull AppCompatImageView licensePlateIcon, @NonNull Barrier licensePlateInfo,
      @NonNull MaterialTextView licensePlateLabel, @NonNull MaterialTextView licensePlateValue,
      @NonNull TextInputLayout manualData, @NonNull TextInputEditText manualDataInput,
      @NonNull MaterialTextView manualDataLabel, @NonNull LinearLayout manualLayout,
      @NonNull Group parkingTwo, @NonNull MaterialButtonToggleGroup parkingTwoActions,
      @NonNull LinearLayout parkingTwoContainer, @NonNull MaterialTextView parkingTwoLabel,
      @NonNull HorizontalScrollView parkingTwoScroll, @NonNull RecyclerView priceContainer,
      @NonNull MaterialTextView promoCode, @NonNull MaterialButton renewBtn,
      @NonNull LinearLayout secondLayout, @NonNull TextInputLayout secondSpinner,
      @NonNull TextInputEditText secondSpinnerInput, @NonNull LinearLayout serviceData,
      @NonNull MaterialTextView serviceFirstLabel, @NonNull AppCompatImageView serviceIcon,
      @NonNull MaterialTextView serviceName,
      @NonNull MaterialTextView serviceSecondLabel, @NonNull Space spacer,
      @NonNull MaterialTextView specificTC, @NonNull MaterialButton startBtn,
      @NonNull MaterialButton stopBtn, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialTextView transportWarningMessage,
      @NonNull MaterialTextView transportWarningTitle, @NonNull LinearLayout warningContainer) {
    // Plain field assignments. Nothing here copies a view or checks that the views belong to the
    // same tree as rootView.
    this.rootView = rootView;
    this.cityName = cityName;
    this.conditions = conditions;
    this.conditionsIcon = conditionsIcon;
    this.conditionsTitle = conditionsTitle;
    this.confirmBtn = confirmBtn;
    this.content = content;
    this.descriptionContainer = descriptionContainer;
    this.descriptionText = descriptionText;
    this.descriptionTitle = descriptionTitle;
    this.detailHeader = detailHeader;
    this.dividerHeader = dividerHeader;
    this.dividerLicensePlateBottom = dividerLicensePlateBottom;
    this.dividerLicensePlateTop = dividerLicensePlateTop;
    this.dividerParkingTwo = dividerParkingTwo;
    this.dividerPromoCode = dividerPromoCode;
    this.firstLayout = firstLayout;
    this.firstSpinner = firstSpinner;
    this.firstSpinnerInput = firstSpinnerInput;
    this.genericTC = genericTC;
    this.header = header;
    this.headerContainer = headerContainer;
    this.iconFavourite = iconFavourite;
    this.licensePlateContainer = licensePlateContainer;
    this.licensePlateData = licensePlateData;
    this.licensePlateIcon = licensePlateIcon;
    this.licensePlateInfo = licensePlateInfo;
    this.licensePlateLabel = licensePlateLabel;
    this.licensePlateValue = licensePlateValue;
    this.manualData = manualData;
    this.manualDataInput = manualDataInput;
    this.manualDataLabel = manualDataLabel;
    this.manualLayout = manualLayout;
    this.parkingTwo = parkingTwo;
    this.parkingTwoActions = parkingTwoActions;
    this.parkingTwoContainer = parkingTwoContainer;
    this.parkingTwoLabel = parkingTwoLabel;
    this.parkingTwoScroll = parkingTwoScroll;
    this.priceContainer = priceContainer;
    this.promoCode = promoCode;
    this.renewBtn = renewBtn;
    this.secondLayout = secondLayout;
    this.secondSpinner = secondSpinner;
    this.secondSpinnerInput = secondSpinnerInput;
    this.serviceData = serviceData;
    this.serviceFirstLabel = serviceFirstLabel;
    this.serviceIcon = serviceIcon;
    this.serviceName = serviceName;
    this.serviceSecondLabel = serviceSecondLabel;
    this.spacer = spacer;
    this.specificTC = specificTC;
    this.startBtn = startBtn;
    this.stopBtn = stopBtn;
    this.toolbar = toolbar;
    this.transportWarningMessage = transportWarningMessage;
    this.transportWarningTitle = transportWarningTitle;
    this.warningContainer = warningContainer;
  }

  /**
   * Returns the same ConstraintLayout passed to the constructor, which is also the view inflate
   * adds to the parent when attachToParent is true.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds it in one step. parent may be null only when attachToParent is
   * false, because the true branch calls addView on it.
   */
  @NonNull
  public static ControllerTicketingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // parent, so bind receives the view it expects to cast and search. A non-null parent still
    // supplies the layout parameters, even though it is not attached yet.
    View root = inflater.inflate(it.ixdevex.centodiciannove.R.layout.controller__ticketing_detail, parent, false);
    // With attachToParent true, the view is added to parent here rather than inside inflate, which
    // keeps root pointing at the layout's top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing the exception is thrown while
    // root is already a child of parent.
    return bind(root);
  }

  /**
   * Checks every required child ID against rootView and builds the binding only when all of them
   * resolve. The order of lookups decides which ID is named when several are missing: only the
   * first failure is reported.
   */
  @NonNull
  public static ControllerTicketingDetailBinding bind(@NonNull View rootView) {
    // id always holds the last ID tried. After a break it therefore names exactly the view that
    // was not found, which the error path below relies on.
    int id;
    // Labelled block: each failed lookup breaks out to the error path after the block. The only
    // normal way out is the return at its end, so reaching the code below it always means one view
    // was missing.
    missingId: {
      id = it.ixdevex.centodiciannove.R.id.cityName;
      // findChildViewById searches beneath rootView and returns null when no view has this ID. The
      // result is assigned to the declared type, so a view of another class with this ID fails
      // with ClassCastException instead of taking the null path.
      MaterialTextView cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.conditions;
      LinearLayout conditions = ViewBindings.findChildViewById(rootView, id);
      if (conditions == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.conditionsIcon;
      AppCompatImageView conditionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (conditionsIcon == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.conditionsTitle;
      MaterialTextView conditionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (conditionsTitle == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.descriptionContainer;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.descriptionText;
      MaterialTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.descriptionTitle;
      MaterialTextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      // confirmBtn is looked up after the description views, not in field order. This only matters
      // for which ID appears in the message when more than one view is absent.
      id = it.ixdevex.centodiciannove.R.id.confirmBtn;
      MaterialButton confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      // This ID comes from org.apache.cordova.R rather than the app's own R class. The lookup
      // finds the view only while that constant has the same value as the id used in the layout.
      id = org.apache.cordova.R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.detailHeader;
      LinearLayout detailHeader = ViewBindings.findChildViewById(rootView, id);
      if (detailHeader == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.dividerHeader;
      View dividerHeader = ViewBindings.findChildViewById(rootView, id);
      if (dividerHeader == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.dividerLicensePlateBottom;
      View dividerLicensePlateBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerLicensePlateBottom == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.dividerLicensePlateTop;
      View dividerLicensePlateTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerLicensePlateTop == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.dividerParkingTwo;
      View dividerParkingTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerParkingTwo == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.dividerPromoCode;
      View dividerPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (dividerPromoCode == null) {
        break missingId;
      }

      // Here and for manual_layout and second_layout, the resource name uses underscores while the
      // field is in camel case. Renaming the layout id means changing the R reference here, not
      // the field name.
      id = it.ixdevex.centodiciannove.R.id.first_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.firstSpinner;
      TextInputLayout firstSpinner = ViewBindings.findChildViewById(rootView, id);
      if (firstSpinner == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.firstSpinnerInput;
      TextInputEditText firstSpinnerInput = ViewBindings.findChildViewById(rootView, id);
      if (firstSpinnerInput == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.genericTC;
      MaterialTextView genericTC = ViewBindings.findChildViewById(rootView, id);
      if (genericTC == null) {
        break missingId;
      }

      // The AppBarLayout and the toolbar below are looked up separately. Neither lookup depends on
      // the other having succeeded first beyond the shared order of the block.
      id = it.ixdevex.centodiciannove.R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.iconFavourite;
      AppCompatImageView iconFavourite = ViewBindings.findChildViewById(rootView, id);
      if (iconFavourite == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.licensePlateContainer;
      ConstraintLayout licensePlateContainer = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateContainer == null) {
        break missingId;
      }

      // Group and Barrier are views in the tree even though they draw nothing, so a layout missing
      // them fails this lookup like any other.
      id = it.ixdevex.centodiciannove.R.id.licensePlateData;
      Group licensePlateData = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateData == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.licensePlateIcon;
      AppCompatImageView licensePlateIcon = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateIcon == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.licensePlateInfo;
      Barrier licensePlateInfo = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateInfo == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.licensePlateLabel;
      MaterialTextView licensePlateLabel = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateLabel == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.licensePlateValue;
      MaterialTextView licensePlateValue = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateValue == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.manualData;
      TextInputLayout manualData = ViewBindings.findChildViewById(rootView, id);
      if (manualData == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.manualDataInput;
      TextInputEditText manualDataInput = ViewBindings.findChildViewById(rootView, id);
      if (manualDataInput == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.manualDataLabel;
      MaterialTextView manualDataLabel = ViewBindings.findChildViewById(rootView, id);
      if (manualDataLabel == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.manual_layout;
      LinearLayout manualLayout = ViewBindings.findChildViewById(rootView, id);
      if (manualLayout == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.parkingTwo;
      Group parkingTwo = ViewBindings.findChildViewById(rootView, id);
      if (parkingTwo == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.parkingTwoActions;
      MaterialButtonToggleGroup parkingTwoActions = ViewBindings.findChildViewById(rootView, id);
      if (parkingTwoActions == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.parkingTwoContainer;
      LinearLayout parkingTwoContainer = ViewBindings.findChildViewById(rootView, id);
      if (parkingTwoContainer == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.parkingTwoLabel;
      MaterialTextView parkingTwoLabel = ViewBindings.findChildViewById(rootView, id);
      if (parkingTwoLabel == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.parkingTwoScroll;
      HorizontalScrollView parkingTwoScroll = ViewBindings.findChildViewById(rootView, id);
      if (parkingTwoScroll == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.priceContainer;
      RecyclerView priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.promoCode;
      MaterialTextView promoCode = ViewBindings.findChildViewById(rootView, id);
      if (promoCode == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.renewBtn;
      MaterialButton renewBtn = ViewBindings.findChildViewById(rootView, id);
      if (renewBtn == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.second_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.secondSpinner;
      TextInputLayout secondSpinner = ViewBindings.findChildViewById(rootView, id);
      if (secondSpinner == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.secondSpinnerInput;
      TextInputEditText secondSpinnerInput = ViewBindings.findChildViewById(rootView, id);
      if (secondSpinnerInput == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.serviceData;
      LinearLayout serviceData = ViewBindings.findChildViewById(rootView, id);
      if (serviceData == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.serviceFirstLabel;
      MaterialTextView serviceFirstLabel = ViewBindings.findChildViewById(rootView, id);
      if (serviceFirstLabel == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.serviceIcon;
      AppCompatImageView serviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (serviceIcon == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.serviceName;
      MaterialTextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.serviceSecondLabel;
      MaterialTextView serviceSecondLabel = ViewBindings.findChildViewById(rootView, id);
      if (serviceSecondLabel == null) {
        break missingId;
      }

      // Second ID resolved from org.apache.cordova.R. As with content, the lookup depends on that
      // constant matching the id in the layout.
      id = org.apache.cordova.R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.specificTC;
      MaterialTextView specificTC = ViewBindings.findChildViewById(rootView, id);
      if (specificTC == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.startBtn;
      MaterialButton startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.stopBtn;
      MaterialButton stopBtn = ViewBindings.findChildViewById(rootView, id);
      if (stopBtn == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.transportWarningMessage;
      MaterialTextView transportWarningMessage = ViewBindings.findChildViewById(rootView, id);
      if (transportWarningMessage == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.transportWarningTitle;
      MaterialTextView transportWarningTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportWarningTitle == null) {
        break missingId;
      }

      // Last lookup. Passing it means every required child was found, so the constructor call
      // below never receives null.
      id = it.ixdevex.centodiciannove.R.id.warningContainer;
      LinearLayout warningContainer = ViewBindings.findChildViewById(rootView, id);
      if (warningContainer == null) {
        break missingId;
      }

      // The cast of rootView is done only here. For example, if every child exists but the root is
      // a LinearLayout, bind throws ClassCastException at this line, not the missing-view
      // NullPointerException.
      return new ControllerTicketingDetailBinding((ConstraintLayout) rootView, cityName,
          conditions, conditionsIcon, conditionsTitle, confirmBtn, content, descriptionContainer,
          descriptionText, descriptionTitle, detailHeader,
          dividerHeader, dividerLicensePlateBottom, dividerLicensePlateTop, dividerParkingTwo,
          dividerPromoCode, firstLayout, firstSpinner, firstSpinnerInput, genericTC, header,
          headerContainer, iconFavourite, licensePlateContainer, licensePlateData, licensePlateIcon,
          licensePlateInfo, licensePlateLabel, licensePlateValue, manualData, manualDataInput,
          manualDataLabel, manualLayout, parkingTwo, parkingTwoActions, parkingTwoContainer,
          parkingTwoLabel, parkingTwoScroll, priceContainer, promoCode, renewBtn, secondLayout,
          secondSpinner, secondSpinnerInput, serviceData, serviceFirstLabel, serviceIcon,
          serviceName, serviceSecondLabel, spacer, specificTC, startBtn, stopBtn, toolbar,
          transportWarningMessage, transportWarningTitle, warningContainer);
    }
    // getResourceName turns the numeric ID into its package:type/name form. If stopBtn were
    // missing, id would still hold R.id.stopBtn and the message would end in id/stopBtn. An ID
    // unknown to these resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly filled binding.
    // Any code that inflates this layout must expect the exception when the layout lacks a
    // required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
