// Stand-in for the CA MAS SDK OTP handler (not on Maven Central).
package com.ca.mas.foundation;

public class MASOtpAuthenticationHandler {
}
