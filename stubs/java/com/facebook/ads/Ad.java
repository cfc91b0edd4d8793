package com.facebook.ads;

// Stand-in for the audience network ad type that listeners receive.
public interface Ad {
}
