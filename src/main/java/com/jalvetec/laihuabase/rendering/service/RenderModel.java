/*
 * Holds one queued render job: the scaled template, its title, a random video id, the output path
 * and a duration.
 */
package com.jalvetec.laihuabase.rendering.service;

import com.jalvetec.laihuabase.template.model.TCreativeModel;

/**
 * 渲染模版用包装类
 */
public class RenderModel {
    public TCreativeModel model;
    public String title;
    public String videoId;
    public String renderPath;
    public long videoDuration;
}
