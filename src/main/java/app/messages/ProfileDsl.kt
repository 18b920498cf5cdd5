package app.messages

import com.google.protobuf.ByteString

/** A DSL type for constructing Profile messages in a type-safe, Kotlin-friendly way. */
class ProfileDsl private constructor(private val delegate: Profile.Builder) {
    companion object {
        fun create(builder: Profile.Builder): ProfileDsl = ProfileDsl(builder)
    }

    /** Builds and returns an immutable Profile instance from this builder. */
    fun build(): Profile = delegate.build() as Profile

    /** Sets the name field. */
    fun setName(`value`: String) {
        delegate.setName(`value`)
    }

    /** Sets the avatar field. */
    fun setAvatar(`value`: ByteString) {
        // Avatar, banner, cover and signature all take ByteString, so the type alone does not tell them
        // apart and the method name must.
        delegate.setAvatar(`value`)
    }

    /** Sets the banner field. */
    fun setBanner(`value`: ByteString) {
        delegate.setBanner(`value`)
    }

    /** Sets the settings field. */
    fun setSettings(`value`: Settings) {
        delegate.setSettings(`value`)
    }

    /** Sets the preferences field. */
    fun setPreferences(`value`: Label) {
        // Preferences takes a Label message, not a String, so build it first with LabelDsl.
        delegate.setPreferences(`value`)
    }

    /** Sets the locale field. */
    fun setLocale(`value`: String) {
        delegate.setLocale(`value`)
    }

    /** Sets the premium field. */
    fun setPremium(`value`: Boolean) {
        // The Boolean is primitive, so no null check applies here, unlike the String setters.
        delegate.setPremium(`value`)
    }

    /** Sets the bio field. */
    fun setBio(`value`: String) {
        delegate.setBio(`value`)
    }

    /** Sets the cover field. */
    fun setCover(`value`: ByteString) {
        delegate.setCover(`value`)
    }

    /** Sets the signature field. */
    fun setSignature(`value`: ByteString) {
        delegate.setSignature(`value`)
    }
}
