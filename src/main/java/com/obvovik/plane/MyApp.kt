package com.obvovik.plane

import com.anupcowkur.reservoir.Reservoir
import com.lanvevio.dake.base.BaseApplication
import com.obvovik.plane.widget.agora.model.WorkerThread

class MyApp : BaseApplication() {
    /**
     * The app's one video engine holder, reached through BaseActivity.worker().
     */
    lateinit var workerThread: WorkerThread

    override fun onCreate() {
        super.onCreate()
        // 2 MB of cached user data and flags, read by every activity.
        Reservoir.init(this, 2048 * 1024)
        // Built once per process; reading workerThread before onCreate throws, since it is
        // lateinit.
        workerThread = WorkerThread(this)
    }
}
