/*
 * Stores one order token with an optional id; the accessors only read and write the two fields,
 * and the two-argument constructor fills both at once.
 */
package com.jalvetec.kt.module.database.entity;

/**
 * Entity mapped to table "GOOGLE_ORDER_ENTITY".
 */
public class GoogleOrderEntity {

    private Long id;
    private String token;

    public GoogleOrderEntity() {
    }

    public GoogleOrderEntity(Long id, String token) {
        this.id = id;
        this.token = token;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
