package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Every field may be null. Nothing here requires secretIdList or filters, and nothing bounds
 * maxResults.
 */
public class BatchGetSecretValueRequest private constructor(builder: Builder) {
    public val filters: List<Filter>? = builder.filters

    /**
     * The maximum number of results to return in the response.
     */
    public val maxResults: Int? = builder.maxResults

    /**
     * A token that indicates where the output should continue from. If the results don't fit in a single response,
     * the NextToken member contains a token. To get the next batch of results, submit the command again with this
     * value.
     */
    public val nextToken: String? = builder.nextToken

    /**
     * The list of secrets to retrieve.
     */
    public val secretIdList: List<String>? = builder.secretIdList

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): BatchGetSecretValueRequest =
            Builder().apply(block).build()
    }

    /**
     * Prints every field, nextToken included, with a comma after each one except the last.
     */
    override fun toString(): String = buildString {
        append("BatchGetSecretValueRequest(")
        append("filters=$filters,")
        append("maxResults=$maxResults,")
        append("nextToken=$nextToken,")
        append("secretIdList=$secretIdList")
        append(")")
    }

    /**
     * Lists hash by their elements, so requests with equal filters and secret IDs in the same
     * order get equal codes. A different order gives a different code, matching equals.
     */
    override fun hashCode(): Int {
        var result = filters?.hashCode() ?: 0
        result = 31 * result + (maxResults?.hashCode() ?: 0)
        result = 31 * result + (nextToken?.hashCode() ?: 0)
        result = 31 * result + (secretIdList?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as BatchGetSecretValueRequest

        if (filters != other.filters) return false
        if (maxResults != other.maxResults) return false
        if (nextToken != other.nextToken) return false
        if (secretIdList != other.secretIdList) return false

        return true
    }

    public inline fun copy(block: Builder.() -> Unit = {}): BatchGetSecretValueRequest =
        Builder(this).apply(block).build()

    @SdkDsl
    public class Builder {
        public var filters: List<Filter>? = null

        /**
         * The maximum number of results to return in the response.
         */
        public var maxResults: Int? = null

        /**
         * A token that indicates where the output should continue from. If the results don't fit in a single response,
         * the NextToken member contains a token. To get the next batch of results, submit the command again with this
         * value.
         */
        public var nextToken: String? = null

        /**
         * The list of secrets to retrieve.
         */
        public var secretIdList: List<String>? = null

        @PublishedApi
        internal constructor()
        @PublishedApi
        internal constructor(x: BatchGetSecretValueRequest) : this() {
            this.filters = x.filters
            this.maxResults = x.maxResults
            this.nextToken = x.nextToken
            this.secretIdList = x.secretIdList
        }

        @PublishedApi
        internal fun build(): BatchGetSecretValueRequest = BatchGetSecretValueRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
