package com.jalvetec.laihuabase.template.model;

/**
 * One audio clip of a scene in a work's data. The scene keeps the list as it was read; nothing
 * here reads a clip's fields yet.
 */
public class TAudioModel {
}
