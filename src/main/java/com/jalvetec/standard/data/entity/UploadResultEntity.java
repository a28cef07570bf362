package com.jalvetec.standard.data.entity;

/**
 * The upload answer of the older material API (uploadFile, uploadPic); its callers read none of its fields.
 */
public class UploadResultEntity {
}
