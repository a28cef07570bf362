/*
 * Builds one flat list of home-page rows, each wrapped with an int tag: 0 banner, 1 template list,
 * 2 plate title, 3 plate item, 4 divider.
 */
package com.jalvetec.standard.data.entity;

import java.util.ArrayList;
import java.util.List;

public class HomepageEntity {

    public ArrayList<HomeWrapperEntity<?>> mDataset = new ArrayList<>();

    public void addBannerEntity(List<BannerEntity> entity) {
        // Inserted at index 0 so the banner row stays first, whatever order the other add methods
        // ran in.
        mDataset.add(0, new HomeWrapperEntity<>(0, entity));
    }

    public void addTemplateEntity(List<CategoryEntity> entity) {
        mDataset.add(new HomeWrapperEntity<>(1, entity));
    }

    public void addPlateItemEntity(TemplateEntity entity) {
        mDataset.add(new HomeWrapperEntity<>(3, entity));
    }

    public void addPlateTitleEntity(CategoryEntity entity) {
        mDataset.add(new HomeWrapperEntity<>(2, entity));
    }

    public void addDivider() {
        mDataset.add(new HomeWrapperEntity<>(4, null));
    }


    public void clear() {
        if (mDataset != null) {
            mDataset.clear();
        }
    }
}
