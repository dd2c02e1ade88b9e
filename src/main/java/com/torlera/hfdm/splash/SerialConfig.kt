/*
 * Process-wide mutable flag; AppTestBase resets it to 0 after each test.
 */
package com.torlera.hfdm.splash

object SerialConfig {
    /** 广告开关：为 1 时转盘前先看激励视频，首页展示信息流广告 */
    var adFlag = 0
}
