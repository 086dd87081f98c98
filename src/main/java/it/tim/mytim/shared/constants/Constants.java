/*
 * Constants shared across the app. IS_MOCK_JSON is fixed when the class loads, by comparing the
 * build environment with MOCK_JSON.
 */
package it.tim.mytim.shared.constants;

import it.tim.domain.models.common.BuildEnvironment;
import it.tim.mytim.BuildConfig;

public class Constants {

    public static final Integer NO_ID = -1;

    public static String PARTY_NAME = "TIM Party";

    public static final boolean IS_MOCK_JSON = BuildConfig.environment.equals(BuildEnvironment.MOCK_JSON);
}
