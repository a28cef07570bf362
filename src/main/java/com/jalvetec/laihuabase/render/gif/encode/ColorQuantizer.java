/*
 * Declares an empty GIF colour quantizer type with no methods to implement.
 */
package com.jalvetec.laihuabase.render.gif.encode;

public interface ColorQuantizer {

}
