/*
 * Binds the views of a screen layout with a scrolling content area, a header inside an app bar, a
 * quick-actions block made of a group, background, container, list and title, an orders list and
 * an included sub-layout. inflate builds the layout and hands it to bind, which looks up nine
 * children in order and wraps the last one in its own binding before calling the constructor.
 * container is the root cast rather than a looked-up child, so it and rootView are the same
 * object. The first id that cannot be found aborts binding with an exception naming it.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

import it.tim.mytim.shared.view.MyTimHeaderView;

import org.apache.cordova.R;

public final class ControllerDashboardNoLinesBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final NestedScrollView content;

    @NonNull
    public final MyTimHeaderView header;

    @NonNull
    public final AppBarLayout headerContainer;

    @NonNull
    public final Group quickActions;

    @NonNull
    public final View quickActionsBackground;

    @NonNull
    public final LinearLayout quickActionsContainer;

    @NonNull
    public final RecyclerView quickActionsList;

    @NonNull
    public final MaterialTextView quickActionsTitle;

    @NonNull
    public final RecyclerView rvOrders;

    @NonNull
    public final CustomTimEnergyViewBinding timEnergyInfo;

    public ControllerDashboardNoLinesBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container,
            @NonNull NestedScrollView content,
            @NonNull MyTimHeaderView header,
            @NonNull AppBarLayout headerContainer,
            @NonNull Group quickActions,
            @NonNull View quickActionsBackground,
            @NonNull LinearLayout quickActionsContainer,
            @NonNull RecyclerView quickActionsList,
            @NonNull MaterialTextView quickActionsTitle,
            @NonNull RecyclerView rvOrders,
            @NonNull CustomTimEnergyViewBinding timEnergyInfo) {
        this.rootView = rootView;
        this.container = container;
        this.content = content;
        this.header = header;
        this.headerContainer = headerContainer;
        this.quickActions = quickActions;
        this.quickActionsBackground = quickActionsBackground;
        this.quickActionsContainer = quickActionsContainer;
        this.quickActionsList = quickActionsList;
        this.quickActionsTitle = quickActionsTitle;
        this.rvOrders = rvOrders;
        this.timEnergyInfo = timEnergyInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ControllerDashboardNoLinesBinding bind(@NonNull View rootView) {
        // Assigned before every lookup so that, on a break, it names the view that was not found;
        // if content and header exist but headerContainer does not, the message names
        // headerContainer.
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException even when every child is present.
            ConstraintLayout container = (ConstraintLayout) rootView;
            id = R.id.content;
            NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = it.ixdevex.centodiciannove.R.id.header;
            MyTimHeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = it.ixdevex.centodiciannove.R.id.headerContainer;
            AppBarLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }
            id = it.ixdevex.centodiciannove.R.id.quickActions;
            Group quickActions = ViewBindings.findChildViewById(rootView, id);
            if (quickActions == null) {
                break missingId;
            }
            id = it.ixdevex.centodiciannove.R.id.quickActionsBackground;
            View quickActionsBackground = ViewBindings.findChildViewById(rootView, id);
            if (quickActionsBackground == null) {
                break missingId;
            }
            id = it.ixdevex.centodiciannove.R.id.quickActionsContainer;
            LinearLayout quickActionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (quickActionsContainer == null) {
                break missingId;
            }
            id = it.ixdevex.centodiciannove.R.id.quickActionsList;
            RecyclerView quickActionsList = ViewBindings.findChildViewById(rootView, id);
            if (quickActionsList == null) {
                break missingId;
            }
            id = it.ixdevex.centodiciannove.R.id.quickActionsTitle;
            MaterialTextView quickActionsTitle = ViewBindings.findChildViewById(rootView, id);
            if (quickActionsTitle == null) {
                break missingId;
            }
            id = it.ixdevex.centodiciannove.R.id.rv_orders;
            RecyclerView rvOrders = ViewBindings.findChildViewById(rootView, id);
            if (rvOrders == null) {
                break missingId;
            }
            id = it.ixdevex.centodiciannove.R.id.tim_energy_info;
            // Fetched as a plain View because the field stores a binding of the included layout,
            // not the view itself.
            View timEnergyInfo = ViewBindings.findChildViewById(rootView, id);
            if (timEnergyInfo == null) {
                break missingId;
            }
            // Runs only after the null check; an exception thrown by the nested bind is not caught
            // here and leaves this method directly, without the message below.
            CustomTimEnergyViewBinding binding_timEnergyInfo = CustomTimEnergyViewBinding.bind(timEnergyInfo);

            // rootView and container receive the same root object.
            return new ControllerDashboardNoLinesBinding((ConstraintLayout) rootView, container, content, header, headerContainer, quickActions, quickActionsBackground, quickActionsContainer, quickActionsList, quickActionsTitle, rvOrders, binding_timEnergyInfo);
        }
        // Turns the failed numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ControllerDashboardNoLinesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's own root; parent, if given,
        // only supplies layout parameters until the optional addView below.
        View root = inflater.inflate(it.ixdevex.centodiciannove.R.layout.controller_dashboard_no_lines, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
