package com.jalvetec.laihuabase.viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BaseBindViewHolder<B : ViewBinding> @PublishedApi internal constructor(view: View, val layout: B) :
    RecyclerView.ViewHolder(view) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        inline fun <reified T : ViewBinding> create(parent: ViewGroup): BaseBindViewHolder<T> {
            // T is reified, so the binding class is the caller's own type argument.
            val clazz = T::class.java
            // Boolean::class.java is the primitive boolean, as a binding's inflate declares it.
            val inflateMethod = clazz.getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            )
            //获取listItem内容的binding对象
            val binding = inflateMethod.invoke(
                null,
                LayoutInflater.from(parent.context),
                parent,
                false
            ) as T
            val listItem = binding.root

            // The inflated view becomes the holder's itemView and is also held by the binding.
            return BaseBindViewHolder(listItem, binding)
        }
    }
}
