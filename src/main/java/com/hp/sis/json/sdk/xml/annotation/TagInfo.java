/*
 * Runtime-retained annotation that holds a tag name, an attribute flag, a list of attribute names
 * and an empty-child flag, so code can read them by reflection.
 */
package com.hp.sis.json.sdk.xml.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TagInfo {
	String tagName() default "";
	boolean isAttribute() default true;
	String[] attributes() default {""};
	boolean isEmptyChild() default false;
}
