package it.tim.mytim;

import it.tim.domain.models.common.BuildEnvironment;

public final class BuildConfig {
	public static final BuildEnvironment environment = BuildEnvironment.PROD;
}
