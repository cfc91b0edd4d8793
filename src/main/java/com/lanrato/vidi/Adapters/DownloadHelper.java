/*
 * Static helpers for networking and downloads. fetchUrl sends a GET with the app's user agent and
 * appended identifier parameters, follows at most one redirect, and returns the body as text;
 * fetchJson parses that text. downloadVideo gets a playable URL from StreamResolver, queues it
 * with the system DownloadManager into the public Downloads folder, and registers a
 * DownloadCompleteReceiver for the returned id. Identity values come from default shared
 * preferences, with fallbacks from AdapterConstants.
 */
package com.lanrato.vidi.Adapters;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.lanrato.vidi.App;
import com.lanrato.vidi.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.Constants;
import unnamed.Toaster;

public class DownloadHelper {

    /**
     * DownloadsFinishedReceiver removes ids from this list as downloads finish and shows its toast
     * once the list is empty.
     */
    static ArrayList<Long> downloadIds = new ArrayList<>();
    /**
     * A single shared instance, so DownloadsFinishedReceiver can unregister it by reference.
     */
    static BroadcastReceiver completionReceiver = new DownloadsFinishedReceiver();

    public static String buildUserAgent() {
        // The agent is the prefix, three underscores, then the stored key; for example, prefix "P"
        // and key "K" give "P___K".
        return unnamed.AppInfo.getAgentPrefix() + "___" + getStoredKey();
    }

    public static String fetchUrl(String src) {
        int version = getSdkVersion();
        // The added parameters start with '&', so src must already carry a query; for example,
        // "x?a=1" on SDK 28 becomes "x?a=1&t=<id>&av=28".
        String addition = "&t=" + getAppIdentifier() + "&av="+ version;
        String url = src + addition;
        String userAgent = buildUserAgent();

        StringBuffer buffer = new StringBuffer("");
        try {
            HttpURLConnection urlConnection;
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestProperty("User-Agent", userAgent);
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);
            urlConnection.setConnectTimeout(5000);
            urlConnection.connect();
            int responseCode = urlConnection.getResponseCode();
            if(responseCode != HttpURLConnection.HTTP_OK) {
               // Only one redirect hop is handled. The Set-Cookie value is passed on, and the new
               // connection opens implicitly on getInputStream below.
               if(responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_SEE_OTHER){
                   String newUrl = urlConnection.getHeaderField("Location");
                   String cookie = urlConnection.getHeaderField("Set-Cookie");
                   urlConnection.disconnect();
                   urlConnection = (HttpURLConnection) new URL(newUrl).openConnection();
                   urlConnection.setRequestProperty("Cookie", cookie);
                   urlConnection.setRequestProperty("User-Agent", userAgent);
                   urlConnection.setRequestMethod("GET");
                   urlConnection.setConnectTimeout(5000);
                   urlConnection.setDoInput(true);
               }
            }
            // For an error status that is not a redirect, getInputStream throws IOException, which
            // the catch below swallows.
            InputStream is = urlConnection.getInputStream();
            BufferedReader buffReader = new BufferedReader(new InputStreamReader(is));
            String line = null;
            while ((line = buffReader.readLine()) != null) {
                // readLine strips line endings, so the lines are joined with no separators.
                buffer.append(line);
            }
            buffReader.close();
        } catch (IOException ex) {
            // On any I/O failure the method returns what was read so far, usually an empty string,
            // never null.
            Log.v("INFO", "Baglanma Hatasi");
        }
        return buffer.toString();
    }

    public static JSONObject fetchJson(String url) {
        String res = fetchUrl(url);
        JSONObject object = null;
        try {
            // An empty or non-JSON body makes this constructor throw, and the method then returns
            // null.
            object = new JSONObject(res);
        } catch (Exception e) {
            Log.e("INFO", "Error parsing JSON. Printing stacktrace now");
        }
        return object;
    }

    public static String getStoredPreference() {
        String key = unnamed.AppInfo.prefKey(unnamed.AppInfo.keyName);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        String defaultString = AdapterConstants.defaultValue;
        // The preference key comes from AppInfo, and a missing value falls back to
        // AdapterConstants.defaultValue.
        String resolverKey = pref.getString(key, defaultString);
        return resolverKey;
    }

    public static int getSdkVersion() {
        int version;
        try{
            version = Build.VERSION.SDK_INT;
        } catch (Exception e) {
            Log.v("INFO","version int hatasi");
            // The value 28 is used only if reading SDK_INT throws.
            version = 28;
        }
        return version;
    }
    // Download Function

    public static void downloadVideo(final Activity act, String link, String videoName, String quality) {
        String stream = "";
        // Get streamURL
        // Check if HQ selected to download
        try {
            // Any quality string without "hq" is resolved as "hd".
            if (!quality.contains("hq")) {
                stream = StreamResolver.resolveStream(link, "1", "hd");
            } else {
                stream = StreamResolver.resolveStream(link, "1", "hq");
            }
        } catch (Exception e) {
            Log.e("Error",e.getMessage());
            e.printStackTrace();
            // A resolver exception is treated the same as an unresolved stream.
            stream = null;
        }

        // Check if link is null
        if(stream == null){
            // With no stream, an error toast is shown and nothing is queued.
            String toastMessage = act.getResources().getString(R.string.Dunavailable);
            Toaster.error(act,toastMessage,Toast.LENGTH_LONG,true).show();
            return;
        }




        String rel_dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

        File myDir = new File(rel_dir);
        if(!myDir.exists()) {
            myDir.mkdir();
        }

        // Spaces are encoded before Uri.parse so the download URI stays valid.
        stream = stream.replace(" ","%20");

        DownloadManager manager = (DownloadManager) act.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(stream);
        String fileName = sanitizeFileName(videoName);
        // For example, videoName "My clip!" with quality "hq" gives "My clip_hq.mp4" once
        // sanitizeFileName strips the "!".
        String normalFileName = fileName + "_" + quality + ".mp4";
        Uri destinationUri = Uri.fromFile(new File(myDir, normalFileName));

        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("video/mp4");
        request.setTitle(fileName);
        request.setDestinationUri(destinationUri);

        Long id = manager.enqueue(request);

        // Create a broadcast receiver to get download status
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The receiver is registered on the application context and filters by id itself, since
        // every completion broadcast reaches it.
        act.getApplicationContext().registerReceiver(new DownloadCompleteReceiver(id), filter);
    }

    public static String sanitizeFileName(String input) {
        // A null input throws on the first replace; the catch logs it and null is returned.
        try {
            input = input.replace("/", "");
            input = input.replace("\\", "");
            input = input.replace("(", "");
            input = input.replace(")", "");
            input = input.replace("\"", "");
            input = input.replace("'", "");
            input = input.replace("|", "");
            input = input.replace("?", "");
            input = input.replace("#", "");
            // This regex drops any character that is neither a word character nor whitespace,
            // including those removed one by one above.
            input = input.replaceAll("[^\\w\\s]", "");
            // Names longer than 41 characters are cut to their first 41.
            if(input.length() > 41) {
                input = input.substring(0, 41);
            }
        }catch (Exception er){
            Log.e("Error22",er.getMessage());
        }
        return input;
    }

    public static String getStoredKey() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        String defaultString = AdapterConstants.defaultKey;
        // The key is read under "RklmHit", falling back to AdapterConstants.defaultKey.
        String key = pref.getString("RklmHit", defaultString);

        return key;
    }

    // Check if given URL is reachable
    public static String checkUrlOk(String str_url) {
        String result = null;
        HttpURLConnection con = null;
        try {
            URL url = new URL(str_url);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestProperty ( "User-Agent", DownloadHelper.buildUserAgent());
            con.setConnectTimeout(5000);
            // getResponseCode connects implicitly; only status 200 yields "Ok", and any other
            // status or exception leaves null.
            int responseCode = con.getResponseCode();
            if(responseCode == HttpURLConnection.HTTP_OK) {
                result = "Ok";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return result;
    }

    public static String getAppIdentifier() {
        String key = DownloadHelper.getStoredPreference();
        // The identifier is Constants.encode applied to fullKey, a dot, and the stored preference.
        return Constants.encode(Hapar.fullKey + "." + key);
    }
}
