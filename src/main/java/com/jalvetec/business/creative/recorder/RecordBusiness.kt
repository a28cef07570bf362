/*
 * Empty subclass of BaseBusiness for the recorder feature; it adds no members.
 */
package com.jalvetec.business.creative.recorder

import com.jalvetec.business.ibusiness.BaseBusiness

class RecordBusiness: BaseBusiness() {

}
