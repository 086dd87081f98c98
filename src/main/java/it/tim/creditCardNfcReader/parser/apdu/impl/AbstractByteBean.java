package it.tim.creditCardNfcReader.parser.apdu.impl;

import it.tim.creditCardNfcReader.utils.BitUtils;

import it.tim.creditCardNfcReader.iso7816emv.ITag;
import it.tim.creditCardNfcReader.iso7816emv.TagValue;
import it.tim.creditCardNfcReader.model.AbstractData;
import it.tim.creditCardNfcReader.parser.apdu.ApduBean;
import it.tim.creditCardNfcReader.parser.apdu.annotation.TagDescriptor;
import it.tim.creditCardNfcReader.parser.apdu.annotation.TagRegistry;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the base for beans filled by reflection from raw bytes, reading one field descriptor
 * after another.
 */
public abstract class AbstractByteBean<T> extends AbstractData
		implements ApduBean {

	/**
	 * Marshalling id
	 */
	private static final long serialVersionUID = -2016039522844322383L;

	private static final Logger logger = LoggerFactory.getLogger(AbstractByteBean.class.getName());

	/**
	 * Returns the descriptors of the fields to read, in order.
	 * 
	 * @param listTagValue tags and lengths found in the data, or null to use the declared fields
	 * @return the field descriptors
	 */
	private Collection<TagDescriptor> getFieldDescriptors(List<TagValue> listTagValue) {

		Collection<TagDescriptor> ret = null;

		// With a tag list, the descriptor order follows the tags found in the data, not the order
		// of the declared fields.
		if (listTagValue != null) {
			Map<ITag, TagDescriptor> mapTagField = TagRegistry.getInstance().getTagFieldsByClass()
					.get(this.getClass().getName());
			ret = new ArrayList<TagDescriptor>(mapTagField.size());

			for (TagValue tagValue : listTagValue) {
				TagDescriptor tagDescriptor = mapTagField.get(tagValue.getTag());

				if (tagDescriptor != null)
					// field is defined, set its length in bits
					tagDescriptor.setSize(tagValue.getLength() * 8);
				else {
					// field is undefined, we skip the amount of bits
					tagDescriptor = new TagDescriptor();
					tagDescriptor.setSkip(true);
					// Unknown tags still consume their length (3 bytes means 24 bits skipped), so
					// the fields after them stay aligned with the data.
					tagDescriptor.setSize(tagValue.getLength() * 8);
				}
				// There is exactly one descriptor per tag value, so the count and order match
				// listTagValue.
				ret.add(tagDescriptor);

			}
		} else
			ret = TagRegistry.getInstance().getFieldsByClass().get(this.getClass().getName());

		// Without a tag list, the descriptors come straight from the registry for this class name.
		return ret;
	}

	/**
	 * Sets a field value on the target bean.
	 * 
	 * @param field the field to set
	 * @param target the bean holding the field
	 * @param value the value to set
	 */
	protected void setFieldValue(Field field, ApduBean target, Object value) {
		// A descriptor without a field is ignored, and nothing is set.
		if (field != null) {

			try {
				// If the set fails, the error is logged, the field keeps its old value, and
				// parsing continues.
				field.set(target, value);
			} catch (IllegalArgumentException e) {

				logger.error("Parameters of fied.set are not valid", e);

				
			} catch (IllegalAccessException e) {
				logger.error("Impossible to set the Field :" + field.getName(), e);
			}
		}
	}

	/**
	 * Reads the field values of this bean from the data.
	 * 
	 * @param data the raw data
	 * @param listTagValue tags and lengths found in the data
	 */
	@Override
	public void parse(byte[] data, List<TagValue> listTagValue) {

		// Get the field descriptors
		Collection<TagDescriptor> listFieldDescriptor = getFieldDescriptors(listTagValue);

		// Init byte stream
		BitUtils byteData = new BitUtils(data);

		// iterators
		Iterator<TagDescriptor> tagDescriptorIt = listFieldDescriptor
				.iterator();

		// Every descriptor advances byteData, either by reading or by skipping, so each one must
		// report the right size.
		while (tagDescriptorIt.hasNext()) {

			TagDescriptor tagDescriptor = tagDescriptorIt.next();

			// Skip descriptors have no field, so their bits are passed over instead of decoded.
			if(tagDescriptor.isSkip())
				// skip the field
				byteData.skip(tagDescriptor.getSize());
			else{
				// Decoding reads from byteData using this descriptor's own size and format.
				Object value = ValueDecoder.decode(tagDescriptor, byteData);
				// set the field value
				setFieldValue(tagDescriptor.getField(), this, value);
			}

		}
	}

}
