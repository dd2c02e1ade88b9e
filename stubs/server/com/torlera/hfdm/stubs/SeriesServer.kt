// 替身（stand-in）：漫画服务器在此无法获得。本机 127.0.0.1 上的 HTTP 服务，数据来自 stubs/series.json：
// GET /api/v1/series?sort=<字段>[&status=<状态>]&size=<n> 按字段从高到低排，GET /api/v1/series/{id} 查一本。
package com.torlera.hfdm.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Loads stubs/series.json once at construction, relative to the working directory, and binds a
 * free loopback port, so baseUrl is known before start(); an unknown id returns 404.
 */
class SeriesServer {
    private val series = JsonParser.parseString(File("stubs/series.json").readText()).asJsonArray.map { it.asJsonObject }
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val baseUrl = "http://127.0.0.1:${server.address.port}/api/v1"

    init {
        server.createContext("/api/v1/series") { exchange ->
            val id = exchange.requestURI.path.removePrefix("/api/v1/series").trim('/')
            val query = exchange.requestURI.query.orEmpty().split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
            val body = if (id.isEmpty()) list(query) else series.find { it["id"].asString == id }
                ?.let { pick(it, "id", "name", "work", "categories", "introduction") }
            val bytes = body.toString().toByteArray()
            exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun list(query: Map<String, String>) = JsonArray().apply {
        var rows = series.filter { query["status"] == null || it["status"].asString == query["status"] }
        query["sort"]?.let { field -> rows = rows.sortedByDescending { it[field].asDouble } }
        rows.take(query["size"]?.toInt() ?: rows.size).forEach { add(pick(it, "id", "name")) }
    }

    private fun pick(row: JsonObject, vararg fields: String) = JsonObject().apply { fields.forEach { add(it, row[it]) } }
}
