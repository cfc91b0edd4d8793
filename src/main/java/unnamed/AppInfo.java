package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.lanrato.vidi.App;
import com.lanrato.vidi.R;

public class AppInfo {

    /**
     * Name of the preference read by DownloadHelper.getStoredPreference.
     */
    public static String keyName = "resolver";

    /**
     * The key under which a name is stored in the default SharedPreferences.
     */
    public static String prefKey(String name) {
        return "pref_" + name;
    }

    /**
     * The stored value for name, "" when none.
     */
    public static String getValue(String name) {
        return PreferenceManager.getDefaultSharedPreferences(App.getContext()).getString(prefKey(name), "");
    }

    /**
     * App name and version, for example "Vidi/1.0".
     */
    public static String getAgentPrefix() {
        Context context = App.getContext();
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return context.getString(R.string.app_name) + "/" + version;
    }
}
