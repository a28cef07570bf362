/*
 * ARouter provider contract, fetched through DiscoveryRouter, for handling an offline college item
 * given a context, its data and its view.
 */
package com.jalvetec.kt.module.router.discovery

import android.content.Context
import android.view.View
import com.alibaba.android.arouter.facade.template.IProvider
import com.jalvetec.kt.module.entity.http.lession_college.CollegeItemData

interface DiscoveryService : IProvider {

    fun showItemOffline(context: Context, data: CollegeItemData, collegeView: View)

}
