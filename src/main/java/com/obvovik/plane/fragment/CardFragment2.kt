/*
 * Same card pattern as CardFragment1 with a different layout, wiring two rows. One row starts
 * VideoActivity directly. The other row hands off to the host MainActivity, passing the fixed
 * arguments 0 and 3, so this fragment only works inside MainActivity.
 */
package com.obvovik.plane.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.obvovik.plane.R
import com.obvovik.plane.activity.MainActivity
import com.obvovik.plane.activity.VideoActivity

import org.jetbrains.anko.support.v4.startActivity

class CardFragment2 : Fragment() {
    /**
     * Null until onCreateView assigns it; outside code can read it but not set it.
     */
    var cardView: View? = null
        private set
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v: View = inflater.inflate(R.layout.fragment_adapter2, container, false)
        cardView = v.findViewById<View>(R.id.cardView)
        return v
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws ClassCastException if the host is not MainActivity. The cast result is kept in a
        // local, so the listener below uses that captured reference when clicked.
        val activity = activity as MainActivity
        view!!.findViewById<LinearLayout>(R.id.ll_shiping).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                startActivity<VideoActivity>()
            }
        })
        view!!.findViewById<LinearLayout>(R.id.ll_wenda).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // The permission check and download happen in MainActivity, and this fragment only
                // supplies the fixed arguments.
                activity.checkPermissionBeforeDownloadPicture(0, 3)
            }
        })
    }
}
