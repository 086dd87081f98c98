/*
 * Hosts the Twitter section as two child fragments: a menu in one placeholder and a swappable
 * content fragment in another, both managed by the child fragment manager. onCreate adds the menu
 * before any view exists. Content screens reach the menu through setMenuState, and showFragment
 * swaps the content with a chosen animation, recording the shown fragment as currentFragment. The
 * exit button and the negative dialog answer both leave the section: on a tablet they close the
 * side drawer, and otherwise they refresh home.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.twitter.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.data.bean.AnimationType;
import it.ixdevex.centodiciannove.application.helpers.AppLogger;
import it.ixdevex.centodiciannove.application.helpers.LogCategory;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.TabHomeActivity;
import it.ixdevex.centodiciannove.ui.listener.DefaultHomeTab;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

public class TwitterContainer extends CentodiciannoveBaseFragment implements
        DefaultHomeTab {

    /**
     * Assigned in setupMenu during onCreate; setMenuState and onStart dereference it, so both rely
     * on onCreate having run first.
     */
    private TwitterMenuFragment menuFragment;
    /**
     * Changes only after a successful commit in showFragment, or through setCurrentFragment.
     */
    private Fragment currentFragment;
    private ImageView exitButton;
    private ImageView refreshButton;

    public static TwitterContainer newInstance() {
        TwitterContainer baseFragment = new TwitterContainer();
        return baseFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the menu is created here, menuFragment is non-null by the time onStart and
        // setMenuState run.
        setupMenu(); // il menu fragment gestisce stato iniziale e onclick delle icone
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = null;
        // Without a container no view or exit button exists, so onViewCreated is not called and no
        // exit listener is set.
        if (container == null)
            return null;
        view = inflater.inflate(R.layout.twitter_base_fragment, container,
                false);
        exitButton = (ImageView) view.findViewById(R.id.tab_twitter_exit);
        refreshButton = (ImageView) view.findViewById(R.id.tab_twitter_refresh);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (exitButton != null) {
            exitButton.setOnClickListener(new BackClickListener(this));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start switches the menu back to the standard icon set and hides the send-message
        // set.
        menuFragment.setMenuStandardVisible(true);
    }

    public void setMenuState(TwitterMenuState state) {
        menuFragment.setMenuState(state);
    }


    public void setupMenu() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        menuFragment = TwitterMenuFragment.newInstance();
        fragmentTransaction.replace(R.id.twitter_fragment_container_menu_placeholder,
                menuFragment);
        fragmentTransaction.commit();
    }


    /**
     * Replaces the content placeholder with the given fragment. A two-argument setCustomAnimations
     * call animates only enter and exit, while a four-argument call also sets the animations used
     * when the back stack is popped. For example, IN_RIGHT_OUT_LEFT with addToStack true slides
     * the new fragment in from the right and the old one out to the left; pressing back then
     * slides the old fragment in from the left and the new one out to the right.
     */
    public Fragment showFragment(Fragment fragment, boolean addToStack,
            AnimationType animationType) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager()
                .beginTransaction();

        // Enum values are compared by identity; a null or unlisted animationType falls through to
        // the final else.
        if (animationType == AnimationType.FADE_OUT_FADE_IN) {
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        }
        else if (animationType == AnimationType.IN_RIGHT_OUT_LEFT) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right,
                    R.anim.slide_out_left, R.anim.slide_in_left,
                    R.anim.slide_out_right);
        }
        else if (animationType == AnimationType.UP_DOWN) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_up,
                    R.anim.slide_out_up, R.anim.slide_in_up,
                    R.anim.slide_out_up);
        }
        else if (animationType == AnimationType.DOWN_UP) {
            // DOWN_UP uses the same animation resources as UP_DOWN, with enter and exit swapped.
            fragmentTransaction.setCustomAnimations(R.anim.slide_out_up,
                    R.anim.slide_in_up, R.anim.slide_out_up,
                    R.anim.slide_in_up);
        }
        else{
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right,
                    R.anim.slide_out_left);
        }

        // Without a back stack entry, back does not restore the previous content fragment.
        if (addToStack) {
            fragmentTransaction.addToBackStack(null);
        }
        // If replace or commit fails, the failure is logged and the previous currentFragment is
        // kept and returned instead.
        try {
            fragmentTransaction.replace(R.id.twitter_fragment_container, fragment);

        } catch (Exception e) {
            AppLogger.getInstance()
                    .log(LogCategory.UI, "fragmentTransaction.replace()");
            return currentFragment;
        }
        try {
            fragmentTransaction.commit();

        } catch (Exception e) {
            AppLogger.getInstance()
                    .log(LogCategory.UI, "fragmentTransaction.commit()");
            return currentFragment;
        }

        // The commit is asynchronous, so currentFragment can point to a fragment that is not yet
        // attached.
        setCurrentFragment(fragment);

        return fragment;
    }

    @Override
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void setCurrentFragment(Fragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    public TwitterMenuFragment getMenuFragment() {
        return menuFragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppLogger.getInstance()
                .log(LogCategory.TWITTER, "destroy detached TwitterContainer");
    }

    @Override
    public void onNegativeClick() {
        // On a tablet the host must be a TabHomeActivity; otherwise it must implement
        // HomeNavigator, or the cast fails.
        if(DeviceUtils.getInstance().isTablet(getActivity()))
            ((TabHomeActivity)getActivity()).closeSideDrawer();
        else
            ((HomeNavigator)getActivity()).refreshHome();
    }
}
