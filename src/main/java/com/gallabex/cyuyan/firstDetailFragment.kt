/*
 * Shows one numbered C example. The id in the fragment arguments picks an asset HTML page for the
 * main WebView, and a second page for a bottom dialog opened from the action bar's right text. The
 * bottom navigation bar is hidden while this screen is built, and the ViewModel is obtained later,
 * in onActivityCreated.
 */
package com.gallabex.cyuyan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.OnBindView

import per.goweii.actionbarex.common.ActionBarCommon

class firstDetailFragment : Fragment() {

    private var viewModel: FirstDetailViewModel? = null

    companion object {
        fun newInstance() = firstDetailFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.first_detail_fragment, container, false)
        (activity as MainActivity).hideBottomNavigationView()
        // Without arguments, the layout is returned with no page loaded and no action bar
        // handlers.
        if (arguments != null) {

            val id = arguments?.let { FirstFragmentArgs.fromBundle(it).id }
            val wv = view.findViewById<WebView>(R.id.first_webView)
            wv.settings.allowFileAccess = true
            wv.settings.allowContentAccess = true
            // For id 5, this loads HTML1/5.html and the title reads "C语言案例5". The dialog then
            // loads HTML2/5.html.
            wv.loadUrl("file:///android_asset/HTML1/$id.html")

            val actionBar = view.findViewById<ActionBarCommon>(R.id.simple_action_bar_3)
            actionBar.setOnLeftIconClickListener { activity?.onBackPressed() }
            actionBar.titleTextView.text = "C语言案例$id"
            actionBar.setOnRightTextClickListener { BottomDialog.show("运行成功", "",
                object : OnBindView<BottomDialog?>(R.layout.layout_custom_view) {
                    override fun onBind(dialog: BottomDialog?, v: View) {
                        val wv = v.findViewById<WebView>(R.id.layout_custom_view_webview)
                        wv.loadUrl("file:///android_asset/HTML2/$id.html")
                    }

                }).setCancelButton("关闭") { baseDialog, v -> false } }
        }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModel 与 Fragment 的生命周期绑定
        viewModel = ViewModelProvider(this).get(FirstDetailViewModel::class.java)
    }
}
