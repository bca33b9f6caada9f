/*
 * Shows the bianyiqi_fragment layout and attaches a BianyiqiViewModel once the activity exists;
 * since that view model has no members yet, the fragment only inflates its layout.
 */
package com.gallabex.cyuyan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class BianyiqiFragment : Fragment() {

    companion object {
        fun newInstance() = BianyiqiFragment()
    }

    private lateinit var viewModel: BianyiqiViewModel

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bianyiqi_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Passing this scopes the view model to the fragment, so the same instance survives
        // configuration changes while the fragment lives.
        viewModel = ViewModelProvider(this).get(BianyiqiViewModel::class.java)
    }

}
