/*
 * Turns a TextMessages.Entry.Builder into a property bag of thirteen String fields and three Int
 * fields, each getter and setter passing straight to the builder with nothing cached here. Callers
 * assign properties in any order, then call _build() to obtain the Entry reflecting the latest
 * value of each field.
 */
package app.messages

class StringsDsl private constructor(
  private val builder: TextMessages.Entry.Builder
) {
   /**
    * Protobuf messages are immutable, so the returned Entry keeps the values present at this call
    * even if properties are assigned again afterwards.
    */
   fun _build(): TextMessages.Entry = builder.build()

  /**
   * The non-null String type stops Kotlin callers from assigning null; the value reaches setName
   * unchanged.
   */
  var name: String
    @JvmName("getName")
    get() = builder.getName()
    @JvmName("setName")
    set(value) {
      builder.setName(value)
    }

  /**
   * code, priority and rank are the only Int fields, so code = "5" will not compile and needs
   * "5".toInt() first.
   */
  var code: Int
    @JvmName("getCode")
    get() = builder.getCode()
    @JvmName("setCode")
    set(value) {
      builder.setCode(value)
    }

  var title: String
    @JvmName("getTitle")
    get() = builder.getTitle()
    @JvmName("setTitle")
    set(value) {
      builder.setTitle(value)
    }

  var summary: String
    @JvmName("getSummary")
    get() = builder.getSummary()
    @JvmName("setSummary")
    set(value) {
      builder.setSummary(value)
    }

  var url: String
    @JvmName("getUrl")
    get() = builder.getUrl()
    @JvmName("setUrl")
    set(value) {
      builder.setUrl(value)
    }

  var label: String
    @JvmName("getLabel")
    get() = builder.getLabel()
    @JvmName("setLabel")
    set(value) {
      builder.setLabel(value)
    }

  var iconUrl: String
    @JvmName("getIconUrl")
    get() = builder.getIconUrl()
    @JvmName("setIconUrl")
    set(value) {
      builder.setIconUrl(value)
    }

  var color: String
    @JvmName("getColor")
    get() = builder.getColor()
    @JvmName("setColor")
    set(value) {
      builder.setColor(value)
    }

  var note: String
    @JvmName("getNote")
    get() = builder.getNote()
    @JvmName("setNote")
    set(value) {
      builder.setNote(value)
    }

  var subtitle: String
    @JvmName("getSubtitle")
    get() = builder.getSubtitle()
    @JvmName("setSubtitle")
    set(value) {
      builder.setSubtitle(value)
    }

  var hint: String
    @JvmName("getHint")
    get() = builder.getHint()
    @JvmName("setHint")
    set(value) {
      builder.setHint(value)
    }

  var description: String
    @JvmName("getDescription")
    get() = builder.getDescription()
    @JvmName("setDescription")
    set(value) {
      builder.setDescription(value)
    }

  var footer: String
    @JvmName("getFooter")
    get() = builder.getFooter()
    @JvmName("setFooter")
    set(value) {
      builder.setFooter(value)
    }

  var caption: String
    @JvmName("getCaption")
    get() = builder.getCaption()
    @JvmName("setCaption")
    set(value) {
      builder.setCaption(value)
    }

  var priority: Int
    @JvmName("getPriority")
    get() = builder.getPriority()
    @JvmName("setPriority")
    set(value) {
      builder.setPriority(value)
    }

  var rank: Int
    @JvmName("getRank")
    get() = builder.getRank()
    @JvmName("setRank")
    set(value) {
      builder.setRank(value)
    }
    companion object {
        @kotlin.jvm.JvmSynthetic
    fun create(builder: TextMessages.Entry.Builder): StringsDsl = StringsDsl(builder)
      }
}
