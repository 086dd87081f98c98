/*
 * Epoxy model that binds a CheckBoxItemView from three values: a click listener, a checked flag
 * and a text. Each setter reports the change through onMutation, and the two required values also
 * set a bit in assignedFields; addTo rejects the model when either is missing. The two-argument
 * bind compares with the previous model and touches only values that differ. equals and hashCode
 * use the same comparisons, so Epoxy can tell when a rebind is needed. The view is built in code,
 * so no layout resource is involved.
 */
package it.tim.mytim.features.movements.customview;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;

import java.util.BitSet;

public class CheckBoxItemViewModel_ extends EpoxyModel<CheckBoxItemView> implements GeneratedModel<CheckBoxItemView> {
    /**
     * Only bits 0 (click listener) and 2 (text) are ever set; checked is not tracked because it
     * defaults to false.
     */
    public final BitSet assignedFields = new BitSet(3);
    public OnModelBoundListener<CheckBoxItemViewModel_, CheckBoxItemView> boundListener;
    public View.OnClickListener clickListener;
    public boolean checked = false;
    public String text;

    @Override
    public void bind(final CheckBoxItemView object) {
        super.bind(object);
        object.setOnCheckedChangeListener(clickListener);
        object.setChecked(checked);
        object.setText(text);
    }

    @Override
    public void bind(final CheckBoxItemView object, EpoxyModel previousModel) {
        // A previous model of another type gives nothing to compare, so everything is bound in
        // full.
        if (!(previousModel instanceof CheckBoxItemViewModel_)) {
            bind(object);
            return;
        }
        CheckBoxItemViewModel_ that = (CheckBoxItemViewModel_) previousModel;
        super.bind(object);
        // Listeners are compared by nullness only, as in equals, so this path does not re-apply a
        // different non-null listener.
        if ((clickListener == null) != (that.clickListener == null)) {
            object.setOnCheckedChangeListener(clickListener);
        }
        if (checked != that.checked) {
            object.setChecked(checked);
        }
        // Null-safe text comparison: for example, "A" after null and null after "A" both trigger
        // setText.
        if ((text != null) ? !text.equals(that.text) : that.text != null) {
            object.setText(text);
        }
    }

    @Override
    public CheckBoxItemView buildView(ViewGroup parent) {
        CheckBoxItemView v = new CheckBoxItemView(parent.getContext());
        // Full width and content height, because no layout resource supplies these params.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void handlePostBind(final CheckBoxItemView object, int position) {
        // The listener is copied to a local before the null check. Epoxy then confirms that
        // neither the listener nor bind mutated the model.
        OnModelBoundListener<CheckBoxItemViewModel_, CheckBoxItemView> listener = boundListener;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final CheckBoxItemView object,
                  final int position) {
        super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public CheckBoxItemViewModel_ setOnCheckedChangeListener(
            View.OnClickListener onCheckedChangeListener) {
        // Rejecting null means any listener counted in assignedFields is non-null.
        if (onCheckedChangeListener == null) {
            throw new IllegalArgumentException("onCheckedChangeListener cannot be null");
        }
        assignedFields.set(0);
        onMutation();
        this.clickListener = onCheckedChangeListener;
        return this;
    }

    public CheckBoxItemViewModel_ setChecked(boolean checked) {
        // checked sets no bit, so leaving it unset is allowed and the view binds false.
        onMutation();
        this.checked = checked;
        return this;
    }

    public CheckBoxItemViewModel_ setText(String text) {
        if (text == null) {
            throw new IllegalArgumentException("text cannot be null");
        }
        assignedFields.set(2);
        onMutation();
        this.text = text;
        return this;
    }

    @Override
    public int getDefaultLayout() {
        // Layout-based inflation is impossible here because buildView creates the view directly.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public CheckBoxItemViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public CheckBoxItemViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning totalSpanCount makes the row span the full grid width.
        return totalSpanCount;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // These checks run after super.addTo and the debug validation, so a model missing its
        // listener or text throws at the moment it is added.
        if (!assignedFields.get(0)) {
            throw new IllegalStateException("A value is required for setOnCheckedChangeListener");
        }
        if (!assignedFields.get(2)) {
            throw new IllegalStateException("A value is required for setText");
        }
    }

    @Override
    public void unbind(CheckBoxItemView object) {
        super.unbind(object);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CheckBoxItemViewModel_)) return false;
        if (!super.equals(o)) return false;

        CheckBoxItemViewModel_ that = (CheckBoxItemViewModel_) o;
        if ((boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        if ((clickListener == null) != (that.clickListener == null)) {
            return false;
        }
        if (checked != that.checked) {
            return false;
        }
        if (text != null ? !text.equals(that.text) : that.text != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // As in equals, the listeners contribute only 1 or 0 by nullness, so models that are equal
        // also hash equally.
        result = 31 * result + (boundListener != null ? 1 : 0);
        // 923521 == 31^4
        result = 923521 * result + (clickListener != null ? 1 : 0);
        result = 31 * result + (checked ? 1 : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CheckBoxItemViewModel_{"
                + "onCheckedChangeListener_OnClickListener=" + clickListener
                + ", checked_Boolean=" + checked
                + ", text_String=" + text
                + "}"
                + super.toString();
    }
}
