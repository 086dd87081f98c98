package it.tim.creditCardNfcReader.enums;

/**
 * Define types of Tag's in the template format defined by EMV.
 *
 */

public enum TagTypeEnum {
	/**
	 * PRIMITIVE tags carry a value directly, while CONSTRUCTED tags carry further nested tags.
	 */
	PRIMITIVE, CONSTRUCTED 
}
