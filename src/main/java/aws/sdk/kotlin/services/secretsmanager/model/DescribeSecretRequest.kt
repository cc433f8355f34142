/*
 * Wraps the single secretId input for describing a secret in a read-only object that can only be
 * built through the nested Builder. The invoke and copy functions both run a block on a Builder
 * and then call build.
 */
package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl
import kotlin.PublishedApi

public class DescribeSecretRequest private constructor(builder: Builder) {

    /**
     * The ARN or name of the secret.
     */
    public val secretId: String? = builder.secretId

    public companion object {
        public inline operator fun invoke(block: Builder.() -> Unit): DescribeSecretRequest = Builder().apply(block).build()
    }

    override fun toString(): String = buildString {
        append("DescribeSecretRequest(")
        append("secretId=$secretId)")
    }

    override fun hashCode(): Int {
        // The result is secretId's hash, or 0 when secretId is null, which keeps hashing
        // consistent with equals.
        var result = secretId.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as DescribeSecretRequest

        if (secretId != other.secretId) return false

        return true
    }

    /**
     * With the default empty block this returns a new, equal but distinct instance.
     */
    public inline fun copy(block: Builder.() -> Unit = {}): DescribeSecretRequest = Builder(this).apply(block).build()

    @SdkDsl
    public class Builder {
        public var secretId: String? = null

        @PublishedApi
        internal constructor()
        @PublishedApi
        internal constructor(x: DescribeSecretRequest) : this() {
            this.secretId = x.secretId
        }

        @PublishedApi
        internal fun build(): DescribeSecretRequest = DescribeSecretRequest(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
