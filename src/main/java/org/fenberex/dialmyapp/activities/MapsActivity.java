/*
 * Shows a map on which the user picks a spot by moving the camera under a fixed pin, with the
 * reverse-geocoded street and city in a bottom panel. The user may edit that address in a separate
 * fragment, and the choice is sent as a JSON broadcast to the app's own package. onCreate copies
 * styling and texts from the intent extras into public fields, then commits a static map fragment
 * whose onCreateView reads those fields to build the panel and, once the map is ready, calls
 * initMap. Each camera move stores its target in selectedPosition and starts resolveAddress, which
 * geocodes off the UI thread and writes street, streetNumber and city for the edit and send
 * listeners. Location fixes come from a fused-location client that is built only once
 * fine-location permission is held, and GPS provider changes gate the send button and the
 * no-location dialog.
 */
package org.fenberex.dialmyapp.activities;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.dialmyapp.app.AppAwareActivity;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.company.CompanyProfile;
import org.fenberex.dialmyapp.company.CompanyProfileManager;
import org.fenberex.dialmyapp.fragments.DialogFragmentNoLocationAccess;
import org.fenberex.dialmyapp.fragments.FragmentEditAddress;
import org.fenberex.dialmyapp.ui.MapsButtonBackgroundCreator;
import org.fenberex.dialmyapp.ui.MapsInfoWindowAdapter;
import org.fenberex.dialmyapp.userdata.DeviceIdUtil;
import org.fenberex.dialmyapp.util.BitmapUtils;
import org.fenberex.dialmyapp.util.GoogleAddressResolver;
import org.fenberex.dialmyapp.util.ITypedCallback;
import org.fenberex.dialmyapp.util.IconManager;
import org.fenberex.dialmyapp.util.PermissionUtils;
import org.fenberex.dialmyapp.util.PositionManager;
import org.fenberex.dialmyapp.util.StringsUtil;
import org.fenberex.dialmyapp.webview.R;

/**
 * Callbacks arrive here from the location client as connection events, from the edit-address
 * fragment through onSendAddress, and from the no-location dialog through onEnableRequested; this
 * same instance also owns the view fields that the map fragment fills.
 */
public class MapsActivity extends AppAwareActivity implements GoogleApiClient.ConnectionCallbacks,
                                                    GoogleApiClient.OnConnectionFailedListener,
                                                    FragmentEditAddress.FragmentEditAddressListener,
                                                    DialogFragmentNoLocationAccess.DialogFragmentNoLocationAccessListener {
    /**
     * Each MapsActivity puts a new fragment instance here in onCreate. On attach it binds to
     * whichever activity attaches it, and it fills that activity's view fields.
     */
    public static SupportMapFragmentMapsActivity mapFragment = new SupportMapFragmentMapsActivity();

    /**
     * Only the GPS provider is queried, in checkGpsEnabled; it must be set before the map
     * fragment's view is built, because that setup calls checkGpsEnabled.
     */
    public LocationManager locationManager;
    /**
     * Stays null until fine-location permission is held, either in onCreate or after the
     * permission result; onStart, onStop and onActivityResult test for null before using it.
     */
    public GoogleApiClient apiClient;

    /**
     * checkGpsEnabled grays and disables it or restores it, and updateLocation enables it on each
     * usable fix.
     */
    public Button sendButton;

    /**
     * Holds the map controls; it is hidden while the edit fragment is shown or Play services are
     * missing, and shown again by onBackPressed and onActivityResult.
     */
    public RelativeLayout stuffLayout;

    /**
     * Being null is what makes updateLocation move the camera, so only the first usable fix zooms
     * to the position; later fixes just overwrite it.
     */
    public LatLng currentPosition;
    /**
     * Camera target from the latest camera change; it is null until the map first reports one, and
     * while null the edit and send paths return without doing anything.
     */
    public LatLng selectedPosition;
    /**
     * street, streetNumber and city hold the latest geocoding result; the result step of
     * resolveAddress resets all three to null first, so a failed lookup leaves them all null.
     */
    public String street;
    public String streetNumber;
    public String city;

    public TextView addressView;
    public TextView cityView;
    public ImageView mapPin;

    /**
     * One Drawable is shared by every resolve step: alpha 0 hides it while it keeps its space
     * beside the address text, and alpha 255 shows it once the address can be edited.
     */
    public Drawable editIcon;

    /**
     * Passed to GoogleMap.setMapType; it is read from the extras with MAP_TYPE_NORMAL as the
     * default.
     */
    public int mapType;

    public GoogleMap map;
    /**
     * The whole intent extras, kept so they can be passed on under ARG_BUNDLE_CONFIG to the
     * no-location dialog and the edit-address fragment.
     */
    public Bundle configBundle;

    public View bottomPanelView;
    public RelativeLayout bottomPanel;

    public String sendButtonText;

    /**
     * Button styling read in onCreate; the fragment's onCreateView hands it to
     * MapsButtonBackgroundCreator and Color.parseColor.
     */
    public float borderWidth;
    public String borderColor;
    public String startColor;
    public String endColor;
    public String buttonTextColor;

    /**
     * Icon URLs; when null, the bundled pin and my-location drawables are used instead.
     */
    @Nullable public String pinUrl;
    @Nullable public String myLocUrl;

    /**
     * Custom panel texts; when one is null and a locale is given, onCreate fills it from localized
     * resources, otherwise the default string resources are used at display time.
     */
    @Nullable public String resolvingText;
    @Nullable public String notResolvedText;

    /**
     * Color strings must parse with Color.parseColor; a null or malformed value throws inside
     * onCreateView, whose catch logs it and skips the rest of the panel setup, including
     * getMapAsync.
     */
    public String panelColor;

    public String addressColor;
    /**
     * Sizes are in dp and applied with COMPLEX_UNIT_DIP; a missing extra reads as 0.
     */
    public int addressTextSize;

    public String cityColor;
    public int cityTextSize;

    /**
     * Start coordinates from the extras, 0 when absent; updateLocation uses them in place of the
     * device fix only when both are non-zero.
     */
    public double savedLat;
    public double savedLong;

    /**
     * Action bar title shown while editing; when it is empty and a locale is given, the localized
     * resource is used instead.
     */
    public String editActionBarTitle;
    public String profile;

    public PositionManager.ProviderChangedListener providerChangedListener;
    public PositionManager positionManager;

    public CompanyProfileManager companyProfileManager;
    public IconManager iconManager2;

    /**
     * Set when the user asks, from the dialog, to enable location; the provider listener clears it
     * and brings this activity back to the front once GPS is on.
     */
    public boolean locationSettingsRequested;

    /**
     * Marks that checkGpsEnabled found GPS off after fragment state was saved, when the dialog
     * could not be shown; onStart clears it and runs the check again.
     */
    private boolean noLocationDialogPending;

    /**
     * Language tag for the geocoder and for the localized fallback texts; when it is null, the
     * geocoder uses Locale.US.
     */
    public String locale;

    /**
     * Map fragment that builds the bottom panel into its own view and hands the ready map to the
     * attached activity's initMap.
     */
    public static class SupportMapFragmentMapsActivity extends SupportMapFragment {
        public MapsActivity activity;

        @Override
        public void onAttach(final Activity activity) {
            // The cast keeps the host so that onCreateView can read its config fields; a host that
            // is not a MapsActivity gets a ClassCastException carrying a new message.
            super.onAttach(activity);
            try {
                this.activity = (MapsActivity) activity;
            } catch (final ClassCastException e) {
                throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
            }
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            // The SupportMapFragment view is cast to ViewGroup so the panel can be added on top of
            // the map.
            final ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

            // All steps below share one try, so the first exception skips every later step,
            // including the map callback, and the bare map view is still returned.
            try {
                activity.bottomPanelView = inflater.inflate(R.layout.dma_activity_maps_bottom_panel, view, false);

                activity.bottomPanel = activity.bottomPanelView.findViewById(R.id.maps_view_bottom_panel);
                activity.bottomPanel.setBackgroundColor(Color.parseColor(activity.panelColor));

                activity.addressView = activity.bottomPanelView.findViewById(R.id.maps_view_bottom_panel_textview);

                if (activity.resolvingText != null) {
                    activity.addressView.setText(activity.resolvingText);
                } else {
                    activity.addressView.setText(R.string.activity_maps_resolving_address);
                }

                activity.addressView.setTextColor(Color.parseColor(activity.addressColor));

                // Taps before the first camera change do nothing, because the edit listener
                // returns while selectedPosition is null.
                activity.addressView.setOnClickListener(activity.createEditListener());

                activity.addressView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, activity.addressTextSize);
                activity.addressView.setCompoundDrawablePadding(20);

                // When an earlier resolve has already set street, as when the map view is rebuilt
                // after returning from the edit fragment, the stored address is shown with the
                // edit icon: for example "Main St, 5" for street "Main St" and number "5".
                if (activity.street != null) {
                    String text = activity.street;

                    if (activity.streetNumber != null) {
                        text += ", " + activity.streetNumber;
                    }

                    activity.addressView.setText(text);

                    activity.editIcon.setAlpha(255);
                    activity.addressView.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.editIcon, null);
                }

                activity.cityView = activity.bottomPanelView.findViewById(R.id.maps_view_bottom_panel_textview_city);
                activity.cityView.setTextColor(Color.parseColor(activity.cityColor));
                activity.cityView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, activity.cityTextSize);

                if (activity.city != null) {
                    activity.cityView.setText(activity.city);
                }

                // The background is a state list built from the border and gradient settings; the
                // label is replaced only when a custom or localized send text exists.
                activity.sendButton = activity.bottomPanelView.findViewById(R.id.send);
                StateListDrawable buttonBackground = MapsButtonBackgroundCreator.createButtonBackground(activity.borderWidth,
                                                                                  activity.borderColor,
                                                                                  activity.startColor,
                                                                                  activity.endColor);

                activity.sendButton.setBackgroundDrawable(buttonBackground);
                activity.sendButton.setTextColor(Color.parseColor(activity.buttonTextColor));

                if (null != activity.sendButtonText) {
                    activity.sendButton.setText(activity.sendButtonText);
                }

                activity.sendButton.setOnClickListener(activity.createSendListener());

                // Runs after sendButton is bound, because checkGpsEnabled grays and disables that
                // button when GPS is off.
                activity.checkGpsEnabled();

                view.addView(activity.bottomPanelView);

                // Finds the view with id 1 and, inside its parent, the view with id 2. If that
                // view is an ImageView it gets the my-loc icon, either downloaded and scaled or
                // the bundled drawable; any other view type throws a ClassCastException that is
                // logged and ignored.
                if (view.findViewById(1) != null && view.findViewById(1).getParent() != null) {
                    View button = ((View) view.findViewById(1).getParent()).findViewById(2);

                    if (button != null) {
                        try {
                            final ImageView iconImage = (ImageView) button;

                            if (activity.myLocUrl != null) {
                                // The scaled bitmap is set through runOnUiThread, so the view
                                // change runs on the UI thread whatever thread delivers the
                                // callback.
                                activity.iconManager2.getData(activity.myLocUrl, new ITypedCallback<Bitmap>() {
                                    @Override
                                    public void onSucceed(final Bitmap bitmap) {
                                        final Bitmap scaledBitmap = BitmapUtils.getScaledBitmap(activity.application, bitmap);

                                        activity.application.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                iconImage.setImageBitmap(scaledBitmap);
                                            }
                                        });
                                    }
                                });
                            } else {
                                iconImage.setImageResource(R.drawable.dma_map_my_loc);
                            }
                        } catch (ClassCastException e) {
                            BaseApplication.logError(e.getMessage());
                        }
                    }
                }

                // initMap runs only once the map is ready, by which time the panel views it relies
                // on exist.
                getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        activity.initMap(googleMap);
                    }
                });
            } catch (Exception e) {
                BaseApplication.logError("Exception " + e);
            }

            return view;
        }
    }

    /**
     * Paints the action bar black. Unless the profile is EMPTY_TITLE_PROFILE, it then fetches the
     * company profile and sets its logo and the profile name as the title; a profile without a
     * logo URL leaves both icon and title unchanged.
     */
    public final void applyProfile(final String profile) {
        final ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            final ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
            actionBar.setBackgroundDrawable(colorDrawable);
            actionBar.setStackedBackgroundDrawable(colorDrawable);
            actionBar.setSplitBackgroundDrawable(colorDrawable);

            if (!"EMPTY_TITLE_PROFILE".equals(profile)) {
                companyProfileManager.fetchProfileAsync(profile, new ITypedCallback<CompanyProfile>() {
                    @Override
                    public void onSucceed(final CompanyProfile companyProfile) {
                        if (companyProfile.getLogoUrl() != null) {
                            iconManager2.getData(companyProfile.getLogoUrl(), new ITypedCallback<Bitmap>() {
                                @Override
                                public void onSucceed(final Bitmap bitmap) {
                                    // Icon and title are set together on the UI thread after the
                                    // logo arrives, so the title never appears without the logo.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            actionBar.setIcon(new BitmapDrawable(getResources(), bitmap));
                                            actionBar.setTitle(profile);
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    public MapsActivity.EditButtonListener createEditListener() {
        return new MapsActivity.EditButtonListener();
    }

    public MapsActivity.SendPosListener createSendListener() {
        return new MapsActivity.SendPosListener();
    }

    /**
     * Only ConnectionResult.SUCCESS counts as available; every other status, resolvable or not,
     * counts as unavailable.
     */
    public final boolean isPlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        return status == ConnectionResult.SUCCESS;
    }

    /**
     * A null map finishes the activity. The my-location layer is turned on here only with
     * fine-location permission; onRequestPermissionsResult turns it on later if the permission is
     * granted.
     */
    private void initMap(GoogleMap googleMap) {
        map = googleMap;
        if (map == null) {
            finish();
        } else {
            if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                map.setMyLocationEnabled(true);
            }

            map.setMapType(mapType);

            map.setInfoWindowAdapter(new MapsInfoWindowAdapter(this));

            // Every camera change, including the one animated by updateLocation, stores the new
            // target and starts a fresh address lookup.
            map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(final CameraPosition cameraPosition) {
                    selectedPosition = cameraPosition.target;
                    resolveAddress(selectedPosition);
                }
            });

            map.getUiSettings().setMyLocationButtonEnabled(false);

            // Raises the fixed center pin above the map once the map exists.
            mapPin.bringToFront();
        }
    }

    /**
     * Shows the resolving state at once, then geocodes on the application's executor and posts the
     * result back through runOnUiThread. The address stays unclickable until the result step makes
     * it clickable again.
     */
    public final void resolveAddress(final LatLng latLng) {
        if (resolvingText != null) {
            addressView.setText(resolvingText);
        } else {
            addressView.setText(R.string.activity_maps_resolving_address);
        }

        // The city stays hidden until a result that contains a city arrives.
        cityView.setVisibility(View.INVISIBLE);

        editIcon.setAlpha(0);

        addressView.setCompoundDrawablesWithIntrinsicBounds(null, null, editIcon, null);
        addressView.setClickable(false);

        application.execute(new Runnable() {
            @Override
            public void run() {
                List<Address> result = null;
                // The locale comes from the locale extra, so "de" gives new Locale("de"); with no
                // extra, Locale.US is used for both the geocoder and the HTTP fallback.
                Locale locale = Locale.US;
                if(MapsActivity.this.locale != null)
                {
                    locale = new Locale(MapsActivity.this.locale);
                }
                Geocoder geocoder = new Geocoder(application, locale);

                try {
                    // Asks for at most one address; a null or empty list reaches the result step
                    // and shows the not-resolved text.
                    result = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                } catch (final IOException e) {
                    // try to get at least something from Google...
                    try {
                        result = GoogleAddressResolver.getFromLocationHttp(latLng.latitude, latLng.longitude, locale, getApplicationContext());
                    } catch (final Exception e2) {
                        // When both lookups fail, this shows the not-resolved text. The result
                        // step below still runs with a null result and posts the same text again,
                        // so the end state is the same.
                        application.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String notResolvedAddress = notResolvedText;
                                if (notResolvedAddress == null) {
                                    notResolvedAddress = application.getString(R.string.activity_maps_not_resolved_address);
                                }

                                addressView.setText(notResolvedAddress);
                                addressView.setClickable(true);

                                cityView.setVisibility(View.INVISIBLE);

                                editIcon.setAlpha(255);
                                addressView.setCompoundDrawablesWithIntrinsicBounds(null, null, editIcon, null);
                            }
                        });
                    }
                }

                // Cleared before the new result is read, so fields from an earlier position never
                // mix with a new one.
                street = null;
                streetNumber = null;
                city = null;

                if (null != result && result.size() > 0 && null != result.get(0)) {
                    // Street falls back from thoroughfare to sub-admin area to locality, and the
                    // house number is read only when there is a thoroughfare. With thoroughfare
                    // null, sub-admin "Northside" and locality "Milltown", street becomes
                    // "Northside", the number stays null and city becomes "Milltown".
                    street = result.get(0).getThoroughfare();

                    if (street == null) {
                        street = result.get(0).getSubAdminArea();

                        if (street == null) {
                            street = result.get(0).getLocality();
                        }
                    } else {
                        streetNumber = result.get(0).getSubThoroughfare();
                    }

                    // City uses the locality and falls back to the sub-admin area, so when
                    // thoroughfare and sub-admin area are both null, street and city hold the same
                    // locality.
                    city = result.get(0).getLocality();

                    if (city == null) {
                        city = result.get(0).getSubAdminArea();
                    }
                }

                // Shows "street, number" when both exist, the street alone when there is no
                // number, and the not-resolved text when street is null; "Main St" with "5" shows
                // "Main St, 5".
                application.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String text = street;
                        if (text == null) {
                            text = notResolvedText;

                            if (text == null) {
                                text = application.getString(R.string.activity_maps_not_resolved_address);
                            }
                        } else if (streetNumber != null) {
                            text = street + ", " + streetNumber;
                        }

                        addressView.setText(text);
                        // Made clickable again after every lookup, failed ones included, so the
                        // edit fragment can still be opened to enter an address.
                        addressView.setClickable(true);

                        editIcon.setAlpha(255);
                        addressView.setCompoundDrawablesWithIntrinsicBounds(null, null, editIcon, null);

                        if (city != null) {
                            cityView.setVisibility(View.VISIBLE);
                            cityView.setText(city);
                        } else {
                            cityView.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Request code 12 routes any resolution result to onActivityResult, which checks the services
     * again. Cancelling the dialog finishes the activity, and a status for which no dialog exists
     * shows nothing.
     */
    public final void showPlayServicesError(int status) {
        Dialog dialog =
            GooglePlayServicesUtil.getErrorDialog(status, this, 12);

        if (dialog != null) {
            dialog.show();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    finish();
                }
            });
        }
    }

    public final void openLocationSettings(final Context context) {
        final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // FLAG_ACTIVITY_NO_HISTORY keeps the settings screen off the back stack once the user
        // leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        context.startActivity(intent);
    }

    /**
     * Checks only the GPS provider, so network-only location counts as disabled. Each call that
     * finds GPS off shows the no-location dialog unless one is already shown (while state is saved
     * it waits for onStart), and this runs on every provider change.
     */
    public final boolean checkGpsEnabled()
    {
        boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!enabled) {
            // MULTIPLY with gray darkens the button's existing background drawable, and the null
            // filter in the else branch restores it.
            sendButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            sendButton.setEnabled(false);
            sendButton.setClickable(false);

            // Showing a DialogFragment after state is saved would throw, so the check is deferred
            // to onStart.
            if (getSupportFragmentManager().isStateSaved()) {
                noLocationDialogPending = true;
            } else if (getSupportFragmentManager().findFragmentByTag("DIALOG_NO_LOCATION_ACCESS") == null) {
                final DialogFragmentNoLocationAccess dialogFragmentNoLocationAccess = new DialogFragmentNoLocationAccess();
                final Bundle bundle = new Bundle();
                bundle.putBundle("ARG_BUNDLE_CONFIG", configBundle);
                dialogFragmentNoLocationAccess.setArguments(bundle);
                dialogFragmentNoLocationAccess.show(getSupportFragmentManager(), "DIALOG_NO_LOCATION_ACCESS");
            }
        } else {
            sendButton.getBackground().setColorFilter(null);
            sendButton.setEnabled(true);
            sendButton.setClickable(true);
        }

        return enabled;
    }

    /**
     * Ignores null locations, e.g. when no last location is known yet, and fixes that arrive
     * before the map is ready.
     */
    public final void updateLocation(final Location location) {
        if (location != null && map != null) {
            double lat = location.getLatitude();
            double longitude = location.getLongitude();

            // Both saved values must be non-zero to win. With savedLat 48.2 and savedLong 16.4,
            // every fix puts currentPosition there; a saved 0 in either value falls back to the
            // device fix.
            if (savedLat != 0d && savedLong != 0d) {
                lat = savedLat;
                longitude = savedLong;
            }

            // Only the first fix animates the camera, at zoom 17; later fixes only update
            // currentPosition, so the user's panning is left as it is.
            boolean shouldRenewAddress = currentPosition == null;

            currentPosition = new LatLng(lat, longitude);
            sendButton.setEnabled(true);

            if (shouldRenewAddress) {
                final CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(currentPosition, 17);
                map.animateCamera(cu);
            }
        }
    }

    /**
     * Called by the edit-address fragment and by SendPosListener. The selectedPosition parameter
     * is only checked for null; the coordinates that are sent come from the field of the same
     * name.
     */
    @Override
    public void onSendAddress(final String street, final String number, final LatLng selectedPosition) {
        if (selectedPosition == null) {
            return;
        }

        // setPackage limits the broadcast to this app's own package.
        final Intent intent = new Intent("ACTION_COORDINATES_SELECTED");
        intent.setPackage(getPackageName());
        final JSONObject jsonAddress = new JSONObject();

        try {
            jsonAddress.put("lat", this.selectedPosition.latitude);
            jsonAddress.put("long", this.selectedPosition.longitude);
            jsonAddress.put("id", DeviceIdUtil.getDeviceId(application));

            if (street != null) {
                String address = street;
                // The number goes before the street, so the text built by SendPosListener becomes
                // "5, Main St, Springfield"; with no street, the address key is left out.
                if (number != null) {
                    address = number + ", " + street;
                }
                jsonAddress.put("address", address);
            }

            intent.putExtra("BUNDLE_COORDINATES", jsonAddress.toString());
            sendBroadcast(intent);
            // After sending, back pops the edit fragment if it is on the back stack, and otherwise
            // finishes the activity.
            onBackPressed();
        } catch (final JSONException e) {
            BaseApplication.logError(e.getMessage());
        }
    }

    public boolean hasPermission(final String permission) {
        return PermissionUtils.checkPermissionGranted(application.getApplicationContext(), permission);
    }

    @Override
    public void onConnected(final Bundle bundle) {
        // The last known location may be null, in which case updateLocation ignores it; after
        // that, updates are requested every 500 ms through the same updateLocation path.
        final FusedLocationProviderApi fusedLocationProviderApi = LocationServices.FusedLocationApi;
        updateLocation(fusedLocationProviderApi.getLastLocation(apiClient));

        final LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(500);

        fusedLocationProviderApi.requestLocationUpdates(apiClient, locationRequest, new LocationListener() {
            @Override
            public void onLocationChanged(final Location location) {
                updateLocation(location);
            }
        });
    }

    /**
     * Does nothing on suspension; onStart connects the client again.
     */
    @Override
    public void onConnectionSuspended(final int cause) {
    }

    /**
     * Checks neither requestCode nor resultCode and simply checks Play services again. That covers
     * both the error dialog and the connection resolution, which both use request code 12.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        final int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status == ConnectionResult.SUCCESS) {
            if (apiClient != null) {
                apiClient.connect();
            }

            stuffLayout.setVisibility(View.VISIBLE);
            final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // commitAllowingStateLoss is used because this callback can run before the activity
            // resumes, when a plain commit could throw after state was saved.
            fragmentTransaction.replace(R.id.content, mapFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            showPlayServicesError(status);
        }
    }

    @Override
    public void onBackPressed() {
        // super either pops the edit fragment or finishes; then the map controls and the profile
        // title come back and the up arrow is removed.
        super.onBackPressed();
        if (stuffLayout != null) {
            stuffLayout.setVisibility(View.VISIBLE);
        }

        if (getActionBar() != null) {
            getActionBar().setTitle(profile);
            getActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are read before the map fragment is committed, because the fragment's
        // onCreateView reads these fields.
        setContentView(R.layout.dma_activity_maps);

        // Without extras, every config field keeps its default and applyProfile is not called.
        if (getIntent() != null && getIntent().getExtras() != null) {
            configBundle = getIntent().getExtras();

            locale = configBundle.getString("locale");

            sendButtonText = configBundle.getString("map-button-text-send");

            // A custom text always wins; the localized resource is used only when the text is
            // missing and a locale is given, and the same applies to the texts below.
            if (null == sendButtonText && null != locale) {
                sendButtonText = StringsUtil.getStringByLocale(application,
                                                               R.string.activity_maps_send_position, locale);
            }

            pinUrl = configBundle.getString("map-pin-url");
            myLocUrl = configBundle.getString("map-my-loc-url");

            resolvingText = configBundle.getString("map-address-resolving-text");
            if (null == resolvingText && null != locale) {
                resolvingText = StringsUtil.getStringByLocale(application,
                                                              R.string.activity_maps_resolving_address, locale);
            }

            notResolvedText = configBundle.getString("map-address-not-resolved-text");
            if (null == notResolvedText && null != locale) {
                notResolvedText = StringsUtil.getStringByLocale(application,
                                                                R.string.activity_maps_not_resolved_address,
                                                                locale);
            }

            savedLat = configBundle.getDouble("map-lat", 0);
            savedLong = configBundle.getDouble("map-long", 0);

            mapType = configBundle.getInt("map-type", GoogleMap.MAP_TYPE_NORMAL);

            startColor = configBundle.getString("map-button-start-color");
            endColor = configBundle.getString("map-button-end-color");
            borderWidth = configBundle.getFloat("map-button-border-width");
            borderColor = configBundle.getString("map-button-border-color");
            buttonTextColor = configBundle.getString("map-button-text-color");

            panelColor = configBundle.getString("map-address-panel-color");
            addressColor = configBundle.getString("map-address-color");
            addressTextSize = configBundle.getInt("map-address-text-size");

            cityColor =  configBundle.getString("map-address-city-color");
            cityTextSize = configBundle.getInt("map-address-city-text-size");

            profile = configBundle.getString("map-profile");

            editActionBarTitle = configBundle.getString("map-action-bar-title-edit-address");
            if (TextUtils.isEmpty(editActionBarTitle) && null != locale) {
                editActionBarTitle = StringsUtil.getStringByLocale(application,
                                                                   R.string.activity_maps_edit_address, locale);
            }

            applyProfile(profile);
        }

        stuffLayout = (RelativeLayout) findViewById(R.id.activity_maps_stuff);

        // A fresh fragment instance is created on each onCreate, so the fragment attaches to this
        // activity.
        mapFragment = new SupportMapFragmentMapsActivity();

        // Without Play services, the controls are hidden and the error dialog is shown;
        // onActivityResult commits the fragment later if the services become available.
        final int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {
            stuffLayout.setVisibility(View.GONE);
            showPlayServicesError(status);
        } else {
            final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content, mapFragment);
            // commit() is asynchronous, so the fragment's view, with its use of editIcon and
            // mapPin, is built after onCreate has set them below.
            fragmentTransaction.commit();
        }

        // Request code 126. The client is built here only if permission is already held; otherwise
        // onRequestPermissionsResult builds it.
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
                                                  126);
        } else {
            apiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                                                        .addOnConnectionFailedListener(this).build();
            apiClient.connect();
        }

        // Every provider change checks GPS again. Once GPS is on after the user was sent to
        // settings, the flag is cleared and this activity is moved to the front with
        // FLAG_ACTIVITY_REORDER_TO_FRONT.
        providerChangedListener = new PositionManager.ProviderChangedListener() {
            @Override
            public void onProviderChanged(Intent intent) {
                final boolean isGpsEnabled = checkGpsEnabled();

                if (isGpsEnabled && locationSettingsRequested) {
                    locationSettingsRequested = false;
                    Intent restartIntent = new Intent();
                    restartIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    restartIntent.setClass(application, MapsActivity.class);
                    startActivity(restartIntent);
                }
            }
        };

        // Removed again in onDestroy.
        positionManager.addProviderChangeListener(providerChangedListener);

        mapPin = (ImageView) findViewById(R.id.map_pin);

        // A custom pin is downloaded, scaled on the executor and set on the UI thread; otherwise
        // the bundled pin is used. Both paths bring the pin to the front.
        if (null != pinUrl) {
            iconManager2.getData(pinUrl, new ITypedCallback<Bitmap>() {
                @Override
                public void onSucceed(final Bitmap bitmap) {
                    application.execute(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap scaledBitmap = BitmapUtils.getScaledBitmap(application,
                                                                                    bitmap);

                            application.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mapPin.setImageBitmap(scaledBitmap);
                                    mapPin.bringToFront();
                                }
                            });
                        }
                    });
                }
            });
        } else {
            mapPin.setImageResource(R.drawable.dma_map_pin);
            mapPin.bringToFront();
        }

        // Must be set before the first stored-address display or resolveAddress call, both of
        // which change its alpha.
        editIcon = getResources().getDrawable(R.drawable.dma_ic_menu_edit);
    }

    @Override
    public void onDestroy() {
        positionManager.removeProviderChangeListener(providerChangedListener);

        // The static fragment is reset only while this activity still owns it, so the fragment of
        // a newer MapsActivity is left in place.
        if (mapFragment.activity == this) {
            mapFragment = new SupportMapFragmentMapsActivity();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow shown while editing goes back the same way as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any denied result stops here and leaves apiClient null. requestCode is not checked, and
        // an empty result array passes the loop.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return;
            }
        }

        apiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
            .addConnectionCallbacks(this)
                                                    .addOnConnectionFailedListener(this).build();
        apiClient.connect();

        // If the map is not ready yet, initMap turns the layer on itself, since the permission is
        // now granted.
        if (map != null) {
            map.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Shows the no-location dialog that checkGpsEnabled had to defer while state was saved.
        if (noLocationDialogPending) {
            noLocationDialogPending = false;
            checkGpsEnabled();
        }

        // Skipped while Play services are unavailable. Pairs with apiClient.disconnect() in onStop.
        if (isPlayServicesAvailable()) {
            if (apiClient != null) {
                apiClient.connect();
            }
        }
    }

    @Override
    public void onStop() {
        // apiClient is null when permission was never granted.
        if (apiClient != null) {
            apiClient.disconnect();
        }

        super.onStop();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Resolvable failures start their resolution with request code 12, which ends up in
        // onActivityResult. Failures with no resolution are ignored, and a resolution that fails
        // to start is only printed.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(MapsActivity.this,
                                                   12);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens FragmentEditAddress in place of the map, with the current address, coordinates and
     * config, and puts it on the back stack so that back restores the map.
     */
    public class EditButtonListener implements View.OnClickListener {
        private EditButtonListener() {}

        @Override
        public void onClick(View view) {
            if (selectedPosition == null) {
                return;
            }

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("ARG_ADDRESS", street);
            bundle.putString("ARG_NUMBER", streetNumber);
            bundle.putString("ARG_CITY", city);
            bundle.putDouble("ARG_LONG", selectedPosition.longitude);
            bundle.putDouble("ARG_LAT", selectedPosition.latitude);
            bundle.putBundle("ARG_BUNDLE_CONFIG", configBundle);

            FragmentEditAddress fragmentEditAddress = new FragmentEditAddress();
            fragmentEditAddress.setArguments(bundle);
            fragmentTransaction.replace(R.id.content, fragmentEditAddress);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            // Hides the map controls and shows the edit title with an up arrow; onBackPressed
            // undoes both.
            MapsActivity.this.stuffLayout.setVisibility(View.GONE);

            if (getActionBar() != null) {
                getActionBar().setDisplayHomeAsUpEnabled(true);
                getActionBar().setTitle(editActionBarTitle);
                getActionBar().show();
            }
        }
    }

    @Override
    public void onEnableRequested()
    {
        // Called from the no-location dialog; the flag makes the provider listener bring this
        // activity back once GPS is on.
        locationSettingsRequested = true;
        openLocationSettings(this);
    }

    /**
     * Sends the current selection. The city is appended to the sent street text, not the field,
     * e.g. "Main St" becomes "Main St, Springfield".
     */
    public class SendPosListener implements View.OnClickListener {
        private SendPosListener() {}

        @Override
        public void onClick(View view) {
            // With a null street the address stays null and no city is added, so onSendAddress
            // sends no address key.
            String address = street;
            if (null != city && null != street) {
                address = street + ", " + city;
            }
            onSendAddress(address, streetNumber, selectedPosition);
        }
    }
}
