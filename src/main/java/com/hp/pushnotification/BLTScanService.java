/*
 * Empty class with no fields or methods; it declares only its name.
 */
package com.hp.pushnotification;

public class BLTScanService {
}
