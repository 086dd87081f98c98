/*
 * Serves as a base activity that hosts one fragment at a time in R.id.fragment_container, shows
 * standard message and confirm dialogs, and holds a single command for its subclasses.
 * replaceFragment and replaceWithBlankFragment swap what the container shows and record the new
 * fragment as current. finishFragmentOrActivity steps back through the back stack before it closes
 * the activity. Each dialog shown is kept in currentDialog, replacing the earlier reference, so
 * dismissDialog acts only on the latest one. setCommand runs the command at once, and onPause and
 * onDestroy both call stopCommand to halt it.
 */
package it.ixdevex.centodiciannove.ui.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.hp.pushnotification.PushManager;
import com.hp.pushnotification.PushUtilities;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.helpers.AppLogger;
import it.ixdevex.centodiciannove.application.helpers.LogCategory;
import it.ixdevex.centodiciannove.application.data.bean.AnimationType;
import it.ixdevex.centodiciannove.network.response.ErrorResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.CercaNegozioCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.BaseCommand;
import it.ixdevex.centodiciannove.ui.host.FragmentHost;
import it.ixdevex.centodiciannove.ui.host.CommandHost;
import it.ixdevex.centodiciannove.ui.dialog.StandardActivityConfirmDialog;
import it.ixdevex.centodiciannove.ui.dialog.StandardActivityMessageDialog;

public abstract class New119BaseActivity extends FragmentActivity implements FragmentHost, CommandHost {

    /**
     * Holds the last fragment recorded by replaceFragment, replaceWithBlankFragment or an outside
     * setCurrentFragment call. It is not read back from the fragment manager, so after a
     * back-stack pop it can differ from what is on screen.
     */
    private Fragment currentFragment;

    /**
     * Single command slot: setCommand overwrites it without stopping the previous command, and
     * stopCommand reads it on pause and on destroy.
     */
    private BaseCommand command;

    /**
     * Most recent dialog created by any show method here; earlier dialogs lose their reference in
     * this field.
     */
    protected DialogFragment currentDialog;

    /**
     * Set only by the showLoadError overloads that take a flag, and it keeps its last value until
     * one of them runs again.
     */
    protected boolean finishOnClose = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.getInstance().log(LogCategory.UI, "New119Activity->onCreate");
    }

    /**
     * Replaces the fragment in the container using the chosen animation. If replace or commit
     * throws, the error is only logged. The fragment is still returned, so callers cannot tell
     * whether the swap happened, but it is recorded as current only if commit did not throw.
     */
    public Fragment replaceFragment(Fragment fragment, boolean addToBackStack, AnimationType animationType) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // A null or unlisted animationType falls through to the final else, which uses the default
        // slide from the right.
        if (animationType == AnimationType.FADE_OUT_FADE_IN) {
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (animationType == AnimationType.IN_RIGHT_OUT_LEFT) {
            // The four-argument form also sets pop animations, so when this entry is later popped
            // from the back stack the slide runs the opposite way.
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        } else if (animationType == AnimationType.UP_DOWN) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_in_up, R.anim.slide_out_up);
        } else if (animationType == AnimationType.DOWN_UP) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_out_up, R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_in_up);
        } else if (animationType == AnimationType.IN_DOWN_OUT_UP) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_down, R.anim.slide_out_up, R.anim.slide_in_up, R.anim.slide_out_down);
        } else {
            // The two-argument forms, here and for FADE_OUT_FADE_IN, set only enter and exit
            // animations, so popping such an entry runs no custom animation.
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        if (addToBackStack) {
            // Adds an unnamed entry, which finishFragmentOrActivity later pops one at a time with
            // popBackStack.
            fragmentTransaction.addToBackStack(null);
        }
        try {
            fragmentTransaction.replace(R.id.fragment_container, fragment);
        } catch (Exception e) {
            AppLogger.getInstance().log(LogCategory.LIFECYCLE, "fragmentTransaction.replace()");
        }
        try {
            // commit throws IllegalStateException if it is called after the activity has saved its
            // state; that case is caught and logged here.
            fragmentTransaction.commit();
        } catch (Exception e) {
            AppLogger.getInstance().log(LogCategory.LIFECYCLE, "fragmentTransaction.commit()");
            return fragment;
        }
        // Recorded even if replace above threw, but not if commit threw.
        setCurrentFragment(fragment);
        return fragment;
    }



    /**
     * Clears the container with an empty Fragment, with no animation and no back-stack entry.
     * Unlike replaceFragment, an exception from replace or commit is not caught.
     */
    public void replaceWithBlankFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new Fragment();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
        setCurrentFragment(fragment);
    }

    @Override
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void setCurrentFragment(Fragment fragment) {
        currentFragment = fragment;
    }

    public void finishFragmentOrActivity() {
        // When the back stack has entries, the top one is popped asynchronously and the activity
        // stays open; the activity is finished only when the stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            AppLogger.getInstance().log(LogCategory.LIFECYCLE, "finishFragmentOrActivity->popBabkStack fragment");

            getSupportFragmentManager().popBackStack();

            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);


        } else {
            AppLogger.getInstance().log(LogCategory.LIFECYCLE, "finishFragmentOrActivity->ginish activity");

            finish();

        }
    }


    public void showLoadError(int errorMessageId) {
        showMessageDialog(R.string.home_loadinfo_error_title, errorMessageId, R.string.close_title);
    }


    public void showLoadError(int errorMessageId, boolean finishOnClose) {
        this.finishOnClose = finishOnClose;
        showMessageDialog(R.string.home_loadinfo_error_title, errorMessageId, R.string.close_title);
    }

    public void showLoadError(String errorMessageId, boolean finishOnClose) {
        this.finishOnClose = finishOnClose;
        showMessageDialog(R.string.home_loadinfo_error_title, errorMessageId, R.string.close_title);
    }

    public void showLoadErrorMessage(String errorMessageText) {
        showMessageDialog(R.string.home_loadinfo_error_title, errorMessageText, R.string.close_title);
    }

    public void showServiceError(ErrorResponse errorResponse) {
        showMessageDialog(errorResponse.getTitleId(), errorResponse.getMessage(), errorResponse.getButtonId());
    }

    /**
     * Chooses the dialog factory by the runtime type of aMessage: an Integer is a string resource
     * id and a String is literal text. Any other type, including null, shows nothing and leaves
     * currentDialog unchanged. Failures from show are printed, not thrown. Calls whose message is
     * statically an int or a String go to the more specific overloads below instead.
     */
    public void showMessageDialog(int aTitle, Object aMessage, int aButton) {
        if (aMessage instanceof Integer) {
            currentDialog = StandardActivityMessageDialog.newInstanceWithIds(aTitle, (int) aMessage, aButton);
            try {
                currentDialog.show(getSupportFragmentManager(), "dialog");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (aMessage instanceof String) {
            currentDialog = StandardActivityMessageDialog.newInstanceWithMessage(aTitle, (String) aMessage, aButton);
            try {
                currentDialog.show(getSupportFragmentManager(), "dialog");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Unlike the Object overload, an exception from show reaches the caller. showLoadError(String,
     * boolean) and showLoadErrorMessage land here because their message is statically a String.
     */
    public void showMessageDialog(int aTitle, String aMessage, int aButton) {
        currentDialog = StandardActivityMessageDialog.newInstanceWithMessage(aTitle, aMessage, aButton);
        currentDialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Uses the tag activityDialog rather than dialog. Both int-message showLoadError overloads
     * resolve to this method.
     */
    public void showMessageDialog(int aTitle, int aMessage, int aButton) {
        currentDialog = StandardActivityMessageDialog.newInstanceWithIds(aTitle, aMessage, aButton);
        currentDialog.show(getSupportFragmentManager(), "activityDialog");
    }

    /**
     * Dismisses only the dialog stored last in currentDialog. The field is not cleared, so a
     * second call targets the same dialog again.
     */
    public void dismissDialog() {
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
    }

    public void showConfirmDialog(int aTitle, String aMessage, int aPositiveButton, int aNegativeButton) {
        currentDialog = StandardActivityConfirmDialog.newInstanceWithMessageAndButtons(aTitle, aMessage, aPositiveButton, aNegativeButton);
        currentDialog.show(getSupportFragmentManager(), "confirmDialog");
    }

    @Override
    public BaseCommand getCommand() {
        return command;
    }

    @Override
    public void setCommand(BaseCommand cmd) {

        // cmd must be non-null: it is stored first and then executed at once, so a null would be
        // stored before execute throws.
        command = cmd;
        cmd.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes analytics lifecycle collection; the matching pause call is in onPause.
        com.adobe.mobile.Config.collectLifecycleData();

        // notify push manager
        try{

            // Failures from the push manager are printed and ignored, so resuming goes on.
            PushManager.getInstance().notify(PushUtilities.APP_STATUS.RESUME);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPause() {
        try {
            // An exception from super.onPause is logged and swallowed, so analytics pausing, the
            // push notification and stopCommand still run.
            super.onPause();
        } catch (Exception e) {
            Log.e("New119BaseActivity", "Errore nel metodo onPause");
        }
        com.adobe.mobile.Config.pauseCollectingLifecycleData();

        // notify push manager
        try{
            PushManager.getInstance().notify(PushUtilities.APP_STATUS.PAUSE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        stopCommand();
    }

    /**
     * A CercaNegozioCommand has its location updates stopped and is then stopped whether or not it
     * is running. Any other command is stopped only when it has a task and reports that it is
     * running. With no command, nothing happens.
     */
    private void stopCommand() {
        if (getCommand() != null && getCommand() instanceof CercaNegozioCommand) {
            CercaNegozioCommand command = (CercaNegozioCommand) getCommand();
            command.stopLocationUpdates();
            command.stop();
        } else if (getCommand() != null && getCommand().getTask() != null && getCommand().isRunning()) {
            getCommand().stop();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs again after onPause, so a command set after the last pause is also covered.
        stopCommand();
    }
}
