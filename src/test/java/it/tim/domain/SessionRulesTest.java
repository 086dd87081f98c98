package it.tim.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import it.tim.domain.exceptions.RemoteRefreshException;
import it.tim.domain.manager.UserManagerImpl;
import it.tim.domain.models.AnonymousUser;
import it.tim.domain.models.AuthenticatedUser;
import it.tim.domain.models.ErrorResponse;
import it.tim.domain.models.User;
import it.tim.domain.models.UserType;
import it.tim.domain.repositories.TokenRepository;
import it.tim.domain.repositories.UserRepository;

/** Session rules of the domain layer: token expiry, refresh of the stored user, blocked users. */
public class SessionRulesTest {

    private static AuthenticatedUser user(String token, long expiresInMs) {
        return new AuthenticatedUser("u", token, "r", System.currentTimeMillis() + expiresInMs, UserType.NATIVE, "s");
    }

    @Test
    public void tokenInItsLastMinuteIsStillValidButNeedsRefresh() {
        AuthenticatedUser u = user("t", 30_000L);
        assertTrue(u.isTokenValid());
        assertTrue(u.needsRefresh());
    }

    @Test
    public void expiredTokenIsInvalid() {
        assertFalse(user("t", -1_000L).isTokenValid());
    }

    @Test
    public void blankTokenIsNeitherValidNorRefreshed() {
        AuthenticatedUser u = user(" ", -1_000L);
        assertFalse(u.isTokenValid());
        assertFalse(u.needsRefresh());
    }

    @Test
    public void refreshReplacesTheStoredAuthenticatedUser() throws Exception {
        AuthenticatedUser old = user("old", 10_000L);
        AuthenticatedUser fresh = user("new", 3_600_000L);
        FakeUsers users = new FakeUsers(old);
        UserManagerImpl manager = new UserManagerImpl(new FakeTokens(fresh), users);
        manager.getUser(false, true);

        manager.refresh();

        assertSame(fresh, users.stored);
        assertSame(fresh, manager.getUser(true, false));
    }

    @Test
    public void refreshOfAnAnonymousUserFails() {
        UserManagerImpl manager = new UserManagerImpl(new FakeTokens(null), new FakeUsers(new AnonymousUser("")));
        manager.getUser(false, true);
        try {
            manager.refresh();
            fail("refresh must fail without an authenticated user");
        } catch (RemoteRefreshException e) {
            assertEquals("Generic_Error", e.getResponse().getErrorCode());
        }
    }

    @Test
    public void consistencyPrefixedBlockCodeMeansUserNotAllowed() {
        assertTrue(new ErrorResponse("CONS_USER_NOT_ALLOWED_SOSPESO", null, null, null).isUserNotAllowed());
        assertFalse(ErrorResponse.networkError().isUserNotAllowed());
    }

    private static final class FakeTokens implements TokenRepository {
        private final User refreshed;

        FakeTokens(User refreshed) {
            this.refreshed = refreshed;
        }

        @Override
        public User login(String username, String password, String token, boolean excludeLegacy) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void logout(String accessToken) {
        }

        @Override
        public User refreshToken(AuthenticatedUser currentUser, boolean excludeLegacy) {
            return refreshed;
        }
    }

    private static final class FakeUsers implements UserRepository {
        User stored;

        FakeUsers(User stored) {
            this.stored = stored;
        }

        @Override
        public boolean saveUser(User newUser) {
            stored = newUser;
            return true;
        }

        @Override
        public User getUser() {
            return stored;
        }

        @Override
        public boolean isLoggedIn() {
            return !(stored instanceof AnonymousUser);
        }
    }
}
