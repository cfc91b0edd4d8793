/*
 * Records a click with AdHelper, then asks the feed adapter to show options for the item at the
 * captured position. It passes the item's video URL, title and type along with the position.
 */
package com.lanrato.vidi.Adapters;

import android.view.View;

class WallpaperOpenListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final int position;

    WallpaperOpenListener(FeedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Counted before the options open, so the click is recorded even if showOptions later
        // throws.
        AdHelper.registerClick(adapter.activity);

        // Any exception from the item lookup or from showOptions, such as an out-of-range
        // position, is printed and swallowed.
        try {
            adapter.showOptions(
                    adapter.items.get(position).getVideoUrl(),
                    adapter.items.get(position).getTitle(),
                    adapter.items.get(position).getType(),
                    position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
