/*
 * Builds the ordered rows in mDataset: banners go to the front, other rows append in call order,
 * and each template group expands to a section row followed by its items.
 */
package com.jalvetec.business.data

class HomePageWrapperData {
    var mDataset: ArrayList<HomeWrapperEntity<*>> = ArrayList()
    var homeTemplateDatas: ArrayList<HomeTemplateData>? = null
    var bannerData: List<BannerData>? = null

    fun addBannerEntity(entity: List<BannerData>) {
        // Index 0 keeps banners first even when added last; a second call places the newer banner
        // above the older one.
        mDataset.add(0, HomeWrapperEntity(HomeWrapperEntity.ItemType.BANNER, entity))
    }

    fun addDivider() {
        mDataset.add(HomeWrapperEntity(HomeWrapperEntity.ItemType.DIVIDER, ""))
    }

    fun addTofuBlockEntity(entity: TofuBlockData) {
        mDataset.add(HomeWrapperEntity(HomeWrapperEntity.ItemType.TOFU_BLOCK, entity))
    }

    fun addTempletes(templetes: List<HomeTemplateData>)  {
        for (data: HomeTemplateData in templetes) {
            // A group with both lists empty adds no rows, not even its section.
            if (data.acrossTemplates.isNotEmpty() || data.verticalTemplates.isNotEmpty()) {
                mDataset.add(HomeWrapperEntity(HomeWrapperEntity.ItemType.SECTION, data))
                for (data in data.verticalTemplates) {
                    mDataset.add(HomeWrapperEntity(HomeWrapperEntity.ItemType.VERTICAL_TEMPLATE, data))
                }
                // Example: 4 vertical items give 4 % 3 == 1, so one placeholder follows them; 5 or
                // 6 items add none.
                if (data.verticalTemplates.isNotEmpty() && data.verticalTemplates.size % 3 == 1) {
                    //补位占位
                    mDataset.add(HomeWrapperEntity(HomeWrapperEntity.ItemType.VERTICAL_PLACEHOLDER_TEMPLATE, ""))
                }
                for (data in data.acrossTemplates) {
                    mDataset.add(HomeWrapperEntity(HomeWrapperEntity.ItemType.HORIZONTAL_TEMPLATE, data))
                }
            }
        }
    }
}
