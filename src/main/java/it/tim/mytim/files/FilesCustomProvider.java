/*
 * A FileProvider subclass that adds nothing, so it behaves exactly like FileProvider.
 */
package it.tim.mytim.files;

import androidx.core.content.FileProvider;

public class FilesCustomProvider extends FileProvider {


}
