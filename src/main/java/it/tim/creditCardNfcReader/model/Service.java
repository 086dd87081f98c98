package it.tim.creditCardNfcReader.model;

import it.tim.creditCardNfcReader.utils.BitUtils;

import it.tim.creditCardNfcReader.utils.EnumDecoder;
import it.tim.creditCardNfcReader.utils.HexCodec;
import it.tim.creditCardNfcReader.model.enums.ServiceCode1Enum;
import it.tim.creditCardNfcReader.model.enums.ServiceCode2Enum;
import it.tim.creditCardNfcReader.model.enums.ServiceCode3Enum;

import org.apache.commons.lang3.StringUtils;

/**
 * Parses and stores a card service.
 */
public class Service extends AbstractData {

	private static final long serialVersionUID = 5154895810563519768L;
	
	
	/**
	 * All three codes stay null when the input is null or not exactly three characters long.
	 */
	private ServiceCode1Enum serviceCode1;  
	private ServiceCode2Enum serviceCode2;
	private ServiceCode3Enum serviceCode3;

	/**
	 * Parses 3 digits service.
	 * 
	 * @param pData string representation of the service
	 */
	public Service(String pData){
		// validation
		if(pData == null || pData.length() != 3)
			return;

		// it is a byte array
		BitUtils byteStream = new BitUtils(HexCodec.toBytes(StringUtils.rightPad(pData, 4, "0")));

		// Each code comes from its own getNextInteger(4) call on the same stream, in this order. Reordering
		// these lines changes which value each enum receives.
		this.serviceCode1 = EnumDecoder.getValue(byteStream.getNextInteger(4), ServiceCode1Enum.class);
		this.serviceCode2 = EnumDecoder.getValue(byteStream.getNextInteger(4), ServiceCode2Enum.class);
		this.serviceCode3 = EnumDecoder.getValue(byteStream.getNextInteger(4), ServiceCode3Enum.class);

	}
	
}
