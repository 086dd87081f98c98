package org.fenberex.dialmyapp.activities;

/**
 * Web screen opened from a notification or link ("url" extra).
 */
public class NotificationActivity extends LucyAwareActivity {
}
