/*
 * Sets up a full-screen image pager from intent extras. The URL list is read first. A PagerAdapter
 * then builds one fitted image view per page on demand and removes it when paged out, and a page
 * listener rewrites the counter on each swipe. The starting page is set last, from where the
 * selected URL sits in the list.
 */
package com.obvovik.lanling.widget.photo

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.base.BaseActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.normevo.aiyu.R

/**
 * Full-screen image viewer: pages through "key_photo_image_url_list", starting at
 * "key_photo_selected_image_url", with "n/total" above. A tap on an image closes it.
 */
open class PhotoActivity : BaseActivity() {

    /**
     * Filled in onCreateSafelyAfterAppFinishInit, and the adapter reads its page count and URLs
     * from it.
     */
    protected var imageUrlList: ArrayList<String> = ArrayList()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_photo)
        imageUrlList = intent.getStringArrayListExtra("key_photo_image_url_list") ?: ArrayList()
        val selected = intent.getStringExtra("key_photo_selected_image_url")
        // With no list extra or an empty one, the selected URL alone makes a one-page list; with
        // neither, the pager has no pages and the counter stays blank.
        if (imageUrlList.isEmpty() && selected != null) {
            imageUrlList.add(selected)
        }
        val pager = findViewById<ViewPager>(R.id.view_pager)!!
        val index = findViewById<TextView>(R.id.index)!!
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = imageUrlList.size

            // instantiateItem returns the page's view itself as its key, so identity is the match.
            override fun isViewFromObject(view: View, item: Any): Boolean = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = SimpleDraweeView(container.context)
                image.hierarchy.actualImageScaleType = com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER
                image.setImageURI(imageUrlList[position])
                image.setOnClickListener { finish() }
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                index.text = "${position + 1}/${imageUrlList.size}"
            }
        })
        // indexOf gives -1 for a null or unlisted selection, which opens on the first page: a
        // 3-item list without it shows "1/3".
        val start = imageUrlList.indexOf(selected).coerceAtLeast(0)
        index.text = if (imageUrlList.isEmpty()) "" else "${start + 1}/${imageUrlList.size}"
        pager.currentItem = start
    }
}
