/*
 * Pairs a percentage with a name; equality and hashing use both values.
 */
package model

class SmallerModel constructor(val percentage: Int, val name: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SmallerModel) {
            return false
        }
        if (percentage != other.percentage) {
            return false
        }
        if (name != other.name) {
            return false
        }
        return true
    }

    /**
     * Computed as percentage times 31 plus the hash of the name. For example, a percentage of 50
     * contributes 1550 before the name's hash is added.
     */
    override fun hashCode(): Int {
        val result: Int = percentage * 31
        return result + name.hashCode()
    }

    override fun toString(): String {
        return "SmallerModel(percentage=" + percentage + ", name=" + name + ")"
    }

}
