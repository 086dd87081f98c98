/*
 * Runs the shop-finder screen as a parent fragment that swaps content fragments into one child
 * container, with a menu fragment kept in its own placeholder. onCreate installs the menu. onStart
 * opens a FindShopFragment when the content container is empty and location is enabled. Child
 * fragments reach back through getParentFragment to call setMenuState, getMenuFragment, the shop
 * list getter and the last-location getter, so this object holds the state shared across page
 * switches. openFragment records each fragment it commits as current, and that value decides
 * whether the next switch is animated.
 */
package it.ixdevex.centodiciannove.ui.trovanegozio.fragment;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.data.bean.AnimationType;
import it.ixdevex.centodiciannove.application.data.bean.Shop;
import it.ixdevex.centodiciannove.ui.dialog.DialogCallback;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.navigation.FragmentSwitcher;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

import java.util.ArrayList;

public class CercaNegozioContainer extends CentodiciannoveBaseFragment implements FragmentSwitcher, DialogCallback {

    /**
     * Set only by openFragment or setCurrentFragment and never re-read from the fragment manager,
     * so it keeps the last value set here even if the manager later shows a different fragment.
     */
    private Fragment currentFragment;

    /**
     * Null until a caller sets it; MapFragment treats null as no known position and falls back to
     * the search page.
     */
    private Location lastLocation;

    private CercaNegozioMenuFragment menuFragment;

    /**
     * Stored as given; MapFragment reads it in onStart and makes one marker for each shop with
     * non-zero coordinates.
     */
    private ArrayList<Shop> shopList;


    private ArrayList<Shop> searchResults;

    public static CercaNegozioContainer newInstance() {
        CercaNegozioContainer fragment = new CercaNegozioContainer();
        return fragment;
    }

    public CercaNegozioContainer() {
        // Required empty public constructor
    }

    /**
     * Checking the container for null keeps a restarted container that already shows a page from
     * stacking another FindShopFragment on top of it.
     */
    @Override
    public void onStart() {
        // While location is enabled, opens a FindShopFragment only when no content fragment is shown yet.
        if (getChildFragmentManager().findFragmentById(R.id.cerca_negozio_fragment_container) == null
                && AppSession.getInstance().isLocationEnabled(getActivity())) {
            // Because this first page goes on the back stack, pressing back from it pops to an
            // empty content container.
            openFragment(FindShopFragment.newInstance(), true, AnimationType.IN_RIGHT_OUT_LEFT);
        }
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The commit runs asynchronously, so menuFragment exists at once but its buttons stay null
        // until its view is created; setMenuState must not be reached before then.
        setupMenuFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (container == null) {
            return null;
        }

        View root = inflater.inflate(R.layout.cerca_negozio_base_fragment, container, false);

        return root;
    }

    /**
     * Only delegates; the menu fragment's view must already exist, because its buttons are read
     * directly.
     */
    public void setMenuState(ContainerPage page) {
        menuFragment.setMenuState(page);
    }

    public void setupMenuFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        menuFragment = CercaNegozioMenuFragment.newInstance();
        // replace, not add, so a second call swaps in a new menu instance and menuFragment points
        // to it.
        transaction.replace(R.id.cerca_negozio_fragment_container_menu_placeholder, menuFragment);
        transaction.commit();
    }

    // The map is not animated when it is the fragment being replaced
    public Fragment openFragment(Fragment fragmentToOpen, boolean withBackStack, AnimationType animation) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment current = getCurrentFragment();
        // Only a non-map fragment being replaced gets animations. For example, with
        // IN_RIGHT_OUT_LEFT and a back stack entry, the pop animations play the slide in reverse
        // on back. A null or unlisted type falls into the last branch, which sets only enter and
        // exit animations, so popping that entry is not animated.
        if (!(current instanceof MapFragment)) {
            if (animation == AnimationType.FADE_OUT_FADE_IN) {
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            } else if (animation == AnimationType.IN_RIGHT_OUT_LEFT) {
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
            } else if (animation == AnimationType.UP_DOWN) {
                transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_in_up, R.anim.slide_out_up);
            } else if (animation == AnimationType.DOWN_UP) {
                // DOWN_UP uses the same resources as UP_DOWN in swapped order, so enter plays the
                // slide-out animation and exit plays the slide-in animation.
                transaction.setCustomAnimations(R.anim.slide_out_up, R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_in_up);
            } else {
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
        if (withBackStack) {
            // Each call with withBackStack true adds one unnamed entry, so one back press undoes
            // one switch.
            transaction.addToBackStack(null);
        }
        transaction.replace(R.id.cerca_negozio_fragment_container, fragmentToOpen);
        transaction.commit();
        // Recorded right after commit, before the asynchronous transaction runs, so
        // getCurrentFragment returns the new fragment even while it is still unattached.
        setCurrentFragment(fragmentToOpen);
        return fragmentToOpen;
    }

    @Override
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void setCurrentFragment(Fragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    public CercaNegozioMenuFragment getMenuFragment() {
        return menuFragment;
    }

    @Override
    public void refreshLayoutForDevice() {
        if (DeviceUtils.getInstance().isTablet(getActivity())) {

        }
    }

    public ArrayList<Shop> getShopList() {
        return shopList;
    }

    public void setShopList(ArrayList<Shop> shopList) {

        this.shopList = shopList;
    }

    public ArrayList<Shop> getSearchResults() {
        return searchResults;
    }

    public void setSearchResults(ArrayList<Shop> searchResults) {
        this.searchResults = searchResults;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(Location lastLocation) {
        this.lastLocation = lastLocation;
    }
}
