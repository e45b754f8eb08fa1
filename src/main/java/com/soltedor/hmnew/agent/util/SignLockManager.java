/*
 * Keeps a process-wide set of signing numbers that are locked while a deduction is in progress.
 * Null numbers are ignored by lock and unlock and are never reported as locked; locking the same
 * number twice keeps a single entry.
 */
package com.soltedor.hmnew.agent.util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 扣款进行中的签约号：同一签约号在请求返回前不能再次发起扣款。
 */
public class SignLockManager {

    /**
     * synchronizedSet makes each add, remove and contains atomic across threads.
     */
    private static final Set<String> LOCKED = Collections.synchronizedSet(new HashSet<>());

    private SignLockManager() {
    }

    public static void lock(String signNo) {
        if (signNo != null) {
            LOCKED.add(signNo);
        }
    }

    public static void unlock(String signNo) {
        if (signNo != null) {
            LOCKED.remove(signNo);
        }
    }

    public static boolean isLocked(String signNo) {
        return signNo != null && LOCKED.contains(signNo);
    }
}
