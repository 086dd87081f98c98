/*
 * Subclasses FileProvider without changes so it can be declared under its own class.
 */
package it.tim.mytim.features.bills;

import android.support.v4.content.FileProvider;

public class BillsFileProvider extends FileProvider {

}
