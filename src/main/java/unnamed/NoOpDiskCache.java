/*
 * Implements the disk cache contract by storing nothing: get always returns null and put never
 * invokes its writer.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import java.io.File;

public class NoOpDiskCache implements DiskCache {

    @Override
    public File get(Key key) {
        return null;
    }

    @Override
    public void put(Key key, DiskCacheWriter writer) {
    }
}
