/*
 * Shows an HTML page bundled in the app's assets inside a WebView. The page name comes from the
 * "fileName" argument that ThirdFragment builds with ThirdFragmentArgs. The bottom navigation bar
 * is hidden as the view is created, and the close button goes back. The ViewModel is fetched in
 * onActivityCreated but holds no data.
 */
package com.gallabex.cyuyan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ThirdDetailFragment : Fragment() {


    companion object {
        fun newInstance() = ThirdDetailFragment()
    }

    private lateinit var viewModel: ThirdDetailViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.third_detail_fragment, container, false)

        // Hide the bottom navigation view when this fragment is created
        val ma = activity as MainActivity
        ma.hideBottomNavigationView()

        // When arguments exist but lack "fileName" or hold null for it, fromBundle throws
        // IllegalArgumentException. When there are no arguments, the WebView is left empty.
        if (arguments != null) {
            val fileName = arguments?.let { ThirdFragmentArgs.fromBundle(it).fileName }
            val webView = view.findViewById<WebView>(R.id.third_webview)
            webView.settings.allowFileAccess = true
            webView.settings.allowContentAccess = true
            webView.settings.javaScriptEnabled = true // 启用 JavaScript 支持
            webView.loadUrl("file:///android_asset/HTML3/$fileName.html")

        }


        val closeButton = view.findViewById<Button>(R.id.third_close_button)
        closeButton.setOnClickListener {
            activity?.onBackPressed() // Go back to the previous screen
        }



        return view
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(ThirdDetailViewModel::class.java)
    }

}
