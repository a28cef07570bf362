package com.jalvetec.design.lib.imagefilter;

public final class R {
    private R() {}
}
