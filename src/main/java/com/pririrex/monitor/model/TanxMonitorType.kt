/*
 * Maps ordinals or names to monitor types, defaulting to EXPOSE for unknown input.
 */
package com.pririrex.monitor.model

enum class TanxMonitorType {
    CLICK,
    EXPOSE,
    INTERACT;

    companion object {
        @JvmStatic
        fun fromOrdinal(ordinal: Int): TanxMonitorType {
            val values = entries.toTypedArray()
            // Ordinal 3 or -1 falls outside the three entries and yields EXPOSE.
            return if (ordinal in values.indices) values[ordinal] else EXPOSE
        }

        @JvmStatic
        fun fromString(value: String): TanxMonitorType {
            return try {
                valueOf(value)
            } catch (e: Exception) {
                EXPOSE
            }
        }
    }
}
