/*
 * Holds an immutable error record of three nullable strings (code, message, secret name), built
 * only through the nested Builder. The companion invoke runs a configuration block on an empty
 * Builder and builds the result. copy seeds a Builder from an existing instance, so the block
 * overrides only the fields it sets. Equality, hashing and the text form all use the same three
 * fields in the same order.
 */
package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Secrets Manager errors.
 */
public class ApiErrorType private constructor(builder: Builder) {
    /**
     * The error that occurred.
     */
    public val errorCode: String? = builder.errorCode

    /**
     * The message associated with the error.
     */
    public val message: String? = builder.message

    /**
     * The name of the secret.
     */
    public val secretId: String? = builder.secretId

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): ApiErrorType = Builder().apply(block).build()
    }

    override fun toString(): String = buildString {
        append("ApiErrorType(")
        append("errorCode=$errorCode,")
        append("message=$message,")
        append("secretId=$secretId")
        append(")")
    }

    override fun hashCode(): Int {
        // A null field counts as 0, and each step multiplies by 31 before adding, so field order
        // matters: with only message set to m the result is 31 * m.hashCode().
        var result = errorCode?.hashCode() ?: 0
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (secretId?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Runtime classes must match exactly, so only another ApiErrorType can pass this check.
        if (other == null || this::class != other::class) return false

        other as ApiErrorType

        if (errorCode != other.errorCode) return false
        if (message != other.message) return false
        if (secretId != other.secretId) return false

        return true
    }

    /**
     * With the default empty block this returns a separate instance that is equal to this one.
     */
    public inline fun copy(block: Builder.() -> Unit = {}): ApiErrorType = Builder(this).apply(block).build()

    @SdkDsl
    public class Builder {
        /**
         * The error that occurred.
         */
        public var errorCode: String? = null

        /**
         * The message associated with the error.
         */
        public var message: String? = null

        /**
         * The name of the secret.
         */
        public var secretId: String? = null

        @PublishedApi
        internal constructor()
        @PublishedApi
        internal constructor(x: ApiErrorType) : this() {
            this.errorCode = x.errorCode
            this.message = x.message
            this.secretId = x.secretId
        }

        @PublishedApi
        internal fun build(): ApiErrorType = ApiErrorType(this)

        internal fun correctErrors(): Builder = this
    }
}
