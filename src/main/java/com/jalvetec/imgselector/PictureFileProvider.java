/*
 * Empty subclass of the AndroidX FileProvider that inherits all of its behaviour.
 */
package com.jalvetec.imgselector;

import androidx.core.content.FileProvider;

public class PictureFileProvider extends FileProvider {

}
