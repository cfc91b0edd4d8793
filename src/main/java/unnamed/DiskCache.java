/*
 * Contract for a file-backed cache keyed by Glide keys. get returns a file or null. put takes a
 * writer whose write method receives a File and reports success as a boolean.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.io.File;

public interface DiskCache {

    interface DiskCacheFactory {

        @Nullable
        DiskCache build();
    }

    interface DiskCacheWriter {
        boolean write(@NonNull File file);
    }

    @Nullable
    File get(Key key);

    void put(Key key, DiskCacheWriter writer);
}
