package im.actor.core.network.parser;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import im.actor.runtime.bser.BserObject;

/**
 * A request of the wire: its HEADER goes in the frame, its bser body after it. T is the response
 * the server answers with; {@link #createResponse()} makes an empty one to parse the answer into.
 */
public abstract class Request<T extends Response> extends BserObject {

    public abstract int getHeaderKey();

    @SuppressWarnings("unchecked")
    public T createResponse() throws IOException {
        Class<?> c = getClass();
        while (!(c.getGenericSuperclass() instanceof ParameterizedType)) {
            c = c.getSuperclass();
        }
        Class<T> type = (Class<T>) ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }
}
