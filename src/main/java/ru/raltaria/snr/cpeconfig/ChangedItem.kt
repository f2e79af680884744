package ru.raltaria.snr.cpeconfig

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Kept through code shrinking. JvmOverloads gives Java callers constructors that omit the trailing
 * defaulted fields.
 */
@Keep
data class ChangedItem @JvmOverloads constructor(
    val nv_key: String?,
    val nv_value: String?,
    val st_key: String? = null,
    val st_value: String? = null,
    val quoted: Boolean = false,
    var previous: String? = null,
    var previous_st: String? = null,
    val group_mark: String? = null,
    val group_mark2: String? = null,
    var corr_value: String? = null) : Serializable {
  // The screens' Java code calls the shape of the compiler's $default constructor (all ten values, the default mask, a marker); every default here is null or false, so the mask changes nothing.
  constructor(nv_key: String?, nv_value: String?, st_key: String?, st_value: String?, quoted: Boolean, previous: String?,
      previous_st: String?, group_mark: String?, group_mark2: String?, corr_value: String?, defaults: Int, marker: Any?) :
      this(nv_key, nv_value, st_key, st_value, quoted, previous, previous_st, group_mark, group_mark2, corr_value)

  companion object {
    /**
     * A fixed UID keeps previously serialized instances readable after the class changes.
     */
    const val serialVersionUID = 45L
    const val APPLY_OPTION_ORDINAL = "APPLY_OPTION_ORDINAL"
  }

}
