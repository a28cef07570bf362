/*
 * Adds nothing to BaseAnimation, so its animator stays null and no listener runs the stored
 * runnables.
 */
package com.jalvetec.laihuabase.creative.effect

class NoneAnimation : BaseAnimation()
