/*
 * Holds the views of a screen built on a constraint root. The root contains a data group, an info
 * text, a manage button, a recycler list and a bottom Space. bind resolves five children by id,
 * and uses the root itself as recyclerContainer. inflate builds the tree, optionally attaches it
 * to a parent, and binds it. Callers reach each view through the public fields, typically filling
 * the recycler and wiring the manage button.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerDomiciliationEnabledBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A Space found by id. Space draws nothing, but bind still requires it, so a layout without it
   * makes binding fail.
   */
  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ConstraintLayout dataContainer;

  @NonNull
  public final MaterialTextView infoTv;

  @NonNull
  public final MaterialButton manageBtn;

  /**
   * The same object as rootView. bind casts the root into it instead of searching, since the
   * search covers only descendants.
   */
  @NonNull
  public final ConstraintLayout recyclerContainer;

  @NonNull
  public final RecyclerView rvDomiciliationEnabled;

  public ControllerDomiciliationEnabledBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottomSpace, @NonNull ConstraintLayout dataContainer,
      @NonNull MaterialTextView infoTv, @NonNull MaterialButton manageBtn,
      @NonNull ConstraintLayout recyclerContainer, @NonNull RecyclerView rvDomiciliationEnabled) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.dataContainer = dataContainer;
    this.infoTv = infoTv;
    this.manageBtn = manageBtn;
    this.recyclerContainer = recyclerContainer;
    this.rvDomiciliationEnabled = rvDomiciliationEnabled;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerDomiciliationEnabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding explicitly below keeps one code path for both modes.
    View root = inflater.inflate(R.layout.controller__domiciliation_enabled, parent, false);
    // parent must be non-null here, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerDomiciliationEnabledBinding bind(@NonNull View rootView) {
    int id;
    // The checks run bottomSpace, dataContainer, infoTv, manage_btn, then
    // rv_domiciliation_enabled. The first one that is absent decides the error message.
    missingId: {
      id = R.id.bottomSpace;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.dataContainer;
      ConstraintLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = R.id.infoTv;
      MaterialTextView infoTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTv == null) {
        break missingId;
      }

      id = R.id.manage_btn;
      MaterialButton manageBtn = ViewBindings.findChildViewById(rootView, id);
      if (manageBtn == null) {
        break missingId;
      }

      // No id is set for this step, so it never triggers the missing-view path. A root of another
      // type throws ClassCastException here, after the first four lookups pass and before the
      // recycler is checked.
      ConstraintLayout recyclerContainer = (ConstraintLayout) rootView;

      id = R.id.rv_domiciliation_enabled;
      RecyclerView rvDomiciliationEnabled = ViewBindings.findChildViewById(rootView, id);
      if (rvDomiciliationEnabled == null) {
        break missingId;
      }

      // rootView and recyclerContainer are passed the same object, so changes made through either
      // field affect one view.
      return new ControllerDomiciliationEnabledBinding((ConstraintLayout) rootView, bottomSpace,
          dataContainer, infoTv, manageBtn, recyclerContainer, rvDomiciliationEnabled);
    }
    // For example, if only rv_domiciliation_enabled is missing, id holds its constant, and the
    // message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
