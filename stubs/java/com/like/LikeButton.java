/*
 * Unlike the library, no animation plays: a click swaps the heart image at once and calls
 * onAnimationEnd within the same click handler, and the word over the heart is drawn only by this
 * stub.
 */
package com.like;

// Stand-in for the LikeButton library view: an ImageView showing heart_on or heart_off; a click
// toggles it, tells the like listener (liked or unLiked), then the animation-end listener. Its
// content description shows over the heart as its word.

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrato.vidi.R;

public class LikeButton extends FrameLayout {
    private final ImageView icon;
    private boolean liked;
    private OnLikeListener likeListener;
    private OnAnimationEndListener animationEndListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView word = new TextView(context);
        word.setText(getContentDescription());
        word.setGravity(Gravity.CENTER);
        word.setTextSize(10);
        addView(word, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setLiked(false);
        setOnClickListener(v -> {
            setLiked(!liked);
            if (likeListener != null) {
                if (liked) {
                    likeListener.liked(this);
                } else {
                    likeListener.unLiked(this);
                }
            }
            if (animationEndListener != null) {
                animationEndListener.onAnimationEnd(this);
            }
        });
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
        icon.setImageResource(liked ? R.drawable.heart_on : R.drawable.heart_off);
    }

    public boolean isLiked() {
        return liked;
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setOnAnimationEndListener(OnAnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }
}
