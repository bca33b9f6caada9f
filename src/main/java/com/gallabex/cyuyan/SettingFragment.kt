/*
 * Shows a settings screen whose three cards all open the same yinsiFragment destination, passing a
 * "canshu" argument that names the card tapped, plus a close button that goes back. onCreateView
 * inflates the layout and wires every listener. onStart hides MainActivity's bottom navigation bar
 * each time the screen becomes visible.
 */
package com.gallabex.cyuyan

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

class SettingFragment : Fragment() {

    private lateinit var yinsiCardView: CardView
    private lateinit var xieyiCardView: CardView
    private lateinit var fankuiCardView: CardView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_setting, container, false)
        yinsiCardView = view.findViewById(R.id.yinsi_card)
        xieyiCardView = view.findViewById(R.id.xieyi_card)
        fankuiCardView = view.findViewById(R.id.fankui_card)
        // All three cards share one destination and differ only in the "canshu" value ("yinsi",
        // "xieyi" or "fankui"), so the destination must read that key to choose its content.
        yinsiCardView.setOnClickListener {
            val bundle = bundleOf("canshu" to "yinsi")
            Log.d("mmm", "yinsi")
            findNavController().navigate(R.id.yinsiFragment, bundle)
        }
        xieyiCardView.setOnClickListener {
            val bundle = bundleOf("canshu" to "xieyi")
            findNavController().navigate(R.id.yinsiFragment, bundle)
        }
        fankuiCardView.setOnClickListener {
            val bundle = bundleOf("canshu" to "fankui")
            findNavController().navigate(R.id.yinsiFragment, bundle)
        }
        val closeButton = view.findViewById<Button>(R.id.third_close_button2)
        closeButton.setOnClickListener {
            requireActivity().onBackPressed() // Go back to the previous screen
        }
        return view

    }

    override fun onStart() {
        super.onStart()
        Log.d("mmm", "onStart onStart")
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // MainActivity. Doing this in onStart hides the bar again on return from yinsiFragment.
        val ma = activity as MainActivity
        ma.hideBottomNavigationView()

    }
}
