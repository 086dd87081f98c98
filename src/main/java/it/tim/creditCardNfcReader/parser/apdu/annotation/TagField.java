package it.tim.creditCardNfcReader.parser.apdu.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field filled from the value of an EMV tag.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TagField {

    /** Order of the field when the data carries no tag list. */
    int index();

    /** The tag, in hexadecimal. */
    String tag();

    /** How the bits are read; "BCD_Format" reads decimal digits. */
    String format() default "";

    /** Size of the value in bits. */
    int size();
}
