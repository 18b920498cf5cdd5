/*
 * Keeps one process-wide set of parameter rules parsed from a JSON string. Each top-level key maps
 * to an object whose "k" field lists keys separated by commas and whose "v" field gives a value.
 * updateRules clears the set and then refills it, and readers get copies through copyRules or
 * getRuleKeys.
 */
package app.facebook

import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONException
import org.json.JSONObject

class ParameterRule private constructor(val key: String, private val keyList: List<String>, val value: String) {
    /**
     * Returns a new list on every read, so callers cannot change the rule's own key list.
     */
    val keys: List<String>
        get() = ArrayList(keyList)

    companion object {
        // A CopyOnWriteArraySet lets readers iterate while updateRules writes. ParameterRule does
        // not override equals, so entries are unique only by identity.
        private val rules: MutableSet<ParameterRule> = CopyOnWriteArraySet()

        private fun parseRules(jsonObject: JSONObject) {
            val keys: Iterator<String> = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val propertyObject: JSONObject = jsonObject.optJSONObject(key) ?: continue
                val keyList: String = propertyObject.optString("k")
                val value: String = propertyObject.optString("v")

                // For example, {"email":{"k":"em,e","v":"x"}} gives key "email", keys ["em","e"]
                // and value "x". An entry whose "k" is missing or empty is skipped, and so is any
                // entry that is not an object.
                if (keyList.isNullOrEmpty()) {
                    continue
                }

                rules.add(ParameterRule(key, keyList.split(","), value))
            }
        }

        fun getRuleKeys(): Set<String> {
            val result = HashSet<String>()
            for (rule: ParameterRule in rules) {
                result.add(rule.key)
            }

            return result
        }

        fun copyRules(): Set<ParameterRule> {
            return HashSet<ParameterRule>(rules)
        }

        fun updateRules(rulesFromServer: String) {
            try {
                // The clear happens before parsing, so JSON that fails to parse leaves the set
                // empty, or holding only the rules added before the exception.
                rules.clear()
                parseRules(JSONObject(rulesFromServer))
            } catch (_: JSONException) {
            }
        }
    }
}
