/*
 * Blocking HTTP client for the series endpoints, parsing JSON with Gson; callers must run it off
 * the main thread.
 */
package com.torlera.hfdm.comic

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torlera.hfdm.comic.bean.BookItemBean
import java.lang.reflect.Type
import java.net.URL

/** 漫画系列接口；请求失败时返回 null */
object SeriesApi {

    /**
     * AppTestBase reassigns this to its stub server.
     */
    var baseUrl = "https://api.reader.example/api/v1"

    /** 推荐、排行、人气、最近更新、完结的查询条件 */
    val SECTIONS = listOf("sort=rating", "sort=views", "sort=favorites", "sort=updated", "status=ENDED&sort=updated")

    private val gson = Gson()

    fun list(query: String): List<BookItemBean>? =
        get("series?$query", object : TypeToken<List<BookItemBean>>() {}.type)

    fun detail(seriesId: String): BookItemBean? = get("series/$seriesId", BookItemBean::class.java)

    /**
     * Any exception, from connecting to parsing, becomes null.
     */
    private fun <T> get(path: String, type: Type): T? = try {
        gson.fromJson(URL("$baseUrl/$path").readText(), type)
    } catch (e: Exception) {
        null
    }
}
