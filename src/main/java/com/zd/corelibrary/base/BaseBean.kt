package com.zd.corelibrary.base

/**
 * The envelope of every answer: code "0000" is a success, msg says why otherwise, data is the payload.
 */
class BaseBean<T>(val code: String, val msg: String, val data: T)
