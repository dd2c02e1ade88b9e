package com.torlera.hfdm.comic.bean

/** 列表接口只给 id 和 name，其余随后补上 */
data class BookItemBean(
    val id: String = "",
    val name: String = "",
    var work: String = "",
    var categories: String = "",
    var coverUrl: String = "",
    var introduction: String = "",
    val isLike: Boolean = false
)
