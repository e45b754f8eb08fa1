/*
 * Holds two lists of MCEnterType, recharge and noRecharge, and can prune both in place by dropping
 * every entry whose isChoice is 0.
 */
package com.soltedor.hmnew.model;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class MCEnterTypeList implements Serializable {

    public List<MCEnterType> recharge ;
    public List<MCEnterType> noRecharge ;

    public List<MCEnterType> getNoRecharge() {
        return noRecharge;
    }

    public List<MCEnterType> getRecharge() {
        return recharge;
    }

    /**
     * Removes through each Iterator rather than through the list, which avoids
     * ConcurrentModificationException during the walk. Both lists must be non-null and must
     * support removal. For example, recharge with isChoice values 1, 0 and 2 keeps only the
     * entries with 1 and 2.
     */
    public void removeHidden(){
        Iterator<MCEnterType> it = this.recharge.iterator() ;
        while(it.hasNext()){
            MCEnterType type = it.next() ;
            if(type.getIsChoice() == 0){
                it.remove();
            }
        }
        Iterator<MCEnterType> it2 = this.noRecharge.iterator() ;
        while(it2.hasNext()){
            MCEnterType type = it2.next() ;
            if(type.getIsChoice() == 0){
                it2.remove();
            }
        }
    }

    public void setNoRecharge(List<MCEnterType> noRecharge) {
        this.noRecharge = noRecharge;
    }

    public void setRecharge(List<MCEnterType> recharge) {
        this.recharge = recharge;
    }

    @Override
    public String toString() {
        return "MCEnterTypeList{" +
                "recharge=" + recharge +
                ", noRecharge=" + noRecharge +
                '}';
    }
}
