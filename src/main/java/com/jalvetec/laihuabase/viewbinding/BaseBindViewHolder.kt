package com.jalvetec.laihuabase.viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

class BaseBindViewHolder<B : ViewBinding> private constructor(view: View, val layout: B) :
    RecyclerView.ViewHolder(view) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun <T : ViewBinding> create(parent: ViewGroup): BaseBindViewHolder<T> {
            // Reads the generic superclass of the companion class, not of a caller's type T,
            // because T is erased at runtime.
            val clazz = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
            // The lookup uses boxed Boolean, so it matches only an inflate declared with a
            // java.lang.Boolean parameter.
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
