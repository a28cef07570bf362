/*
 * Pairs an item of any type with a flag that says whether the entry is a section header, so one
 * list can mix headers and items. The one-argument constructor leaves the flag false.
 */
package com.jalvetec.standard.data.entity;

public class SectionItemEntity<T> {
    public boolean isSection = false;
    public T item;

    public SectionItemEntity(T item) {
        this.item = item;
    }

    public SectionItemEntity(boolean isSection, T item) {
        super();
        this.isSection = isSection;
        this.item = item;
    }

    public boolean isSection() {
        return isSection;
    }

    public void setSection(boolean section) {
        isSection = section;
    }

    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        this.item = item;
    }
}
