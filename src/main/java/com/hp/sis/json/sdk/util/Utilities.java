/*
 * Maps between JSON objects and bean-style objects using get/set accessor pairs, and bundles other
 * SDK helpers. Field names can be renamed through a TagInfo annotation. Serialization writes into
 * a JsonBuilder; decoding can hand nested objects with no matching field to an Encloser. The other
 * helpers load classpath or URL resources, load services by class name, run DESede encryption with
 * Base64 text, stamp UTC time, send and decode permission-guarded broadcasts, and read streams.
 * Every mapping method reads and writes object state only through readBean and writeBean, so a
 * property without public accessors is skipped and its failure is only logged.
 */
package com.hp.sis.json.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.hp.sis.json.sdk.logging.Logger;
import com.hp.sis.json.sdk.logging.LoggerFactory;
import com.hp.sis.json.sdk.packet.Encloser;
import com.hp.sis.json.sdk.packet.parser.JsonBuilder;
import com.hp.sis.json.sdk.xml.annotation.TagInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utilities.java
 * helper functions (Convenience methods).
 */
public final class Utilities {
	/**
	 * Caught JSON, reflection and stream failures throughout the class are reported only at debug
	 * level and never rethrown.
	 */
	private static final Logger Log = LoggerFactory.getLogger(Utilities.class);
	/**
	 * GET and SET are joined with the capitalized property name to form accessor names, so "name"
	 * becomes getName and setName.
	 */
	private static String GET = "get";
	private static String SET = "set";
	/**
	 * EMPTY marks a TagInfo tagName that was left unset.
	 */
	private static String EMPTY = "";

	/**
	 * The private constructor leaves the class usable only through its static methods.
	 */
	private Utilities() {

	}

	/**
	 * Null gives false. Besides real String instances, this accepts any object whose class simple
	 * name is "String".
	 */
	public static boolean isString(Object text) {
		if (text != null && (text instanceof String || (text.getClass().getSimpleName().equals(String.class.getSimpleName())))) {
			return true;
		}
		return false;
	}
	/**
	 * Keeps only the text between the first "<body>" and the first "</body>" after it; the 6 skips
	 * the opening tag itself. Every tag-shaped run is then removed, body or not, so
	 * "<body><p>Hi</p></body>" gives "Hi". Null is returned unchanged.
	 */
	public static String stripHtmlBody(String body) {
		String text = body;
		if (text != null) {
			if (text.indexOf("<body>") != -1) {
				text = text.substring(text.indexOf("<body>") + 6);
				if (text.indexOf("</body>") != -1) {
					text = text.substring(0, text.indexOf("</body>"));
				}
			}
			//strip html tags from bulk
			text = text.replaceAll("<[^>]*>", "");
		}
		return text;
	}

	/**
	 * Returns its argument so a check and an assignment fit in one expression.
	 */
	public static <T> T requireNonNull(T obj, String errorMessage) {
		if (obj == null) {
			throw new NullPointerException(errorMessage);
		}

		return obj;
	}


	/**
	 * Returns this class's loader first, then the thread context loader, dropping nulls. The list
	 * is a fresh mutable one, which getStreamForUrl relies on when it inserts at index 0.
	 */
	public static List<ClassLoader> getClassLoaders() {
		ClassLoader[] loaders = {Utilities.class.getClassLoader(), Thread.currentThread().getContextClassLoader()};
		List<ClassLoader> result = new ArrayList<ClassLoader>(loaders.length);
		for (ClassLoader loader : loaders) {
			if (loader != null) {
				result.add(loader);
			}
		}
		return result;
	}

	/**
	 * Returns the field's TagInfo tagName when that annotation is present and its tagName is
	 * non-empty; otherwise returns the passed name unchanged.
	 */
	public static String getAlternateTag(String tagName, Field currentField) {
		Annotation[] annotations = currentField.getAnnotations();
		for (Annotation annotation : annotations) {
			String annotationName = annotation.annotationType().getName();
			if (annotationName.equals(TagInfo.class.getName())) {
				TagInfo tag = currentField.getAnnotation(TagInfo.class);
				if (tag.tagName().equals(EMPTY) == false) {
					return tag.tagName();
				}
			}
		}
		return tagName;
	}

	/**
	 * Fills a bean from JSON. A null object does nothing. Fields declared on the direct superclass
	 * are visited first, then the class's own fields. Each one is looked up by its alternate tag,
	 * then by its Java name.
	 */
	public static void jsonToObject(JSONObject json, Object object, String enclosingTag) throws JSONException {
		if (object != null) {
			// The recursion passes the same enclosingTag, so repeated nesting under one key is
			// unwrapped until that key no longer holds an object.
			if (enclosingTag != null && json.has(enclosingTag) && json.get(enclosingTag) instanceof JSONObject) {
				jsonToObject(json.getJSONObject(enclosingTag), object, enclosingTag);
			} else {
				// Only the immediate superclass is checked, by simple name; fields of deeper
				// ancestors are never read.
				if (object.getClass().getSuperclass().getSimpleName().equals(Object.class.getSimpleName()) == false) {
					for (Field currentField : object.getClass().getSuperclass().getDeclaredFields()) {
						String tagName = currentField.getName();
						String alternateTag = getAlternateTag(tagName, currentField);
						try {
							if (json.has(alternateTag)) {
								Object value = json.get(alternateTag);
								if (value instanceof JSONObject) {
									// readBean returns null when the getter is missing or the
									// nested bean was never created, and the recursive call then
									// ignores the value. Nested beans must therefore exist before
									// decoding.
									Object beanObject = readBean(object, tagName);
									jsonToObject((JSONObject) value, beanObject, alternateTag);
								} else {
									writeBean(object, tagName, value);
								}
							} else if (json.has(alternateTag) == false && json.has(tagName)) {
								Object value = json.get(tagName);
								if (value instanceof JSONObject) {
									Object beanObject = readBean(object, tagName);
									jsonToObject((JSONObject) value, beanObject, alternateTag);
								} else {
									writeBean(object, tagName, value);
								}
							}
						} catch (JSONException error) {
							// A JSONException skips only the current field; decoding continues
							// with the next one.
							Log.debug("SIS SDK - Error parsing JSON");
						}
					}
				}
				for (Field currentField : object.getClass().getDeclaredFields()) {
					String tagName = currentField.getName();
					String alternateTag = getAlternateTag(tagName, currentField);
					try {
						if (json.has(alternateTag)) {
							Object value = json.get(alternateTag);
							if (value instanceof JSONObject) {
								Object beanObject = readBean(object, tagName);
								jsonToObject((JSONObject) value, beanObject, alternateTag);
							} else {
								writeBean(object, tagName, value);
							}
						} else if (json.has(alternateTag) == false && json.has(tagName)) {
							Object value = json.get(tagName);
							if (value instanceof JSONObject) {
								Object beanObject = readBean(object, tagName);
								jsonToObject((JSONObject) value, beanObject, alternateTag);
							} else {
								writeBean(object, tagName, value);
							}
						}
					} catch (JSONException error) {
						Log.debug("SIS SDK - Error parsing JSON");
					}
				}
			}
		}
	}

	/**
	 * Writes a non-null object into the builder, opening and later closing an element when
	 * enclosingTag is given. A class-level TagInfo with isEmptyChild set stops all field output,
	 * leaving only the open and close. Otherwise its attributes are written first.
	 */
	public static void objectToJson(JsonBuilder builder, Object object, String enclosingTag) throws JSONException {
		if (object != null) {
			if (enclosingTag != null) {
				builder.prelude(enclosingTag, null);
			}

			//Check for class level annotation
			boolean stopParsing = false;
			Annotation[] declaredAnnotation = object.getClass().getAnnotations();
			for (Annotation currentAnnotation : declaredAnnotation) {
				String annotationName = currentAnnotation.annotationType().getName();
				if (annotationName.equals(TagInfo.class.getName())) {
					TagInfo tag = object.getClass().getAnnotation(TagInfo.class);
					if (tag.isEmptyChild() == false) {
						String[] keyValue = tag.attributes();
						// attributes() is read as alternating key and value entries and expects an
						// even count; {"type","text"} adds type=text.
						for (int i = 0; i < keyValue.length; i = i + 2) {
							builder.attribute(keyValue[i], keyValue[i + 1]);
						}
						//Continue packetizing other fields
					} else {
						stopParsing = true;
						break;
					}
				}
			}
			if (stopParsing == false) {
				// Only fields declared on the runtime class are written; unlike decoding,
				// superclass fields are not visited.
				for (Field currentField : object.getClass().getDeclaredFields()) {
					String tagName = currentField.getName();
					try {
						// Null property values, including those whose getter is missing, produce
						// no output at all.
						Object value = readBean(object, tagName);
						if (value != null) {
							// With no TagInfo, a String or Integer property defaults to being
							// written as an attribute.
							boolean isAttribute = true;
							boolean isEmptyChild = false;
							Annotation[] annotations = currentField.getAnnotations();
							for (Annotation annotation : annotations) {
								String annotationName = annotation.annotationType().getName();
								if (annotationName.equals(TagInfo.class.getName())) {
									TagInfo tag = currentField.getAnnotation(TagInfo.class);
									tagName = (tag.tagName().equals(EMPTY) == false) ? tag.tagName() : tagName;
									isAttribute = tag.isAttribute();
									isEmptyChild = tag.isEmptyChild();
									String[] keyValue = tag.attributes();
									for (int i = 0; i < keyValue.length; i = i + 2) {
										// A blank key is skipped together with its paired value.
										if (keyValue[i] == null || keyValue[i].trim().equals(EMPTY)) {
											continue;
										}
										builder.attribute(keyValue[i], keyValue[i + 1]);
									}
								}
							}
							// lastIndex is where the enclosing key first appears in the text built
							// so far, or -1. Each branch below writes only when tagName's key is
							// absent or first appears no later than that point. For example, with
							// "user": at 1 and "name": first at 9, a name field is not written
							// again.
							int lastIndex = -1;
							if (enclosingTag != null) {
								lastIndex = builder.toString().indexOf("\"" + enclosingTag + "\":");
							}
							//Empty tag
							if (isEmptyChild && (lastIndex == -1 || (lastIndex != -1 && (builder.toString().indexOf("\"" + tagName + "\":")) <= lastIndex))) {
								builder.attribute(tagName, value == null ? EMPTY : value.toString());
							}
							//Attributes
							else if (isAttribute && (value instanceof String || (currentField.getType().getSimpleName().equals(String.class.getSimpleName()))) && (lastIndex == -1 || (lastIndex != -1 && (builder.toString().indexOf("\"" + tagName + "\":")) <= lastIndex))) {
								builder.attribute(tagName, value == null ? EMPTY : value.toString());
							} else if (value != null && isAttribute && (value instanceof Integer || (currentField.getType().getSimpleName().equals(Integer.class.getSimpleName()))) && (lastIndex == -1 || (lastIndex != -1 && (builder.toString().indexOf("\"" + tagName + "\":")) <= lastIndex))) {
								builder.attribute(tagName, (Integer) value);
							}
							//Recursively add non-attribute tags
							else if (value instanceof Map && (lastIndex == -1 || (lastIndex != -1 && (builder.toString().indexOf("\"" + tagName + "\":")) <= lastIndex))) {
								builder.prelude(tagName, null);
								try {
									Map mapChild = (Map) value;
									Set<String> keys = mapChild.keySet();
									Iterator<String> itr = keys.iterator();
									String key;
									while (itr.hasNext()) {
										key = itr.next();
										Object objectChild = mapChild.get(key);
										try {
											if (objectChild != null && (objectChild instanceof String || (objectChild.getClass().getSimpleName().equals(String.class.getSimpleName())))) {
												builder.attribute(key, (String) objectChild);
												continue; // Excludes null check outside, enables addition of tags having only attributes
											} else {
												objectToJson(builder, objectChild, key);
											}
										} catch (JSONException ex) {
											Log.debug("SIS SDK - Error parsing JSON");
										}
									}
								} catch (Exception jsonException) {
									Log.debug("SIS SDK - Error parsing JSON");
								}
								builder.closeElement(tagName);
							} else if (value instanceof List && (lastIndex == -1 || (lastIndex != -1 && (builder.toString().indexOf("\"" + tagName + "\":")) <= lastIndex))) {
								try {
									List listChild = (List) value;
									builder.preludeArray(tagName);
									for (Iterator iterator = listChild.iterator(); iterator.hasNext(); ) {
										builder.append('{');
										objectToJson(builder, iterator.next(), null);
										builder.closeElement(tagName);
										if (iterator.hasNext()) {
											builder.append(',');
										}
									}
									builder.append(']');
								} catch (JSONException jsonException) {
									Log.debug("SIS SDK - Error parsing JSON");
								}
							} else if (value != null && (lastIndex == -1 || (lastIndex != -1 && (builder.toString().indexOf("\"" + tagName + "\":")) <= lastIndex))) {
								objectToJson(builder, value, tagName);
							}
						}
					} catch (Exception error) {
						Log.debug("SIS SDK - Error parsing JSON");
					}
				}
			}
			// Close the enclosing element, including for an empty-child class
			if (enclosingTag != null) {
				builder.closeElement(enclosingTag);
			}
		}
	}

	/**
	 * Finds the field whose Java name or alternate tag equals tagName. Reads from
	 * json[enclosingTag] when that key exists, and getJSONObject throws if it is not an object.
	 * Returns true once a field consumed the key.
	 */
	public static boolean jsonToObject(final Field[] fields, Object object, JSONObject json, String tagName, String enclosingTag,
									   Encloser encloser) throws JSONException {
		boolean flag = false;
		for (Field currentField : fields) {
			String name = currentField.getName();
			String alternateTag = getAlternateTag(name, currentField);
			if (name.equals(tagName) || alternateTag.equals(tagName)) {
				JSONObject childJson;
				if (json.has(enclosingTag)) {
					childJson = json.getJSONObject(enclosingTag);
				} else {
					childJson = json;
				}
				// A field is set only when tagName equals its alternate tag. A field annotated
				// tagName="ID" takes key "ID", but key "id" matches its name and sets nothing.
				if (tagName.equals(alternateTag) && childJson.has(alternateTag)) {
					if (!(childJson.get(alternateTag) instanceof JSONObject)) {
						writeBean(object, name, childJson.get(alternateTag));
						flag = true;
						break;
					} else if (childJson.get(alternateTag) instanceof JSONObject) {
						// The flag is set even when the getter returns null; the caller then sees
						// readBean null and may fall back to the Encloser.
						Object beanObject = readBean(object, name);
						if (beanObject != null) {
							jsonToObject(beanObject, childJson.getJSONObject(alternateTag), alternateTag, encloser);
						}
						flag = true;
						break;
					}
				}
			}
		}
		return flag;
	}
	/**
	 * For each key of the (possibly unwrapped) JSON, tries the class's own fields, then the
	 * superclass's fields. After each pass, an object value that no field took, or whose property
	 * is still null, is passed to the Encloser and stored under the key's own name.
	 */
	@SuppressWarnings("unchecked")
	public static void jsonToObject(Object object, JSONObject json, String enclosingTag, Encloser encloser) throws JSONException {
		JSONObject childJson;
		if (json.has(enclosingTag)) {
			childJson = json.getJSONObject(enclosingTag);
		} else {
			childJson = json;
		}
		Iterator<String> keys = childJson.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			//Process fields declared in current class
			boolean childObjectDefined = jsonToObject(object.getClass().getDeclaredFields(), object, json, key, enclosingTag,
					encloser);
			// readBean and writeBean here use the JSON key as the property name, so the Encloser
			// result lands in a setter named after the key, not after any renamed field.
			if (encloser != null && (childObjectDefined == false || readBean(object, key) == null) && (childJson.get(key) instanceof JSONObject)) {
				Object objectChild = encloser.encloseChild(childJson.getJSONObject(key), key);
				if (objectChild != null) {
					writeBean(object, key, objectChild);
				}
			}
			// This result replaces the own-class result, so the check below depends only on the
			// superclass pass.
			if (object.getClass().getSuperclass().getSimpleName().equals(Object.class.getSimpleName()) == false) {
				//Process fields declared in the superclass
				childObjectDefined = jsonToObject(object.getClass().getSuperclass().getDeclaredFields(), object, json, key, enclosingTag,
						encloser);
			}
			if (encloser != null && (childObjectDefined == false || readBean(object, key) == null) && (childJson.get(key) instanceof JSONObject)) {
				Object objectChild = encloser.encloseChild(childJson.getJSONObject(key), key);
				if (objectChild != null) {
					writeBean(object, key, objectChild);
				}
			}
		}
	}

	/**
	 * Resolves a URL string to a stream. "classpath:" URLs search the given loader first, then
	 * this class's loader and the context loader, and return null when none has the resource.
	 * Other schemes use URL.openStream. A string without a scheme throws MalformedURLException.
	 */
	public static InputStream getStreamForUrl(String url, ClassLoader contextLoader) throws IOException {
		URI resource = URI.create(url);
		if (resource.getScheme() == null) {
			throw new MalformedURLException("No protocol found in file URL: " + url);
		}
		InputStream stream;
		if (resource.getScheme().equals("classpath")) {
			List<ClassLoader> classLoaders = getClassLoaders();
			if (contextLoader != null) {
				classLoaders.add(0, contextLoader);
			}
			for (ClassLoader loader : classLoaders) {
				// For "classpath:config/sdk.json" the searched path is "config/sdk.json".
				stream = loader.getResourceAsStream(resource.getSchemeSpecificPart());
				if (stream != null) {
					return stream;
				}
			}
			return null;
		} else {
			URL u = resource.toURL();
			stream = u.openStream();
			return stream;
		}
	}

	/**
	 * Returns a random UUID in its standard 36-character text form.
	 */
	public static String generateUuid() {
		return UUID.randomUUID().toString();
	}

	/**
	 * Unlike attemptLoad, this never returns null: any load failure becomes an
	 * IllegalStateException naming the service type.
	 */
	public static <T> T loadService(Class<T> serviceClass, String defaultClass) {
		T service = attemptLoad(serviceClass, defaultClass);

		if (service == null) {
			throw new IllegalStateException("Could not load " + serviceClass.getName() + " implementation");
		}

		return service;
	}

	/**
	 * Returns null when the class is missing, is not a subtype of serviceClass, or cannot be built
	 * with a no-argument constructor. These errors are swallowed.
	 */
	private static <T> T attemptLoad(Class<T> serviceClass, String defaultClass) {
		Object obj = null;
		try {
			Class implClass = Class.forName(defaultClass);
			if (serviceClass.isAssignableFrom(implClass)) {
				obj = serviceClass.cast(implClass.newInstance());
			}
		} catch (LinkageError | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
		}

		return (T) obj;
	}

	/**
	 * Prefers the throwable's own message, then its direct cause's message, then the cause's
	 * toString, then its own toString. Only one level of cause is read, and null input gives null.
	 */
	public static final String getException(Throwable e) {
		if (e != null) {
			if (e.getMessage() != null) {
				return e.getMessage();
			} else if (e.getCause() != null) {
				if (e.getCause().getMessage() != null) {
					return e.getCause().getMessage();
				} else {
					return e.getCause().toString();
				}
			} else {
				return e.toString();
			}
		} else {
			return null;
		}
	}

	/**
	 * A fresh formatter on each call means no formatter state is shared between threads. The
	 * literal 'Z' is correct only because the zone is forced to UTC.
	 */
	public static String getTimeStamp() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		return dateFormat.format(new Date());
	}

	/**
	 * Triple DES in CBC mode with PKCS5 padding. The key string's default-charset bytes must be at
	 * least 24 long, of which DESedeKeySpec uses the first 24. Encrypt mode returns line-wrapped
	 * Base64 of the ciphertext; decrypt mode expects that Base64 and returns the plaintext decoded
	 * with the default charset.
	 */
	public static String crypt(String input, String key, int mode) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] inputData = input.getBytes();
		if (mode == Cipher.DECRYPT_MODE) {
			inputData = Base64.decode(input, Base64.DEFAULT);
		}
		byte[] secretKeyData = (key).getBytes();
		DESedeKeySpec keySpec = new DESedeKeySpec(secretKeyData);
		SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DESede");
		SecretKey secretKey = secretKeyFactory.generateSecret(keySpec);
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		// The IV is the first eight key characters, each narrowed to one byte, so encryption and
		// decryption derive the same IV from the key alone.
		IvParameterSpec iv = new IvParameterSpec(new byte[]{(byte) key.charAt(0), (byte) key.charAt(1), (byte) key.charAt(2), (byte) key.charAt(3), (byte) key.charAt(4), (byte) key.charAt(5), (byte) key.charAt(6), (byte) key.charAt(7)});
		cipher.init(mode, secretKey, iv);
		byte[] encryptedData = cipher.doFinal(inputData);
		String output;
		if (mode == Cipher.ENCRYPT_MODE) {
			output = new String(Base64.encode(encryptedData, android.util.Base64.DEFAULT));
		} else {
			output = new String(encryptedData);
		}
		return output;
	}

	/**
	 * The application context is used, so the toast does not hold a reference to the caller's
	 * context; it shows with the long duration.
	 */
	public static void toast(Context context, String text) {
		Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
	}

	public static boolean isNotEmpty(CharSequence chars) {
		return !isNullOrEmpty(chars);
	}

	public static boolean isNullOrEmpty(CharSequence chars) {
		return chars == null || isEmpty(chars);
	}

	/**
	 * Throws NullPointerException on null; callers with nullable input should use isNullOrEmpty.
	 */
	public static boolean isEmpty(CharSequence chars) {
		return chars.length() == 0;
	}


	/**
	 * True only if the text exactly names an Events constant. Unknown names and null both make
	 * valueOf throw, which is caught and gives false.
	 */
	public static Boolean isEvent(String text) {
		Boolean flag = true;
		try {
			Constants.Status.Events value = Constants.Status.Events.valueOf(text);
		} catch (Exception e) {
			Log.debug("SIS SDK - Error parsing enum");
			flag = false;
		}
		return flag;
	}

	/**
	 * Replaces every "#n" with the nth argument, counting from 1. Non-String arguments are skipped
	 * but still use up their number, so ("#1 of #2", "3", 5) gives "3 of #2". Replacing "#1" also
	 * hits the start of "#10".
	 */
	public static String populateArgs(String message, Object... args) {
		String msg = new String(message);
		int count = 1;
		for (Object arg : args) {
			if (arg instanceof String) {
				msg = msg.replace("#" + Integer.toString(count), (String) arg);
			}
			count++;
		}
		return msg;
	}

	/**
	 * The action is the message and the "message" extra carries the value, which getBroadcastEvent
	 * reads back. Only receivers holding the package-prefixed permission get the broadcast.
	 */
	public static void sendBroadcast(Context context, String message, String value) {
		Intent intent = new Intent(message);
		intent.putExtra("message", value);
		context.sendBroadcast(intent, context.getPackageName() + ".sis.json.sdk.PERMISSION");
	}

	/**
	 * Each map value is cast to String, so a non-String value throws ClassCastException; a null
	 * map throws before sending.
	 */
	public static void sendBroadcast(Context context, String message, String value, Map values) {
		Intent intent = new Intent(message);
		intent.putExtra("message", value);
		Set<String> keys = values.keySet();
		for (String key : keys) {
			intent.putExtra(key, (String) values.get(key));
		}
		context.sendBroadcast(intent, context.getPackageName() + ".sis.json.sdk.PERMISSION");
	}

	/**
	 * Maps the "message" extra to an Events constant, giving NONE when the extra is missing or
	 * names no constant.
	 */
	public static Constants.Status.Events getBroadcastEvent(Context context, Intent intent) {
		final Bundle extras = intent.getExtras();
		Constants.Status.Events event;
		if (extras != null && extras.containsKey("message")) {
			String message = extras.getString("message");
			if (Utilities.isEvent(message)) {
				event = Constants.Status.Events.valueOf(message);
			} else {
				event = Constants.Status.Events.NONE;
			}
		} else {
			event = Constants.Status.Events.NONE;
		}
		return event;
	}

	/**
	 * Reads in 1024-byte chunks until end of stream and decodes the result as UTF-8. The input
	 * stream is closed in every case, including failure, so the caller gives up ownership. Closing
	 * the byte buffer does not discard its contents, so toByteArray still works afterward.
	 */
	public static String getStringFromInputStream(InputStream is) throws IOException {
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();

			byte[] buffer = new byte[1024];
			int length;
			while ((length = is.read(buffer)) != -1) {
				baos.write(buffer, 0, length);
			}
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					Log.debug("SIS SDK - Error io stream");
				}
			}

			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Log.debug("SIS SDK - Error io stream");
				}
			}
		}
		String resultString = new String(baos.toByteArray(), "UTF-8");

		return resultString;
	}

	/**
	 * Sets a property by accessor name; a dotted path such as "address.city" calls getAddress and
	 * recurses on "city". A null instance does nothing, and the name must be non-empty. A missing
	 * accessor is logged and the value dropped.
	 */
	public static final void writeBean(Object instance, String name, Object value) {
		if (name.contains(".") && instance != null) {
			try {
				String parent = name.substring(0, name.indexOf("."));
				Object child = instance.getClass().getMethod(GET + String.valueOf(parent.charAt(0)).toUpperCase() + parent.substring(1)).invoke(instance);
				writeBean(child, name.substring(name.indexOf(".") + 1), value);
			} catch (NoSuchMethodException ex) {
				Log.debug("SIS SDK - Error calling reflection");
			} catch (IllegalAccessException ex) {
				Log.debug("SIS SDK - Error calling reflection");
			} catch (InvocationTargetException ex) {
				Log.debug("SIS SDK - Error calling reflection");
			}
		} else if (instance != null) {
			try {
				Method getMethod = instance.getClass().getMethod(GET + String.valueOf(name.charAt(0)).toUpperCase() + name.substring(1));
				// When the value's simple class name differs from the getter's return type, the
				// String setter is used. An Integer 5 for a getter returning int compares
				// "Integer" with "int", so setX(String) receives "5"; without that overload
				// nothing is set.
				if (value != null && (value.getClass().getSimpleName().equals(getMethod.getReturnType().getSimpleName()) == false)) {
					Method setMethodStringType = instance.getClass().getMethod(SET + String.valueOf(name.charAt(0)).toUpperCase() + name.substring(1), String.class);
					setMethodStringType.invoke(instance, String.valueOf(value));
				} else {
					Method setMethod = instance.getClass().getMethod(SET + String.valueOf(name.charAt(0)).toUpperCase() + name.substring(1), getMethod.getReturnType());
					setMethod.invoke(instance, value);
				}

			} catch (NoSuchMethodException ex) {
				Log.debug("SIS SDK - Error calling reflection");
			} catch (IllegalAccessException ex) {
				Log.debug("SIS SDK - Error calling reflection");
			} catch (InvocationTargetException ex) {
				Log.debug("SIS SDK - Error calling reflection");
			}
		}
	}

	/**
	 * Reads a property, following dotted paths the same way writeBean does. Returns null for a
	 * null instance, a missing getter, an access failure, or an exception thrown inside the
	 * getter.
	 */
	public static final Object readBean(Object instance, String name) {
		if (name.contains(".") && instance != null) {
			try {
				String parent = name.substring(0, name.indexOf("."));
				Object child = instance.getClass().getMethod(GET + String.valueOf(parent.charAt(0)).toUpperCase() + parent.substring(1)).invoke(instance);
				return readBean(child, name.substring(name.indexOf(".") + 1));
			} catch (NoSuchMethodException ex) {
				Log.debug("SIS SDK - Error calling reflection");
			} catch (IllegalAccessException ex) {
				Log.debug("SIS SDK - Error calling reflection");
			} catch (InvocationTargetException ex) {
				Log.debug("SIS SDK - Error calling reflection");
			}
		} else if (instance != null) {
			try {
				Method method = instance.getClass().getMethod(GET + String.valueOf(name.charAt(0)).toUpperCase() + name.substring(1));
				return method.invoke(instance);

			} catch (NoSuchMethodException ex) {
				Log.debug("SIS SDK - Error calling reflection");
			} catch (IllegalAccessException ex) {
				Log.debug("SIS SDK - Error calling reflection");
			} catch (InvocationTargetException ex) {
				Log.debug("SIS SDK - Error calling reflection");
			}
		}
		return null;
	}

	/**
	 * The context must be an Activity, because the display is read through its window manager.
	 * True only for a LARGE screen layout (XLARGE does not count) at default, medium, high or
	 * extra-high density; default and medium are both 160 dpi.
	 */
	public static boolean isTabletDevice(Context context) {
		boolean device_large = ((context.getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK) ==
				Configuration.SCREENLAYOUT_SIZE_LARGE);
		if (device_large) {
			DisplayMetrics metrics = new DisplayMetrics();
			android.view.Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
			display.getMetrics(metrics);
			if (metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT
					|| metrics.densityDpi == DisplayMetrics.DENSITY_HIGH
					|| metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM
					|| metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
				return true;
			}
		}
		return false;
	}
}
