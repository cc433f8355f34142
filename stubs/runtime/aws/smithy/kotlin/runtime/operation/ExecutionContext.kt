// Stand-in for the runtime package aws.smithy.kotlin.runtime.operation: only what this library calls.
package aws.smithy.kotlin.runtime.operation

/**
 * The context of one operation call, handed to its serializer and deserializer.
 */
public class ExecutionContext
