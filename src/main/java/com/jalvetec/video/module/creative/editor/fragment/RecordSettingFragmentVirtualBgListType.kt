/*
 * A Gson `TypeToken` subclass that keeps the generic type `ArrayList<VirtualBgBean>` so lists can
 * be deserialized.
 */
package com.jalvetec.video.module.creative.editor.fragment

import com.google.gson.reflect.TypeToken
import com.jalvetec.video.module.entity.setting.VirtualBgBean

import java.util.ArrayList

class RecordSettingFragmentVirtualBgListType internal constructor() : TypeToken<ArrayList<VirtualBgBean>>()
