package com.peltenia.video.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.yoyandroidomf.ckctssqcgjl.jtm.R

/**
 * Host of the full app: the navigation graph, which starts at MainFragment.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
