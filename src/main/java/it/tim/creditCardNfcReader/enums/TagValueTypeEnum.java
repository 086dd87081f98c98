package it.tim.creditCardNfcReader.enums;

/**
 * Define types of Tag Value's in the template format defined by EMV.
 *
 */
public enum TagValueTypeEnum {
	/**
	 * These are the formats a tag's value can take. DOL marks a data object list and TEMPLATE a
	 * nested template.
	 */
	BINARY,NUMERIC,TEXT,MIXED,DOL,TEMPLATE;
}
