/*
 * Epoxy model that binds a name, a number and a click listener to a NumberNameView that it builds
 * in code. The builder setters call onMutation before changing a field and return this for
 * chaining. A full bind pushes all three values. The diff bind pushes only the values that differ
 * from the previous model of the same class. equals and hashCode compare the strings by value but
 * compare the click listener and the bound listener only by whether they are null.
 */
package it.tim.mytim.features.topupsim.customview;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;

public class NumberNameViewModel_ extends EpoxyModel<NumberNameView>
        implements GeneratedModel<NumberNameView> {
    /**
     * All default to null. A null name hides the name line and a null number leaves the view's
     * previous number.
     */
    public String number_String = null;
    public String name_String = null;
    public View.OnClickListener clickListener_OnClickListener = null;

    /**
     * Optional callback invoked from handlePostBind after each bind.
     */
    public OnModelBoundListener<NumberNameViewModel_, NumberNameView> onModelBoundListener_epoxyGeneratedModel;

    @Override
    public void bind(final NumberNameView object) {
        super.bind(object);

        object.setName(name_String);
        object.setNumber(number_String);
        object.setClickListener(clickListener_OnClickListener);
    }

    @Override
    public void bind(final NumberNameView object, EpoxyModel previousModel) {
        // When the previous model is of another class, nothing can be compared, so everything is
        // bound.
        if (!(previousModel instanceof NumberNameViewModel_)) {
            bind(object);
            return;
        }
        NumberNameViewModel_ that = (NumberNameViewModel_) previousModel;
        super.bind(object);

        // Null-safe comparison: the name is set again only when it differs from the previous
        // model's, including a change to or from null.
        if ((name_String != null ? !name_String.equals(that.name_String) : that.name_String != null)) {
            object.setName(name_String);
        }
        if ((number_String != null ? !number_String.equals(that.number_String) : that.number_String != null)) {
            object.setNumber(number_String);
        }
        // The listener is compared only by whether it is null, matching equals.
        if ((clickListener_OnClickListener == null) != (that.clickListener_OnClickListener == null)) {
            object.setClickListener(clickListener_OnClickListener);
        }
    }

    @Override
    public void handlePostBind(final NumberNameView object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final NumberNameView object, final int position) {
        // Fails if a field changed after the model was added to the controller.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public NumberNameViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public NumberNameViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    public NumberNameViewModel_ name(String name) {
        // Called before the assignment so Epoxy can reject changes made to a model already added
        // to a controller.
        onMutation();
        name_String = name;
        return this;
    }

    public NumberNameViewModel_ number(String number) {
        onMutation();
        number_String = number;
        return this;
    }

    public NumberNameViewModel_ clickListener(View.OnClickListener clickListener) {
        onMutation();
        clickListener_OnClickListener = clickListener;
        return this;
    }

    @Override
    public void unbind(NumberNameView object) {
        // Clears the listener so a recycled view does not keep a click handler from this model.
        super.unbind(object);
        object.setClickListener(null);

    }

    @Override
    public NumberNameView buildView(ViewGroup parent) {
        NumberNameView v= new NumberNameView(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public int getDefaultLayout() {
        // Views come only from buildView, so asking for a layout resource throws.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always spans every column of a grid.
        return totalSpanCount;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // Adds the model, then registers the debug check that later detects mutation after adding.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NumberNameViewModel_)) return false;
        if (!super.equals(o)) return false;

        NumberNameViewModel_ that = (NumberNameViewModel_) o;

        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))
            return false;
        if (number_String != null ? !number_String.equals(that.number_String) : that.number_String != null) {
            return false;
        }
        if (name_String != null ? !name_String.equals(that.name_String) : that.name_String != null) {
            return false;
        }
        if ((clickListener_OnClickListener == null) != (that.clickListener_OnClickListener == null))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Example with super hash h, no bound listener, null number, name hash n and a click
        // listener: 31h, then times 923521 (31 to the fourth), then 31 times that, then 31 times
        // (that plus n), then plus 1.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 923521 * result;
        result = 31 * (result + (number_String != null ? number_String.hashCode() : 0));
        result = 31 * (result + (name_String != null ? name_String.hashCode() : 0));
        result = result + (clickListener_OnClickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists the three bound fields, then the base model's own text.
        return "NumberNameViewModel_{" +
                "number_String=" + number_String +
                ", name_String=" + name_String +
                ", clickListener_OnClickListener=" + clickListener_OnClickListener +
                "}" + super.toString();
    }
}
