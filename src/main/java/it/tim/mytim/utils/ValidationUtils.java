/*
 * Groups null and emptiness checks, input validators and AES helpers. Most validators fetch a
 * named regex from StringsManager's regexMapping on every call and test it with Pattern.matches,
 * which requires the whole input to match, so the remote regexes must be loaded first. Card
 * numbers are checked with the Luhn algorithm, and the CVV length comes from the caller.
 * encryptAes and decryptAes undo each other when given the same secret.
 */
package it.tim.mytim.utils;

import android.util.Base64;

import it.tim.domain.models.prelogin.RulesPasswordUiModel;

import java.util.Objects;

import java.nio.charset.StandardCharsets;
import java.security.spec.KeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ValidationUtils {

    public static <E extends List> boolean isNotEmptyList(E object) {
        return object != null && !object.isEmpty();
    }

    public static boolean isAbroadIbanCode(String iban) {
        // When regexMapping was filled by setRegexMapping, a missing key gives "" rather than
        // null, and "" matches only an empty input; this holds for every regex lookup below.
        String abroadIbanCodesRegex = StringsManager.getInstance().getRegexMapping().get("abroadIbanCodes");
        return Pattern.matches(abroadIbanCodesRegex, iban);
    }

    public static boolean isItalyIbanCode(String iban) {
        String italyIbanCodesRegex = StringsManager.getInstance().getRegexMapping().get("italyIbanCodes");
        return Pattern.matches(italyIbanCodesRegex, iban);
    }

    /**
     * Both dates are millisecond timestamps. With an interval of "7", the limit is 604,800,000 ms,
     * and a review is due only when strictly more time has passed. A missing, empty or non-numeric
     * interval returns false.
     */
    public static boolean isStoreReviewDue(long lastReviewDate, long currentDate) {
        boolean computedResult = false;

        String daysIntervalString = StringsManager.getInstance().getStringMap().get("StoreReview_daysInterval");

        if (isNotEmptyString(daysIntervalString)) {
            try {
                long daysInterval = Long.parseLong(daysIntervalString);

                // daysInterval is a long, so the whole product is computed in long arithmetic.
                if ((currentDate - lastReviewDate) > (daysInterval * 24 * 60 * 60 * 1000)) {
                    computedResult = true;
                }
            } catch (Exception ignored) {
            }
        }
        return computedResult;
    }

    /**
     * encryptedMsg holds Base64 text, which is decoded before decrypting. The UTF-8 bytes of
     * secret must be 16, 24 or 32 long, or init throws. All failures propagate to the caller.
     */
    public static String decryptAes(String secret, byte[] encryptedMsg) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // This 16-byte IV is the same one encryptAes uses; changing only one side makes decryption
        // fail or give wrong text.
        IvParameterSpec iv = new IvParameterSpec(new byte[16]);
        KeySpec keySpec = new SecretKeySpec(secret.getBytes("UTF-8"), "AES");
        cipher.init(Cipher.DECRYPT_MODE, (SecretKeySpec) keySpec, iv);

        byte[] b = Base64.decode(encryptedMsg, Base64.NO_WRAP);

        byte[] original = cipher.doFinal(b);

        return new String(original, "UTF-8");
    }

    /**
     * Output is Base64 without line breaks, which is the form decryptAes decodes.
     */
    public static String encryptAes(String secret, String message) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        IvParameterSpec iv = new IvParameterSpec(new byte[16]);
        KeySpec keySpec = new SecretKeySpec(secret.getBytes("UTF-8"), "AES");
        cipher.init(Cipher.ENCRYPT_MODE, (SecretKeySpec) keySpec, iv);

        byte[] encryptedText = cipher.doFinal(message.getBytes("UTF-8"));
        return Base64.encodeToString(encryptedText, Base64.NO_WRAP);
    }

    /**
     * Any failure, including a null password, returns "" instead of throwing.
     */
    public static String encryptWithDefaultKey(String password){
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            KeySpec keySpec = new SecretKeySpec("REPLACE_WITH_32_CHAR_AES_KEY_000".getBytes(StandardCharsets.UTF_8), "AES");
            IvParameterSpec iv = new IvParameterSpec("geLOHUioQ0Qj4uvI".getBytes(StandardCharsets.UTF_8));
            cipher.init(Cipher.ENCRYPT_MODE, (SecretKeySpec) keySpec, iv);

            byte[] encryptedText = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));

            return Base64.encodeToString(encryptedText, Base64.NO_WRAP);
        }catch (Exception e){
            return "";
        }

    }

    /**
     * Keeps the rules whose regex matches somewhere in the password (find, not a full match), in
     * list order. Each regex is compiled again on every call.
     */
    public static List<RulesPasswordUiModel> filterPasswordRules(List<RulesPasswordUiModel> listRulePassword, String password){
        List<RulesPasswordUiModel> newList = new ArrayList<>();

        for(int i = 0; i < listRulePassword.size(); i++){
            final Pattern pattern = Pattern.compile(listRulePassword.get(i).getRule());
            final Matcher matcher = pattern.matcher(password);
            if(matcher.find()){
                newList.add(listRulePassword.get(i));
            }
        }
        return newList;
    }

    public static boolean isPasswordSpecialCharacterValid(String password){
        String passwordSpecialCharacterString = StringsManager.getInstance().getRegexMapping().get("passwordSpecialCharacter");
        return Pattern.matches(Objects.requireNonNull(passwordSpecialCharacterString), password);
    }

    public static boolean isIbanLengthValid(String iban){
        String ibanLengthFormatString = StringsManager.getInstance().getRegexMapping().get("ibanLength");
        return Pattern.matches(Objects.requireNonNull(ibanLengthFormatString), iban);
    }

    /**
     * Luhn check. Counting from the rightmost digit, digits at even index are added as they are,
     * and the others are doubled, with 9 subtracted when the double exceeds 9. For example, "59"
     * reversed is "95": s1 is 9, and 5 doubles to 10, minus 9 gives 1, so the total is 10 and the
     * number is valid. Any non-digit, including a space, throws; an empty string sums to 0 and
     * returns true.
     */
    public static boolean isValidCardNumber(String cardNumber) {
        int s1 = 0;
        int s2 = 0;

        String reverse = new StringBuffer(cardNumber).reverse().toString();
        for (int i = 0; i < reverse.length(); i++) {
            char c = reverse.charAt(i);
            if (!Character.isDigit(c)) {
                throw new IllegalArgumentException(String.format("Not a digit: '%s'", c));
            }
            int digit = Character.digit(c, 10);
            if (i % 2 == 0) {//this is for odd digits, they are 1-indexed in the algorithm
                s1 += digit;
            } else {//add 2 * digit for 0-4, add 2 * digit - 9 for 5-9
                s2 += 2 * digit;
                if (digit >= 5) {
                    s2 -= 9;
                }
            }
        }

        return (s1 + s2) % 10 == 0;
    }

    public static <E> boolean isNull(E object) {
        return object == null;
    }

    public static <E extends String> boolean isNullOrEmpty(E object) {

        if (object == null) {
            return true;
        }
        return object.isEmpty();
    }


    public static boolean isPaperlessEmail(String email) {
        String regex = StringsManager.getInstance().getRegexMapping().get("email_paperless");
        return Pattern.matches(regex, email);
    }

    /**
     * A null Boolean counts as false.
     */
    public static boolean isTrue(Boolean object) {
        if (object != null) {
            return object.booleanValue();
        }
        return false;
    }
    public static boolean isAbroadIbanValid(String iban) {

        // The country-code regex is checked first, and the full abroad format only after it, so
        // both must match.
        if (!isAbroadIbanCode(iban)){
            return false;
        }

        String abroadIbanRegex = StringsManager.getInstance().getRegexMapping().get("abroadIban");
        return Pattern.matches(abroadIbanRegex, iban);
    }

    public static boolean isBicValid(String iban) {
        String bicRegex = StringsManager.getInstance().getRegexMapping().get("bic");
        return Pattern.matches(bicRegex, iban);
    }

    public static boolean isCvvValid(String cvv, int numberLength) {
        if (isNotEmptyString(cvv)) {
            // With numberLength 3 this builds "^[0-9]{3}$", which matches "123" but not "12" or
            // "1234".
            boolean valid = Pattern.matches("^[0-9]{" + numberLength + "}$", cvv);
            return valid;
        } else {
            return false;
        }
    }

    public static boolean isIbanValid(String iban) {
        String ibanRegex = StringsManager.getInstance().getRegexMapping().get("iban");
        return Pattern.matches(Objects.requireNonNull(ibanRegex), iban);
    }

    public static boolean isAbroadIbanLengthValid(String iban){
        String abroadIbanLengthFormat = StringsManager.getInstance().getRegexMapping().get("abroadIbanLength");
        return Pattern.matches(abroadIbanLengthFormat, iban);
    }

    public static boolean isBicLengthValid(String iban){
        String bicLengthFormatString = StringsManager.getInstance().getRegexMapping().get("bicLength");
        return Pattern.matches(bicLengthFormatString, iban);
    }

    public static boolean isEmailValid(String email) {
        String emailRegex = StringsManager.getInstance().getRegexMapping().get("email");
        return Pattern.matches(Objects.requireNonNull(emailRegex), email);
    }

    public static boolean isMobileNumberValid(String mobileNumber) {
        boolean valid = false;
        // Null or empty input returns false before any regex is looked up.
        if (isNotEmptyString(mobileNumber)) {
            String phoneNumberRegex = StringsManager.getInstance().getRegexMapping().get("mobileNumber");
            valid = Pattern.matches(Objects.requireNonNull(phoneNumberRegex), mobileNumber);
        }
        return valid;
    }

    public static boolean isPinOtpValid(String otp) {
        String otpRegex = StringsManager.getInstance().getRegexMapping().get("pinOTP");
        return Pattern.matches(otpRegex, otp);
    }

    public static boolean isPasswordValid(String password) {
        String passwordRegex = StringsManager.getInstance().getRegexMapping().get("password");
        return Pattern.matches(Objects.requireNonNull(passwordRegex), password);
    }


    public static boolean isLandlineNumberValid(String landlineNumber) {
        boolean valid = false;
        // Null or empty input returns false without reading the regex.
        if (isNotEmptyString(landlineNumber)) {
            String landlineNumberRegex = StringsManager.getInstance().getRegexMapping().get("landlineNumber");
            valid = Pattern.matches(Objects.requireNonNull(landlineNumberRegex), landlineNumber);
        }
        return valid;
    }

    public static <E> boolean isNotNull(E object) {
        return object != null;
    }


    public static <E> boolean isNotEmptyValue(E object) {
        // Only a String can equal "", so any other non-null object passes.
        return isNotNull(object) && !object.equals("");
    }

    public static <E extends String> boolean isNotEmptyString(E object) {

        if (object == null) {
            return false;
        }
        return !object.isEmpty();
    }

}
