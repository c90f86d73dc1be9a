/*
 * Inflates one card layout, exposes its cardView child for read-only use by other code, and makes
 * one row of the card open UnityPlayerActivity when tapped. The click listener is attached in
 * onActivityCreated and reads the view returned by onCreateView, so the layout must already be
 * inflated by then.
 */
package com.obvovik.plane.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.obvovik.plane.R
import com.obvovik.plane.activity.UnityPlayerActivity

import org.jetbrains.anko.support.v4.startActivity

class CardFragment1 : Fragment() {
    /**
     * Stays null until onCreateView runs; only this class can assign it.
     */
    var cardView: View? = null
        private set
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v: View = inflater.inflate(R.layout.fragment_adapter1, container, false)
        cardView = v.findViewById<View>(R.id.cardView)
        return v
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // view!! throws if onCreateView returned no view, so this lookup depends on the inflation
        // above having happened.
        view!!.findViewById<LinearLayout>(R.id.ll_moni).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                startActivity<UnityPlayerActivity>()
            }

        })
    }
}
