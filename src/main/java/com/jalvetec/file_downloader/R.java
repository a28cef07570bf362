package com.jalvetec.file_downloader;

public final class R {
  private R() {}
}
