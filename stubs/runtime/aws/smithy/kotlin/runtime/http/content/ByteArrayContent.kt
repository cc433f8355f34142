// Stand-in for the runtime package aws.smithy.kotlin.runtime.http.content: only what this library calls.
package aws.smithy.kotlin.runtime.http.content

import aws.smithy.kotlin.runtime.http.HttpBody

/**
 * A body made of the given bytes.
 */
public class ByteArrayContent(override val bytes: ByteArray) : HttpBody()
