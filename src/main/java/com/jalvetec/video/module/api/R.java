package com.jalvetec.video.module.api;

public final class R {
    private R() {}
}
