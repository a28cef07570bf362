package com.jalvetec.kt.module.meta.home.ui.shop.fragment

// Formats a tag as "#tag "
internal object MetaShopManTabFragmentTagFormatter : (String) -> CharSequence {
    /**
     * For "robot" this returns "#robot ", with a trailing space that separates joined tags.
     */
    override fun invoke(it: String): CharSequence {
        return "#$it "
    }
}
