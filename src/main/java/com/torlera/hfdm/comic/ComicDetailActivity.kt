/*
 * Detail screen fed by a JSON book extra: opening it rewrites the reading history, and the
 * favorite button toggles the book in a stored list. Both lists live in private SharedPreferences
 * as Gson JSON through readList and writeList, and favorites is the reader other screens share.
 */
package com.torlera.hfdm.comic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torlera.hfdm.R
import com.torlera.hfdm.comic.bean.BookItemBean
import com.torlera.hfdm.comic.bean.ReadingHistoryItem

/** 漫画详情：展示传入的书并记入阅读历史，收藏按钮切换收藏 */
class ComicDetailActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comic_detail)
        val book = Gson().fromJson(intent.getStringExtra("book"), BookItemBean::class.java)
        findViewById<ImageView>(R.id.iv_cover).loadCover(book.coverUrl)
        findViewById<TextView>(R.id.tv_name).text = book.name
        findViewById<TextView>(R.id.tv_work).text = book.work
        findViewById<TextView>(R.id.tv_categories).text = book.categories
        findViewById<TextView>(R.id.tv_introduction).text = book.introduction

        // 阅读历史：最新的在最前，每本书一条
        val history = readList<ReadingHistoryItem>(this, "reading_history", "history_list")
        // Example: with history s6, s3, opening s3 gives s3, s6.
        history.removeAll { it.bookId == book.id }
        history.add(0, ReadingHistoryItem(book.id, book.name, book.coverUrl))
        writeList(this, "reading_history", "history_list", history)

        val btnFavorite = findViewById<Button>(R.id.btn_favorite)
        // The label follows stored state, so a book favorited on an earlier visit already shows as
        // saved.
        btnFavorite.text = if (favorites(this).any { it.id == book.id }) "已收藏" else "收藏"
        btnFavorite.setOnClickListener {
            // Re-read on every tap so the toggle acts on the current stored list, not on one
            // loaded in onCreate.
            val list = favorites(this)
            // removeAll returns true when the book was present, so a present book is removed and
            // an absent one is added.
            val liked = !list.removeAll { it.id == book.id }
            if (liked) list.add(book.copy(isLike = true))
            writeList(this, "fav_books", "fav_list", list)
            btnFavorite.text = if (liked) "已收藏" else "收藏"
        }
    }

    companion object {
        fun start(context: Context, book: BookItemBean) {
            context.startActivity(Intent(context, ComicDetailActivity::class.java).putExtra("book", Gson().toJson(book)))
        }

        fun favorites(context: Context) = readList<BookItemBean>(context, "fav_books", "fav_list")

        private inline fun <reified T> readList(context: Context, file: String, key: String): MutableList<T> {
            // A missing key yields a new empty list, not null.
            val json = context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null) ?: return ArrayList()
            // The parameterized ArrayList type makes Gson build real T objects instead of generic
            // maps.
            return Gson().fromJson(json, TypeToken.getParameterized(ArrayList::class.java, T::class.java).type)
        }

        private fun writeList(context: Context, file: String, key: String, list: List<Any>) {
            context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, Gson().toJson(list)).apply()
        }
    }
}
