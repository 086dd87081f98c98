/*
 * Twitter menu bar with two alternative layouts: a standard set of three navigation icons and a
 * send-message set with photo, contacts, geotag and hashtag icons. The container switches between
 * the layouts with setMenuStandardVisible and marks the current section with setMenuState. Icon
 * views are looked up in onViewCreated and are public, so other classes can reach them. Click
 * listeners for the three navigation icons are attached in onStart.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.twitter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;

public class TwitterMenuFragment extends CentodiciannoveBaseFragment {

    FrameLayout standardMenu;
    LinearLayout sendMessageMenu;
    public ImageView viewOperatorIcon;
    public ImageView askOperatorIcon;
    public ImageView viewAnswerIcon;
    public ImageView photoIcon;
    public ImageView contactsIcon;
    public ImageView geotagIcon;
    public ImageView hashtagIcon;

    public static TwitterMenuFragment newInstance() {
        TwitterMenuFragment menuFragment = new TwitterMenuFragment();
        return menuFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without attaching; the child fragment manager places it in the container's menu
        // placeholder.
        return inflater.inflate(R.layout.twitter_menu_fragment, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        standardMenu = (FrameLayout) view.findViewById(R.id.twitter_menu_standard);
        sendMessageMenu = (LinearLayout) view.findViewById(R.id.twitter_menu_send_message);

        viewOperatorIcon = (ImageView) view.findViewById(R.id.twitter_menu_view_operator);
        askOperatorIcon = (ImageView) view.findViewById(R.id.twitter_menu_ask_operator);
        viewAnswerIcon = (ImageView) view.findViewById(R.id.twitter_menu_view_answer);
        photoIcon = (ImageView) view.findViewById(R.id.twitter_menu_photo);
        contactsIcon = (ImageView) view.findViewById(R.id.twitter_menu_contacts);
        geotagIcon = (ImageView) view.findViewById(R.id.twitter_menu_geotag);
        hashtagIcon = (ImageView) view.findViewById(R.id.twitter_menu_hashtag);


    }

    @Override
    public void onStart() {
        super.onStart();
        // Because this runs in onStart, new listener instances replace the old ones on every
        // start; the send-message icons get no listener here.
        viewOperatorIcon.setOnClickListener(new MenuViewOperatorListener(this));
        askOperatorIcon.setOnClickListener(new MenuAskOperatorListener(this));
        viewAnswerIcon.setOnClickListener(new MenuViewAnswerListener(this));
    }

    public void setMenuState(TwitterMenuState newState) {
        // Each case sets all three pressed flags, so the previous state never lingers. A state
        // with no case leaves the icons unchanged.
        switch (newState) {
            case VIEWOPERATORS:
                viewOperatorIcon.setPressed(true);
                viewAnswerIcon.setPressed(false);
                askOperatorIcon.setPressed(false);
                break;
                case ASKOPERATOR:
                    viewOperatorIcon.setPressed(false);
                    viewAnswerIcon.setPressed(false);
                    askOperatorIcon.setPressed(true);
                    break;
                    case OPERATORSANSWER:
                        viewOperatorIcon.setPressed(false);
                        viewAnswerIcon.setPressed(true);
                        askOperatorIcon.setPressed(false);
                        break;

        }
    }

    /**
     * Exactly one of the two layouts is visible at a time; GONE is used rather than INVISIBLE so
     * the hidden layout takes up no space.
     */
    public void setMenuStandardVisible(boolean standardVisible) {
        if(standardVisible){
            standardMenu.setVisibility(View.VISIBLE);
            sendMessageMenu.setVisibility(View.GONE);
        }
        else{
            standardMenu.setVisibility(View.GONE);
            sendMessageMenu.setVisibility(View.VISIBLE);
        }
    }
}
