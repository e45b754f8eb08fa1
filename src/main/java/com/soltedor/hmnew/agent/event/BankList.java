/*
 * Carries a list of Bank objects, stored as given and returned by getBanks.
 */
package com.soltedor.hmnew.agent.event;

import com.soltedor.hmnew.model.Bank;

import java.util.List;

public class BankList {
    List<Bank> banks;

    public BankList(List<Bank> banks) {
        this.banks = banks;
    }

    public List<Bank> getBanks() {
        return banks;
    }
}
