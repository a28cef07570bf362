package com.jalvetec.standard.data.entity;

/**
 * The answer to a verification-code request: the result and how long the code lasts (seconds).
 */
public class CodeEntity extends ResultEntity<Object> {
    private int during;

    public int getDuring() {
        return during;
    }
}
