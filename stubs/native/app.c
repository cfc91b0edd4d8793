/*
 * Stand-in for the native library "app" that Hapar (and NativeBridge) load. One JNI function per
 * native method of com.lanrato.vidi.Adapters.Hapar. It returns nothing of the real app: the pieces
 * below only make the AdapterConstants URLs point at the stand-in server (host:port from the env
 * VIDI_SERVER, default 127.0.0.1:18089), plus plain test keys and the watch-page template and
 * pattern that the stand-in server answers to.
 *
 *   apiBaseUrl   = http://HOST:PORT/api/
 *   siteBaseUrl  = http://HOST:PORT/
 *   streamApiUrl = http://HOST:PORT/stream.php?v=
 *   searchUrl, shareUrl, trackUrl, dataPath = http://HOST:PORT/{search,share,track,data}.php
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static const char *server(void) {
    const char *s = getenv("VIDI_SERVER");
    return s != NULL && *s != '\0' ? s : "127.0.0.1:18089";
}

static const char *watch_page(void) {
    static char buf[512];
    snprintf(buf, sizeof buf, "http://%s/watch?v=NeVereyimAbime", server());
    return buf;
}

#define PIECE(name, value) \
    JNIEXPORT jstring JNICALL Java_com_lanrato_vidi_Adapters_Hapar_##name(JNIEnv *env, jclass cls) { \
        return (*env)->NewStringUTF(env, value); \
    }

/* URL pieces */
PIECE(oLEnJw, "http:")
PIECE(UfMOSI, "//")
PIECE(pgvYLy, server())  /* host:port of apiBaseUrl */
PIECE(EkcrGm, server())  /* host:port of siteBaseUrl */
PIECE(QjEUPX, "/")
PIECE(levziZ, "api")
PIECE(QyHXhP, "/")       /* last piece of both base URLs */
PIECE(NqLKZv, "stream")
PIECE(Tzgesf, ".")
PIECE(ETKqPg, "php")
PIECE(eTuzBM, "?v")
PIECE(cszuBK, "=")
PIECE(KEvVRr, "search")
PIECE(snajdk, "track")
PIECE(xhznGw, "share")

/* Pieces the URLs need empty */
PIECE(qLtFTx, "") PIECE(DNBPqd, "") PIECE(lrLJxZ, "") PIECE(CKxwRh, "") PIECE(OHjxmK, "")
PIECE(WMZDRu, "") PIECE(Alasnd, "") PIECE(Akdhab, "") PIECE(Omsbda, "") PIECE(Qsndsb, "")
PIECE(NjBasa, "") PIECE(BnAsPa, "") PIECE(ApHUsJ, "") PIECE(EUQkgA, "") PIECE(ZXCRjn, "")
PIECE(sRtOZz, "") PIECE(RpqOFy, "") PIECE(oslkAS, "") PIECE(nJkasd, "") PIECE(bkJrnm, "")
PIECE(ndjsha, "") PIECE(udjabd, "") PIECE(bhsJab, "") PIECE(tozxuh, "") PIECE(qaYmJX, "")
PIECE(QYRcKz, "") PIECE(yISeZY, "") PIECE(LnjZwT, "") PIECE(ultcpY, "") PIECE(ksuavd, "")
PIECE(lsuabz, "") PIECE(EkJrGm, "")

/* Plain test keys */
PIECE(EvPosa, "testkey-a")
PIECE(PosjaN, "testkey-b")
PIECE(ApLkVb, "testkey-c")
PIECE(LmAPLa, "testkey-d")
PIECE(OpUkBy, "testkey-e")
PIECE(OUjTvC, "testkey-f")
PIECE(NbHtsk, "testkey-g")

/* Watch-page template, and the pattern for its stream links (ITAG is replaced by 18 or 22) */
PIECE(BhTyRf, watch_page())
PIECE(zGSjsn, "\"itag\":ITAG,\"url\":\"([^\"]+)\"")
