/*
 * Holds five fixed integer identifiers, one per named drawable, referenced by constant name.
 */
package it.tim.domain;

public final class R$drawable {

	public static final int ic_blue_check = 2131231125;
	public static final int ic_bundle_error = 2131231127;
	public static final int ic_list_thick = 2131231214;
	public static final int ic_plus = 2131231286;
	public static final int ic_trash = 2131231326;

}
