package com.lanrato.vidi.Adapters;

import android.app.Activity;
import android.util.Base64;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lanrato.vidi.Provider.PreferenceStore;
import com.lanrato.vidi.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The interstitial shown between clicks, and the page fetch and match behind LinkResolver.
 */
public class AdHelper {

    private static final int CLICKS_PER_AD = 3;
    private static InterstitialAd interstitialAd;
    private static int clicks = 0;

    public static void init(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.ad_unit_helper));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Every third click shows the interstitial.
     */
    public static void registerClick(Activity activity) {
        clicks++;
        if (clicks % CLICKS_PER_AD == 0) {
            show(activity);
        }
    }

    public static void show(Activity activity) {
        if (interstitialAd != null && interstitialAd.isLoaded()
                && !new PreferenceStore(activity.getApplicationContext()).getString("SUBSCRIBED").equals("TRUE")) {
            interstitialAd.show();
        }
    }

    /**
     * The body of url as UTF-8, or null on a failure or a status other than 200.
     */
    public static String fetchPage(String url, String userAgent) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("User-Agent", userAgent);
            connection.setConnectTimeout(5000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Decodes the Base64 page and returns group 1 of the first match of key, with the text ITAG
     * in key replaced by itag; null when nothing matches.
     */
    public static String resolveLink(String key, String streamUrl, String pageBase64, String itag) {
        String page = new String(Base64.decode(pageBase64, Base64.DEFAULT), java.nio.charset.Charset.forName("UTF-8"));
        Matcher matcher = Pattern.compile(key.replace("ITAG", itag)).matcher(page);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }
}
