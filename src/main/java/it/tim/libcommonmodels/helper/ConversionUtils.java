/*
 * Wraps parsing and string replacement so that failures return a fallback value instead of
 * throwing.
 */
package it.tim.libcommonmodels.helper;

import java.security.SecureRandom;

public class ConversionUtils {

	/**
	 * Scales a uniform value in [0, 1) by max; for example, 0.25 × 10 gives 2.5.
	 */
	public static Float getRandom(Float max) {
		Float ret = 0F;
		SecureRandom generator = new SecureRandom();
		float rand = generator.nextFloat();
		ret = rand * max;
		return ret;
	}

	/**
	 * Any parse failure, null included, yields 0.
	 */
	public static Float parseFloat(String str) {
		Float ret = 0F;
		try {
			ret = Float.parseFloat(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static int parseIntWithDefault(String str, int defaultValue) {
		int ret = defaultValue;
		try {
			if (str == null) {
				return ret;
			}
			ret = Integer.parseInt(str);
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * A null str yields an empty string.
	 */
	public static String replace(String str, String replace, String with) {
		String ret = "";
		try {
			ret = str.replace(replace, with);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
