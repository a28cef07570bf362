/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package com.jalvetec.business.core

interface IJalveTecBusiness {
}
