/*
 * A closed set of filter fields, each a singleton whose value is the lowercase, hyphenated name
 * sent on the wire; a when over the type needs no else branch because the class is sealed.
 */
package aws.sdk.kotlin.services.secretsmanager.model

/**
 * The field a [Filter] looks at; [value] is its name on the wire.
 */
public sealed class FilterNameStringType {
    /**
     * Each subclass fixes this to a distinct constant, so comparing values matches comparing
     * objects.
     */
    public abstract val value: String

    public object Description : FilterNameStringType() {
        override val value: String = "description"
    }

    public object Name : FilterNameStringType() {
        override val value: String = "name"
    }

    public object TagKey : FilterNameStringType() {
        override val value: String = "tag-key"
    }

    public object TagValue : FilterNameStringType() {
        override val value: String = "tag-value"
    }

    public object PrimaryRegion : FilterNameStringType() {
        override val value: String = "primary-region"
    }

    public object OwningService : FilterNameStringType() {
        override val value: String = "owning-service"
    }

    public object All : FilterNameStringType() {
        override val value: String = "all"
    }
}
