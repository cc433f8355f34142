package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Selects secrets by a field and the prefixes its value may start with.
 */
public class Filter private constructor(builder: Builder) {
    /** The field the filter looks at. */
    public val key: FilterNameStringType? = builder.key

    /** The prefixes to match. */
    public val values: List<String>? = builder.values

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): Filter = Builder().apply(block).build()
    }

    override fun hashCode(): Int {
        var result = key?.hashCode() ?: 0
        result = 31 * result + (values?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as Filter

        if (key != other.key) return false
        if (values != other.values) return false

        return true
    }

    @SdkDsl
    public class Builder {
        /** The field the filter looks at. */
        public var key: FilterNameStringType? = null

        /** The prefixes to match. */
        public var values: List<String>? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): Filter = Filter(this)

        internal fun correctErrors(): Builder = this
    }
}
