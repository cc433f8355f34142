/*
 * Holds the three input values for a secret deletion as read-only properties, which can only be
 * built through the nested Builder. The companion invoke starts from an empty Builder and copy
 * starts from one seeded with this request's values. Each runs the caller's block on that builder
 * and then calls build, which reads every builder field once into the new instance. Equality,
 * hashing and toString all cover the same three properties.
 */
package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl
import kotlin.PublishedApi

public class DeleteSecretRequest private constructor(builder: Builder) {

    public val forceDeleteWithoutRecovery: Boolean? = builder.forceDeleteWithoutRecovery

    /**
     * Specifies the number of days that Secrets Manager waits before it can delete the secret.
     */
    public val recoveryWindowInDays: Long? = builder.recoveryWindowInDays

    public val secretId: String? = builder.secretId

    public companion object {
        /**
         * The builder exists only inside this call, so no reference to it remains that could
         * change the request once it is built.
         */
        public inline operator fun invoke(block: Builder.() -> Unit): DeleteSecretRequest = Builder().apply(block).build()
    }

    override fun toString(): String = buildString {
        append("DeleteSecretRequest(")
        append("forceDeleteWithoutRecovery=$forceDeleteWithoutRecovery,")
        append("recoveryWindowInDays=$recoveryWindowInDays,")
        append("secretId=$secretId)")
    }

    override fun hashCode(): Int {
        // The nullable hashCode yields 0 for null, so a request with all three properties unset
        // hashes to 0 (31 * (31 * 0 + 0) + 0).
        var result = forceDeleteWithoutRecovery.hashCode()
        result = 31 * result + (recoveryWindowInDays.hashCode())
        result = 31 * result + (secretId.hashCode())
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as DeleteSecretRequest

        if (forceDeleteWithoutRecovery != other.forceDeleteWithoutRecovery) return false
        if (recoveryWindowInDays != other.recoveryWindowInDays) return false
        if (secretId != other.secretId) return false

        return true
    }

    /**
     * Values not assigned in the block are kept: copy { secretId = "b" } keeps both
     * forceDeleteWithoutRecovery and recoveryWindowInDays from this request.
     */
    public inline fun copy(block: Builder.() -> Unit = {}): DeleteSecretRequest = Builder(this).apply(block).build()

    @SdkDsl
    public class Builder {
        public var forceDeleteWithoutRecovery: Boolean? = null
        public var recoveryWindowInDays: Long? = null
        public var secretId: String? = null

        @PublishedApi
        internal constructor()
        @PublishedApi
        internal constructor(x: DeleteSecretRequest) : this() {
            this.forceDeleteWithoutRecovery = x.forceDeleteWithoutRecovery
            this.recoveryWindowInDays = x.recoveryWindowInDays
            this.secretId = x.secretId
        }

        @PublishedApi
        internal fun build(): DeleteSecretRequest = DeleteSecretRequest(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
