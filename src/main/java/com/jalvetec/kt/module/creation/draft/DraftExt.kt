/*
 * Declares DraftExt as a class with no members or behavior.
 */
package com.jalvetec.kt.module.creation.draft

class DraftExt {
}
