package com.lanvevio.dake.base

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.support.multidex.MultiDex

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CrashUtils
import com.blankj.utilcode.util.LogUtils
import com.squareup.leakcanary.LeakCanary

open class BaseApplication : Application() {

    /**
     * MultiDex must be installed while the base context is attached, before other classes load
     * from secondary dex files.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    companion object {
        lateinit var instance: BaseApplication
    }

    override fun onCreate() {
        super.onCreate()
        // Set first in onCreate so later initialisation, and anything else, can reach the
        // application through instance.
        instance = this
        //init log & crash
        initLog()
        initCrash()
    }

    private fun initLeakCanary() {
        if (isDebug()) {
            // The analyzer runs in its own process, where normal app setup is skipped.
            if (LeakCanary.isInAnalyzerProcess(this)) {
                // This process is dedicated to LeakCanary for heap analysis.
                return
            }
            LeakCanary.install(this)
        }
    }

    fun initLog() {
        LogUtils.d(
            LogUtils.getConfig()
                .setLogSwitch(isDebug()) // 设置 log 总开关，包括输出到控制台和文件
                .setConsoleSwitch(isDebug()) // 设置是否输出到控制台开关
                .setGlobalTag(null) // 设置 log 全局标签
                .setLogHeadSwitch(true) // 设置 log 头信息开关
                .setLog2FileSwitch(false) // 打印 log 时是否存到文件的开关
                .setDir("") // 日志文件目录
                .setFilePrefix("") // 日志文件前缀
                .setBorderSwitch(true) // 输出日志是否带边框开关
                .setSingleTagSwitch(true) // 一条日志仅输出一条
                .setConsoleFilter(LogUtils.V) // log 的控制台过滤器
                .setFileFilter(LogUtils.V) // log 文件过滤器
                .setStackDeep(1) // log 栈深度
                .setStackOffset(0) // 设置栈偏移
                .setSaveDays(3) // 设置日志可保留天数
                // 新增 ArrayList 格式化器
                .addFormatter(object : LogUtils.IFormatter<ArrayList<*>>() {
                    override fun format(list: ArrayList<*>?): String {
                        return "LogUtils Formatter ArrayList { $list }"
                    }
                })
                .toString()
        )
    }

    /**
     * Init Crash
     */
    @SuppressLint("MissingPermission")
    private fun initCrash() {
        // Any uncaught crash is logged and the app is relaunched instead of left dead.
        CrashUtils.init { crashInfo, e ->
            LogUtils.e(crashInfo)
            AppUtils.relaunchApp()
        }
    }

    private var isDebug: Boolean? = null

    /**
     * Return whether app is debug.
     *
     * @return `true`: yes<br></br>`false`: no
     */
    protected fun isDebug(): Boolean {
        // The debug flag is looked up once and then cached for later calls.
        if (isDebug == null) {
            isDebug = AppUtils.isAppDebug()
        }
        return isDebug!!
    }
}
