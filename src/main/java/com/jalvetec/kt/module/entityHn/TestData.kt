/*
 * Holds a constant image URL for use as sample data.
 */
package com.jalvetec.kt.module.entityHn

class TestData {
    companion object {
        const val TEST_IMAGE_URL =
            "https://cdn.example/ideas/b16f36ea-00bc-41f4-b754-32b0ac499cc6.jpg"
    }
}
