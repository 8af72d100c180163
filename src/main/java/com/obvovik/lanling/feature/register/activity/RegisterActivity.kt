/*
 * Hosts first-login setup in a ViewPager whose only page is a RegisterFragment. A
 * RegisterPageChangeListener, given this activity, follows page changes. pageAdapter exposes the
 * adapter so that listener can reach onPageChanged and currentPosition.
 */
package com.obvovik.lanling.feature.register.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.base.BaseActivity
import app.base.GiftPagerAdapter
import app.register.ui.RegisterFragment
import com.normevo.aiyu.R
import register.pager.RegisterPageChangeListener

/**
 * Profile setup after a first login (Router.openRegister: extras key_name, key_avatar, key_login_type). Its pager
 * holds the register page.
 */
class RegisterActivity : BaseActivity() {

    /**
     * Null until onCreate has run.
     */
    var pageAdapter: RegisterPagerAdapter? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_register)
        val fragments = arrayListOf<Fragment>(RegisterFragment())
        val adapter = RegisterPagerAdapter(supportFragmentManager, fragments)
        pageAdapter = adapter
        // The pager's id comes from com.obvovik.lanling.R, not from the R imported for the layout.
        val viewPager = findViewById<ViewPager>(com.obvovik.lanling.R.id.view_pager)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(RegisterPageChangeListener(this))
    }

    /** The register pages; knows which one is shown. */
    class RegisterPagerAdapter(fm: FragmentManager, fragments: List<Fragment>) :
        GiftPagerAdapter(fm, fragments, fragments.map { it.javaClass.simpleName }) {

        // Starts at 0, the first page, and changes only through onPageChanged.
        var currentPosition = 0

        fun onPageChanged(position: Int) {
            currentPosition = position
        }
    }
}
