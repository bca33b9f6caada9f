/*
 * Lists tutorial items from ThirdViewModel in a RecyclerView and decides on each tap whether to
 * open ThirdDetailFragment or the pay screen. onCreateView reads the "payed" flag from SharePayed
 * into the payed field. onActivityCreated, which runs after onCreateView, attaches the adapter and
 * a click handler that reads that field. onStart shows the bottom bar again after the settings or
 * detail screens hid it.
 */
package com.gallabex.cyuyan

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ThirdFragment : Fragment() {

    companion object {
        fun newInstance() = ThirdFragment()
    }

    private lateinit var viewModel: ThirdViewModel

    /**
     * Set to true whenever any non-blank string is stored under "payed", whatever its content. It
     * is re-read each time the view is created.
     */
    var payed = false


    private lateinit var recyclerView: RecyclerView
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view =  inflater.inflate(R.layout.third_fragment, container, false)


        recyclerView = view.findViewById(R.id.recyclerView2)

        val ctx  = requireContext()


        // This local shadows the field, which is why the assignments below use this.payed.
        val payed = SharePayed.getString("payed", ctx)

        Log.d("aaa", payed.toString())

        if (payed == null || payed.isNullOrBlank()) {
            Log.d("aaa", "没付费")
            this.payed = false
        } else {
            Log.d("aaa", "付费了")
            this.payed = true
        }


        return view




    }

    override fun onStart() {
        super.onStart()
        Log.d("mmm", "onStart onStart")
        val ma = activity as MainActivity
        // SettingFragment and ThirdDetailFragment hide the bar, so coming back here shows it again
        // when isShowing is false.
        if (!ma.isShowing) {
            ma.showBottomNavigationView()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // recyclerView is already initialised here because onCreateView runs first.
        viewModel = ViewModelProvider(this).get(ThirdViewModel::class.java)

        val jiaochengs = viewModel.jiaochengs


        val adapter = RecyclerViewAdapter(jiaochengs)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : newClickListener<Jiaocheng> {

            override fun onItemClick(data: Jiaocheng) {
                // Items with id below 6 are free and always open. Ids 6 and up open only when
                // payed is true, otherwise the pay screen opens. data.english becomes the HTML
                // file name, and !! throws if it is null.
                if (data.id < 6) {
                    val bundle = ThirdFragmentArgs(data.english!!).toBundle()
                    findNavController().navigate(R.id.action_thirdFragment_to_thirdDetailFragment, bundle)
                } else {
                    if (payed) {
                        val bundle = ThirdFragmentArgs(data.english!!).toBundle()
                        findNavController().navigate(R.id.action_thirdFragment_to_thirdDetailFragment, bundle)
                    } else {
                        findNavController().navigate(R.id.action_thirdFragment_to_payFragment)
                    }
                }
            }
        })


    }

}
