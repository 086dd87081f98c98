package it.tim.mytim.features.profile.customview;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

/**
 * Epoxy model for ProfileContactNumberItemView. Its one text attribute is optional, so
 * e(controller) adds no required-value checks.
 */
public class ProfileContactNumberItemViewModel_ extends EpoxyModel<ProfileContactNumberItemView> implements GeneratedModel<ProfileContactNumberItemView> {
    public OnModelBoundListener<ProfileContactNumberItemViewModel_, ProfileContactNumberItemView> boundListener;

    @Override
    public void g(final ProfileContactNumberItemView object) {
        super.g(object);
        object.setText(text.b(object.getContext()));
    }

    @Override
    public void h(final ProfileContactNumberItemView object, EpoxyModel previousModel) {
        if (!(previousModel instanceof ProfileContactNumberItemViewModel_)) {
            g(object);
            return;
        }
        ProfileContactNumberItemViewModel_ that = (ProfileContactNumberItemViewModel_) previousModel;
        super.g(object);
        // The text is pushed to the view only when it differs from the previous model's text.
        if ((text != null ? !text.equals(that.text) : that.text != null)) {
            object.setText(text.b(object.getContext()));
        }
    }

    @Override
    public ProfileContactNumberItemView j(ViewGroup parent) {
        ProfileContactNumberItemView v = new ProfileContactNumberItemView(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    public ProfileContactNumberItemViewModel_ setText(CharSequence t) {
        x();
        this.text.a(t);
        return this;
    }

    public StringAttributeData text = new StringAttributeData(null);

    @Override
    public void a(final ProfileContactNumberItemView object, int position) {
        OnModelBoundListener<ProfileContactNumberItemViewModel_, ProfileContactNumberItemView> listener = boundListener;
        if (listener != null) {
            listener.a(this, object, position);
        }
        E("The model was changed during the bind call.", position);
    }

    @Override
    public void b(final EpoxyViewHolder holder, final ProfileContactNumberItemView object, final int position) {
        E("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public ProfileContactNumberItemViewModel_ r(long id) {
        super.r(id);
        return this;
    }

    @Override
    public ProfileContactNumberItemViewModel_ s(CharSequence key) {
        super.s(key);
        return this;
    }

    @Override
    public void D(ProfileContactNumberItemView object) {
        // Only calls super, since this model sets no listener that would need clearing.
        super.D(object);
    }

    @Override
    public void e(EpoxyController controller) {
        super.e(controller);
        f(controller);
    }

    @Override
    public int k() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int n(int spanCount, int position, int itemCount) {
        // Full span count, so the row fills the grid width.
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
        // Equality depends only on whether a bound listener is present and on the text.
        if ((boundListener == null) != (that.boundListener == null)) {
            return false;
        }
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
    public int o() {
        return 0;
    }
}
