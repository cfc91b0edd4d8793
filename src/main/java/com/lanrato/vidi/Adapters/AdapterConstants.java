/*
 * Holds static strings shared by the adapters: base URLs built by joining Hapar fragments,
 * endpoint URLs built on top of siteBaseUrl, and preference keys and defaults. Each field is
 * computed once, in declaration order, when the class first loads. Order matters here: siteBaseUrl
 * must come before the URLs that extend it. userAgent and appIdentifier call into DownloadHelper,
 * which reads shared preferences and falls back to defaultKey and defaultValue declared above
 * them.
 */
package com.lanrato.vidi.Adapters;

import unnamed.Constants;

public class AdapterConstants {

    public static String dataFolder = "data";

    public static String apiBaseUrl = Hapar.oLEnJw() + Hapar.UfMOSI() + Hapar.pgvYLy()
            + Hapar.QjEUPX() + Hapar.levziZ() + Hapar.qLtFTx() + Hapar.DNBPqd()
            + Hapar.lrLJxZ() + Hapar.CKxwRh() + Hapar.OHjxmK() + Hapar.WMZDRu()
            + Hapar.Alasnd() + Hapar.Akdhab() + Hapar.Omsbda() + Hapar.Qsndsb()
            + Hapar.NjBasa() + Hapar.BnAsPa() + Hapar.ApHUsJ() + Hapar.EUQkgA()
            + Hapar.ZXCRjn() + Hapar.sRtOZz() + Hapar.RpqOFy() + Hapar.QyHXhP();

    public static String siteBaseUrl = Hapar.oLEnJw() + Hapar.UfMOSI()
            + Hapar.EkcrGm() + Hapar.oslkAS()
            + Hapar.nJkasd() + Hapar.bkJrnm()
            + Hapar.nJkasd() + Hapar.ndjsha()
            + Hapar.nJkasd() + Hapar.udjabd()
            + Hapar.bhsJab() + Hapar.ZXCRjn() + Hapar.sRtOZz() + Hapar.RpqOFy() + Hapar.QyHXhP();

    /**
     * The stream endpoint is siteBaseUrl plus a fixed path; StreamResolver.tryStream appends its
     * own query after it.
     */
    public static String streamApiUrl = siteBaseUrl
            + Hapar.NqLKZv() + Hapar.tozxuh() + Hapar.qaYmJX()
            + Hapar.tozxuh() + Hapar.QYRcKz() + Hapar.Tzgesf() + Hapar.ETKqPg()
            + Hapar.eTuzBM() + Hapar.cszuBK();

    public static String encodedValue = Constants.encode(Hapar.LmAPLa());
    public static String searchUrl = siteBaseUrl
            + Hapar.yISeZY() + Hapar.LnjZwT() + Hapar.KEvVRr() + Hapar.ultcpY()
            + Hapar.Tzgesf() + Hapar.ETKqPg();
    public static String trackUrl = siteBaseUrl
            + Hapar.snajdk() + Hapar.ksuavd()
            + Hapar.lsuabz() + Hapar.Tzgesf() + Hapar.ETKqPg();

    public static String defaultValue = Hapar.ApLkVb();
    public static String defaultKeyEncoded = Constants.encode(Hapar.ApLkVb());
    /**
     * This is the fallback that DownloadHelper.getStoredKey returns when no key is stored, so it
     * is already assigned when userAgent is built below.
     */
    public static String defaultKey = defaultKeyEncoded;
    public static String storageKey = Hapar.OpUkBy();
    public static String prefKey = Hapar.OUjTvC();
    public static String versionKey = Hapar.NbHtsk();
    public static String resolverKey = Hapar.zGSjsn();
    /**
     * The agent comes from the stored key or defaultKey, so during class loading it picks up
     * defaultKey, which is assigned a few lines above.
     */
    public static String userAgent = DownloadHelper.buildUserAgent();
    /**
     * The identifier falls back to defaultValue when nothing is stored, and defaultValue is set
     * before this line.
     */
    public static String appIdentifier = DownloadHelper.getAppIdentifier();
    public static String shareUrl = siteBaseUrl
            + Hapar.yISeZY() + Hapar.LnjZwT() + Hapar.xhznGw() + Hapar.EkJrGm()
            + Hapar.Tzgesf() + Hapar.ETKqPg();
    /**
     * dataFolder is appended straight after siteBaseUrl; no separator is added here.
     */
    public static String dataPath = siteBaseUrl + dataFolder + Hapar.Tzgesf() + Hapar.ETKqPg();
}
