/*
 * Hosts a UnityPlayer as the Activity's whole content view and forwards lifecycle, memory,
 * configuration, focus, key and motion callbacks to it. On creation it records a start time and,
 * when a cached login flag is true, sends a request built from cached user info. On the main
 * thread, a "1001" status in the response re-caches the returned user data and then posts an
 * EventBean through EventBus.
 */
package com.obvovik.plane.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Surface
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import com.anupcowkur.reservoir.Reservoir
import com.anupcowkur.reservoir.ReservoirPutCallback
import com.blankj.utilcode.util.LogUtils
import com.lanvevio.dake.network.NetworkHelper
import com.lanvevio.xiangsu.util.AppConstant
import com.google.gson.reflect.TypeToken
import com.unity3d.player.UnityPlayer
import com.obvovik.plane.model.EventBean
import com.obvovik.plane.model.LoginBean

import org.greenrobot.eventbus.EventBus

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class UnityPlayerActivity:Activity(){
    protected lateinit var mUnityPlayer: UnityPlayer

    /**
     * 开始时间
     */
    var mKaishiTime:Long = 0



    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this call precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
            // mUnityPlayer is lateinit, so every later override depends on this assignment having
            // run first.
            mUnityPlayer = UnityPlayer(this)
            setContentView(mUnityPlayer)
            mUnityPlayer.requestFocus()
            // The start time is stored before PostSendTimeInfo runs, so the elapsed time it
            // computes right after creation is close to zero.
            mKaishiTime = System.currentTimeMillis()

            if (isLoginTo())
                PostSendTimeInfo()


    }

    /**
     * 是否登录
     */
    fun isLoginTo():Boolean{
        // The flag is read only when the key exists, so a missing entry counts as logged out
        // instead of being fetched.
        if (Reservoir.contains(AppConstant.IS_LOGIN)){
            return Reservoir.get<Boolean>(AppConstant.IS_LOGIN, object : TypeToken<Boolean>() {}.type)
        }
        else
            return false
    }

   override fun onNewIntent( intent: Intent) {
        setIntent(intent)
    }

    override fun onDestroy() {
        mUnityPlayer.destroy()
        super.onDestroy()
    }
    //用户信息

    fun getUserInfo(): LoginBean.DataBean {
        // Unlike isLoginTo, this reads without a contains check; PostSendTimeInfo reaches it only
        // after isLoginTo returned true.
        return Reservoir.get(AppConstant.USER_INFO, object : TypeToken<LoginBean.DataBean>() {}.type)
    }

    /**
     * 上传时间
     * */
     fun PostSendTimeInfo() {
        // Integer division truncates to whole minutes; for example, 150000 ms becomes 150 s and
        // then 2 minutes. The value is only logged here.
        val timeLong:Long = (System.currentTimeMillis() - mKaishiTime) / 1000 /60
        LogUtils.d(timeLong)
        // getUserInfo is called twice, and each call reads the cache again; the request runs on
        // the io scheduler and its results arrive on the main thread.
        NetworkHelper.getObjectNetworkServer().PostSendTimeInfo(getUserInfo().getSysUserName(), getUserInfo().getSysUserId(),"1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<LoginBean> {
                    override fun onNext(t: LoginBean?) {
                        // The !! throws if the response is null; only status "1001" writes the
                        // returned data back to the cache, and any other status is ignored.
                        if (t!!.statusCode.equals("1001"))
                        Reservoir.putAsync(AppConstant.USER_INFO, t.getData(), object : ReservoirPutCallback {
                            override fun onSuccess() {
                                // The event is posted only after the asynchronous write succeeds,
                                // so subscribers reading USER_INFO see the new data.
                                EventBus.getDefault().post(EventBean(2, 2))
                            }
                            override fun onFailure(e: Exception?) {
                            }
                        })
                    }
                    override fun onCompleted() {
                    }
                    // Network errors are swallowed, so a failed upload leaves the cache and UI
                    // unchanged.
                    override fun onError(e: Throwable?) {
                    }
                })

    }





    // Pause Unity
    override fun onPause() {
        super.onPause()
        mUnityPlayer.pause()
    }

    // Resume Unity
    override fun onResume() {
        super.onResume()
        mUnityPlayer.resume()
    }

    override fun onStart() {
        super.onStart()
        mUnityPlayer.start()
    }

    // Stop Unity
    override fun onStop() {
        super.onStop()
        mUnityPlayer.stop()
    }

    // Low Memory Unity
    override fun onLowMemory() {
        super.onLowMemory()
        mUnityPlayer.lowMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Only the critical running level is forwarded as low memory; other levels go only to the
        // superclass.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
            mUnityPlayer.lowMemory()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.getDefaultDisplay()
        // The display rotation is only logged and does not affect what is passed to the player.
        when (display.getRotation()) {
            Surface.ROTATION_0 -> Log.d("UnityPlayerActivity", "Rotation_0")

            Surface.ROTATION_90 -> Log.d("UnityPlayerActivity", "ROTATION_90")

            Surface.ROTATION_180 -> Log.d("UnityPlayerActivity", "ROTATION_180")

            Surface.ROTATION_270 -> Log.d("UnityPlayerActivity", "ROTATION_270")

            else -> Log.d("UnityPlayerActivity", "Default Rotation!")
        }

        //test screen orientation
        val currentOrientation = newConfig.orientation
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            Toast.makeText(this, "现在是竖屏", Toast.LENGTH_SHORT).show()
        } else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            Toast.makeText(this, "现在是横屏", Toast.LENGTH_SHORT).show()
        }

        // The player receives the new configuration after the orientation toast is shown.
        mUnityPlayer.configurationChanged(newConfig)

    }

override fun onWindowFocusChanged( hasFocus:Boolean) {
        super.onWindowFocusChanged(hasFocus)
        mUnityPlayer.windowFocusChanged(hasFocus)
    }

    // Force event injection by overriding dispatchKeyEvent().
    override fun dispatchKeyEvent( event:KeyEvent):Boolean {
        // Only ACTION_MULTIPLE events are injected here; all other key events take normal
        // dispatch, which reaches onKeyDown and onKeyUp below.
        return if (event.action == KeyEvent.ACTION_MULTIPLE)
            mUnityPlayer.injectEvent(event)
        else
            super.dispatchKeyEvent(event)
    }

    // Back and home keys get the default handling; other keys go straight to UnityPlayer
    override fun onKeyDown( keyCode:Int,  event:KeyEvent):Boolean {
        // Back and home keys take the Activity's default handling; every other key down is
        // injected into the player, and its result is returned as handled.
        return if (event.action == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            super.onKeyDown(keyCode, event)
        } else
            mUnityPlayer.injectEvent(event)
    }

    override fun onKeyUp( keyCode:Int,  event:KeyEvent):Boolean {
        // Back's key-up gets the default handling, which calls onBackPressed; other keys go to the player.
        return if (keyCode == KeyEvent.KEYCODE_BACK)
            super.onKeyUp(keyCode, event)
        else
            mUnityPlayer.injectEvent(event)
    }
    /**
     * The default handling finishes the Activity, and the log line runs afterward.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        LogUtils.d("onBackPressed")
    }

    /**
     * Every touch and generic motion event goes to the player, bypassing the Activity's own
     * handling.
     */
    override fun onTouchEvent( event:MotionEvent):Boolean {
        return mUnityPlayer.injectEvent(event)
    }

    override fun onGenericMotionEvent( event:MotionEvent):Boolean {
        return mUnityPlayer.injectEvent(event)
    }

}
