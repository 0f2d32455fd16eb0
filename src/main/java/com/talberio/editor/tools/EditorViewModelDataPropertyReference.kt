/*
 * Implements a Kotlin mutable property reference to EditorViewModel.data by hand, reading and
 * writing that property on the receiver passed to the constructor.
 */
package com.talberio.editor.tools

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class EditorViewModelDataPropertyReference(model : EditorViewModel): MutablePropertyReference0(model) {

    /**
     * Reads the lateinit field directly, so it throws if getData has not initialised it yet.
     */
    override fun get(): Any? = (this.receiver as EditorViewModel).data

    /**
     * Name, owner and signature together identify the property to Kotlin reflection.
     */
    override val name: String get() = "data"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(EditorViewModel::class.java)

    /**
     * Must match the JVM getter signature of the data property for reflection to resolve it.
     */
    override fun getSignature(): String = "getData()Landroidx/lifecycle/MutableLiveData;"

    /**
     * The cast checks only the MutableLiveData class, not its type argument; a null value throws.
     */
    override fun set(value: Any?) {
        (this.receiver as EditorViewModel).data = value as MutableLiveData<Bundle>
    }
}
