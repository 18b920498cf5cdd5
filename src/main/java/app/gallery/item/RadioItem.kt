/*
 * Option row with observable selection and subtitle state for bindings. Equality and hashing use
 * only the constructor values, so changes made later through select, deselect or setSubtitle leave
 * both unchanged.
 */
package app.gallery.item

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

class RadioItem(
    val title: String,
    private val subtitle: String = "",
    var value: Any? = null,
    private val selected: Boolean = false,
    private val custom: Boolean = false
) {

    val selectedObservable = ObservableBoolean(selected)

    val subtitleText: ObservableField<String> = ObservableField(subtitle)

    /**
     * Kept in step with subtitleText by setSubtitle; an empty subtitle hides it.
     */
    val subtitleVisible = ObservableBoolean(subtitle.isNotEmpty())

    val isCustom: Boolean
        get() = custom

    fun select() {
        selectedObservable.set(true)
    }

    fun deselect() {
        selectedObservable.set(false)
    }

    /**
     * Updates both observables together so that the text and its visibility never disagree.
     */
    fun setSubtitle(text: String) {
        subtitleText.set(text)
        subtitleVisible.set(text.isNotEmpty())
    }

    /**
     * The subtitle and selected values compared here are the constructor arguments, not the
     * current observable contents.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RadioItem) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (subtitle != other.subtitle) {
            return false
        }
        if (value != other.value) {
            return false
        }
        if (selected != other.selected) {
            return false
        }
        if (custom != other.custom) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + subtitle.hashCode()
        // A null value contributes 0, matching equals, which treats two nulls as equal.
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + selected.hashCode()
        result = 31 * result + custom.hashCode()
        return result
    }

    override fun toString(): String =
        "RadioItem(title=$title, _subtitle=$subtitle, value=$value, _selected=$selected, isCustom=$custom)"

}
