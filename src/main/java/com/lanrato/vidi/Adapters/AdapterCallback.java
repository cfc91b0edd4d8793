/*
 * Empty marker interface for adapter callbacks; it declares no methods.
 */
package com.lanrato.vidi.Adapters;

public interface AdapterCallback {
}
