/*
 * Converts between dp and pixels, reads screen metrics and picks a density-specific drawable
 * string from a DrawableResponseDTO. getDrawableForDensity uses getDensityDpi to choose a density
 * bucket and uses driverType to choose which group of the response to read.
 */
package it.tim.mytim.shared.view_utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;

import it.tim.data.datasources.remote.dto.splash.DrawableResponseDTO;
import it.tim.mytim.utils.ValidationUtils;

import org.apache.cordova.R;

public class DimensionUtils {

    /**
     * Uses the system display metrics, not those of a context, and truncates. At density 2.625, 10
     * dp gives 26.25, which is returned as 26.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Also truncates: 26 px at density 2.625 gives 9.9, which is returned as 9, so a
     * dp-to-px-to-dp round trip can lose one unit.
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Returns 0 when the activity's theme does not resolve actionBarSize. Otherwise it converts
     * the resolved dimension to whole pixels using the activity's display metrics.
     */
    public static int getActionBarHeight(Activity activity) {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (activity.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
        return actionBarHeight;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Returns 0 for a context that ValidationUtils.isNotNull rejects. getDrawableForDensity then
     * treats that 0 like any density outside the known ranges.
     */
    public static int getDensityDpi(Context context) {
        return ValidationUtils.isNotNull(context) ? context.getResources().getDisplayMetrics().densityDpi : 0;
    }

    /**
     * driverType is compared ignoring case. "STORIES" reads getStories, "MODALS" reads getModals,
     * and any other value reads the smartphone group of getRechargeTyp. A null driverType throws
     * from equalsIgnoreCase.
     */
    public static String getDrawableForDensity(Context context, DrawableResponseDTO responseDTO, String driverType) {

        boolean isSamsungS8 = Build.MODEL.equalsIgnoreCase("SM-G955F") || Build.MODEL.equalsIgnoreCase("SM-G955");

        int densityDpi = getDensityDpi(context);
        // These models always get the xxhdpi asset, whatever their density
        if (isSamsungS8)
            return driverType.equalsIgnoreCase("STORIES") ? responseDTO.getStories().getAndroid().getXxhdpi() : driverType.equalsIgnoreCase("MODALS") ? responseDTO.getModals().getAndroid().getXxhdpi() : responseDTO.getRechargeTyp().getSmartphone().getAndroid().getXxhdpi();
        // The ranges are inclusive at both ends and checked in ascending order, so a boundary
        // value goes to the lower bucket: 160 gives mdpi and 320 gives xhdpi. Values below 120 or
        // above 640 reach the final else and get xxxhdpi.
        if (isInRange(densityDpi, 120, 160))
            return driverType.equalsIgnoreCase("STORIES") ? responseDTO.getStories().getAndroid().getMdpi() : driverType.equalsIgnoreCase("MODALS") ? responseDTO.getModals().getAndroid().getMdpi() : responseDTO.getRechargeTyp().getSmartphone().getAndroid().getMdpi();
        else if (isInRange(densityDpi, 160, 240))
            return driverType.equalsIgnoreCase("STORIES") ? responseDTO.getStories().getAndroid().getHdpi() : driverType.equalsIgnoreCase("MODALS") ? responseDTO.getModals().getAndroid().getHdpi() : responseDTO.getRechargeTyp().getSmartphone().getAndroid().getHdpi();
        else if (isInRange(densityDpi, 240, 320))
            return driverType.equalsIgnoreCase("STORIES") ? responseDTO.getStories().getAndroid().getXhdpi() : driverType.equalsIgnoreCase("MODALS") ? responseDTO.getModals().getAndroid().getXhdpi() : responseDTO.getRechargeTyp().getSmartphone().getAndroid().getXhdpi();
        else if (isInRange(densityDpi, 320, 480))
            return driverType.equalsIgnoreCase("STORIES") ? responseDTO.getStories().getAndroid().getXxhdpi() : driverType.equalsIgnoreCase("MODALS") ? responseDTO.getModals().getAndroid().getXxhdpi() : responseDTO.getRechargeTyp().getSmartphone().getAndroid().getXxhdpi();
        else if (isInRange(densityDpi, 480, 640))
            return driverType.equalsIgnoreCase("STORIES") ? responseDTO.getStories().getAndroid().getXxxhdpi() : driverType.equalsIgnoreCase("MODALS") ? responseDTO.getModals().getAndroid().getXxxhdpi() : responseDTO.getRechargeTyp().getSmartphone().getAndroid().getXxxhdpi();
        else
            return driverType.equalsIgnoreCase("STORIES") ? responseDTO.getStories().getAndroid().getXxxhdpi() : driverType.equalsIgnoreCase("MODALS") ? responseDTO.getModals().getAndroid().getXxxhdpi() : responseDTO.getRechargeTyp().getSmartphone().getAndroid().getXxxhdpi();
    }

    /**
     * Both bounds are inclusive, so isInRange(160, 160, 240) and isInRange(240, 160, 240) are both
     * true.
     */
    public static boolean isInRange(int valueToCheck, int from, int until) {
        return valueToCheck >= from && valueToCheck <= until;
    }
}
