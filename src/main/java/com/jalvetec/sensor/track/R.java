package com.jalvetec.sensor.track;

public final class R {
    private R() {}
}
