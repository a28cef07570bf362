/*
 * Prefixes non-empty strings that fail URL validation with the resource base URL, so img/a.png
 * becomes base plus path; other input is returned unchanged.
 */
package com.jalvetec.standard.utils;

import com.jalvetec.framework.utils.dataValidation.FormatValidationTools;
import com.jalvetec.laihuabase.base.UrlHelper;

public class UrlPrefixUtil {

    public static String getAbsolutelyUrl(String url) {

        if (!FormatValidationTools.isEmpty(url) && !FormatValidationTools.validateURL(url)) {
            return UrlHelper.getResourceUrl() + url;
        }
        return url;
    }
}
