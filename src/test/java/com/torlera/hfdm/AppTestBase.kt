/*
 * Robolectric test base: each test instance starts its own stub server and points SeriesApi at it,
 * and helpers drive the paused main looper, wait for background loads and read launched intents.
 */
package com.torlera.hfdm

import android.os.Looper
import com.google.gson.Gson
import com.torlera.hfdm.comic.SeriesApi
import com.torlera.hfdm.comic.bean.BookItemBean
import com.torlera.hfdm.homepage.HomePageFragment
import com.torlera.hfdm.splash.MainActivity
import com.torlera.hfdm.splash.SerialConfig
import com.torlera.hfdm.stubs.SeriesServer
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** 替身服务器起在本机，SeriesApi 指向它；应用从 MainActivity 启动 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    /**
     * Runs before subclass field initializers, so screens launched there already see the stub
     * server.
     */
    private val server = SeriesServer().start().also { SeriesApi.baseUrl = it.baseUrl }

    @After
    fun stopServer() {
        server.stop()
        SerialConfig.adFlag = 0
    }

    fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup()

    fun home(main: MainActivity) = main.supportFragmentManager.fragments[0] as HomePageFragment
}

fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** 推进主线程直到条件成立 */
fun waitUntil(condition: () -> Boolean) {
    // Up to 300 rounds with 20 ms real sleeps, about six seconds, so IO threads can finish between
    // looper runs.
    repeat(300) {
        idle()
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("条件未成立")
}

/**
 * Each call consumes one started intent.
 */
fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

fun startedBook() = Gson().fromJson(nextStarted().getStringExtra("book"), BookItemBean::class.java)
