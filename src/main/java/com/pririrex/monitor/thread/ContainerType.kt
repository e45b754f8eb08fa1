/*
 * Maps integer codes or names to container types, defaulting to KSerial when nothing matches.
 */
package com.pririrex.monitor.thread

enum class ContainerType(val value: Int) {
    KSerial(0),
    KParallel(1),
    KMain(2),
    KGlobal(3);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): ContainerType = 
            values().find { it.value == value } ?: KSerial

        /**
         * Name matching is case-sensitive, so "kmain" yields KSerial.
         */
        @JvmStatic
        fun fromString(name: String): ContainerType = 
            try { valueOf(name) } catch (e: Exception) { KSerial }
    }
}
