/*
 * An Epoxy model that describes one TypeOfferItemView row and copies its stored attributes onto
 * the view. Builder setters store values and return this for chaining. When the list rebinds a
 * view, bind either applies every attribute or only those that differ from the previous model.
 * equals and hashCode cover the same attributes, so Epoxy's diffing sees any change. The pre-bind
 * and post-bind hooks check that the model was not changed after it was added to a controller.
 */
package it.tim.mytim.features.myline.customview;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

public class TypeOfferItemViewModel_ extends EpoxyModel<TypeOfferItemView> implements com.airbnb.epoxy.GeneratedModel<TypeOfferItemView> {
    /**
     * Only whether a listener is set counts in equals and hashCode, so swapping one listener for
     * another does not make the model differ.
     */
    public OnModelBoundListener<TypeOfferItemViewModel_, TypeOfferItemView> boundListener;
    /**
     * Each Integer attribute stays null until it is set, and null goes to the view as is; the view
     * then keeps its current value or falls back to a default.
     */
    public Integer textViewAlignment_Integer = null;
    public Integer textViewBackgroundColor_Integer = null;
    public Integer textViewSize_Integer = null;
    public Integer textViewColor_Integer = null;
    /**
     * Holds the title until bind, where it is turned into text with the view's Context.
     */
    public StringAttributeData txtTitleOffer_StringAttributeData = new StringAttributeData(null);

    @Override
    public void bind(final TypeOfferItemView object) {
        super.bind(object);
        object.setTextViewSize(textViewSize_Integer);
        object.setTxtTitleOffer(txtTitleOffer_StringAttributeData.toString(object.getContext()));
        object.setTextViewBackgroundColor(textViewBackgroundColor_Integer);
        object.setTextViewAlignment(textViewAlignment_Integer);
        object.setTextViewColor(textViewColor_Integer);
    }

    @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
    @Override
    public void bind(final TypeOfferItemView object, EpoxyModel previousModel) {
        // The fields can only be compared against a model of this same class, so any other
        // previous model gets a full bind.
        if (!(previousModel instanceof TypeOfferItemViewModel_)) {
            bind(object);
            return;
        }
        TypeOfferItemViewModel_ that = (TypeOfferItemViewModel_) previousModel;
        super.bind(object);
        if ((textViewSize_Integer != null ? !textViewSize_Integer.equals(that.textViewSize_Integer) : that.textViewSize_Integer != null)) {
            object.setTextViewSize(textViewSize_Integer);
        }
        if ((txtTitleOffer_StringAttributeData != null ? !txtTitleOffer_StringAttributeData.equals(that.txtTitleOffer_StringAttributeData) : that.txtTitleOffer_StringAttributeData != null)) {
            object.setTxtTitleOffer(txtTitleOffer_StringAttributeData.toString(object.getContext()));
        }
        if ((textViewBackgroundColor_Integer != null ? !textViewBackgroundColor_Integer.equals(that.textViewBackgroundColor_Integer) : that.textViewBackgroundColor_Integer != null)) {
            object.setTextViewBackgroundColor(textViewBackgroundColor_Integer);
        }
        if ((textViewAlignment_Integer != null ? !textViewAlignment_Integer.equals(that.textViewAlignment_Integer) : that.textViewAlignment_Integer != null)) {
            object.setTextViewAlignment(textViewAlignment_Integer);
        }
        if ((textViewColor_Integer != null ? !textViewColor_Integer.equals(that.textViewColor_Integer) : that.textViewColor_Integer != null)) {
            object.setTextViewColor(textViewColor_Integer);
        }
    }

    @Override
    public TypeOfferItemView buildView(ViewGroup parent) {
        // The view is built in code with the parent's Context, which is why getDefaultLayout below
        // throws.
        TypeOfferItemView v = new TypeOfferItemView(parent.getContext());
        // Margin layout params make the row fill the parent's width and wrap its content's height.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void handlePostBind(final TypeOfferItemView object, int position) {
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final TypeOfferItemView object, final int position) {
        // Throws if the model was changed after it was added to the controller and before this
        // bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public TypeOfferItemViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public TypeOfferItemViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Takes every span, so the row fills the full width in a grid layout.
        return totalSpanCount;
    }

    @Override
    public int getViewType() {
        // Zero defers to the base class, which derives the view type from the model itself.
        return 0;
    }

    public TypeOfferItemViewModel_ setOnModelBoundListener(OnModelBoundListener<TypeOfferItemViewModel_, TypeOfferItemView> boundListener) {
        // Each setter calls onMutation first, which in Epoxy rejects changes to a model already
        // added to a controller.
        onMutation();
        this.boundListener = boundListener;
        return this;
    }

    public TypeOfferItemViewModel_ setTextViewAlignment(Integer textViewAlignment) {
        onMutation();
        this.textViewAlignment_Integer = textViewAlignment;
        return this;
    }

    public TypeOfferItemViewModel_ setTextViewColor(Integer textViewColor) {
        onMutation();
        this.textViewColor_Integer = textViewColor;
        return this;
    }

    public TypeOfferItemViewModel_ setTxtTitleOffer(CharSequence txtTitleOffer) {
        onMutation();
        this.txtTitleOffer_StringAttributeData.setValue(txtTitleOffer);
        return this;
    }

    @Override
    public void unbind(TypeOfferItemView object) {
        super.unbind(object);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // After the normal add, it records the model's state so the bind hooks can detect later
        // changes.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TypeOfferItemViewModel_)) return false;
        // The base class compares the id and other common state first, so two models that differ
        // only in id are not equal.
        if (!super.equals(o)) return false;
        TypeOfferItemViewModel_ that = (TypeOfferItemViewModel_) o;
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((this.textViewAlignment_Integer != null ? !this.textViewAlignment_Integer.equals(that.textViewAlignment_Integer) : that.textViewAlignment_Integer != null))
            return false;
        if ((this.textViewBackgroundColor_Integer != null ? !this.textViewBackgroundColor_Integer.equals(that.textViewBackgroundColor_Integer) : that.textViewBackgroundColor_Integer != null))
            return false;
        if ((this.textViewSize_Integer != null ? !this.textViewSize_Integer.equals(that.textViewSize_Integer) : that.textViewSize_Integer != null))
            return false;
        if ((this.textViewColor_Integer != null ? !this.textViewColor_Integer.equals(that.textViewColor_Integer) : that.textViewColor_Integer != null))
            return false;
        if ((this.txtTitleOffer_StringAttributeData != null ? !this.txtTitleOffer_StringAttributeData.equals(that.txtTitleOffer_StringAttributeData) : that.txtTitleOffer_StringAttributeData != null))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The listener adds only 1 or 0, matching equals, which checks only whether it is present.
        result = 31 * result + (boundListener != null ? 1 : 0);
        // 923521 == 31^4
        result = 923521 * result + (textViewAlignment_Integer != null ? textViewAlignment_Integer.hashCode() : 0);
        result = 31 * result + (textViewBackgroundColor_Integer != null ? textViewBackgroundColor_Integer.hashCode() : 0);
        result = 31 * result + (textViewSize_Integer != null ? textViewSize_Integer.hashCode() : 0);
        result = 31 * result + (textViewColor_Integer != null ? textViewColor_Integer.hashCode() : 0);
        result = 31 * result + (txtTitleOffer_StringAttributeData != null ? txtTitleOffer_StringAttributeData.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TypeOfferItemViewModel_{" +
                "textViewAlignment_Integer=" + textViewAlignment_Integer +
                ", textViewBackgroundColor_Integer=" + textViewBackgroundColor_Integer +
                ", textViewSize_Integer=" + textViewSize_Integer +
                ", textViewColor_Integer=" + textViewColor_Integer +
                ", txtTitleOffer_StringAttributeData=" + txtTitleOffer_StringAttributeData +
                "}" + super.toString();
    }

}
