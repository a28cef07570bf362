/*
 * Extends FileProvider without adding anything, so it behaves exactly like the library provider.
 */
package com.jalvetec.standard.utils;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
