/*
 * Presenter contract for VerifyContractView that submits a verification as a string map;
 * VerifyPresenter2 implements it.
 */
package com.soltedor.hmnew.g.contract;

import java.util.HashMap;

public interface VerifyContractPresenter extends Presenter<VerifyContractView> {

    void submitVerify(HashMap<String, String> p);
}
