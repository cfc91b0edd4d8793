/*
 * Glide model loader for media-store image Uris. handles accepts only image Uris. buildLoadData
 * yields an image thumbnail fetcher keyed by the Uri whenever the requested width and height count
 * as thumbnail size, and null otherwise. Unlike the video loader, it ignores the options entirely.
 * Its factory holds a context and builds a new loader per build call.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class UriLoader implements ModelLoader<Uri, InputStream> {
    private final Context context;

    public UriLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull com.bumptech.glide.load.Options options) {
        // The key wraps only the Uri, so the load key does not change with width or height.
        return !MediaStoreUtil.isThumbnailSize(width, height)?null:new ModelLoader.LoadData<>(new ObjectKey(uri), ThumbFetcher.buildImageFetcher(this.context, uri));
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return MediaStoreUtil.isMediaStoreImageUri(uri);
    }

    public static class UriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        private final Context context;

        public UriLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        @NonNull
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UriLoader(this.context);
        }

        @Override
        public void teardown() {
        }
    }
}
