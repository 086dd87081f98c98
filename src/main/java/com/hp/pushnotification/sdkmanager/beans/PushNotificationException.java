package com.hp.pushnotification.sdkmanager.beans;

/**
 * Exception class for push notification.
 */
public class PushNotificationException extends Exception {

}
