/*
 * Hides the activity's bottom bar and loads the local asset page setting/<canshu>.html into this
 * fragment's WebView, where canshu is the fragment's string argument.
 */
package com.gallabex.cyuyan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment

/**
 * Shows the settings page that "canshu" names: yinsi, xieyi or fankui.
 */
class YinsiFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_yinsi, container, false)
        (activity as MainActivity).hideBottomNavigationView()
        // With no arguments or no "canshu" key this is null, and the template then asks for
        // setting/null.html.
        val canshu = arguments?.getString("canshu")
        // ContentTest opens this screen from each settings card and checks this URL for yinsi,
        // xieyi and fankui.
        view.findViewById<WebView>(R.id.yinsi_webview).loadUrl("file:///android_asset/setting/$canshu.html")
        return view
    }
}
