package com.lanrato.vidi.Adapters;

import android.os.StrictMode;
import android.util.Log;

import com.yandex.metrica.YandexMetrica;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamResolver {
    /**
     * Holds the URL last returned by resolveStream, or null after every source has failed.
     */
    public static String resolvedUrl = null;
    /**
     * The last candidate from the fallback chain; links that take the direct http(s) paths do not
     * touch it.
     */
    public static String lastResult;

    static String eventPayload;

    public static String resolveStream(String link,String degre,String quality){
        // The resolvers below make blocking HTTP requests, and a permitAll thread policy lets them
        // run even on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        if(link.contains("http://")){
            resolvedUrl  = link.replaceAll(" ","%20");
            eventPayload = "{" +
                    "\"Efekt1\"" +
                    ":" +
                    "\""+resolvedUrl+"\"" +
                    "}";
            // The payload is a one-key JSON object whose key names the branch taken and whose
            // value is the URL.
            YandexMetrica.reportEvent("İzlendi",eventPayload);
        }
        else if(link.contains("https://")){
            resolvedUrl  = link.replaceAll(" ","%20");
            eventPayload = "{" +
                    "\"Efekt2\"" +
                    ":" +
                    "\""+resolvedUrl+"\"" +
                    "}";
            YandexMetrica.reportEvent("İzlendi",eventPayload);
        }else {

            // Method to resolve streams
            lastResult = tryHqStream(link, quality);                                   // Try the built-in resolver
            if (lastResult != null) {
                resolvedUrl = lastResult;
                eventPayload = "{" +
                        "\"Kaynak-" + "Self" + "\"" +
                        ":" +
                        "\"" + link + "\"" +
                        "}";

                YandexMetrica.reportEvent("İzlendi", eventPayload);
            } else {
                // Each server number is sent as the "s" parameter by tryStream.
                lastResult = tryStream(link, "1", quality);                      // Try server 1
                if (lastResult != null) {
                    resolvedUrl = lastResult;
                    eventPayload = "{" +
                            "\"Kaynak-" + "S77-v1" + "\"" +
                            ":" +
                            "\"" + link + "\"" +
                            "}";
                    YandexMetrica.reportEvent("İzlendi", eventPayload);
                } else {
                    lastResult = tryStream(link, "2", quality);                       // Try server 2
                    if (lastResult != null) {
                        resolvedUrl = lastResult;
                        eventPayload = "{" +
                                "\"Kaynak-" + "S77-v2" + "\"" +
                                ":" +
                                "\"" + link + "\"" +
                                "}";
                        YandexMetrica.reportEvent("İzlendi", eventPayload);
                    } else {
                        lastResult = tryStream(link, "3", quality);                    // Try server 3
                        if (lastResult != null) {
                            resolvedUrl = lastResult;
                            eventPayload = "{" +
                                    "\"Kaynak-" + "S77-v3" + "\"" +
                                    ":" +
                                    "\"" + link + "\"" +
                                    "}";
                            YandexMetrica.reportEvent("İzlendi", eventPayload);
                        } else {
                            lastResult = tryStream(link, "4", quality);                 // Try server 4
                            if (lastResult != null) {
                                resolvedUrl = lastResult;
                                eventPayload = "{" +
                                        "\"Kaynak-" + "S77-v4" + "\"" +
                                        ":" +
                                        "\"" + link + "\"" +
                                        "}";
                                YandexMetrica.reportEvent("İzlendi", eventPayload);
                            } else {
                                // When all four servers fail, the method returns null and reports
                                // a failure event instead.
                                resolvedUrl = null;
                                eventPayload = "{" +
                                        "\"Kaynak-" + "Vido-Hepsi" + "\"" +
                                        ":" +
                                        "\"" + link + "\"" +
                                        "}";
                                YandexMetrica.reportEvent("İzleme-Hata", eventPayload);
                            }


                        }
                    }
                }
            }
        }
        return resolvedUrl;
    }

    public static String tryStream(String link,String server, String quality) {

         String url = null;
        String finalUrl;
        // For example, link "L", server "2" and quality "hd" give "L&s=2&f=hd", which is appended
        // to streamApiUrl.
        if(quality.contains("hq")) {
            finalUrl = link + "&s=" + server + "&f=hq";
        } else {
            finalUrl = link + "&s=" + server + "&f=hd";
        }
        JSONObject json = DownloadHelper.fetchJson(AdapterConstants.streamApiUrl + finalUrl);
        if(json != null){
            try {
                String tmp = json.getString("url");
                // A missing "url" key throws JSONException, which is caught below; empty strings
                // and the literal "null" are rejected.
                if(tmp != null && !tmp.equals("") && !tmp.equals("null")) {
                    String check = DownloadHelper.checkUrlOk(tmp);
                    // Only a URL that answered HTTP 200 is accepted, so a dead link falls through
                    // to the next server.
                    if(check == "Ok") {
                        url = tmp;
                    }
                }
            } catch (JSONException e) {
                Log.v("INFO2","JSONException: " + e);
            }
        }
        return url;
    }

    // Try to resolve the stream locally and return the reachable URL
    public static String tryHqStream(String link, String quality) {
        String itag;
        // Quality "hq" maps to "18" and anything else to "22"; this value is passed to
        // LinkResolver.resolve.
        if(quality.contains("hq")){
            itag = "18";
        }else {
            itag = "22";
        }
        String url = LinkResolver.resolve(link, itag);
        if(url != null) {
            // Empty and literal "null" results are rejected before the reachability check.
            if(!url.equals("null") && !url.equals("")) {
                String checkAgain = DownloadHelper.checkUrlOk(url);
                if(checkAgain == "Ok") {
                    return url;
                }
            }
        }
        return null;
    }

}
