/*
 * Declares an empty class with no members or behavior.
 */
package com.jalvetec.video.module.creative.core.video

class test {

}
