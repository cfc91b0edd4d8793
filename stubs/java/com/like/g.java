package com.like;

// Stand-in for the LikeButton library's like listener: a when the button became liked, b when unliked.
public interface g {
    void a(LikeButton likeButton);

    void b(LikeButton likeButton);
}
