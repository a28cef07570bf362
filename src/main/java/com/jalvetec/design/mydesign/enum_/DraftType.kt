/*
 * Enumerates three draft kinds: ALL, LOCAL and CLOUD.
 */
package com.jalvetec.design.mydesign.enum_

enum class DraftType {
    ALL, LOCAL, CLOUD
}
