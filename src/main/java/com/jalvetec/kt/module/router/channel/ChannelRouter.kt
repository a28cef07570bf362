/*
 * Answers channel questions through a ChannelProvide that is looked up by route and cached once
 * found. If the lookup throws or returns null, nothing is cached and the next call tries again.
 * Failures fall back to "not China" and "overseas".
 */
package com.jalvetec.kt.module.router.channel

import com.jalvetec.kt.module.router.channel.service.ChannelProvide
import com.jalvetec.kt.module.router.core.ARouterManager

object ChannelRouter{

    const val path = "/laipic_vinabot/channel/service"

    private var cachedChannelService: ChannelProvide? = null;

    fun getChannelService():ChannelProvide?{
        if (cachedChannelService == null){
            try {
                // Casting to the nullable type lets a null result through; any exception is
                // printed, and the cache stays null.
                cachedChannelService = ARouterManager.provider(path) as ChannelProvide?
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        return cachedChannelService
    }

    fun isChinaChannel(): Boolean{
        return try {
            getChannelService()?.isChinaChannel() ?: false
        }catch (e:Exception){
            e.printStackTrace()
            false
        }
    }

    fun isOverseasChannel(): Boolean{
        return try {
            // With no service, this reports overseas, while isChinaChannel reports false.
            getChannelService()?.isOverseasChannel() ?: true
        }catch (e:Exception){
            e.printStackTrace()
            true
        }
    }

}
