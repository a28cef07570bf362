/*
 * Declares an empty interface with no members for types to implement as a shared marker.
 */
package com.jalvetec.kt.module.router.core

interface IJalveTecBusiness
