/*
 * Builds Retrofit body converters by handing off to Gson's standard converter factory. When the
 * DisableHTMLEscaping annotation is present, it hands off with a copy of the wrapped Gson that has
 * HTML escaping turned off. For responses, only the method annotations are checked. For requests,
 * parameter annotations are checked first, then method annotations. The wrapped Gson is never
 * changed: each match builds a new instance from it through newBuilder.
 */
package it.tim.data.datasources.remote.converters.factories

import com.google.gson.Gson

import it.tim.data.datasources.remote.annotations.DisableHTMLEscaping

import java.lang.reflect.Type

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The constructor is private, so instances come only from the companion create, which rejects a
 * null Gson.
 */
class WrapperGsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {

        // The return inside the inlined forEach leaves responseBodyConverter itself, so the first
        // matching annotation decides the result and the remaining annotations are not scanned.
        annotations.forEach { annotation ->
            if (annotation.annotationClass == DisableHTMLEscaping::class) {
                // newBuilder copies the existing Gson configuration, so custom adapters carry over
                // and only escaping changes.
                gson.newBuilder().disableHtmlEscaping().create().let { gsonx ->
                    return GsonConverterFactory.create(gsonx)
                        .responseBodyConverter(type, annotations, retrofit)
                }
            }
        }

        return GsonConverterFactory.create(gson).responseBodyConverter(type, annotations, retrofit)
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {

        // A match on either the parameter or the method gives the same unescaped converter.
        // Checking parameters first only decides which loop returns.
        parameterAnnotations.forEach { annotation ->
            if (annotation.annotationClass == DisableHTMLEscaping::class) {
                gson.newBuilder().disableHtmlEscaping().create().let { gsonx ->
                    return GsonConverterFactory.create(gsonx)
                        .requestBodyConverter(
                            type,
                            parameterAnnotations,
                            methodAnnotations,
                            retrofit
                        )
                }
            }
        }

        methodAnnotations.forEach { annotation ->
            if (annotation.annotationClass == DisableHTMLEscaping::class) {
                gson.newBuilder().disableHtmlEscaping().create().let { gsonx ->
                    return GsonConverterFactory.create(gsonx)
                        .requestBodyConverter(
                            type,
                            parameterAnnotations,
                            methodAnnotations,
                            retrofit
                        )
                }
            }
        }

        return GsonConverterFactory.create(gson).requestBodyConverter(
            type,
            parameterAnnotations,
            methodAnnotations,
            retrofit
        )
    }

    companion object {
        /**
         * Create an instance using `gson` for conversion.
         */
        fun create(gson: Gson?): Converter.Factory {
            // A null Gson fails here with a NullPointerException, at construction, rather than
            // later during a conversion.
            return WrapperGsonConverterFactory(gson ?: throw NullPointerException("gson == null"))
        }
    }
}
