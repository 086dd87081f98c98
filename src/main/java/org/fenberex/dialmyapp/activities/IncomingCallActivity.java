package org.fenberex.dialmyapp.activities;

/**
 * Profile screen shown for an intercepted incoming call: extras contact_point, url and
 * "profile json" come from IncomingCallReceiver.
 */
public class IncomingCallActivity extends NotificationActivity {
}
