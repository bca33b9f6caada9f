// Stand-in for the app's outside servers, which can't be had here: the online run service, the AI
// chat service and the vendor's payment check, answered on this machine. The JVM's proxy settings
// point the app at it; HTTPS comes through CONNECT under the stand-in's own certificate, which the
// run trusts through javax.net.ssl.trustStore.
package standin

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.json.JSONArray
import org.json.JSONObject
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.nio.file.Files
import java.security.KeyStore
import java.util.Base64
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class OutsideServers(private val tlsHosts: List<String> = listOf("ark.cn-beijing.volces.com")) : Closeable {
    private val plain = MockWebServer()
    private val tunnel = MockWebServer()

    /** A test's own call: the next request to this path is answered with this HTTP status. */
    @Volatile var failNext: Pair<String, Int>? = null

    /** A test's own call: run service requests wait until this latch opens. */
    @Volatile var holdRuns: CountDownLatch? = null

    fun start(): OutsideServers {
        val answers = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        }
        plain.dispatcher = answers
        tunnel.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.method == "CONNECT") MockResponse() else answer(request)
            override fun peek() = MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
        }
        val root = HeldCertificate.Builder().certificateAuthority(0).build()
        val site = HeldCertificate.Builder().signedBy(root).apply { tlsHosts.forEach { addSubjectAlternativeName(it) } }.build()
        tunnel.useHttps(HandshakeCertificates.Builder().heldCertificate(site, root.certificate).build().sslSocketFactory(), true)
        val loopback = InetAddress.getByName("127.0.0.1")
        plain.start(loopback, 0)
        tunnel.start(loopback, 0)

        val trustStore = File.createTempFile("stand-in", ".p12").apply { deleteOnExit() }
        KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("stand-in", root.certificate)
            trustStore.outputStream().use { store(it, PASSWORD.toCharArray()) }
        }
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", plain.port.toString())
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", tunnel.port.toString())
        System.setProperty("javax.net.ssl.trustStore", trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        return this
    }

    /** Stops answering: the app's connections are refused from now on. */
    override fun close() {
        plain.shutdown()
        tunnel.shutdown()
    }

    private fun answer(request: RecordedRequest): MockResponse {
        // Through the plain proxy the request line carries the whole URL, through the tunnel only the path.
        val target = request.requestLine.split(' ').getOrElse(1) { "" }
        val path = target.toHttpUrlOrNull()?.encodedPath ?: target.substringBefore('?')
        failNext?.takeIf { it.first == path }?.let {
            failNext = null
            return MockResponse().setResponseCode(it.second).setBody("stand-in: $path failed")
        }
        return when {
            path == "/api/run/v2" -> { holdRuns?.await(20, TimeUnit.SECONDS); run(request.body.readUtf8()) }
            path == "/api/v3/chat/completions" -> review(request.body.readUtf8())
            path.startsWith("/panduanzhifu/") -> json(JSONObject().put("status", "unpaid"))
            else -> MockResponse().setResponseCode(404)
        }
    }

    /** The run service: the form's code and input come base64-encoded. */
    private fun run(form: String): MockResponse {
        val fields = form.split('&').associate { field ->
            val (name, value) = field.split('=', limit = 2).map { URLDecoder.decode(it, "UTF-8") }
            name to value
        }
        fun decoded(name: String) = String(Base64.getMimeDecoder().decode(fields[name].orEmpty()))
        val result = buildAndRun(decoded("code"), decoded("input"))
        return json(if (result.compiled) JSONObject().put("error", "0").put("data", JSONObject().put("result", result.output))
            else JSONObject().put("error", "1").put("data", result.output))
    }

    /** The AI service: the program comes URL-encoded at the end of the prompt, after its last "：". */
    private fun review(body: String): MockResponse {
        // Only the last message's content is read here, and the model name, any other request
        // fields and the Authorization header are ignored. The chat completions service uses the
        // model name to pick a model and rejects a request without a valid key.
        val messages = JSONObject(body).getJSONArray("messages")
        val prompt = messages.getJSONObject(messages.length() - 1).getString("content")
        val code = URLDecoder.decode(prompt.substringAfterLast('：'), "UTF-8")
        val result = buildAndRun(code, "")
        val markdown = (if (result.compiled) "## 代码没有编译错误\n\n运行结果：\n\n```\n${result.output}\n```\n"
            else "## 代码有编译错误\n\n编译器的信息：\n\n```\n${result.output}\n```\n") +
            "\n## 代码分析\n\n代码共 **${code.lines().size}** 行：\n\n```c\n$code\n```\n"
        val message = JSONObject().put("role", "assistant").put("content", markdown)
        // The reply carries only choices[0].message, without the id, model, usage and
        // finish_reason fields of a chat completions reply. Its content comes from compiling and
        // running the code, not from a model.
        return json(JSONObject().put("choices", JSONArray().put(JSONObject().put("message", message))))
    }

    private class Result(val compiled: Boolean, val output: String)

    /** Compiles the program with gcc and runs it with the input as stdin, each under a time limit. */
    private fun buildAndRun(code: String, input: String): Result {
        val dir = Files.createTempDirectory("stand-in-run").toFile()
        try {
            File(dir, "main.c").writeText(code)
            val gcc = ProcessBuilder("gcc", "-o", "main", "main.c", "-lm").directory(dir).redirectErrorStream(true).start()
            val messages = gcc.inputStream.bufferedReader().readText()
            if (!gcc.waitFor(30, TimeUnit.SECONDS) || gcc.exitValue() != 0) return Result(false, messages)
            val program = ProcessBuilder(File(dir, "main").path).directory(dir).redirectErrorStream(true).start()
            program.outputStream.use { it.write(input.toByteArray()) }
            val output = StringBuilder()
            val reader = Thread { output.append(program.inputStream.bufferedReader().readText()) }.apply { start() }
            if (!program.waitFor(5, TimeUnit.SECONDS)) program.destroyForcibly()
            reader.join(1000)
            return Result(true, output.toString())
        } finally {
            dir.deleteRecursively()
        }
    }

    private fun json(body: JSONObject) = MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())

    private companion object {
        const val PASSWORD = "stand-in"
    }
}
