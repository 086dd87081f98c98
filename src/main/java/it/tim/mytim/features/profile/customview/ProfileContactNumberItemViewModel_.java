/*
 * Epoxy model for ProfileContactNumberItemView that holds one optional text as StringAttributeData
 * and resolves it against the view's context when bound. On a rebind after a model of the same
 * class it writes the text only when it differs. No attribute is required, so addTo only adds the
 * model with debug validation.
 */
package it.tim.mytim.features.profile.customview;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

public class ProfileContactNumberItemViewModel_ extends EpoxyModel<ProfileContactNumberItemView> implements GeneratedModel<ProfileContactNumberItemView> {
    public OnModelBoundListener<ProfileContactNumberItemViewModel_, ProfileContactNumberItemView> boundListener;

    @Override
    public void bind(final ProfileContactNumberItemView object) {
        super.bind(object);
        // Resolves the stored text with the view's context before handing it to the view.
        object.setText(text.toString(object.getContext()));
    }

    @Override
    public void bind(final ProfileContactNumberItemView object, EpoxyModel previousModel) {
        // Falls back to a full bind when the previous model is of another class.
        if (!(previousModel instanceof ProfileContactNumberItemViewModel_)) {
            bind(object);
            return;
        }
        ProfileContactNumberItemViewModel_ that = (ProfileContactNumberItemViewModel_) previousModel;
        super.bind(object);
        if ((text != null ? !text.equals(that.text) : that.text != null)) {
            object.setText(text.toString(object.getContext()));
        }
    }

    @Override
    public ProfileContactNumberItemView buildView(ViewGroup parent) {
        ProfileContactNumberItemView v = new ProfileContactNumberItemView(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    public ProfileContactNumberItemViewModel_ setText(CharSequence t) {
        onMutation();
        // Stores into the existing attribute object instead of replacing it; onMutation runs first
        // so Epoxy can flag a change made after the model was added.
        this.text.setValue(t);
        return this;
    }

    /**
     * Starts with a null default; setText writes into this same object.
     */
    public StringAttributeData text = new StringAttributeData(null);

    @Override
    public void handlePostBind(final ProfileContactNumberItemView object, int position) {
        OnModelBoundListener<ProfileContactNumberItemViewModel_, ProfileContactNumberItemView> listener = boundListener;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final ProfileContactNumberItemView object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public ProfileContactNumberItemViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ProfileContactNumberItemViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public void unbind(ProfileContactNumberItemView object) {
        // Nothing extra to clear, since this model sets no listener on the view.
        super.unbind(object);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        return spanCount;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ProfileContactNumberItemViewModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ProfileContactNumberItemViewModel_ that = (ProfileContactNumberItemViewModel_) o;
        if ((boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        // Equality and the hash cover the text and only whether boundListener is present.
        if ((text != null ? !text.equals(that.text) : that.text != null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        // 923521 == 31^4
        result = 923521 * result + (text != null ? text.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ProfileContactNumberItemViewModel_{" +
                "text_StringAttributeData=" + text +
                "}" + super.toString();
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
