/*
 * Exercises small library pieces on their own: the MediaStore loaders for Glide, the MP4 artist
 * tag, the saved image list, the map that caches its hash and the disk cache that keeps nothing.
 * Each test builds its object directly on the Robolectric application context, with no screen
 * involved.
 */
package com.lanrato.vidi;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.ArrayMap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrato.vidi.Provider.ImageDownloadStore;

import org.junit.Test;
import org.mp4parser.IsoFile;
import org.mp4parser.boxes.apple.Utf8AppleDataBox;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.channels.Channels;
import java.util.ArrayList;
import java.util.function.Consumer;

import unnamed.ArtistTag;
import unnamed.CachedHashArrayMap;
import unnamed.ListItem;
import unnamed.NoOpDiskCache;
import unnamed.SizedUriLoader;
import unnamed.UriLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LibraryPiecesTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void uriLoadersTakeMediaStoreUrisAtThumbnailSizes() {
        Uri image = Uri.parse("content://media/external/images/media/7");
        Uri video = Uri.parse("content://media/external/video/media/7");
        UriLoader images = new UriLoader(context);
        SizedUriLoader videos = new SizedUriLoader(context);
        assertTrue(images.handles(image));
        assertFalse(images.handles(video));
        assertFalse(images.handles(Uri.parse("file:///sdcard/a.jpg")));
        assertTrue(videos.handles(video));
        assertFalse(videos.handles(image));

        Options none = new Options();
        // Load data comes only at thumbnail sizes: 512 by 384 passes, keyed by the URI itself,
        // while a width of 513 or an original-size request gives null, so the loader declines.
        assertEquals(new ObjectKey(image), images.buildLoadData(image, 512, 384, none).sourceKey);
        assertNull(images.buildLoadData(image, 513, 384, none));
        assertNull(images.buildLoadData(image, Target.SIZE_ORIGINAL, 100, none));

        // Video URIs also need the frame option at -1, Glide's default frame; one pixel too tall,
        // or an explicit frame 0, is refused.
        Options unknown = new Options().set(VideoDecoder.TARGET_FRAME, -1L);
        assertNotNull(videos.buildLoadData(video, 512, 384, unknown));
        assertNull(videos.buildLoadData(video, 512, 385, unknown));
        assertNull(videos.buildLoadData(video, 512, 384, new Options().set(VideoDecoder.TARGET_FRAME, 0L)));
    }

    @Test
    public void artistTagIsAnMp4ArtistBox() throws Exception {
        ArtistTag tag = new ArtistTag();
        tag.setValue("Çağ & Co");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // getBox writes the whole box, so the byte count must equal getSize; parsing the bytes
        // back with IsoFile then proves that the type and the non-ASCII value survive the round
        // trip.
        tag.getBox(Channels.newChannel(out));
        assertEquals(tag.getSize(), out.size());
        IsoFile file = new IsoFile(Channels.newChannel(new ByteArrayInputStream(out.toByteArray())));
        Utf8AppleDataBox read = (Utf8AppleDataBox) file.getBoxes().get(0);
        assertEquals("\u00a9ART", read.getType());
        assertEquals("Çağ & Co", read.getValue());
    }

    @Test
    public void imageDownloadStoreKeepsTheSavedList() {
        ImageDownloadStore store = new ImageDownloadStore(context);
        // Before anything is saved, loadList gives null rather than an empty list.
        assertNull(store.loadList());
        ArrayList<ListItem> items = new Gson().fromJson("[{\"id\":\"4\"},{\"id\":\"9\"}]",
                new TypeToken<ArrayList<ListItem>>() { }.getType());
        store.saveList(items);
        // A second store instance reads the list back, so the data lives in storage, not in the
        // first object, and keeps its order.
        ArrayList<ListItem> loaded = new ImageDownloadStore(context).loadList();
        assertEquals(2, loaded.size());
        assertEquals("4", loaded.get(0).getId());
        assertEquals("9", loaded.get(1).getId());
    }

    @Test
    public void cachedHashFollowsEveryChange() {
        CachedHashArrayMap<String, String> map = new CachedHashArrayMap<>();
        ArrayMap<String, String> plain = new ArrayMap<>();
        Consumer<Consumer<ArrayMap<String, String>>> both = change -> {
            // Asking for the hash before each change makes the map cache a value first; the
            // comparison with a plain ArrayMap then fails if that change left the cached hash
            // stale.
            map.hashCode();
            change.accept(map);
            change.accept(plain);
            assertEquals(plain.hashCode(), map.hashCode());
        };
        both.accept(m -> m.put("a", "1"));
        both.accept(m -> m.put("b", "2"));
        both.accept(m -> m.setValueAt(0, "3"));
        both.accept(m -> m.removeAt(1));
        both.accept(m -> m.clear());
        // After clear the hash is 0, the hash of an empty map under the Map contract.
        assertEquals(0, map.hashCode());
    }

    @Test
    public void noOpDiskCacheStoresNothing() {
        NoOpDiskCache cache = new NoOpDiskCache();
        boolean[] written = {false};
        // The writer callback is never run and a later get finds nothing, so every lookup misses.
        cache.put(new ObjectKey("k"), file -> written[0] = true);
        assertFalse(written[0]);
        assertNull(cache.get(new ObjectKey("k")));
    }
}
