/*
 * Shows a disclaimer screen under a fixed title; the text view is looked up, but no code here sets
 * or changes its text.
 */
package com.evnotra.me.activity

import android.os.Bundle
import android.widget.TextView
import com.evnotra.core.base.BaseActivity
import com.evnotra.me.R

class DeclarationActivity : BaseActivity() {

    private lateinit var tvDeclaration: TextView

    override fun setUpUI(savedInstanceState: Bundle?) {

        val rootView = layoutInflater.inflate(R.layout.me_activity_declaration, null)
        setContentView(rootView)

        setTitle("免责声明")

        tvDeclaration = findViewById(R.id.tv_declaration)

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
