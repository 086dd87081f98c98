package it.tim.creditCardNfcReader.model;

import it.tim.creditCardNfcReader.enums.EmvCardScheme;

import java.util.List;

/**
 * card
 */
public class EmvCard extends AbstractData {

	private static final long serialVersionUID = 736740432469989941L;
	
	private String label;
	private String holderName;
	private String track;
	private String pan;
	private String expiry;
	private EmvCardScheme scheme;
	/**
	 * This is 0 until setAtc runs, so a 0 here can also mean the value was never set.
	 */
	private int atc;
	private String issuer;
	/**
	 * This stays null, not empty, until setTransactionRecords is called.
	 */
	private List<EmvTransactionRecord> transactionRecords;
	private Service service;
	/**
	 * This is false until setContactless(true) is called.
	 */
	private boolean contactless;
	
	/**
	 * @return the pan
	 */
	public String getPan() {
		return pan;
	}
	
	/**
	 * @param atc the atc to set
	 */
	public void setAtc(int atc) {
		this.atc = atc;
	}
	
	/**
	 * @param scheme the scheme to set
	 */
	public void setScheme(EmvCardScheme scheme) {
		this.scheme = scheme;
	}
	
	/**
	 * @param service the service to set
	 */
	public void setService(Service service) {
		this.service = service;
	}
	
	/**
	 * @param label the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}
	
	/**
	 * @param transactionRecords the transactionRecords to set
	 */
	public void setTransactionRecords(
			List<EmvTransactionRecord> transactionRecords) {
		this.transactionRecords = transactionRecords;
	}
	
	/**
	 * @param contactless the contactless to set
	 */
	public void setContactless(boolean contactless) {
		this.contactless = contactless;
	}
	
	
	/**
	 * @return the expiry
	 */
	public String getExpiry() {
		return expiry;
	}

	/**
	 * @param holderName to set
	 */
	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

	/**
	 * @return the scheme
	 */
	public EmvCardScheme getScheme() {
		return scheme;
	}
	
	
	/**
	 * @param track  to set
	 */
	public void setTrack(String track) {
		this.track = track;
	}

	/**
	 * @param pan the pan to set
	 */
	public void setPan(String pan) {
		this.pan = pan;
	}

	
	/**
	 * @return the contactless
	 */
	public boolean isContactless() {
		return contactless;
	}
	
	
	/**
	 * @param expiry to set
	 */
	public void setExpiry(String expiry) {
		this.expiry = expiry;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Two cards are equal only when both have the same non-null PAN. A card whose PAN is null
		// equals nothing, not even itself.
		return obj instanceof EmvCard 
				&& pan != null
						&& pan.equals(((EmvCard) obj).getPan());
	}
	
	/**
	 * @param issuer the issuer to set
	 */
	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}
	
	
}
