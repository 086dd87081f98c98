/*
 * Wraps the item_box_service layout, a ConstraintLayout with a button, two images, a LinearLayout,
 * text views and three Barrier helpers, in one holder with a field per child. inflate creates the
 * tree with attach false, optionally adds it to the parent, and hands the root to bind. bind runs
 * eleven lookups in a fixed order. The first null result stops the sequence and is reported by
 * resource name in a NullPointerException. Only when every child is found is the constructor
 * called, so every field of a constructed instance refers to a real view.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

/**
 * Every field is final and set once in the constructor, so a binding keeps pointing at the same
 * views for its whole life.
 */
public final class ItemBoxServiceBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnTicket;

    @NonNull
    public final AppCompatImageView favouriteIcon;

    /**
     * header, titles and titlesEnd are ConstraintLayout Barrier helpers rather than visible
     * content. They are bound like any other child, and bind fails if one is absent.
     */
    @NonNull
    public final Barrier header;

    /**
     * icon is typed as a LinearLayout, so the view with this id in the layout must be a
     * LinearLayout or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout icon;

    @NonNull
    public final AppCompatImageView ivEnablePolylines;

    @NonNull
    public final Barrier titles;

    @NonNull
    public final Barrier titlesEnd;

    @NonNull
    public final MaterialTextView tvCityName;

    @NonNull
    public final MaterialTextView tvInfoPolyline;

    @NonNull
    public final TextView tvServiceName;

    @NonNull
    public final MaterialTextView tvZona;

    /**
     * The constructor does no checks of its own; bind is the path that guarantees non-null
     * arguments.
     */
    public ItemBoxServiceBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnTicket, @NonNull AppCompatImageView favouriteIcon,
            @NonNull Barrier header, @NonNull LinearLayout icon,
            @NonNull AppCompatImageView ivEnablePolylines, @NonNull Barrier titles,
            @NonNull Barrier titlesEnd, @NonNull MaterialTextView tvCityName,
            @NonNull MaterialTextView tvInfoPolyline, @NonNull TextView tvServiceName,
            @NonNull MaterialTextView tvZona) {
        this.rootView = rootView;
        this.btnTicket = btnTicket;
        this.favouriteIcon = favouriteIcon;
        this.header = header;
        this.icon = icon;
        this.ivEnablePolylines = ivEnablePolylines;
        this.titles = titles;
        this.titlesEnd = titlesEnd;
        this.tvCityName = tvCityName;
        this.tvInfoPolyline = tvInfoPolyline;
        this.tvServiceName = tvServiceName;
        this.tvZona = tvZona;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with attach false and adding the root manually makes the return value the inflated
     * root in both cases. Passing attachToParent true with a null parent fails at addView.
     */
    @NonNull
    public static ItemBoxServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_box_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order of the lookups below matches the field order and decides which id is reported when
     * several are missing.
     */
    @NonNull
    public static ItemBoxServiceBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // A null result breaks out to the throw. For example, if btn_ticket and favouriteIcon are
        // found but header is not, id is left as R.id.header and the message names that view.
        missingId: {
            id = R.id.btn_ticket;
            MaterialButton btnTicket = ViewBindings.findChildViewById(rootView, id);
            if (btnTicket == null) {
                break missingId;
            }

            id = R.id.favouriteIcon;
            AppCompatImageView favouriteIcon = ViewBindings.findChildViewById(rootView, id);
            if (favouriteIcon == null) {
                break missingId;
            }

            // findChildViewById returns a generic type, so the assignment also checks the view's
            // class. A view found with the wrong class throws ClassCastException, not the
            // missing-view exception.
            id = R.id.header;
            Barrier header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            // This id is read from org.apache.cordova.R, not from the it.ixdevex.centodiciannove.R
            // used for the other children. The view in the layout must carry that same id value
            // for the lookup to succeed.
            id = org.apache.cordova.R.id.icon;
            LinearLayout icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.iv_enable_polylines;
            AppCompatImageView ivEnablePolylines = ViewBindings.findChildViewById(rootView, id);
            if (ivEnablePolylines == null) {
                break missingId;
            }

            id = R.id.titles;
            Barrier titles = ViewBindings.findChildViewById(rootView, id);
            if (titles == null) {
                break missingId;
            }

            id = R.id.titlesEnd;
            Barrier titlesEnd = ViewBindings.findChildViewById(rootView, id);
            if (titlesEnd == null) {
                break missingId;
            }

            id = R.id.tv_city_name;
            MaterialTextView tvCityName = ViewBindings.findChildViewById(rootView, id);
            if (tvCityName == null) {
                break missingId;
            }

            id = R.id.tv_info_polyline;
            MaterialTextView tvInfoPolyline = ViewBindings.findChildViewById(rootView, id);
            if (tvInfoPolyline == null) {
                break missingId;
            }

            id = R.id.tv_service_name;
            TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
            if (tvServiceName == null) {
                break missingId;
            }

            id = R.id.tv_zona;
            MaterialTextView tvZona = ViewBindings.findChildViewById(rootView, id);
            if (tvZona == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeed. The cast requires a ConstraintLayout
            // root.
            return new ItemBoxServiceBinding((ConstraintLayout) rootView, btnTicket, favouriteIcon,
                    header, icon, ivEnablePolylines, titles, titlesEnd, tvCityName, tvInfoPolyline,
                    tvServiceName, tvZona);
        }
        // id still holds the failed lookup. getResourceName turns it into the package:type/name
        // text in the message, and can itself throw if the id has no resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
