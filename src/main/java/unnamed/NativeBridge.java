package unnamed;

import com.lanrato.vidi.Adapters.KeyProvider;

public class NativeBridge {

    static {
        // Static initializers run in order, so the library loads before key is read.
        System.loadLibrary("app");
    }

    // Read after the native library has been loaded.
    public static final String key = KeyProvider.key;
}
