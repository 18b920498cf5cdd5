package app.pick.jobs

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.ui.DisposableViewModel
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * State of the result screen as its binding reads it.
 */
class ResultListViewModel : DisposableViewModel() {
    val preview = OnItemBindClass<Any>()
    val items = ObservableArrayList<Any>()
    val loading = ObservableBoolean()
    val cameraWarning = ObservableBoolean()
    val saveEnabled = ObservableBoolean()
    val sizeText = ObservableField<String>()
    val selectionTitle = ObservableField<String>()

    fun markCommitted() {
    }

    fun save() {
    }
}
