/*
 * Keeps a favorite phone number and a username in one lazily created shared instance, reached
 * through getInstance and read or overwritten with plain getters and setters.
 */
package it.tim.wear.features.managers;

/**
 * This class is used to store all the session variables.
 */
public class SessionManager {

    /**
     * Both fields stay null until their setters run, so the getters return null before then.
     */
    private String favoritePhoneNumber;
    private String username;

    // Singleton instance
    private static SessionManager mInstance;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        // The instance is created on the first call, and later calls reuse it.
        if (mInstance == null)
            mInstance = new SessionManager();
        return mInstance;
    }

    public String getFavoritePhoneNumber() {
        return favoritePhoneNumber;
    }

    public String getUsername() {
        return username;
    }

    public void setFavoritePhoneNumber(String favoritePhoneNumber) {
        this.favoritePhoneNumber = favoritePhoneNumber;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
