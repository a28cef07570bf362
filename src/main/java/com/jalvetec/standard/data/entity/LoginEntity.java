package com.jalvetec.standard.data.entity;

/**
 * The answer to a phone registration: a plain result.
 */
public class LoginEntity extends ResultEntity<Object> {
}
