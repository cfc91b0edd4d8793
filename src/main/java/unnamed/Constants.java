package unnamed;

import android.util.Base64;

import java.nio.charset.Charset;

public class Constants {

    /**
     * Name of the preference that Hapar.fullKey appends through AppInfo.getValue.
     */
    public static String keyPart = "key_part";

    /**
     * URL-safe Base64 of the UTF-8 bytes, without line breaks.
     */
    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(Charset.forName("UTF-8")), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
