package com.jalvetec.kt.module.router.core.link.data

import com.jalvetec.kt.module.router.core.link.routeable.IRoutable

/**
 * @param routable 跳转对象信息，实体类类型为IRoutable，包含需要跳转的页面或者是AppCompatActivity类
 *
 */
class LinkLeaf(val routable: IRoutable? = null, val children: Map<String, LinkLeaf>? = null)
