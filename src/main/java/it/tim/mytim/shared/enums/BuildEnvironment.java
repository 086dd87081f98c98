package it.tim.mytim.shared.enums;

/**
 * Enum containing all build environment variants
 */

public enum BuildEnvironment {

  /**
   * Build environment variants
   */
  PROD, COLL, SYSTEM_TEST, MOCK_JSON, STUB_AZURE
}
