/*
 * Glide model loader that turns media-store video Uris into thumbnail input streams. handles
 * accepts only video Uris. buildLoadData returns a load keyed by the Uri itself only when the
 * requested size counts as a thumbnail size and the target frame option is -1; otherwise it
 * returns null. The nested factory stores a context and builds a fresh loader from it on each
 * build call.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class SizedUriLoader implements ModelLoader<Uri, InputStream> {
    private final Context context;

    public SizedUriLoader(Context context) {
        // Keeps only the application-wide context, so a loader that outlives the caller's
        // component does not hold on to that component.
        this.context = context.getApplicationContext();
    }

    @Override
    public @Nullable ModelLoader.LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull com.bumptech.glide.load.Options options) {
        // Both checks must pass. For example, a thumbnail-sized request with a target frame of
        // 1000 gets null, as does any size that fails isThumbnailSize.
        return !MediaStoreUtil.isThumbnailSize(width, height) || !this.isUnknownLength(options)?null:new ModelLoader.LoadData<>(new ObjectKey(uri), ThumbFetcher.buildVideoFetcher(this.context, uri));
    }

    private boolean isUnknownLength(com.bumptech.glide.load.Options options) {
        Long length = options.get(VideoDecoder.TARGET_FRAME);
        // An absent option reads as its default, -1; any other frame time yields false.
        return length != null && length.longValue() == -1L;
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return MediaStoreUtil.isMediaStoreVideoUri(uri);
    }

    public static class SizedUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        private final Context context;

        public SizedUriLoaderFactory(Context context) {
            // Stores the context as given; the loader built from it converts it to the application
            // context.
            this.context = context;
        }

        @Override
        @NonNull
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new SizedUriLoader(this.context);
        }

        @Override
        public void teardown() {
        }
    }
}
