/*
 * Exercises the ViewDataBinding base class directly through a hand-written TextBinding.
 * mapBindings fills view slots from the root, from binding_N tags and from an id map.
 * executeBindings reads two observables and registers them by local field id. A change to either
 * sets a dirty bit and posts a single rebind to the main looper. Further tests cover bindings
 * contained in a parent, rebinds held back by a lifecycle owner below STARTED, change callbacks on
 * observable primitives, and inflating a layout the mapper does not know.
 */
package androidx.databinding

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The data binding stand-in: views found by binding_N tags and by id, observed fields and lists
 * that rebind on the main thread, contained bindings, and a lifecycle owner that holds rebinds back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewDataBindingTest {
    private val context = RuntimeEnvironment.getApplication()

    /** Root tagged as a layout, a tagged text (slot 1) and a text found by its id (slot 2). */
    private fun layout(): Triple<LinearLayout, TextView, TextView> {
        val root = LinearLayout(context).apply { tag = "layout/test_0" }
        val tagged = TextView(context).apply { tag = "binding_1" }
        val byId = TextView(context).apply { id = View.generateViewId() }
        // The tagged text sits inside a nested LinearLayout, so mapping it proves mapBindings
        // descends into child view groups. The id-only view is found only through the id map.
        root.addView(LinearLayout(context).apply { addView(tagged) })
        root.addView(byId)
        return Triple(root, tagged, byId)
    }

    /**
     * The 2 passed up is the number of observable slots: slot 0 watches name and slot 1 watches
     * names.
     */
    private class TextBinding(root: View, bindings: Array<Any?>) : ViewDataBinding(null, root, 2) {
        val title = bindings[1] as TextView
        val count = bindings[2] as TextView
        var name: ObservableField<String>? = null
        var names: ObservableList<String>? = null
        var runs = 0
        /**
         * Dirty bits work as follows: 1 from invalidateAll, 2 from bind, and 4 shl fieldId from an
         * observed change. A change to names (field 1) therefore sets 8.
         */
        private var dirty = 0L

        init {
            // Links the root view to this binding, so DataBindingUtil.getBinding and findBinding
            // can return it later.
            setRootTag(root)
            // Marks everything dirty and posts the first rebind, which tests flush with idle()
            // when they need a clean start.
            invalidateAll()
        }

        override fun invalidateAll() {
            dirty = 1
            requestRebind()
        }

        override fun hasPendingBindings() = dirty != 0L

        /**
         * Declares no variables, so observables reach this binding only through bind below.
         */
        override fun setVariable(variableId: Int, value: Any?) = false

        fun bind(name: ObservableField<String>?, names: ObservableList<String>?) {
            this.name = name
            this.names = names
            // Only records the new observables; registering them waits until executeBindings runs.
            dirty = dirty or 2
            requestRebind()
        }

        /**
         * Returning true tells the base class the change matters, so it requests a rebind. Several
         * changes before the looper runs share one rebind.
         */
        override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
            dirty = dirty or (4L shl localFieldId)
            return true
        }

        override fun executeBindings() {
            // Cleared before binding, so hasPendingBindings reports false once this run ends.
            dirty = 0
            runs++
            updateRegistration(0, name)
            // As for slot 0, registering here replaces whatever the slot watched before, and null
            // clears it. A replaced observable stops triggering rebinds.
            updateRegistration(1, names)
            title.text = name?.get()
            // A null list gives null text, which the TextView shows as an empty string.
            count.text = names?.size?.toString()
        }

        /**
         * Exposes the protected setContainedBinding so a test can make another binding this one's
         * parent.
         */
        fun contain(child: ViewDataBinding) = setContainedBinding(child)
    }

    private fun bind(root: View, ids: Map<Int, Int>): TextBinding {
        val views = android.util.SparseIntArray().apply { ids.forEach { (id, slot) -> put(id, slot) } }
        // Three view slots: 0 for the tagged root, 1 for binding_1 and 2 for the view found by id.
        return TextBinding(root, ViewDataBinding.mapBindings(null, root, 3, null, views))
    }

    /**
     * Runs the work posted to the main looper, which is where requested rebinds execute.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun mapsTheRootTaggedViewsAndViewsWithIds() {
        val (root, tagged, byId) = layout()
        // With slot count 3 and only byId's id in the map, the tags and the map together fill
        // every slot.
        val slots = ViewDataBinding.mapBindings(null, root, 3, null,
            android.util.SparseIntArray().apply { put(byId.id, 2) })
        assertSame(root, slots[0])
        assertSame(tagged, slots[1])
        assertSame(byId, slots[2])
    }

    @Test
    fun observedFieldAndListChangesRebindOnTheMainThread() {
        val (root, tagged, byId) = layout()
        val binding = bind(root, mapOf(byId.id to 2))
        val name = ObservableField("first")
        val names = ObservableArrayList<String>()
        binding.bind(name, names)
        // Runs the bind at once; this first run registers name and names, and before it neither is
        // watched.
        binding.executePendingBindings()
        assertEquals("first", tagged.text.toString())
        assertEquals("0", byId.text.toString())

        name.set("second")
        names.add("a")
        // The change is posted, not bound at once; one rebind covers both.
        assertEquals("first", tagged.text.toString())
        // Both changes below set dirty bits (4 for name, 8 for names), but only one rebind is
        // posted, so runs grows by exactly 1.
        val runs = binding.runs
        idle()
        assertEquals("second", tagged.text.toString())
        assertEquals("1", byId.text.toString())
        assertEquals(runs + 1, binding.runs)
        assertSame(binding, DataBindingUtil.getBinding<TextBinding>(root))
        // findBinding starts from a child view and walks up to the tagged root, while getBinding
        // needs the root itself.
        assertSame(binding, DataBindingUtil.findBinding<TextBinding>(tagged))
    }

    @Test
    fun aReplacedObservableIsNoLongerWatched() {
        val (root, tagged, byId) = layout()
        val binding = bind(root, mapOf(byId.id to 2))
        val old = ObservableField("old")
        binding.bind(old, null)
        binding.executePendingBindings()
        binding.bind(ObservableField("new"), null)
        binding.executePendingBindings()
        // old no longer sits in slot 0 after the second bind, so this change posts nothing and the
        // title keeps "new".
        old.set("changed")
        idle()
        assertEquals("new", tagged.text.toString())
        assertEquals("", byId.text.toString())
    }

    @Test
    fun aContainedBindingRebindsThroughItsParent() {
        val (outerRoot, _, outerCount) = layout()
        val (innerRoot, innerTitle, innerCount) = layout()
        val outer = bind(outerRoot, mapOf(outerCount.id to 2))
        val inner = bind(innerRoot, mapOf(innerCount.id to 2))
        outer.contain(inner)
        // Flushes the rebinds both constructors posted, so only the later bind remains pending.
        idle()
        val name = ObservableField("inner")
        inner.bind(name, null)
        // Asked of the child, the pending bindings run from the parent, which has none of its own.
        inner.executePendingBindings()
        assertEquals("", innerTitle.text.toString())
        // executeBindingsOn runs the child's own bindings whatever its container, so the title
        // finally appears.
        ViewDataBinding.executeBindingsOn(inner)
        assertEquals("inner", innerTitle.text.toString())
    }

    @Test
    fun rebindsWaitUntilTheLifecycleOwnerStarts() {
        val (root, tagged, byId) = layout()
        val binding = bind(root, mapOf(byId.id to 2))
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        // Flushes the initial rebind before the owner is attached, so only the later change is
        // subject to the lifecycle check.
        idle()
        // CREATED is below STARTED, so a rebind requested in this state is held back.
        owner.registry.currentState = Lifecycle.State.CREATED
        binding.lifecycleOwner = owner
        val name = ObservableField("before")
        binding.bind(name, null)
        // Runs synchronously even though the owner is only CREATED, which is why the title reads
        // "before".
        binding.executePendingBindings()
        name.set("after")
        idle()
        assertEquals("before", tagged.text.toString())
        // Moving to RESUMED passes through STARTED, and the held rebind runs during the state
        // change itself, without idling the looper.
        owner.registry.currentState = Lifecycle.State.RESUMED
        assertEquals("after", tagged.text.toString())
        assertSame(owner, binding.lifecycleOwner)
    }

    @Test
    fun observablesNotifyOnlyRealChanges() {
        val flag = ObservableBoolean(false)
        val number = ObservableInt(1)
        var calls = 0
        val callback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                calls++
            }
        }
        flag.addOnPropertyChangedCallback(callback)
        number.addOnPropertyChangedCallback(callback)
        // Setting the value already held raises no callback; only the changes below count, one per
        // observable.
        flag.set(false)
        number.set(1)
        assertEquals(0, calls)
        flag.set(true)
        number.set(2)
        assertEquals(2, calls)
        flag.removeOnPropertyChangedCallback(callback)
        flag.set(false)
        assertEquals(2, calls)
    }

    @Test
    fun anUnknownLayoutHasNoBinding() {
        val inflater = android.view.LayoutInflater.from(context)
        // simple_list_item_1 carries no layout tag the mapper knows, so inflate returns null
        // instead of throwing.
        assertNull(DataBindingUtil.inflate<ViewDataBinding>(inflater, android.R.layout.simple_list_item_1, null, false))
    }
}
