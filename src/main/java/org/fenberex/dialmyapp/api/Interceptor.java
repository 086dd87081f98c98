package org.fenberex.dialmyapp.api;

/**
 * A custom interception for one number: the profile to show for it; stored as its toString().
 */
public class Interceptor {
    public final String profileId;

    public Interceptor(String profileId) {
        this.profileId = profileId;
    }

    @Override
    public String toString() {
        return profileId;
    }
}
