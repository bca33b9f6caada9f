/*
 * Shows the pay screen with the bottom bar hidden and passes a tap to Billing.purchase. The
 * callback's result picks the message shown. A paid result writes "1" under "payed", the key
 * ForthFragment reads to set its flag.
 */
package com.gallabex.cyuyan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import billing.Billing

/**
 * Top-level, so it outlives any one fragment view and refers to the most recently inflated button.
 */
var payButton: ImageView? = null

/**
 * The pay screen. A tap on the pay button asks the billing service; once it answers paid, "payed"
 * is stored and the locked items open.
 */
class PayFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_pay, container, false)
        (activity as MainActivity).hideBottomNavigationView()
        payButton = view.findViewById(R.id.payButton)
        payButton?.setOnClickListener {
            // requireContext in the callback needs the fragment still attached when the answer
            // arrives.
            Billing.purchase { paid ->
                if (paid) {
                    SharePayed.putString("payed", "1", requireContext())
                    Toast.makeText(requireContext(), "支付成功，已解锁全部内容", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(requireContext(), "支付未完成", Toast.LENGTH_SHORT).show()
                }
            }
        }
        return view
    }
}
