// Stand-in for the runtime package aws.smithy.kotlin.runtime.serde: only what this library calls.
package aws.smithy.kotlin.runtime.serde

/**
 * What kind of value a field holds.
 */
public enum class SerialKind {
    Boolean,
    Integer,
    Long,
    String,
    Enum,
    Blob,
    Timestamp,
    List,
    Map,
    Struct,
}

/**
 * Extra facts about a field, such as its name in a given format.
 */
public interface FieldTrait

/**
 * One field of a structure. [index] is its position in the [SdkObjectDescriptor] it was added to.
 */
public open class SdkFieldDescriptor(public val kind: SerialKind, vararg traits: FieldTrait) {
    public val traits: List<FieldTrait> = traits.toList()
    public var index: Int = 0
        internal set
}

/**
 * A structure and its fields, in the order they were added.
 */
public class SdkObjectDescriptor private constructor(public val fields: List<SdkFieldDescriptor>) : SdkFieldDescriptor(SerialKind.Struct) {
    public class DslBuilder internal constructor() {
        internal val fields = mutableListOf<SdkFieldDescriptor>()

        public fun field(field: SdkFieldDescriptor) {
            field.index = fields.size
            fields.add(field)
        }
    }

    public companion object {
        public fun build(block: DslBuilder.() -> Unit): SdkObjectDescriptor = SdkObjectDescriptor(DslBuilder().apply(block).fields)
    }
}
