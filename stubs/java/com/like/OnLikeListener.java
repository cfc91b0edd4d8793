package com.like;

// Stand-in for the LikeButton library's like listener: liked when the button became liked, unLiked when unliked.
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
