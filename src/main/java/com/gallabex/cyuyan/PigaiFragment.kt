/*
 * Sends the C source passed in the fragment's arguments to a chat-completions HTTP endpoint and
 * shows the model's reply as Markdown. onCreateView binds the three views. onViewCreated builds
 * the prompt from the "canshu" and "leixing" arguments and starts the request. The OkHttp callback
 * later switches the screen from the loading views to either an error message or the rendered
 * reply. prefixedText and markText carry the prompt and the reply text between these steps, and
 * onStart hides the host activity's bottom navigation.
 */
package com.gallabex.cyuyan

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.github.imcloudfloating.markdown.MarkdownIt

import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PigaiFragment : Fragment() {

    private lateinit var markView: MarkdownIt
    private lateinit var loadingIndicator: ProgressBar
    private lateinit var loadingText: TextView
    /**
     * Holds the full prompt built in onViewCreated, and keeps it after the request has started.
     */
    var prefixedText = ""
    /**
     * Written on an OkHttp callback thread and read later inside the runOnUiThread block, so the
     * view shows whatever value it holds when that block runs.
     */
    var markText = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the view to container itself;
        // container only supplies layout params.
        val view = inflater.inflate(R.layout.fragment_pigai, container, false)
        markView = view.findViewById(R.id.markdown_view)
        loadingIndicator = view.findViewById(R.id.loading_indicator)
        loadingText = view.findViewById(R.id.loading_text)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing "canshu" key give an empty string, and a request is still
        // sent with no code.
        val canshuText = arguments?.getString("canshu") ?: ""
        // Characters other than letters, digits and . - * _ become %XX, and spaces become '+'; for
        // example "int a;" becomes "int+a%3B". The prompt carries this encoded text.
        val rawCodeContent = URLEncoder.encode(canshuText,"UTF-8")

        //类型为"1"时，在提示中说明代码经过了URL编码
        val leixingText = arguments?.getString("leixing") ?: ""
        // Any other value, including an absent one, picks the prompt that does not mention the
        // encoding.
        if(leixingText == "1")
        {
            prefixedText = ("这是我的C语言代码，我需要你先告诉我这个代码是否包含错误，如果有错误的话，帮我指出错误。" +
                    "如果没有错误，告诉我编译运行的结果是什么。最后对代码进行简要精确的分析。" +
                    "我的代码内容传递给你的时候经过了URLEncoder的encode到UTF-8，你需要考虑到这一点，在对代码进行分析的时候 " +
                    "，你务必要忽略encode过程中的影响，如果是编码问题导致的错误，则忽略：") +
                rawCodeContent
        }
        else
        {
            prefixedText = ("这是我的C语言代码，我需要你先告诉我这个代码是否包含错误，如果有错误的话，帮我指出错误。" +
                    "如果没有错误，告诉我编译运行的结果是什么。最后对代码进行简要精确的分析：")+rawCodeContent
        }
        // Runs on every view creation, so recreating the view sends a new request.
        callDeepSeekAPI(prefixedText)
    }

    private fun callDeepSeekAPI(prompt: String) {
        Log.d("HTTP Request", "Prompt: $prompt")

        // Each call builds a new client. If a timeout is exceeded, the call ends in onFailure with
        // an IOException.
        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()

        val mediaType = "application/json".toMediaTypeOrNull()
        // The prompt is placed into the "content" string without JSON escaping; URL-encoding turns
        // any quote or backslash in the code into %22 or %5C.
        val requestBody =
            """
    {
        "model": "YOUR_ENDPOINT_ID",
        "messages": [
            {"role": "system", "content": "You are a helpful assistant"},
            {"role": "user", "content": "$prompt"}
        ]
    }
    """.trimIndent().toRequestBody(mediaType)

        val request = Request.Builder()
            .url("https://ark.cn-beijing.volces.com/api/v3/chat/completions")
            .addHeader("Content-Type", "application/json")
            .addHeader("Authorization", "Bearer YOUR_API_KEY")
            .post(requestBody)
            .build()

        // Show loading initially
        activity?.runOnUiThread {
            // On the main thread runOnUiThread runs at once, so the loading views show before the
            // request is queued and the reply area stays hidden.
            loadingIndicator.visibility = View.VISIBLE
            loadingText.visibility = View.VISIBLE
            markView.visibility = View.GONE
        }

        // enqueue runs the call on OkHttp's own threads, so both callbacks pass view changes to
        // runOnUiThread. If the fragment is detached by then, activity is null and the UI update
        // is skipped.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e("HTTP Error", "Request Failed", e)

                activity?.runOnUiThread {
                    // loadingText stays visible and now shows the error instead of the loading
                    // text; markView stays hidden.
                    loadingIndicator.visibility = View.GONE
                    loadingText.text = "Request failed: ${e.message}"
                    Toast.makeText(context, "Failed to load data: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on every path, including the early return below.
                response.use {
                    // Error bodies are read as well so they can be logged and shown. A missing
                    // body becomes "No response body", which is not JSON and ends in the catch
                    // below.
                    val responseData = response.body?.string() ?: "No response body"

                    if (!response.isSuccessful) {
                        Log.e("HTTP Error", "Server responded with error: ${response.code}")
                        Log.e("HTTP Error Body", responseData)

                        activity?.runOnUiThread {
                            loadingIndicator.visibility = View.GONE
                            loadingText.text = "Error ${response.code}:\n$responseData"
                            Toast.makeText(context, "Server error: ${response.code}", Toast.LENGTH_LONG).show()
                        }
                        // use is inline, so this returns from onResponse itself, skips parsing,
                        // and still closes the response.
                        return
                    }

                    Log.d("HTTP Response", "Response Body: $responseData")


                    try {
                        val jsonObject = JSONObject(responseData)
                        // The opt calls give null instead of throwing, so {"choices":[]} yields
                        // firstChoice null and content "No content". Only text that is not a JSON
                        // object reaches the catch.
                        val choicesArray = jsonObject.optJSONArray("choices") ?: JSONArray()
                        val firstChoice = choicesArray.optJSONObject(0)
                        val messageObject = firstChoice?.optJSONObject("message")
                        val content = messageObject?.optString("content", "No content") ?: "No content"
                        markText = content
                    } catch (e: JSONException) {
                        Log.e("JSON Parse Error", "Failed to parse JSON", e)
                        markText = "Failed to parse JSON: ${e.message}"
                    }

                    // Shows markView in every case past the status check, whether markText holds
                    // the reply or the parse error message.
                    activity?.runOnUiThread {
                        loadingIndicator.visibility = View.GONE
                        loadingText.visibility = View.GONE
                        markView.visibility = View.VISIBLE
                        markView.markdownString = markText
                    }
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        Log.d("mmm", "onStart onStart")
        // The cast throws unless the host is MainActivity. activity is set here because onStart
        // runs only while the fragment is attached.
        val mainActivity = activity as MainActivity
        mainActivity.hideBottomNavigationView()
    }
}
