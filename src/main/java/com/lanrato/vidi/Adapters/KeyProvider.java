/*
 * Copies Hapar.fullKey when this class is first initialized.
 */
package com.lanrato.vidi.Adapters;

public class KeyProvider {
    public static String key = Hapar.fullKey;
}
