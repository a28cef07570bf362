/*
 * Keeps a list of TemplateItems prefilled with three null slots, so indexes 0 to 2 can be set
 * directly.
 */
package com.jalvetec.standard.data.entity;

import java.util.ArrayList;

public class HomeTemplateEntity {
    public HomeTemplateEntity() {
        for (int i = 0; i < 3; i++) {
            templateItemses.add(null);
        }
    }

    public ArrayList<TemplateItems> templateItemses = new ArrayList<>();

    public static class TemplateItems{
    }
}
