package com.lanvevio.xiangsu.util

/**
 * Store keys, the backend's base URL and the length of one game.
 */
object AppConstant {
    /**
     * Reservoir keys; renaming one loses what earlier runs stored under that key.
     */
    const val USER_INFO = "USER_INFO"
    const val IS_LOGIN = "IS_LOGIN"
    const val TOKEN = "TOKEN"
    const val IS_FIRST_LOGIN = "IS_FIRST_LOGIN"
    const val IS_FIRST_PLAY = "IS_FIRST_PLAY"

    /** HTTP base URL, read from the setting plane.baseUrl on each use. */
    val BASEURL: String
        get() = System.getProperty("plane.baseUrl", "http://203.0.113.10:8008")

    /** Length of one game in seconds. */
    const val playTime = 180
}
