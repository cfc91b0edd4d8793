/*
 * Exposes strings produced by the native library "app" and combines some of them into keys. The
 * static initializer loads the library when the class is first used, before any native method
 * runs. Each native method takes no arguments and returns a String. Only EvPosa and PosjaN are
 * called here; their joined results form primaryKey, and fullKey appends the value AppInfo returns
 * for Constants.keyPart.
 */
package com.lanrato.vidi.Adapters;

import unnamed.AppInfo;
import unnamed.Constants;

public class Hapar {

    static {
        // Must run before the static field initializers below, which call native methods. If the
        // library cannot be found, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("app");
    }
    /**
     * Each declaration binds to a function in the loaded library. Calling one the library does not
     * provide throws UnsatisfiedLinkError.
     */
    public static native String Akdhab();
    public static native String OHjxmK();
    public static native String LnjZwT();
    public static native String CKxwRh();
    public static native String NbHtsk();
    public static native String udjabd();
    public static native String bkJrnm();
    public static native String WMZDRu();
    public static native String zGSjsn();
    public static native String Omsbda();
    public static native String EUQkgA();
    public static native String RpqOFy();
    public static native String snajdk();
    public static native String KEvVRr();
    public static native String ultcpY();
    public static native String tozxuh();
    public static native String EkcrGm();
    public static native String Alasnd();
    public static native String xhznGw();
    public static native String qaYmJX();
    public static native String DNBPqd();
    public static native String cszuBK();
    public static native String UfMOSI();
    public static native String LmAPLa();
    public static native String ZXCRjn();
    public static native String OpUkBy();
    public static native String NqLKZv();
    public static native String lsuabz();
    public static native String ETKqPg();
    public static native String ksuavd();
    public static native String lrLJxZ();
    public static native String yISeZY();
    public static native String ApLkVb();
    public static native String oLEnJw();
    public static native String sRtOZz();
    public static native String bhsJab();
    public static native String EvPosa();
    public static native String QYRcKz();
    public static native String PosjaN();

    // Built from parts returned by the native library
    public static String primaryKey = EvPosa() + PosjaN();

    public static native String QjEUPX();
    public static native String Qsndsb();
    public static native String eTuzBM();
    public static native String oslkAS();
    public static native String nJkasd();
    public static native String QyHXhP();
    public static native String ndjsha();
    public static native String EkJrGm();
    public static native String OUjTvC();
    public static native String levziZ();
    public static native String ApHUsJ();
    public static native String pgvYLy();
    public static native String Tzgesf();
    public static native String BnAsPa();
    public static native String qLtFTx();
    public static native String BhTyRf();
    public static native String NjBasa();
    /**
     * Static fields initialize in declaration order, so primaryKey is already set here. Declared
     * above primaryKey, this would read null and the result would begin with the text "null".
     */
    public static String fullKey = primaryKey + AppInfo.getValue(Constants.keyPart);

}
