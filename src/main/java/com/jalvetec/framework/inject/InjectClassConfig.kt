/*
 * Fully qualified names that Injection.newInstance loads by reflection.
 */
package com.jalvetec.framework.inject

enum class InjectClassConfig(val className:String) {
    DaoSession("com.jalvetec.standard.data.dao.DaoSession"),
    AppComponent("com.jalvetec.standard.inject")
}
