package it.tim.creditCardNfcReader.model;

import it.tim.creditCardNfcReader.model.enums.CurrencyEnum;
import it.tim.creditCardNfcReader.parser.apdu.annotation.TagField;
import it.tim.creditCardNfcReader.parser.apdu.impl.AbstractByteBean;

import java.io.Serializable;

/**
 * Represents an EMV transaction record.
 */
public class EmvTransactionRecord extends AbstractByteBean<EmvTransactionRecord> implements Serializable {

	/**
	 * The inherited parse fills these fields from their TagField annotations. Sizes are in bits:
	 * 0x30 = 48 bits (6 bytes) of BCD amount under tag 9f02, and 0x10 = 16 bits (2 bytes) of
	 * currency under tag 5f2a. Either field stays null if it is never parsed.
	 */
	private static final long serialVersionUID = -7050737312961921452L;
	
	/**
	 * Transaction amount
	 */
	@TagField(index = 1, tag ="9f02", format="BCD_Format", size = 0x30)
	private Float amount;
	
	/**
	 * Currency
	 */
	@TagField(index = 4, tag ="5f2a", size = 0x10)
	private CurrencyEnum currency;


	/**
	 * @return the amount
	 */
	public Float getAmount() {
		return amount;
	}


	/**
	 * @param currency to set
	 */
	public void setCurrency(CurrencyEnum currency) {
		this.currency = currency;
	}


	/**
	 * @param amount the amount to set
	 */
	public void setAmount(Float amount) {
		this.amount = amount;
	}


	/**
	 * @return the currency
	 */
	public CurrencyEnum getCurrency() {
		return currency;
	}
}
