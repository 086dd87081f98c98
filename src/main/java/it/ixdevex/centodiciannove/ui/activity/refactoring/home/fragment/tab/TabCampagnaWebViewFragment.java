/*
 * A CampagnaWebViewFragment that lives in TabHomeActivity's side drawer, so closing or backing out
 * closes the drawer.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import it.ixdevex.centodiciannove.ui.activity.refactoring.home.TabHomeActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.phone.CampagnaWebViewFragment;

public class TabCampagnaWebViewFragment extends CampagnaWebViewFragment
{

    public static TabCampagnaWebViewFragment newInstance(String url)
    {
        TabCampagnaWebViewFragment instance = new TabCampagnaWebViewFragment();
        Bundle arguments = new Bundle();
        // Stored as a Serializable under the key "url".
        arguments.putSerializable("url", url);
        instance.setArguments(arguments);
        return instance;
    }
    
    @Override
    protected void closeFragment()
    {
        ((TabHomeActivity)getActivity()).closeSideDrawer();
    }
    
    @Override
    public boolean handleBackPress()
    {
        // Returns false after stepping back in the page history. Once there is no history left, it
        // clears the side fragment, closes the drawer and returns true.
        if(getWebView().canGoBack())
        {
            getWebView().goBack();
            return false;
        }
        else
        {
            ((TabHomeActivity)getActivity()).setCurrentSideFragment((Fragment) null);
            ((TabHomeActivity)getActivity()).closeSideDrawer();
            return true;
        }
    }
    
}
