/*
 * An Epoxy model that holds the icon, texts and click listener for a ShopCuscinettoItemView and
 * pushes them onto the view when it is bound. Each setter calls onMutation before recording its
 * value. The pre-bind and post-bind hooks check that no value changed after the model was added to
 * a controller. When a view is rebound from an older model of this class, only the differing
 * values are reapplied. The view is built in code, so no layout resource is used, and each item
 * spans a whole grid row.
 */
package it.tim.mytim.features.shop.customview;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

public class ShopCuscinettoItemViewModel_ extends EpoxyModel<ShopCuscinettoItemView>
        implements GeneratedModel<ShopCuscinettoItemView> {

    /**
     * An optional hook run after each bind. It counts in equals and hashCode only as present or
     * absent.
     */
    public OnModelBoundListener<ShopCuscinettoItemViewModel_, ShopCuscinettoItemView> boundListener;
    public int icon = 0;
    /**
     * Texts are wrapped so they resolve to strings only at bind time, using the view's context.
     */
    public StringAttributeData titleData = new StringAttributeData(null);
    public StringAttributeData subTitleData = new StringAttributeData(null);
    public StringAttributeData linkData = new StringAttributeData(null);
    public View.OnClickListener clickListener = null;

    @Override
    public void bind(final ShopCuscinettoItemView object) {
        super.bind(object);
        object.setIcon(icon);
        // The link is applied before the click listener, and both act on the link view. An empty
        // link hides that view.
        object.setLink(linkData.toString(object.getContext()));
        object.setOnClickListener(clickListener);
        object.setSubTitle(subTitleData.toString(object.getContext()));
        object.setTitle(titleData.toString(object.getContext()));
    }

    @Override
    public void bind(final ShopCuscinettoItemView object, final EpoxyModel previousModel) {
        // A previous model of another class gives no basis for a diff, so everything is bound.
        if (!(previousModel instanceof ShopCuscinettoItemViewModel_)) {
            bind(object);
            return;
        }
        final ShopCuscinettoItemViewModel_ that = (ShopCuscinettoItemViewModel_) previousModel;
        super.bind(object);
        if (icon != that.icon) {
            object.setIcon(icon);
        }
        if (linkData != null ? !linkData.equals(that.linkData) : that.linkData != null) {
            object.setLink(linkData.toString(object.getContext()));
        }
        // Listeners are compared by presence only, so a new non-null listener replacing an old
        // non-null one is not attached here.
        if ((clickListener == null) != (that.clickListener == null)) {
            object.setOnClickListener(clickListener);
        }
        if (subTitleData != null ? !subTitleData.equals(that.subTitleData) : that.subTitleData != null) {
            object.setSubTitle(subTitleData.toString(object.getContext()));
        }
        if (titleData != null ? !titleData.equals(that.titleData) : that.titleData != null) {
            object.setTitle(titleData.toString(object.getContext()));
        }
    }

    @Override
    public ShopCuscinettoItemView buildView(final ViewGroup parent) {
        ShopCuscinettoItemView view = new ShopCuscinettoItemView(parent.getContext());
        // MATCH_PARENT width and WRAP_CONTENT height make the card fill the row's width and size
        // its height to its content.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void handlePostBind(final ShopCuscinettoItemView object, int position) {
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        // Runs after the bound listener, so a listener that changed the model during bind is
        // caught here.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final ShopCuscinettoItemView object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public ShopCuscinettoItemViewModel_ setIcon(int icon) {
        // onMutation comes before the write, so a change to a model already added to a controller
        // is caught.
        onMutation();
        this.icon = icon;
        return this;
    }

    @Override
    public ShopCuscinettoItemViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ShopCuscinettoItemViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    public ShopCuscinettoItemViewModel_ setLink(CharSequence link) {
        onMutation();
        linkData.setValue(link);
        return this;
    }

    public ShopCuscinettoItemViewModel_ setOnClickListener(View.OnClickListener onClickListener) {
        onMutation();
        this.clickListener = onClickListener;
        return this;
    }

    public ShopCuscinettoItemViewModel_ setSubTitle(CharSequence subTitle) {
        onMutation();
        subTitleData.setValue(subTitle);
        return this;
    }

    public ShopCuscinettoItemViewModel_ setTitle(CharSequence title) {
        onMutation();
        titleData.setValue(title);
        return this;
    }

    @Override
    public void unbind(final ShopCuscinettoItemView object) {
        super.unbind(object);
        object.setOnClickListener(null);
    }

    @Override
    public void addTo(final EpoxyController controller) {
        super.addTo(controller);
        // Registers the model for Epoxy's debug checks that it is not changed once added.
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ShopCuscinettoItemViewModel_)) {
            return false;
        }
        if (!super.equals(other)) {
            return false;
        }
        final ShopCuscinettoItemViewModel_ that = (ShopCuscinettoItemViewModel_) other;
        // boundListener and clickListener count only as present or absent, so models built with
        // fresh listener instances still compare equal.
        if (((boundListener == null) != (that.boundListener == null))) {
            return false;
        }
        if (icon != that.icon) {
            return false;
        }
        if (titleData != null ? !titleData.equals(that.titleData) : that.titleData != null) {
            return false;
        }
        if (subTitleData != null ? !subTitleData.equals(that.subTitleData) : that.subTitleData != null) {
            return false;
        }
        if (linkData != null ? !linkData.equals(that.linkData) : that.linkData != null) {
            return false;
        }
        if (((clickListener == null) != (that.clickListener == null))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mirrors equals. Each field is folded in by multiplying by 31 and adding, and the
        // listeners add 1 when present and 0 when absent. For example, a result of 1 after this
        // step becomes 29791 after the three zero slots, before icon is added.
        result = 31 * result + ((boundListener != null) ? 1 : 0);
        // three further slots that always hash to 0
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result + icon;
        result = 31 * result + (titleData != null ? titleData.hashCode() : 0);
        result = 31 * result + (subTitleData != null ? subTitleData.hashCode() : 0);
        result = 31 * result + (linkData != null ? linkData.hashCode() : 0);
        result = 31 * result + ((clickListener != null) ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ShopCuscinettoItemViewModel_{" +
                "icon_Int=" + icon +
                ", title_StringAttributeData=" + titleData +
                ", subTitle_StringAttributeData=" + subTitleData +
                ", link_StringAttributeData=" + linkData +
                ", onClickListener_OnClickListener=" + clickListener +
                "}" + super.toString();
    }

    @Override
    public int getDefaultLayout() {
        // buildView creates the view in code, so there is no layout resource id to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the full span count makes each card take a whole row in a grid layout.
        return totalSpanCount;
    }

    @Override
    public int getViewType() {
        return 0;
    }

}
