/*
 * Runs a search panel inside a bottom sheet, where text typed in the field filters a list of
 * ShopSearchUiModel items held by MyShopSearchListHandler. onCreateView binds the views, then sets
 * up the toolbar, the views and the recycler, and only then asks the presenter to load data, which
 * it hands back through showSearchResults. Tapping an item collapses the sheet and passes the item
 * to the optional SearchSelectionListener. Any sheet state other than expanded hides the keyboard,
 * and the collapsed state pops this controller, so collapsing is the way the screen closes.
 */
package it.tim.mytim.features.shop.sections.searcholo;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.shop.adapter.MyShopSearchListHandler;
import it.tim.mytim.shared.controller.ToolbarController;

import java.util.List;

import it.tim.mytim.utils.BundleUtils;

import constants.ClickDelays;

import decorations.LineDividerDecoration;

import shopsearch.ShopSearchPresenter;
import shopsearch.ShopSearchPresenterImpl;
import shopsearch.ShopSearchView;

import it.tim.mytim.utils.LocalizationManager;

public class MyShopSearchController extends ToolbarController<ShopSearchPresenter, ShopSearchUiModel>
implements ShopSearchView, MyShopSearchListHandler.ShopSearchCallback {
    @BindView(R.id.bkg_container)
    public View bkgContainer;

    @BindView(R.id.search_field)
    public TextInputEditText searchField;

    @BindView(R.id.clear_search_icon)
    public ImageView clearSearch;

    @BindView(R.id.layout_container)
    public LinearLayoutCompat layoutContainer;

    @BindView(R.id.shop_search_rv)
    public RecyclerView searchRecycler;

    @BindView(R.id.shop_search_tv)
    public TextView shopSearch;

    /**
     * Receives the item the user picked; the listener is optional, and onItemSelected skips it
     * when it is null.
     */
    public interface SearchSelectionListener {
        void onQuerySelected(ShopSearchUiModel shopSearchUiModel);
    }

    /**
     * Set in setupViews, so openBottomSheet and onItemSelected need onCreateView to have run
     * first.
     */
    public BottomSheetBehavior bottomSheet;
    public MyShopSearchListHandler listHandler;
    public MyShopSearchController.SearchSelectionListener selectionListener;

    public MyShopSearchController(Bundle args, MyShopSearchController.SearchSelectionListener searchCallback) {
        super(args);
        selectionListener = searchCallback;
    }

    /**
     * Leaves selectionListener null, so a selection only collapses the sheet and closes the
     * screen.
     */
    public MyShopSearchController(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = super.inflateView(inflater, container, R.layout.controller__my_shop_search);
        ButterKnife.bind(this, rootView);

        // listHandler is created before loadData, so a showSearchResults call made while loading
        // finds a handler to fill.
        initToolbar();
        setupViews();
        setupRecycler();
        presenter.loadData();

        return rootView;
    }

    public final void setupViews() {
        searchField.setHint(LocalizationManager.getInstance().getLabels().get("OLO_searchbar_placeholder"));
        shopSearch.setText(LocalizationManager.getInstance().getLabels().get("OLOList_title"));
        // Focuses the field so the user can start typing as soon as the view appears.
        searchField.requestFocus();
        clearSearch.setOnClickListener(new ViewClickListener(ClickDelays.DEFAULT.intValue(), this::onClearClicked));
        bottomSheet = BottomSheetBehavior.from(layoutContainer);
        bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Dragging, settling, hidden and collapsed all hide the keyboard; collapsed also
                // pops the controller, including when onItemSelected collapses the sheet.
                if (newState != BottomSheetBehavior.STATE_EXPANDED) {
                    hideKeyboard();
                }
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    goBack();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                //Do nothing
            }
        });
    }

    //region MVP METHODS

    @Override
    public ShopSearchPresenter createPresenter(Bundle savedInstanceState) {
        // Restores the model saved under "DATA"; with no bundle or no saved entry a new empty
        // model is used, so the presenter never receives null.
        if (savedInstanceState != null) {
            model = BundleUtils.getModel(savedInstanceState, "DATA", ShopSearchUiModel.class);
        }
        if (model == null) {
            model = new ShopSearchUiModel();
        }
        return new ShopSearchPresenterImpl(this, model);
    }

    public final void setupRecycler() {
        listHandler = new MyShopSearchListHandler(this);
        searchRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchRecycler.setAdapter(listHandler.getAdapter());
        searchRecycler.addItemDecoration(new LineDividerDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.grey_divider))
                .showLastDivider()
                .size((int) getResources().getDimension(R.dimen.recyclerview_amount_divider))
                .build());
        // Builds the list once right away, before any results have arrived from the presenter.
        listHandler.requestModelBuild();
    }

    @Override
    public void showSearchResults(List<ShopSearchUiModel> myShopSearchUiModel) {
        listHandler.setMyShopSearchUiModelList(myShopSearchUiModel);
    }

    @OnEditorAction(R.id.search_field)
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning false leaves the editor's own handling of the action in place; only the search
        // action also hides the keyboard.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard();
        }
        return false;
    }

    private void onClearClicked(View view) {
        clearSearchField();
    }

    @Override
    public void openBottomSheet() {
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onItemSelected(ShopSearchUiModel uiModel) {
        // Collapsing fires the sheet callback above, which hides the keyboard and pops this
        // controller; the listener is then told which item was chosen.
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        if (selectionListener != null) {
            selectionListener.onQuerySelected(uiModel);
        }
    }

    //endregion

    //region SEARCH SYSTEM

    @OnTextChanged(R.id.search_field)
    public void search(Editable editable) {
        // INVISIBLE keeps the icon's space in the layout, so the field does not shift as text
        // appears or disappears; an empty string also goes to filter.
        clearSearch.setVisibility(editable.toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        listHandler.filter(editable.toString());
    }

    public final void clearSearchField() {
        // Clearing the Editable fires the text-changed binding, so search runs with "" and hides
        // the clear icon without a separate call.
        searchField.getEditableText().clear();
    }
    //endregion

    //region ROUTING
    public void goBack() {
        getRouter().popController(this);
    }
    //endregion
}
