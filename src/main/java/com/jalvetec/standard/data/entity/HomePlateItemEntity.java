/*
 * Declares an empty class with no fields or methods.
 */
package com.jalvetec.standard.data.entity;

public class HomePlateItemEntity {
}
