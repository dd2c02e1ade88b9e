/*
 * Favorites screen: the adapter starts empty and onResume reloads the stored favorites, so books
 * toggled on the detail screen appear or vanish on return.
 */
package com.torlera.hfdm.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torlera.hfdm.R
import com.torlera.hfdm.comic.ComicDetailActivity
import com.torlera.hfdm.homepage.HomeBookshelfAdapter

/** 收藏列表，每次回到此页重新读取 */
class FavoriteListActivity : Activity() {

    /**
     * Built at construction; the click lambda uses the activity only when tapped.
     */
    private val adapter = HomeBookshelfAdapter(emptyList()) { book -> ComicDetailActivity.start(this, book) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorite_list)
        findViewById<RecyclerView>(R.id.rv_favorites).adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        val list = ComicDetailActivity.favorites(this)
        // Recomputed on each resume, so removing the last favorite brings the label back.
        findViewById<View>(R.id.tv_empty).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        adapter.updateData(list)
    }

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, FavoriteListActivity::class.java))
    }
}
