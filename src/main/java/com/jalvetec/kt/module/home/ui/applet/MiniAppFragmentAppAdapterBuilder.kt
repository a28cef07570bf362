/*
 * Configures an ItemManager to show MiniAppItem rows. It first hands over the item list and the
 * optional item cap, then registers four row kinds, each keyed to its own view binding. Function
 * and tool rows pass their type matching, data binding and click handling to separate objects.
 * Title and subtitle rows match on item.type and only copy item.title into their text view. The
 * fragment is kept so that row clicks can reach it.
 */
package com.jalvetec.kt.module.home.ui.applet

import com.jalvetec.framework.utils.itemadapter.dsl.ItemManager
import com.jalvetec.kt.module.home.databinding.KtHomeItemAppFuncBinding
import com.jalvetec.kt.module.home.databinding.KtHomeItemAppSubtitleBinding
import com.jalvetec.kt.module.home.databinding.KtHomeItemAppTitleBinding
import com.jalvetec.kt.module.home.databinding.KtHomeItemAppToolBinding
import com.jalvetec.kt.module.home.ui.applet.entity.MiniAppItem

class MiniAppFragmentAppAdapterBuilder(
    private val data: List<MiniAppItem>?,
    private val maxItemCount: Int?,
    private val enableLargeStyle: Boolean,
    private val fragment: MiniAppFragment
) : Function1<ItemManager<MiniAppItem>, Unit> {

    override fun invoke(manager: ItemManager<MiniAppItem>) {
        manager.setItemData(data)
        manager.setMaxItemCount(maxItemCount)
        manager.setItemDSLBuild<KtHomeItemAppFuncBinding> {
            // The matcher is given enableLargeStyle, so whether an item uses this large layout
            // depends on that flag.
            setItemType(MiniAppFragmentLargeAppMatcher(enableLargeStyle))
            setItemDataBuild(MiniAppFragmentLargeAppBinder)
            setItemClick(MiniAppFragmentLargeAppClickListener(fragment))
        }
        manager.setItemDSLBuild<KtHomeItemAppToolBinding> {
            setItemType(MiniAppFragmentToolAppMatcher)
            setItemDataBuild(MiniAppFragmentToolAppBinder)
            // A tool row click ignores the binding and position and passes the tapped item to
            // fragment.appClick.
            setItemClick { _: KtHomeItemAppToolBinding, _: Int, item: MiniAppItem ->
                fragment.appClick.invoke(item)
            }
        }
        // Title rows (type 2)
        manager.setItemDSLBuild<KtHomeItemAppTitleBinding> {
            setItemType { _: Int, item: MiniAppItem -> item.type == 2 }
            // Title rows set no click handler, so they only display text.
            setItemDataBuild { binding: KtHomeItemAppTitleBinding, _: Int, item: MiniAppItem ->
                binding.tv.text = item.title
            }
        }
        // Subtitle rows (type 3)
        manager.setItemDSLBuild<KtHomeItemAppSubtitleBinding> {
            setItemType { _: Int, item: MiniAppItem -> item.type == 3 }
            setItemDataBuild { binding: KtHomeItemAppSubtitleBinding, _: Int, item: MiniAppItem ->
                binding.tv.text = item.title
            }
        }
    }
}
