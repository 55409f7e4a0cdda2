package com.minenia.binstream

import standin.Backend

/** Runs [body] with the native function [name] answering through [answer], which may call the real one. */
fun <T> answering(name: String, answer: (Backend.Request, Backend.NativeFunction) -> String, body: () -> T): T {
    val backend = Backend.start()
    val real = backend.nativeFunction(name)
    backend.nativeFunction(name) { answer(it, real) }
    try {
        return body()
    } finally {
        backend.nativeFunction(name, real)
    }
}

/** Runs [body] with the backend's route [prefix] answering through [answer], which may call the real one. */
fun <T> routing(prefix: String, answer: (Backend.Request, Backend.Route) -> Backend.Response, body: () -> T): T {
    val backend = Backend.start()
    val real = backend.route(prefix)
    backend.route(prefix) { answer(it, real) }
    try {
        return body()
    } finally {
        backend.route(prefix, real)
    }
}
