package com.soltedor.hmnew.model;

import java.io.Serializable;

/**
 * An entry of the cached credit-query history (MochaHistoryMap). Nothing reads its contents yet.
 */
public class MochaHistory implements Serializable {
}
