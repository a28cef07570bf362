package com.jalvetec.slideshowkit;

public final class R {
    private R() {}
}
