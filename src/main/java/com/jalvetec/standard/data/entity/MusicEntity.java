package com.jalvetec.standard.data.entity;

/**
 * A music of the older music dialog: the server's url, title and duration (seconds); check and the cached
 * file path are the dialog's state (a music is loaded once its file is cached).
 */
public class MusicEntity {

    private String url;
    private String title;
    private float duration;

    private boolean check;
    private String filePath;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public float getDuration() {
        return duration;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isLoaded() {
        return filePath != null;
    }
}
