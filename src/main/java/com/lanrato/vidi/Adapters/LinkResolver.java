/*
 * Turns a stream URL and an itag into a resolved link. It puts the stream URL into a page address
 * template and fetches that page's HTML with a fixed desktop browser user agent. It Base64-encodes
 * the HTML and hands it, with a key, the stream URL and the itag, to AdHelper.resolveLink. The
 * result is kept in static fields that each call overwrites.
 */
package com.lanrato.vidi.Adapters;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class LinkResolver {

    private static String resultUrl;
    private static String userAgent = "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/60.0.3112.113 Safari/537.36";
    private static String pageHtml;
    private static String resolvedUrl;

    /**
     * Returns null when the fetch yields no HTML or any exception is thrown. Otherwise it returns
     * whatever resolveLink gave back, which may itself be null.
     */
    public static String resolve(String streamUrl, String itag) {
        // Substitute the stream URL into the page template's placeholder
        String pageUrl = Hapar.BhTyRf().replace("NeVereyimAbime", streamUrl);
        pageHtml = AdHelper.fetchPage(pageUrl, userAgent);
        // Clearing both static fields before the null check means a failed call leaves no stale
        // link from an earlier call.
        resolvedUrl = null;
        resultUrl = null;
        try {
            if (pageHtml == null) {
                return null;
            }
            // Base64.DEFAULT wraps the output with line breaks, so resolveLink receives multi-line
            // Base64 text.
            String result = Base64.encodeToString(pageHtml.getBytes("UTF-8"), Base64.DEFAULT);
            resolvedUrl = AdHelper.resolveLink(AdapterConstants.resolverKey, streamUrl, result, itag);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        if (resolvedUrl != null) {
            resultUrl = resolvedUrl;
        } else {
            resultUrl = null;
        }
        return resultUrl;
    }
}
