package it.tim.creditCardNfcReader.parser.apdu.annotation;

import it.tim.creditCardNfcReader.iso7816emv.EmvTags;
import it.tim.creditCardNfcReader.iso7816emv.ITag;
import it.tim.creditCardNfcReader.model.EmvTransactionRecord;
import it.tim.creditCardNfcReader.utils.HexCodec;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The TagField descriptors of the beans filled from card data, by class name.
 */
public final class TagRegistry {

    private static final Class<?>[] BEANS = {EmvTransactionRecord.class};

    private static TagRegistry instance;

    private final Map<String, List<TagDescriptor>> fieldsByClass = new HashMap<>();
    private final Map<String, Map<ITag, TagDescriptor>> tagFieldsByClass = new HashMap<>();

    private TagRegistry() {
        for (Class<?> bean : BEANS) {
            List<TagDescriptor> fields = new ArrayList<>();
            Map<ITag, TagDescriptor> tagFields = new HashMap<>();
            for (Field field : bean.getDeclaredFields()) {
                TagField annotation = field.getAnnotation(TagField.class);
                if (annotation == null) {
                    continue;
                }
                field.setAccessible(true);
                TagDescriptor descriptor = new TagDescriptor();
                descriptor.setField(field);
                descriptor.setTag(EmvTags.find(HexCodec.toBytes(annotation.tag())));
                descriptor.setIndex(annotation.index());
                descriptor.setSize(annotation.size());
                descriptor.setFormat(annotation.format());
                fields.add(descriptor);
                tagFields.put(descriptor.getTag(), descriptor);
            }
            Collections.sort(fields);
            fieldsByClass.put(bean.getName(), fields);
            tagFieldsByClass.put(bean.getName(), tagFields);
        }
    }

    public static synchronized TagRegistry getInstance() {
        if (instance == null) {
            instance = new TagRegistry();
        }
        return instance;
    }

    /**
     * @return the descriptors of each class, in index order
     */
    public Map<String, List<TagDescriptor>> getFieldsByClass() {
        return fieldsByClass;
    }

    /**
     * @return the descriptors of each class, by tag
     */
    public Map<String, Map<ITag, TagDescriptor>> getTagFieldsByClass() {
        return tagFieldsByClass;
    }
}
