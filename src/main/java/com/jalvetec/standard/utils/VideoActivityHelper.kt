/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.jalvetec.standard.utils

class VideoActivityHelper
