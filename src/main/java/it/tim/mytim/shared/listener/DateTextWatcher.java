/*
 * Formats and checks card-expiry input of the form MM/YY as the user types. afterTextChanged
 * checks the whole text by its length, deletes characters that would make it invalid, inserts the
 * separator after the month and reports the result through the callback. For the year,
 * getYearsFromDecade builds candidate years from the first year digit, and isValidExpiry accepts
 * the input only if one candidate, with the typed month, is not before now and is less than 20
 * years ahead.
 */
package it.tim.mytim.shared.listener;

import android.text.Editable;
import android.text.TextWatcher;

import it.tim.mytim.utils.ValidationUtils;

import java.util.Calendar;
import java.util.Date;

public class DateTextWatcher implements TextWatcher {

    /**
     * Set through setCallback; several branches below call it without a null check, so it must be
     * set before any text changes.
     */
    public DateCallback callback;
    public final String separator = "/";

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
       if (ValidationUtils.isNotNull(callback)) {
           callback.onInputChanged();
       }
        int length = s.toString().length();
        switch (length) {
            case 1:
                // The first character may only be 0 or 1.
                if (!s.toString().matches("^([0-1])$")) {
                    s.delete(0, 1);
                }
                break;
            case 2:
                // Removes a second digit that makes no month, e.g. "13" or "00".
                if (!s.toString().matches("^(0?[1-9]|1[012])$")) {
                    s.delete(1, 2);
                }
                break;
            case 3:
                // A full month plus separator, e.g. "05/", is reported and returns early, so no
                // second separator is added.
                if (s.toString().matches(String.format("^(0?[1-9]|1[012])%s$", separator))) {
                    callback.onDateChanged(s.toString());
                    return;
                }
                break;
            case 4:
                if (!s.toString().matches(String.format("^(0?[1-9]|1[012])%s[0-9]$", separator))) {
                    s.delete(2, 4);
                } else if (!this.isValidExpiry(this.getYearsFromDecade(Character.getNumericValue(s.charAt(3))), (Character.getNumericValue(s.charAt(0)) * 10) + Character.getNumericValue(s.charAt(1)))) {
                    s.delete(2, 4);
                    callback.onDateChanged(s.toString());
                    return;
                }
                break;
            case 5:
                if (!s.toString().matches(String.format("^(0?[1-9]|1[012])%s[0-9]{2}$", separator))) {
                    // Full input, e.g. "05/27", is checked as month 5 of year 2027 alone; if it
                    // fails, the last digit is removed.
                    s.delete(4, 5);
                } else if (!this.isValidExpiry(new int[]{(2000 + (Character.getNumericValue(s.charAt(3)) * 10)) + Character.getNumericValue(s.charAt(4))}, (Character.getNumericValue(s.charAt(0)) * 10) + Character.getNumericValue(s.charAt(1)))) {
                    s.delete(4, 5);
                }
                break;

        }

        // Only input of 3 to 5 characters gets the separator after the month
        if (length > 2 && length < 6 && !s.toString().contains("/")) {
            // Changing s runs afterTextChanged again, so "123" becomes "12/3" and is then checked
            // by the length-4 branch.
            s.insert(2, "/");
        }

        callback.onDateChanged(s.toString());
    }

    /**
     * E.g. decade digit 3 gives the ten years 2030 to 2039.
     */
    public final int[] getYearsFromDecade(int dec) {
        final int d = 10;
        int[] res = new int[d];
        for (int i = 0; i < res.length; i++) {
            res[i] = dec * d + 2000 + i;
        }
        return res;
    }

    public final boolean isValidExpiry(int[] years, int month) {

        // Get the expire time to validate
        Calendar expire_time = Calendar.getInstance();
        expire_time.setTime(new Date(System.currentTimeMillis()));
        // Upper bound: expiries 20 or more years from now are rejected.
        expire_time.add(Calendar.YEAR, 20);

        // Get the current time to be compared
        Calendar current_time = Calendar.getInstance();
        current_time.setTime(new Date(System.currentTimeMillis()));

        // c keeps today's day and time of day; only the year and month are overwritten for each
        // candidate.
        Calendar c = Calendar.getInstance();
        for (int year : years) {
            c.set(Calendar.YEAR, year);
            //Appearing in Java in Calendar class, the January month starts with 0 so it is necessary -1.
            c.set(Calendar.MONTH, month-1);

            //here we compare the valid expire with the currently
            if ((c.after(current_time) || c.equals(current_time))
                    && c.before(expire_time)) {
                return true;
            }
        }
        return false;
    }

    public void setCallback(DateCallback callback) {
        this.callback = callback;
    }
}
