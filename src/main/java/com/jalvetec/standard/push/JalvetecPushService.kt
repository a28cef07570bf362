/*
 * Registers an empty subclass of the push SDK's JCommonService, inheriting all its behavior.
 */
package com.jalvetec.standard.push

import cn.jpush.android.service.JCommonService

class JalvetecPushService : JCommonService()
