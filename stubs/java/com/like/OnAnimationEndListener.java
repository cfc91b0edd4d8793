package com.like;

// Stand-in for the LikeButton library's animation-end listener: called after every click.
public interface OnAnimationEndListener {
    void onAnimationEnd(LikeButton likeButton);
}
