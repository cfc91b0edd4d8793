/*
 * Subclasses FileProvider and adds no behavior of its own.
 */
package com.lanrato.vidi.Provider;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
