/*
 * OkHttp interceptor that returns every response unchanged but, for responses from the chartlet
 * search endpoint, reads the request's query string into a ModelParams and the response body as
 * JSON, then passes the parsed model list to ModelController. The body is read from a copy of
 * OkHttp's buffer, so the caller can still read the full response afterwards. Parsing errors are
 * logged and swallowed, so a bad payload never fails the call.
 */
package com.jalvetec.kt.module.meta.home.interceptor

import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.framework.utils.JsonUtils
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.kt.module.api.request.ModelParams
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.entity.http.meta.MetaModelList
import com.jalvetec.kt.module.meta.home.utils.ModelController
import com.jalvetec.xlog.LogUtils
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.URLDecoder
import java.nio.charset.Charset

class MetaModelInterceptor : Interceptor {

    private val mModelUrl = UrlHelper.baseAPIUrl + File.separator + "chartlet/search"

    private val mCharsetName = "UTF-8"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // The decoded URL is used only for the prefix test and the log. The split below works on
        // the raw URL, so the part before "?" must equal mModelUrl exactly, which excludes longer
        // paths such as ".../searchAll".
        val url = URLDecoder.decode(request.url.toString(), mCharsetName)
        if (url.startsWith(mModelUrl)) {
            LogUtils.d("MetaModelInterceptor >> intercept >> url:${url}")
            val urlArr = request.url.toString().split("?")
            if (urlArr.getSafeNull(0) == mModelUrl) {
                val params = parseParams(urlArr.getSafeNull(1))
                parseResponse(response, params)
            }
        }
        return response
    }

    private fun parseParams(url: String?): ModelParams {
        // isPrivate defaults to "all" only when the key is absent. A bare "isPrivate" with no "="
        // gives "". Values are not URL-decoded, and "a=b=c" keeps only "b". A repeated key keeps
        // its last value.
        var isPrivate: String? = "all"
        var sceneType: String? = null
        var recommend: String? = null
        var payType: String? = null
        var defaultAction: String? = null
        var onlyChartlet: String? = null
        url?.split("&")?.forEach { item ->
            val entity = item.split("=")
            val key = entity.getSafeNull(0)
            val value = entity.getSafeNull(1)
            when (key) {
                "isPrivate" -> {
                    isPrivate = value ?: ""
                }
                "sceneType" -> {
                    sceneType = value
                }
                "recommend" -> {
                    recommend = value
                }
                "payType" -> {
                    payType = value
                }
                "defaultAction" -> {
                    defaultAction = value
                }
                "onlyChartlet" -> {
                    onlyChartlet = value
                }
                else -> {
                }
            }
        }
        return ModelParams(isPrivate ?: "", sceneType, recommend, payType, defaultAction, onlyChartlet)
    }

    private fun parseResponse(response: Response, params: ModelParams) {
        if (response.isSuccessful) {
            response.body?.source()?.let { source ->
                source.request(Long.MAX_VALUE) // Buffer the entire body.
                val buffer = source.buffer
                // Reading from a clone leaves the buffered bytes unconsumed, so the downstream
                // reader still gets the whole body.
                val json = buffer.clone().readString(Charset.forName(mCharsetName))
                formatData(json, params)
            }
        }
    }

    private fun formatData(json: String, params: ModelParams) {
        try {
            val dataJson = JSONObject(json)
            val code = dataJson.getSafe<Int>("code")
            // Only code 200 updates ModelController. An absent "data" field still pushes an empty
            // list, so earlier models for these params are replaced.
            if (code == 200) {
                val array = dataJson.getSafe<JSONArray>("data")
                if (array != null) {
                    val models = JsonUtils.parseJsonArray<MetaModel>(array.toString(), MetaModel::class.java)
                    LogUtils.d("MetaModelInterceptor >> formatData >> data.size:${models.size} params:$params")
                    ModelController.setData(MetaModelList(models), params)
                } else {
                    ModelController.setData(MetaModelList(listOf()), params)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            LogUtils.d("MetaModelInterceptor >> error >>\n ${ex.message}")
        }
    }

    // Reads a value of type T, parsing it as a number when the stored type differs
    private inline fun <reified T> JSONObject.getSafe(key: String): T? {
        if (!has(key)) return null
        val value = get(key)
        val typeName = T::class.java.simpleName
        // A JSON value whose stored class matches T is returned as is. Otherwise it is reparsed
        // from its text: "code":"200" with T = Int gives 200, while "abc" throws, is caught, and
        // yields null. A type outside the six numeric names also yields null.
        if (typeName == value.javaClass.simpleName) {
            return value as T
        }
        return try {
            val str = value.toString()
            val number: Number? = when (typeName) {
                "Integer" -> str.toInt()
                "Byte" -> str.toByte()
                "Long" -> str.toLong()
                "Float" -> str.toFloat()
                "Short" -> str.toShort()
                "Double" -> str.toDouble()
                else -> null
            }
            number as? T
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


}
