/*
 * Shows three image buttons (map, shop list, search) inside CercaNegozioContainer, which drives
 * their look through setMenuState, showSelectedState and highlightSearchButton. Each of these
 * picks tablet or phone drawables through DeviceUtils and then sets which buttons can be tapped.
 * The buttons are looked up in onViewCreated and get their click listeners in onStart, so none of
 * these methods may run before the view exists.
 */
package it.ixdevex.centodiciannove.ui.trovanegozio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

public class CercaNegozioMenuFragment extends CentodiciannoveBaseFragment {
    /**
     * Public so other classes can reach the buttons directly; each is null until onViewCreated
     * runs.
     */
    public ImageView shopListButton;
    public ImageView mapButton;
    public ImageView searchButton;


    public static CercaNegozioMenuFragment newInstance() {
        return new CercaNegozioMenuFragment();
    }

    public CercaNegozioMenuFragment() {
        // required empty constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cerca_negozio_menu_fragment, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapButton = (ImageView) view.findViewById(R.id.cerca_negozio_btn_mappa);
        shopListButton = (ImageView) view.findViewById(R.id.cerca_negozio_btn_negozi);
        searchButton = (ImageView) view.findViewById(R.id.cerca_negozio_btn_cerca);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each listener receives this fragment; they are attached in onStart, so each restart
        // gives the buttons new listener instances.
        mapButton.setOnClickListener(new BackClickListener(this));
        shopListButton.setOnClickListener(new HomeClickListener(this));
        searchButton.setOnClickListener(new PermissionRetryRunnable(this));
    }


    /**
     * Resets all three icons to their normal drawables first, which clears any inverted look left
     * by showSelectedState or highlightSearchButton.
     */
    public void setMenuState(ContainerPage visiblePage) {

        if (DeviceUtils.getInstance().isTablet(getActivity())){
            mapButton.setImageResource(R.drawable.tbl_cerca_negozio_btn_mappa);
            shopListButton.setImageResource(R.drawable.tbl_cerca_negozio_btn_negozi);
            searchButton.setImageResource(R.drawable.tbl_cerca_negozio_btn_cerca);

        }
        else{
            mapButton.setImageResource(R.drawable.cerca_negozio_btn_mappa);
            shopListButton.setImageResource(R.drawable.cerca_negozio_btn_negozi);
            searchButton.setImageResource(R.drawable.cerca_negozio_btn_cerca);

        }


        // Disables the button of the visible page so it can't be tapped again; for example, SEARCH
        // leaves map and shop list enabled and search disabled. A null page throws
        // NullPointerException from the switch.
        switch (visiblePage) {
            case MAP:
                mapButton.setEnabled(false);
                searchButton.setEnabled(true);
                shopListButton.setEnabled(true);
                break;
            case SHOPLIST:
                mapButton.setEnabled(true);
                searchButton.setEnabled(true);
                shopListButton.setEnabled(false);
                break;
            case SEARCH:

                mapButton.setEnabled(true);
                searchButton.setEnabled(false);
                shopListButton.setEnabled(true);
                break;
        }
    }

    /**
     * Inverts only the map and shop-list icons, while search keeps its current icon; then disables
     * all three. FindShopFragment calls this after setMenuState(SEARCH) when location is enabled,
     * so no menu button is tappable then.
     */
    public void showSelectedState() {
        if (DeviceUtils.getInstance().isTablet(getActivity())) {
            mapButton.setImageResource(R.drawable.tbl_cerca_negozio_btn_mappa_inverted);
            shopListButton.setImageResource(R.drawable.tbl_cerca_negozio_btn_negozi_inverted);
        }else {
            mapButton.setImageResource(R.drawable.cerca_negozio_btn_mappa_inverted);
            shopListButton.setImageResource(R.drawable.cerca_negozio_btn_negozi_inverted);
        }
        mapButton.setEnabled(false);
        searchButton.setEnabled(false);
        shopListButton.setEnabled(false);
    }

    /**
     * MapFragment calls this right after setMenuState(SEARCH), which had disabled search, so
     * search ends up with the inverted icon and enabled again.
     */
    public void highlightSearchButton() {
        if (DeviceUtils.getInstance().isTablet(getActivity())) {
            searchButton.setImageResource(R.drawable.tbl_cerca_negozio_btn_cerca_inverted);
        }else {

            searchButton.setImageResource(R.drawable.cerca_negozio_btn_cerca_inverted);
        }
        searchButton.setEnabled(true);
    }
}
