/*
 * Runs a C code editor screen: it loads a saved program from a stored string list, lets the user
 * compile it remotely or send it to another screen for analysis, and saves the text back when the
 * screen stops. The compile button encodes and signs the code and posts it as a form. The reply is
 * parsed on OkHttp's background thread and shown in a dialog on the UI thread. Unpaid users get
 * five compile runs and five analysis runs, tracked by two separate persisted counters.
 * thisCodeNumber picks the slot that onStart loads and onStop writes.
 */
package com.gallabex.cyuyan

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.blacksquircle.ui.editorkit.model.UndoStack
import com.blacksquircle.ui.editorkit.plugin.autoindent.autoIndentation
import com.blacksquircle.ui.editorkit.plugin.base.PluginSupplier
import com.blacksquircle.ui.editorkit.plugin.delimiters.highlightDelimiters
import com.blacksquircle.ui.editorkit.plugin.linenumbers.lineNumbers
import com.blacksquircle.ui.editorkit.plugin.pinchzoom.pinchZoom
import com.blacksquircle.ui.editorkit.utils.EditorTheme
import com.blacksquircle.ui.editorkit.widget.TextProcessor
import com.blacksquircle.ui.language.c.CLanguage
import com.example.awesomedialog.AwesomeDialog
import com.example.awesomedialog.body
import com.example.awesomedialog.icon
import com.example.awesomedialog.onPositive
import com.example.awesomedialog.title
import com.google.android.material.button.MaterialButton
import com.kongzue.dialogx.dialogs.InputDialog
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener
import com.kongzue.dialogx.interfaces.OnInputDialogButtonClickListener
import java.io.IOException
import java.security.MessageDigest
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import per.goweii.actionbarex.common.ActionBarCommon

/**
 * Must be hosted in MainActivity, because onCreateView casts the activity to it to hide the bottom
 * navigation.
 */
class secondFragment : Fragment() {
    private lateinit var viewModel: SecondViewModel
    /**
     * Set in onCreateView from a non-blank "payed" value in SharePayed; it is never read again
     * later in this screen.
     */
    var payed=false
    /**
     * Compile-run count for unpaid users, kept as a decimal string under "times" in SharePayed, so
     * a value that is not a number fails at toInt.
     */
    var bianyiTimes = 0
    private lateinit var editor:TextProcessor
    private lateinit var bianyiButton: Button
    private lateinit var jiexiButton:Button
    private lateinit var clearButton: MaterialButton
    private lateinit var tinydb: TinyDB
    /**
     * A negative value means a new program that is not yet in the list; zero or more is an index
     * into the "MyCodes" list.
     */
    var thisCodeNumber =0
    /**
     * Working copy of the "MyCodes" list, reloaded in onStart and written back in onStop.
     */
    var codes= arrayListOf<String>()
    var thisCode=""
    /**
     * Key for the analysis-run counter, which is kept apart from the "times" compile counter.
     */
    private val compileKey = "COMPILE_COUNT"
    /**
     * Lazy because requireActivity() only works once the fragment is attached; the first use is
     * inside a click listener.
     */
    private val sharedPreferences by lazy { requireActivity().getSharedPreferences("app_settings", Context.MODE_PRIVATE) }
    companion object {
        fun newInstance() = secondFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 when "codeNumber" is missing, so a fragment built without
        // arguments edits the first saved program.
        arguments?.let {
            thisCodeNumber = it.getInt("codeNumber")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.second_fragment, container, false)
        (activity as MainActivity).hideBottomNavigationView()
        val actionBarCommon = view.findViewById<ActionBarCommon>(R.id.simple_action_bar_5)
        // 设置左侧按钮点击事件监听
        actionBarCommon.setOnLeftIconClickListener {
            // 在点击时返回上一页
            activity?.onBackPressed()
        }
        actionBarCommon.titleTextView.text = "C语言编译器"


        // A missing or blank value counts as unpaid; any other text counts as paid.
        val payedcontent = SharePayed.getString("payed", requireContext())
        Log.d("aaa",payedcontent.toString())
        if (payedcontent == null || payedcontent!!.isBlank()) {
            Log.d("aaa","没付费")
            payed=false
        } else {
            Log.d("aaa","付费了")
            payed=true
        }
        // On first run the counter is written as "0", so later reads find a number.
        val timescontent = SharePayed.getString("times", requireContext())
        if (timescontent == null || timescontent!!.isBlank()) {
            bianyiTimes=0
            SharePayed.putString("times","0",requireContext())
        } else {
            bianyiTimes= timescontent.toInt()
        }


        tinydb= TinyDB(context)



        editor=view.findViewById(R.id.editor)
        bianyiButton=view.findViewById(R.id.button2)
        jiexiButton=view.findViewById(R.id.button)
        clearButton=view.findViewById(R.id.clear_button)
        editor.setLanguage(CLanguage())
        editor.setColorScheme(EditorTheme.OBSIDIAN)
        // Unpaid users pay one run when they press the button, before the request is sent. For
        // example, at 4 the count becomes 5 and the code runs; at 5 the pay screen opens instead.
        bianyiButton.setOnClickListener {
            if(payed){

                var input=editor.text.toString()
                // Any occurrence of "scanf", even inside a comment or string, opens a prompt for
                // stdin; the run then waits until OK is pressed.
                if(input.contains("scanf")){
                    InputDialog("请输入数据：", "检测到您的代码里包含输入函数", "确定", "取消", "")
                        .setCancelable(false)
                        .setOkButton(object : OnInputDialogButtonClickListener<InputDialog?> {
                            override fun onClick(
                                baseDialog: InputDialog?,
                                v: View,
                                inputStr: String
                            ): Boolean {
                           // Returning false lets the dialog library close the prompt as usual.
                           runCode(inputStr)
                                return false
                            }
                        })
                        .show()
                }else{
                    runCode()
                }
            }else{
                if(bianyiTimes<5){
                    bianyiTimes++
                    SharePayed.putString("times",bianyiTimes.toString(),requireContext())
                    var input=editor.text.toString()
                    if(input.contains("scanf")){
                        InputDialog("请输入数据：", "检测到您的代码里包含输入函数", "确定", "取消", "")
                            .setCancelable(false)
                            .setOkButton(object : OnInputDialogButtonClickListener<InputDialog?> {
                                override fun onClick(
                                    baseDialog: InputDialog?,
                                    v: View,
                                    inputStr: String
                                ): Boolean {
                                    runCode(inputStr)
                                    return false
                                }
                            })
                            .show()
                    }else{
                        runCode()
                    }
                }else{
                    // Only reached once five runs have been used, and no code is sent.
                    var nav: NavController =findNavController()
                    nav.navigate(R.id.action_secondFragment_to_payFragment)
                }

            }


        }
        // Passes the raw editor text as "canshu" with "leixing" "1" to the analysis screen;
        // nothing is sent from here.
        jiexiButton.setOnClickListener {
            if(payed){
                var a=editor.text.toString()
                val bundle = Bundle()
                bundle.putString("canshu", a)
                bundle.putString("leixing","1")

                var nav: NavController =findNavController()
                nav.navigate(R.id.pigaiFragment, bundle)
            }else{
                // Read, incremented and saved before navigating. With cs at 4 the value 5 is saved
                // and the analysis screen opens; the next press finds 5 and opens the pay screen.
                var cs = sharedPreferences.getInt(compileKey, 0)
                if (cs < 5) {
                    cs++
                    sharedPreferences.edit().putInt(compileKey, cs).apply()
                    var a=editor.text.toString()
                    val bundle = Bundle()
                    bundle.putString("canshu", a)
                    bundle.putString("leixing","1")

                    var nav: NavController =findNavController()
                    nav.navigate(R.id.pigaiFragment, bundle)

                }else{
                    var nav: NavController =findNavController()
                    nav.navigate(R.id.payFragment)
                }

            }

        }













        clearButton.setOnClickListener {
            MessageDialog.show(
                "您确定要清空代码吗？",
                "",
                "是的",
                "按错了"
            ).setOkButton(object : OnDialogButtonClickListener<MessageDialog> {
                override fun onClick(baseDialog: MessageDialog, v: View): Boolean {
                    // Only clears the editor; the empty text reaches storage in onStop.
                    editor.setTextContent("")
                    return false
                }
            }).setCancelButton(object : OnDialogButtonClickListener<MessageDialog> {
                override fun onClick(baseDialog: MessageDialog, v: View): Boolean {
                    return false
                }
            })
        }







        // Pinch zoom keeps text between 10 and 20, the current line is highlighted without line
        // numbers, and brackets and quotes are closed automatically.
        val plugins = PluginSupplier.create {
            pinchZoom {
                setMinTextSize(10f)
                setMaxTextSize(20f)
            }

            lineNumbers {
                setLineNumbers(false)
                setHighlightCurrentLine(true)
            }

            highlightDelimiters()

            autoIndentation {
                setAutoIndentLines(true)
                setAutoCloseBrackets(true)
                setAutoCloseQuotes(true)
            }
        }
        editor.plugins(plugins)
        Log.d("aaaaa",editor.text.toString())





        return view
    }

    /**
     * Runs on every return to the screen, so the editor always shows the stored copy of the
     * selected program.
     */
    override fun onStart() {
        super.onStart()
        // Fresh stacks stop undo from stepping back into text from an earlier visit or from the
        // previous program.
        editor.setUndoStack(UndoStack())
        editor.setRedoStack(UndoStack())
        if(thisCodeNumber<0){
            codes=tinydb.getListString("MyCodes")
            editor.setTextContent("")
        }else{
            codes=tinydb.getListString("MyCodes")
            // Requires thisCodeNumber to be a valid index; an index past the end of the stored
            // list throws.
            thisCode=codes.get(thisCodeNumber)
            editor.setTextContent(thisCode)
        }
        Log.d("aaa","onStart")

    }

    override fun onStop() {
        super.onStop()

        // A new program is put at the front of the list, which moves every older program's index
        // up by one.
        if(thisCodeNumber<0){
            insertItem(editor.text.toString())
            tinydb.putListString("MyCodes",codes)
            // The new program is now the list's first one: coming back edits it in place.
            thisCodeNumber = 0

        }else{
            // Overwrites the slot in place, so list order stays the same.
            codes[thisCodeNumber]= editor.text.toString()
            tinydb.putListString("MyCodes",codes)
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so it stops receiving updates when the view
        // is destroyed.
        viewModel = ViewModelProvider(this).get(SecondViewModel::class.java)

        // 观察LiveData的变化
        val nameObserver = Observer<String> { newName ->
            // 弹窗显示输出结果
            val dialog = AwesomeDialog.build(requireActivity())
                .title(title = "输出结果：")
            dialog
                .body(newName)
                .icon(R.drawable.tool) //居中图片，需放入你的drawable文件夹内部
                .onPositive(txt = "好的") {
                    Log.d("TAG", "positive ")
                }
        }

        // 在生命周期拥有者上注册LiveData的观察者
        viewModel.currentName.observe(viewLifecycleOwner, nameObserver)
    }
    /**
     * Reads the editor at call time; newInput is the stdin text and is empty when the code has no
     * scanf.
     */
    fun runCode(newInput:String=""){
        val code=editor.text.toString()
        // Base64.DEFAULT breaks lines every 76 characters, and the next steps remove those line
        // breaks.
        val bytescode = code.toByteArray(charset = Charsets.UTF_8)
        val codeencoded = Base64.encodeToString(bytescode,Base64.DEFAULT)

        val newInputbytes = newInput.toByteArray()
        val newInputbytesencoded = Base64.encodeToString(newInputbytes,Base64.DEFAULT)
        // Values go in with addEncoded, which does not escape them, so "+" is written as "%2B" to
        // keep the server from reading it as a space. For example, ">>>" encodes to "Pj4+" and is
        // sent as "Pj4%2B". "/" and "=" are left unchanged.
        var coded=codeencoded.replace("\n","")
            .replace("+","%2B")
        var newInputed=newInputbytesencoded.replace("\n","")
            .replace("+","%2B")
        // The signature covers the raw code plus the secret, not the encoded code or the input.
        val sign=md5(code+"YOUR_APP_SECRET")
        val params = mapOf("appId" to "YOUR_APP_ID", "sign" to sign, "lang" to "c","code" to coded,"input" to newInputed)
        Log.d("aaa",params.toString())

        simplePostUseFrom("http://jsrun.net/api/run/v2",params)
    }
    /**
     * Sends the request asynchronously and returns at once; the result reaches the user only
     * through the dialogs built in the callback.
     */
    fun simplePostUseFrom(url: String, params: Map<String, String>? = null) {
        val formBodyBuilder = FormBody.Builder()
        //拼接FormBody参数
        params?.let {
            for ((k, v) in it) {
                // Keys and values are sent exactly as given, so callers must escape them first, as
                // runCode does.
                formBodyBuilder.addEncoded(k, v)
                Log.d("aaa", v+"mmm")
            }
        }
        //构建请求体
        val requestBody: FormBody = formBodyBuilder.build()
        //创建OKHttpClient对象
        val mOkHttpClient = OkHttpClient()
        // These reads by position expect at least five form fields, which runCode always supplies;
        // null params would make them throw.
        Log.d("aaa",requestBody.name(0)+requestBody.value(0))
        Log.d("aaa",requestBody.name(1)+requestBody.value(1))
        Log.d("aaa",requestBody.name(2)+requestBody.value(2))
        Log.d("aaa",requestBody.name(3)+requestBody.value(3))
        Log.d("aaa",requestBody.name(4)+requestBody.value(4))
        //构建请求
        val request: Request = Request.Builder()
            .url(url)
            .addHeader("Content-Type", "application/json")
            .post(requestBody)
            .build()
        //将 Request 封装为 Call
        val call: Call = mOkHttpClient.newCall(request)
        // The reply may come after the user left this screen, when the fragment has no context.
        val appContext = requireContext().applicationContext
        //执行 Call，得到 response
        call.enqueue(object : Callback {
            // Failures are only logged, and the user sees no dialog.
            override fun onFailure(call: Call, e: IOException) {
                // 获取错误信息
                val errorResponse = e.message
                Log.d("aaa", "go failure $errorResponse")
            }

            // Runs on an OkHttp background thread, so UI work has to be posted with runOnUiThread.
            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    Log.d("aaa",call.toString())
                    // This is a second increment for the same run: the button already counted it
                    // before the request was sent.
                    bianyiTimes++
                    SharePayed.putString("times",bianyiTimes.toString(),appContext)
                    // string() reads the whole body and closes it. The "data" field is itself a
                    // JSON string, parsed again to get "result".
                    val temp = response.body!!.string()
                    val jsonObject = JSONObject(temp)
                    val data = jsonObject.getString("data")
                    // "0" in "error" means the run succeeded; any other value shows the network
                    // message, not the server's error.
                    if(jsonObject.getString("error")=="0"){
                        val datajsonObject = JSONObject(data)
                        val result = datajsonObject.getString("result")
                        // The activity can be gone by the time the reply arrives, so the dialog is
                        // skipped if either lookup finds none.
                        activity?.runOnUiThread {
                            val dialog = AwesomeDialog.build(activity ?: return@runOnUiThread)
                                .title(title = "编译成功")
                            dialog
                                .body(result, null, Color.BLACK)
                                .icon(R.drawable.right) //居中图片，需放入你的drawable文件夹内部
                                .onPositive(txt = "好的") {
                                    Log.d("TAG", "positive ")
                                }

                        }
                    }else{
                        activity?.runOnUiThread {
                            AwesomeDialog.build(activity ?: return@runOnUiThread)
                                .title(title = "编译错误")
                                .body("请检查网络，重新编译")
                                .icon(R.drawable.wrong) //居中图片，需放入你的drawable文件夹内部
                                .onPositive(txt = "好的") {
                                    Log.d("TAG", "positive ")
                                }

                        }
                    }




                } else {
                    // 获取错误码和错误信息
                    val errorCode = response.code
                    val errorMessage = response.message
                    // 打印错误信息
                    Log.d("aaa", "failure code:$errorCode message:$errorMessage")
                    // Closed by hand here because this branch never reads the body.
                    response.close()
                }
            }
        });

    }
    /**
     * Returns 32 lowercase hex characters.
     */
    fun md5(content: String): String {
        val hash = MessageDigest.getInstance("MD5").digest(content.toByteArray(Charsets.UTF_8))
        val hex = StringBuilder(hash.size * 2)

        for (b in hash) {
            // toHexString uses the sign-extended int, so negative bytes give eight digits. The "0"
            // prefix and the last-two-characters cut always leave exactly two: 10 gives "0a", -1
            // gives "ff", and 60 gives "3c".
            var str = Integer.toHexString(b.toInt())
            if (b<16) {
                str = "0$str"
            }
            hex.append(str.substring(str.length - 2))
        }
        return hex.toString()
    }
    /**
     * Needs n between 0 and the string's length; otherwise substring throws. For example, "abcd"
     * with n 1 gives "abc".
     */
    fun removeLastNchars(str: String, n: Int): String {
        return str.substring(0, str.length - n)
    }

    /**
     * Builds a new list with item first and the old entries after it. For example, ["x","y"] with
     * "z" becomes ["z","x","y"].
     */
    fun insertItem(item: String){
        var newList=arrayListOf<String>()
        Log.d("aaa",newList.size.toString())
        Log.d("aaa",codes.size.toString())
        newList.add(item)
        for (i in codes){
            newList.add(i)
        }
        codes=newList
    }



}
