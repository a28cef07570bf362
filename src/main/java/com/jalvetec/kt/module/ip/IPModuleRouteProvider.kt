/*
 * Router provider for the IP module: init does nothing, and homeFragment returns a new
 * IPHomeFragment on every call.
 */
package com.jalvetec.kt.module.ip

import android.content.Context
import androidx.fragment.app.Fragment
import com.jalvetec.kt.module.ip.ui.home.IPHomeFragment
import com.jalvetec.kt.module.router.ip.IPModuleProvider

class IPModuleRouteProvider : IPModuleProvider {
    override fun init(context: Context) {
    }

    override fun homeFragment(): Fragment {
        return IPHomeFragment()
    }
}
