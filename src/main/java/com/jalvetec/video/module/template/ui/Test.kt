/*
 * Declares an empty class that has no fields or behavior.
 */
package com.jalvetec.video.module.template.ui

class Test {
}
