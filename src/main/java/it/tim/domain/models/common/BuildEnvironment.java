/*
 * Lists five build environments; getAllValues returns a new array in declaration order.
 */
package it.tim.domain.models.common;

public enum BuildEnvironment {
	PROD, COLL, SYSTEM_TEST, MOCK_JSON, STUB_AZURE;

	public static BuildEnvironment[] getAllValues() {
		return values();
	}
}
