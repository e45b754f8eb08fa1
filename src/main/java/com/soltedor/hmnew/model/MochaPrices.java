/*
 * Four public double prices, an account price and a single price for each of two query kinds.
 */
package com.soltedor.hmnew.model;

import java.io.Serializable;

public class MochaPrices implements Serializable{
    public double kycAccount;
    public double kycSingle;
    public double judicialAccount;
    public double judicialSingle;
}
