/*
 * Wraps the one nullable secret identifier for a cancel-rotation call in an immutable value. The
 * value is built only through the nested Builder: invoke builds from a fresh Builder, and copy
 * builds from one preloaded with this value. equals, hashCode and toString all depend on secretId
 * alone.
 */
package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

public class CancelRotateSecretRequest private constructor(builder: Builder) {
    /**
     * The ARN or name of the secret to cancel the rotation request for.
     */
    public val secretId: String? = builder.secretId

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): CancelRotateSecretRequest =
            Builder().apply(block).build()
    }

    override fun toString(): String = buildString {
        append("CancelRotateSecretRequest(")
        append("secretId=$secretId")
        append(")")
    }

    override fun hashCode(): Int {
        // With one field the hash is the secretId hash, so any request with no id hashes to 0.
        var result = secretId?.hashCode() ?: 0
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as CancelRotateSecretRequest

        if (secretId != other.secretId) return false

        return true
    }

    /**
     * For a request with secretId a, copy { secretId = "b" } returns a new request with b and
     * leaves the original unchanged, since its field is a val.
     */
    public inline fun copy(block: Builder.() -> Unit = {}): CancelRotateSecretRequest =
        Builder(this).apply(block).build()

    @SdkDsl
    public class Builder {
        /**
         * The ARN or name of the secret to cancel the rotation request for.
         */
        public var secretId: String? = null

        @PublishedApi
        internal constructor()
        @PublishedApi
        internal constructor(x: CancelRotateSecretRequest) : this() {
            // Preloads the builder so a block passed to copy starts from the current id rather
            // than null.
            this.secretId = x.secretId
        }

        @PublishedApi
        internal fun build(): CancelRotateSecretRequest = CancelRotateSecretRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
