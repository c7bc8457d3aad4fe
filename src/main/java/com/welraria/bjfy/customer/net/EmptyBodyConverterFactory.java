/*
 * Wraps whichever Retrofit body converter comes next and answers zero-length bodies itself with a
 * fixed BaseBean, so an empty response never reaches the parser.
 */
package com.welraria.bjfy.customer.net;

import com.zd.corelibrary.base.BaseBean;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Returns a default success BaseBean when the response body is empty.
 */
public class EmptyBodyConverterFactory extends Converter.Factory {

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
      Retrofit retrofit) {
    // Passing this factory as the skip point makes Retrofit pick the converter registered after
    // it, which avoids recursing into this factory.
    Converter<ResponseBody, ?> nextResponseBodyConverter = retrofit
        .nextResponseBodyConverter(this, type, annotations);

    return body -> {
      // Only an exact zero matches; OkHttp reports an unknown length as -1, which goes to the
      // delegate.
      if (body.contentLength() == 0L) {
        return new BaseBean<>("0000", "", "");
      }
      return nextResponseBodyConverter.convert(body);
    };
  }
}
