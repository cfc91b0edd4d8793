package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lanrato.vidi.Adapters.AdapterConstants;
import com.lanrato.vidi.R;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ResponseHandler {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AdapterConstants.apiBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks touch views: deliver them on the main thread on any VM, not only on Dalvik.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }

    /**
     * Shows the HTTP code of an unsuccessful response; a successful one shows nothing.
     */
    public static void handle(Activity activity, Response<?> response) {
        if (!response.isSuccessful()) {
            Toaster.error(activity, activity.getString(R.string.http_error, response.code()), Toast.LENGTH_SHORT, true).show();
        }
    }

    public static void checkResponse(Activity activity, Response<?> response) {
        handle(activity, response);
    }
}
