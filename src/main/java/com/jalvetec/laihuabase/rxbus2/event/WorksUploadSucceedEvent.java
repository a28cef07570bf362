/*
 * Event reporting a finished upload by file name, and optionally the resulting video id and title.
 */
package com.jalvetec.laihuabase.rxbus2.event;

public class WorksUploadSucceedEvent {
    public String fileName;
    public String videoId;
    public String title;
    /**
     * Leaves videoId and title null.
     */
    public WorksUploadSucceedEvent(String fileName){
        this.fileName= fileName;
    }
    public WorksUploadSucceedEvent(String fileName,String videoId,String title){
        this.fileName= fileName;
        this.videoId= videoId;
        this.title= title;
    }
}
