/*
 * Carries the result of a secret deletion as read-only properties filled from a Builder: the ARN,
 * the deletion time and the name. As in the request models, invoke builds from an empty Builder
 * and copy builds from one seeded with an existing response. Both apply a block and then call
 * build, which takes a snapshot of the builder's fields. equals, hashCode and toString each use
 * arn, deletionDate and name in that order.
 */
package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl
import aws.smithy.kotlin.runtime.time.Instant
import kotlin.PublishedApi

public class DeleteSecretResponse private constructor(builder: Builder) {

    /**
     * The ARN of the secret that is now scheduled for deletion.
     */
    public val arn: String? = builder.arn

    /**
     * The date and time after which this secret can be deleted by Secrets Manager and can't be recovered.
     */
    public val deletionDate: Instant? = builder.deletionDate

    /**
     * The friendly name of the secret that is now scheduled for deletion.
     */
    public val name: String? = builder.name

    public companion object {
        /**
         * All three fields default to null, so a block that sets nothing yields a response whose
         * every property is null.
         */
        public inline operator fun invoke(block: Builder.() -> Unit): DeleteSecretResponse = Builder().apply(block).build()
    }

    override fun toString(): String = buildString {
        append("DeleteSecretResponse(")
        append("arn=$arn,")
        append("deletionDate=$deletionDate,")
        append("name=$name)")
    }

    override fun hashCode(): Int {
        // Null fields contribute 0, so a response with only name set hashes to name.hashCode().
        var result = arn.hashCode()
        result = 31 * result + (deletionDate.hashCode())
        result = 31 * result + (name.hashCode())
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as DeleteSecretResponse

        if (arn != other.arn) return false
        // Instants are compared with their own equals rather than by reference, so two separately
        // built responses holding equal times are equal.
        if (deletionDate != other.deletionDate) return false
        if (name != other.name) return false

        return true
    }

    /**
     * The seeded Builder copies this response's field values first, so the block only overrides
     * what it assigns.
     */
    public inline fun copy(block: Builder.() -> Unit = {}): DeleteSecretResponse = Builder(this).apply(block).build()

    @SdkDsl
    public class Builder {
        public var arn: String? = null
        public var deletionDate: Instant? = null
        public var name: String? = null

        @PublishedApi
        internal constructor()
        @PublishedApi
        internal constructor(x: DeleteSecretResponse) : this() {
            this.arn = x.arn
            this.deletionDate = x.deletionDate
            this.name = x.name
        }

        @PublishedApi
        internal fun build(): DeleteSecretResponse = DeleteSecretResponse(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
