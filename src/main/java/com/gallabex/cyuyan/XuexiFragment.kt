/*
 * Shows a download screen whose button either opens a dialog of download links or, if no payment
 * mark is stored, goes to the payment screen. onCreateView reads the stored "payed" string into
 * the payed flag before wiring the button, and the click handler checks that flag. onStart shows
 * the host activity's bottom navigation again.
 */
package com.gallabex.cyuyan

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.kongzue.dialogx.dialogs.MessageDialog

class XuexiFragment : Fragment() {


    /**
     * Set only in onCreateView, so it reflects the stored value at the moment the view was
     * created.
     */
    var payed:Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_xuexi, container, false)

        val myPayed = SharePayed.getString("payed", requireContext())
        Log.d("aaa", myPayed.toString())
        // A null, empty or whitespace-only value counts as unpaid, and anything else counts as
        // paid.
        if (myPayed.isNullOrBlank()) {
            Log.d("aaa", "没付费")
            payed = false
        }else {
            Log.d("aaa", "付费了")
            payed = true
        }


        val text = "链接：https://pan.baidu.com/s/SHARE_ID_1 \n" +
                "提取码：CODE \n" +
                "链接：https://pan.baidu.com/s/SHARE_ID_2 \n" +
                "提取码：CODE \n" +
                "链接：https://pan.baidu.com/s/SHARE_ID_3 \n" +
                "提取码：CODE \n" +
                "链接：https://pan.baidu.com/s/SHARE_ID_4 \n" +
                "提取码：CODE \n" +
                "链接： https://pan.baidu.com/s/SHARE_ID_5 \n" +
                "提取码：CODE \n"
        val button = view.findViewById<Button>(R.id.button_download)

        button.setOnClickListener {

            if (payed == true){
                val messageDialog =MessageDialog.show("下载地址", text, "一键复制")
                // Copies the same text shown in the dialog to the clipboard as plain text, then
                // confirms with a toast.
                messageDialog.setOkButton { baseDialog, v ->
                    val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("copied text", text)
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(requireContext(), "已复制到剪贴板", Toast.LENGTH_SHORT).show()
                    false
                }
            }else {
                findNavController().navigate(R.id.action_xuexiFragment_to_payFragment)
            }

        }

        return view
    }


    override fun onStart() {
        super.onStart()
        Log.d("mmm", "onStart onStart")
        // The cast throws if the host is not MainActivity. Detail screens such as
        // firstDetailFragment hide the bar, and this restores it.
        val isShow = (activity as MainActivity).isShowing
        if (!isShow) {
            (activity as MainActivity).showBottomNavigationView()
        }

    }

}
