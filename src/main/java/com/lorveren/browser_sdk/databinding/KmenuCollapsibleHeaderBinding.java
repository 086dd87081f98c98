/*
 * Binds the collapsible menu header layout: a LinearLayout root containing two nested
 * LinearLayouts, a logo ImageView, a close ImageButton and a title TextView. bind searches the
 * root's subtree for each of the five required children in declaration order. It stops at the
 * first absent one and throws with that id's resource name; only when all are present is the root
 * cast and the binding built. inflate is a thin wrapper that inflates detached, optionally
 * attaches to parent, then calls bind.
 */
package com.lorveren.browser_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lorveren.browser_sdk.R;

public final class KmenuCollapsibleHeaderBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final LinearLayout collapsibleHeader;

    public final LinearLayout kHeaderBg;

    public final ImageView kLogo;

    public final ImageButton kMenuClose;

    public final TextView kMenuTitle;

    /**
     * Alias of rootView: bind passes the same root object for both constructor arguments.
     */
    public final LinearLayout parentHeader;

    public KmenuCollapsibleHeaderBinding(LinearLayout rootView, LinearLayout collapsibleHeader, LinearLayout kHeaderBg, ImageView kLogo, ImageButton kMenuClose, TextView kMenuTitle, LinearLayout parentHeader) {
        this.rootView = rootView;
        this.collapsibleHeader = collapsibleHeader;
        this.kHeaderBg = kHeaderBg;
        this.kLogo = kLogo;
        this.kMenuClose = kMenuClose;
        this.kMenuTitle = kMenuTitle;
        this.parentHeader = parentHeader;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static KmenuCollapsibleHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.kmenu_collapsible_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static KmenuCollapsibleHeaderBinding bind(View rootView) {
        int missingId;
        // The order of these checks decides which id is reported. For example, if both k_logo and
        // k_menu_title are absent, the message names k_logo because the search stops there.
        LinearLayout collapsibleHeader = (LinearLayout)rootView.findViewById(R.id.collapsibleHeader);
        if (collapsibleHeader == null) {
            missingId = R.id.collapsibleHeader;
        } else {
            LinearLayout kHeaderBg = (LinearLayout)rootView.findViewById(R.id.k_header_bg);
            if (kHeaderBg == null) {
                missingId = R.id.k_header_bg;
            } else {
                ImageView kLogo = (ImageView)rootView.findViewById(R.id.k_logo);
                if (kLogo == null) {
                    missingId = R.id.k_logo;
                } else {
                    ImageButton kMenuClose = (ImageButton)rootView.findViewById(R.id.k_menu_close);
                    if (kMenuClose == null) {
                        missingId = R.id.k_menu_close;
                    } else {
                        TextView kMenuTitle = (TextView)rootView.findViewById(R.id.k_menu_title);
                        if (kMenuTitle == null) {
                            missingId = R.id.k_menu_title;
                        } else {
                            LinearLayout parentHeader = (LinearLayout)rootView;
                            return new KmenuCollapsibleHeaderBinding(parentHeader, collapsibleHeader, kHeaderBg, kLogo, kMenuClose, kMenuTitle, parentHeader);
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric id into its full package:type/name form, so the
        // message names the view rather than giving a bare number.
        String missingId1 = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
