package app.viewmodel

import app.definition.BeanDefinition

// Flags the definition as a ViewModel definition.
fun BeanDefinition.markAsViewModel() {
    // Overwrites any earlier value under this key, so calling twice leaves one true entry.
    attributes()["isViewModel"] = true
}
