/*
 * Activity that only inflates its view-binding layout and shows it; it has no logic of its own and
 * is marked deprecated.
 */
package com.jalvetec.combination

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalvetec.combination.databinding.ActivityMainBinding

@Deprecated("Manifest中已经指定使用动画的启动页了")
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

}
