// Stand-in for the CA MAS SDK list of login providers (not on Maven Central).
package com.ca.mas.foundation.auth;

public class MASAuthenticationProviders {
}
