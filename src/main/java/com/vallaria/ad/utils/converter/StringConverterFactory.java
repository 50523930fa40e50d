/*
 * Lets Retrofit return response bodies as a String. It accepts only String return types and leaves
 * every other type to the next converter factory.
 */
package com.vallaria.ad.utils.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands a response body to the caller as plain text.
 */
public class StringConverterFactory extends Converter.Factory {

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type != String.class) {
            return null;
        }
        // Reads the whole body into memory as one string.
        return ResponseBody::string;
    }
}
