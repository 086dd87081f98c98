package it.tim.wear.common;

import android.app.Fragment;

/**
 * Base of the dashboard pages shown by the grid pager.
 */
public class BaseFragment extends Fragment {
}
