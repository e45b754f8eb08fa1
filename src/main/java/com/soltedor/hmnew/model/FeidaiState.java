/*
 * Combines two integer flags into one on/off answer, which counts as on only when isSpFeidai and
 * isUserFeidai both equal exactly 1.
 */
package com.soltedor.hmnew.model;

public class FeidaiState {

    private int isSpFeidai;
    private int isUserFeidai;

    public int getIsSpFeidai() {
        return isSpFeidai;
    }

    public int getIsUserFeidai() {
        return isUserFeidai;
    }

    /**
     * Numeric form of isFeidai for callers that need an int: 1 when both flags are 1, otherwise 0,
     * so a flag value of 2 still gives 0.
     */
    public int getState(){
        return isFeidai() ? 1 : 0 ;
    }

    public boolean isFeidai(){
        return isSpFeidai == 1 && isUserFeidai == 1 ;
    }

    public void setIsSpFeidai(int isSpFeidai) {
        this.isSpFeidai = isSpFeidai;
    }

    public void setIsUserFeidai(int isUserFeidai) {
        this.isUserFeidai = isUserFeidai;
    }

    @Override
    public String toString() {
        return "FeidaiState{" +
                "isSpFeidai=" + isSpFeidai +
                ", isUserFeidai=" + isUserFeidai +
                '}';
    }
}
