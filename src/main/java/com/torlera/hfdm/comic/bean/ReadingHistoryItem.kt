/*
 * One reading-history entry, stored as JSON; defaults give Gson a no-arg constructor.
 */
package com.torlera.hfdm.comic.bean

data class ReadingHistoryItem(val bookId: String = "", val bookName: String = "", val coverUrl: String = "")
