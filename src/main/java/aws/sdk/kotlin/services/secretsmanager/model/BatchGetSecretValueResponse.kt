package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * A response may carry both secretValues and errors, since each is a separate nullable list.
 */
public class BatchGetSecretValueResponse private constructor(builder: Builder) {
    /**
     * A list of any errors Secrets Manager encountered while retrieving the secrets.
     */
    public val errors: List<ApiErrorType>? = builder.errors

    /**
     * A token that indicates where the output should continue from. If the results don't fit in a single response,
     * the NextToken member contains a token. To get the next batch of results, submit the command again with this
     * value.
     */
    public val nextToken: String? = builder.nextToken

    /**
     * A list of secret values.
     */
    public val secretValues: List<SecretValueEntry>? = builder.secretValues

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): BatchGetSecretValueResponse =
            Builder().apply(block).build()
    }

    override fun toString(): String = buildString {
        append("BatchGetSecretValueResponse(")
        append("errors=$errors,")
        append("nextToken=$nextToken,")
        append("secretValues=$secretValues")
        append(")")
    }

    /**
     * Uses the same fields and order as equals, so equal responses always hash alike. With all
     * three fields null, the result is 0.
     */
    override fun hashCode(): Int {
        var result = errors?.hashCode() ?: 0
        result = 31 * result + (nextToken?.hashCode() ?: 0)
        result = 31 * result + (secretValues?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as BatchGetSecretValueResponse

        if (errors != other.errors) return false
        if (nextToken != other.nextToken) return false
        if (secretValues != other.secretValues) return false

        return true
    }

    /**
     * With the default empty block, this yields a separate but equal response.
     */
    public inline fun copy(block: Builder.() -> Unit = {}): BatchGetSecretValueResponse =
        Builder(this).apply(block).build()

    @SdkDsl
    public class Builder {
        /**
         * A list of any errors Secrets Manager encountered while retrieving the secrets.
         */
        public var errors: List<ApiErrorType>? = null

        /**
         * A token that indicates where the output should continue from. If the results don't fit in a single response,
         * the NextToken member contains a token. To get the next batch of results, submit the command again with this
         * value.
         */
        public var nextToken: String? = null

        /**
         * A list of secret values.
         */
        public var secretValues: List<SecretValueEntry>? = null

        @PublishedApi
        internal constructor()
        // Takes over the three references as they are. Neither list is duplicated, so a copy and
        // its source share the same list objects.
        @PublishedApi
        internal constructor(x: BatchGetSecretValueResponse) : this() {
            this.errors = x.errors
            this.nextToken = x.nextToken
            this.secretValues = x.secretValues
        }

        @PublishedApi
        internal fun build(): BatchGetSecretValueResponse = BatchGetSecretValueResponse(this)

        // Returns the builder as it is, without filling in or checking any field.
        internal fun correctErrors(): Builder = this
    }
}
