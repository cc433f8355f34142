// Stand-in for the runtime package aws.smithy.kotlin.runtime.http.operation: only what this library calls.
package aws.smithy.kotlin.runtime.http.operation

import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/** Turns an operation's input into a request (older, suspending form). */
public interface HttpSerialize<T> {
    public suspend fun serialize(context: ExecutionContext, input: T): HttpRequestBuilder
}

/** Turns a call's response into the operation's output (older, suspending form). */
public interface HttpDeserialize<T> {
    public suspend fun deserialize(context: ExecutionContext, call: HttpCall): T
}

public interface HttpSerializer<T> {
    /** Turns an operation's input into a request whose body is held in memory. */
    public interface NonStreaming<T> : HttpSerializer<T> {
        public fun serialize(context: ExecutionContext, input: T): HttpRequestBuilder
    }
}

public interface HttpDeserializer<T> {
    /**
     * Reads a response whose body has been read into [payload] beforehand. The two-argument form
     * reads the body and hands it on, so it stands in wherever an [HttpDeserialize] is expected.
     */
    public interface NonStreaming<T> : HttpDeserializer<T>, HttpDeserialize<T> {
        public fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): T

        override suspend fun deserialize(context: ExecutionContext, call: HttpCall): T =
            deserialize(context, call, call.response.body.readAll())
    }
}
