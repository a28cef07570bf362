/*
 * Receives a MainNav value through setNav; nothing else is declared here.
 */
package com.jalvetec.kt.module.router.home.service

import com.jalvetec.kt.module.router.home.MainNav

interface IMain {
    fun setNav(nav: MainNav)
}
