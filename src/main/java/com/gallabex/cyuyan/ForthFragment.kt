/*
 * Shows the user's saved code snippets as a one-column list and opens the second screen to edit or
 * add one. On view creation a background request reads a JSON "status". A value of "payed" stores
 * "1" under "payed" through SharePayed, and the payed flag is then set from whatever is stored. At
 * the same time the "MyCodes" list is loaded from TinyDB, seeded with a sample C program when
 * empty, and handed to the adapter. onStart slides the activity's bottom bar back into view if it
 * was hidden.
 */
package com.gallabex.cyuyan

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

class ForthFragment : Fragment() {
    companion object {
        fun newInstance() = ForthFragment()
    }

    /**
     * Reassigned from TinyDB in onCreateView before the adapter is built from it.
     */
    var list = ArrayList<String>()
    private lateinit var recyclerView: RecyclerView

    private lateinit var viewModel: ForthViewModel
    private lateinit var plusButton:Button
    private var manager: FragmentManager? = null
    private lateinit var tinyDB: TinyDB
    /**
     * Written only by the background request, so it stays false until that request finishes, and
     * stays false when it ends in an IOException or JSONException.
     */
    var payed:Boolean = false
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.forth_fragment, container, false)



        // Query the server for the payment status and fall back to the locally stored flag
        CoroutineScope(Dispatchers.IO).launch {
            val client = OkHttpClient()

            val request = Request.Builder()
                .url("http://www.appvendor.example/panduanzhifu/cyuyan4.php?channel=mi")

                .build()

            try {
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("Unexpected code $response")

                    val body = response.body
                    val jsonStr = body?.string()   // 返回体（字符串）
                    Log.d("aaa",jsonStr.toString())
                    val json = JSONObject(jsonStr)

                    // A body without "status" makes getString throw JSONException, which the catch
                    // below absorbs, leaving payed unchanged.
                    val status = json.getString("status")


                    if (status== "payed") {

                        // The value is written before it is read back, so the check below sees "1"
                        // and sets payed to true.
                        SharePayed.putString("payed","1",requireContext())
                        val payedtest = SharePayed.getString("payed",requireContext())
                        Log.d("aaa",payedtest.toString())
                        if (payedtest.isNullOrBlank()) {
                            Log.d("aaa","没付费")
                            payed = false
                        } else {
                            Log.d("aaa","付费了")
                            payed = true
                        }

                    } else {
                        // Any other status leaves the stored value alone, so a "1" saved by an
                        // earlier run or by PayFragment still counts as paid.
                        val payedtest = SharePayed.getString("payed",requireContext())
                        Log.d("aaa",payedtest.toString())
                        if (payedtest.isNullOrBlank()) {
                            Log.d("aaa","没付费")
                            payed = false
                        } else {
                            Log.d("aaa","付费了")
                            payed = true
                        }

                    }
                }
            } catch (e: IOException) {
            } catch (e: JSONException) {
            }
        }

        //TinyDB
        tinyDB = TinyDB(requireContext())
        Log.d("aaa","tinyDB")
        recyclerView = view.findViewById(R.id.recyclerView4)
        plusButton = view.findViewById(R.id.plusButton)

        list = tinyDB.getListString("MyCodes")
        // An empty list is replaced by one sample program and saved, so the list never starts
        // blank and later loads find one entry.
        if (list.size == 0) {
            list = arrayListOf<String>("#include <stdio.h>\n \nint main()\n{\n    /* 我的第一个 C 程序 */\n    printf(\"Hello, World! \\n\");\n \n    return 0;\n}")
            tinyDB.putListString("MyCodes", list)
        }
        val adapter = forthFragmentRecyclerViewAdapter(list)

        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // GridLayoutManager with one span replaces the linear manager set above, so the list shows
        // as a single column.
        recyclerView.layoutManager = GridLayoutManager(context, 1)
        // The Int the adapter reports goes to the second screen as "codeNumber".
        adapter.setOnItemClickListener(object : ForthClickListener<Int> {
            override fun onItemClick(data: Int) {
                Log.d("aaa","clicked")
                val bundle = Bundle()
                bundle.putInt("codeNumber", data)
                findNavController().navigate(R.id.action_forthFragment_to_secondFragment, bundle)
            }
        })

        plusButton.setOnClickListener {
            val bundle = Bundle()
            // -1 sets this path apart from item taps, which pass the adapter's value.
            bundle.putInt("codeNumber",-1)
            findNavController().navigate(R.id.action_forthFragment_to_secondFragment,bundle)
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        Log.d("mmm","onStart onStart")
        // PayFragment hides the bar. This check restores it only when isShowing says it is hidden.
        if ((activity as MainActivity).isShowing==false) {(activity as MainActivity).showBottomNavigationView()}

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(ForthViewModel::class.java)
    }
}
