/*
 * Looks up the views of MyShopSearchController by id and stores them in its fields, after the
 * toolbar binding in the parent class. The search field gets two listeners: editor actions go to
 * onEditorAction, and each text change goes to search. The field view and its TextWatcher are kept
 * in public fields next to the controller reference.
 */
package it.tim.mytim.features.shop.sections.searcholo;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class MyShopSearchController_ViewBinding extends ToolbarController_ViewBinding {
    public MyShopSearchController controller;

    public View searchFieldView;
    /**
     * The watcher that was added to searchFieldView, kept together with that view.
     */
    public TextWatcher searchTextWatcher;

    public MyShopSearchController_ViewBinding(final MyShopSearchController target, View source) {
        super(target, source);

        this.controller = target;

        target.bkgContainer = ViewBinder.findRequiredView(source, R.id.bkg_container, "field 'bkgContainer'");
        // One lookup serves the field and both listeners, so the description names all three for
        // the lookup's message.
        View view = ViewBinder.findRequiredView(source, R.id.search_field, "field 'searchField', method 'onEditorAction', and method 'search'");
        target.searchField = ViewBinder.castView(view, R.id.search_field, "field 'searchField'", TextInputEditText.class);
        searchFieldView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                // Whatever the controller returns is what the editor sees, so returning false
                // keeps the default action handling.
                return target.onEditorAction(p0, p1, p2);
            }
        });
        // Only onTextChanged does anything: the changed text is cast to Editable and passed to
        // search, so filtering runs on every edit; the before and after hooks are empty.
        searchTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.search(ViewBinder.castParam(p0, "onTextChanged", 0, "search", 0, Editable.class));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(searchTextWatcher);
        // The remaining views are looked up and cast to their declared types in one call each.
        target.clearSearch = ViewBinder.findRequiredViewAsType(source, R.id.clear_search_icon, "field 'clearSearch'", ImageView.class);
        target.layoutContainer = ViewBinder.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayoutCompat.class);
        target.searchRecycler = ViewBinder.findRequiredViewAsType(source, R.id.shop_search_rv, "field 'searchRecycler'", RecyclerView.class);
        target.shopSearch = ViewBinder.findRequiredViewAsType(source, R.id.shop_search_tv, "field 'shopSearch'", TextView.class);
    }
}
