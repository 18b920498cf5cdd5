package app.forms

/** How a form dialog ended. */
enum class FormResult { SUCCESS, CANCEL, FAILED }
