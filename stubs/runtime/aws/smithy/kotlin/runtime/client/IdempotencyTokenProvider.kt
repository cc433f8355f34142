// Stand-in for the runtime package aws.smithy.kotlin.runtime.client: only what this library calls.
package aws.smithy.kotlin.runtime.client

import aws.smithy.kotlin.runtime.operation.ExecutionContext
import java.util.UUID

/**
 * Gives the tokens that make a retried request recognisable as the same request.
 */
public fun interface IdempotencyTokenProvider {
    public fun generateToken(): String
}

/**
 * Gives a fresh random UUID for each token.
 */
public val ExecutionContext.idempotencyTokenProvider: IdempotencyTokenProvider
    get() = IdempotencyTokenProvider { UUID.randomUUID().toString() }
