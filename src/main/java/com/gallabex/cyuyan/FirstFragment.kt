/*
 * Lists CCode entries in a RecyclerView and sends each tap either to a detail screen or to a
 * payment screen. onCreateView inflates the layout, reads the stored "payed" string through
 * SharePayed to set the payed flag, and wires the settings button. onActivityCreated then builds
 * the adapter from FirstViewModel's CCode list and installs a click listener that reads that flag,
 * so the flag must be set before any tap is handled. onStart asks MainActivity to show its bottom
 * navigation bar when it reports the bar hidden.
 */
package com.gallabex.cyuyan

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FirstFragment : Fragment() {

    companion object {
        fun newInstance() = FirstFragment()
    }

    private lateinit var viewModel: FirstViewModel
    private lateinit var recyclerView: RecyclerView
    private lateinit var settingButton: Button
    /**
     * Set in onCreateView from the stored value and read on every item tap.
     */
    public var payed:Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.first_fragment, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        val data =SharePayed.getString("payed",requireContext())
        Log.d("aaa",data.toString())
        // Null, empty or whitespace-only values all count as unpaid; any other text, whatever it
        // says, counts as paid.
        if(data.isNullOrBlank()){
            Log.d("aaa","没付费")
            payed=false
        }else{
            Log.d("aaa","付费了")
            payed=true
        }
        settingButton = view.findViewById<Button>(R.id.button_setting)
        settingButton.setOnClickListener {
            //跳转到 设置页面
            findNavController().navigate(R.id.action_firstFragment_to_settingFragment)
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        Log.d("mmm","onStart onStart")
        // The cast throws if the host activity is not MainActivity; the bar is shown only when
        // isShowing is false.
        if (!(activity as MainActivity).isShowing) {
            //true 显示
            (activity as MainActivity).showBottomNavigationView()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(FirstViewModel::class.java)
        Log.d("aaa",viewModel.getCCodes().toString())
        val ccodes = viewModel.getCCodes()

        val firstFragmentRecyclerViewAdapter = firstFragmentRecyclerViewAdapter(ccodes)
        val layoutManager = LinearLayoutManager(context)

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = firstFragmentRecyclerViewAdapter
        firstFragmentRecyclerViewAdapter.setOnItemClickListener(object : ClickListener<CCode> {
            override fun onItemClick(data: CCode) {
                // Ids below 6 open the detail screen for free, e.g. id 5 navigates with a bundle
                // holding id=5, while id 6 and above go to the detail screen only when payed is
                // true and otherwise to the payment screen.
                if (data.id < 6) {
                    val bundle = FirstFragmentArgs(data.id).toBundle()
                    findNavController().navigate(R.id.action_firstFragment_to_firstDetailFragment, bundle)
                } else {
                    if(payed){
                        val bundle = FirstFragmentArgs(data.id).toBundle()
                        findNavController().navigate(R.id.action_firstFragment_to_firstDetailFragment, bundle)
                    }else{
                        findNavController().navigate(R.id.action_firstFragment_to_payFragment)
                    }
                }
            }

        })


    }

}
