package com.fenralia.app.assembly.interfaces;

/**
 * The result of a network request: the parsed receiver, a failure (a message or the error), or
 * extra data that came as text.
 */
public interface LoadNetworkBack<T> {
    void Success(T result);

    /**
     * Takes Object because BaseHttpClients passes either a Throwable or a text message; check the
     * type.
     */
    void Failure(Object error);

    void otherData(String data);
}
