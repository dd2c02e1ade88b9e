/*
 * Base fragment: inflates a fixed layout, builds the binding from the new view by reflection, then
 * runs initView before initData.
 */
package com.torlera.hfdm.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import java.lang.reflect.ParameterizedType

/** 加载布局，用 B(View) 生成 [binding]，再调用 initView、initData */
abstract class EngineFragment<B : Any>(layoutId: Int) : Fragment(layoutId) {

    lateinit var binding: B

    abstract fun initView()

    abstract fun initData()

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Works only when the concrete class extends EngineFragment directly and B has a public
        // constructor taking a View.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<B>
        binding = type.getConstructor(View::class.java).newInstance(view)
        initView()
        initData()
    }
}
