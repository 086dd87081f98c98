/*
 * Epoxy model that places one BillsAccordionItemView in an Epoxy list and carries its single
 * required attribute, the accordion title. Setters call onMutation and return the model for
 * chaining, and addTo refuses a model whose title was never set. buildView creates the view in
 * code at full width. bind copies the title into it, skipping that when the previous model had the
 * same title, and handlePostBind then runs setupAccessibility so the header description reads the
 * freshly set title. equals and hashCode cover the title and only the presence of the bound
 * listener, and they back the checks that the model was not changed after being added.
 */
package it.tim.mytim.features.bills.customview;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

public class BillsAccordionItemViewModel_ extends EpoxyModel<BillsAccordionItemView> implements GeneratedModel<BillsAccordionItemView> {

    /**
     * Bit 0 records that setTitleAccordion has been called; addTo checks it.
     */
    public final BitSet requiredFieldsSet = new BitSet(1);

    public OnModelBoundListener<BillsAccordionItemViewModel_, BillsAccordionItemView> boundListener;

    /**
     * Title storage; bind resolves it against the view's Context before handing the text to the
     * view.
     */
    public StringAttributeData titleAccordion_StringAttributeData = new StringAttributeData();

    @Override
    public void handlePostBind(final BillsAccordionItemView object, final int position) {
        OnModelBoundListener<BillsAccordionItemViewModel_, BillsAccordionItemView> listener = boundListener;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }
        // Runs after the listener, so a bound listener that alters the model makes this check
        // throw.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Must follow bind, which has already set the title that setupAccessibility copies into
        // the header's content description.
        object.setupAccessibility();
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder viewHolder, final BillsAccordionItemView object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always the full span count, so in a grid layout this row takes the whole width.
        return totalSpanCount;
    }

    @Override
    public void addTo(final EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The required-title check runs after the model has been added, so a missing title throws
        // even though the add already happened.
        if (!requiredFieldsSet.get(0)) {
            throw new IllegalStateException("A value is required for setTitleAccordion");
        }
    }

    @Override
    public BillsAccordionItemView buildView(final ViewGroup parent) {
        BillsAccordionItemView v = new BillsAccordionItemView(parent.getContext());
        // Full width and content height; MarginLayoutParams lets a parent apply margins to the
        // row.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public int getDefaultLayout() {
        // Views come only from buildView, so any request for a layout resource throws.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getViewType() {
        // Overriding avoids the base view type, which is looked up from the layout and would reach
        // getDefaultLayout and throw.
        return 0;
    }

    @Override
    public BillsAccordionItemViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public BillsAccordionItemViewModel_ id(java.lang.CharSequence key) {
        super.id(key);
        return this;
    }

    public BillsAccordionItemViewModel_ setBoundListener(
            OnModelBoundListener<BillsAccordionItemViewModel_, BillsAccordionItemView>
                    boundListener) {
        onMutation();
        this.boundListener = boundListener;
        return this;
    }

    public BillsAccordionItemViewModel_ setTitleAccordion(CharSequence titleAccordion) {
        onMutation();
        // The bit is set before the null check, so a null title fails here with
        // IllegalArgumentException rather than later in addTo.
        requiredFieldsSet.set(0);
        if (titleAccordion == null) {
            throw new IllegalArgumentException("titleAccordion cannot be null");
        }
        this.titleAccordion_StringAttributeData.setValue(titleAccordion);
        return this;
    }

    @Override
    public void unbind(BillsAccordionItemView object) {
        super.unbind(object);
    }

    @Override
    public void bind(final BillsAccordionItemView object) {
        super.bind(object);
        object.setTitleAccordion(titleAccordion_StringAttributeData.toString(object.getContext()));
    }

    @Override
    public void bind(final BillsAccordionItemView object, EpoxyModel previousModel) {
        if (!(previousModel instanceof BillsAccordionItemViewModel_)) {
            bind(object);
            return;
        }
        BillsAccordionItemViewModel_ that = (BillsAccordionItemViewModel_) previousModel;
        super.bind(object);
        // Against a previous model of this type, only the title is compared, and the view's text
        // is touched only when it differs.
        if (titleAccordion_StringAttributeData != null ? !titleAccordion_StringAttributeData.equals(that.titleAccordion_StringAttributeData) : that.titleAccordion_StringAttributeData != null) {
            object.setTitleAccordion(titleAccordion_StringAttributeData.toString(object.getContext()));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BillsAccordionItemViewModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BillsAccordionItemViewModel_ that = (BillsAccordionItemViewModel_) o;
        // Listeners are compared by presence only, so two models with different non-null listeners
        // still count as equal and pass the unchanged-state checks.
        if ((boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        if (titleAccordion_StringAttributeData != null ? !titleAccordion_StringAttributeData.equals(that.titleAccordion_StringAttributeData) : that.titleAccordion_StringAttributeData != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Example: with no listener, the result is super.hashCode() times 31, then times 923521,
        // plus the title's hash.
        result = 31 * result + (boundListener != null ? 1 : 0);
        // 31^4: three further listener slots that are always empty
        result = 923521 * result;
        result = result + (titleAccordion_StringAttributeData != null ? titleAccordion_StringAttributeData.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BillsAccordionItemViewModel_{" +
                "titleAccordion_StringAttributeData=" + titleAccordion_StringAttributeData +
                "}" + super.toString();
    }
}
