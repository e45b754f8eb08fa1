/*
 * Plain holder of one question and its answer keyed by an int id. Unlike the other model types
 * beside it, it is not Serializable, so it cannot go into a Bundle as one.
 */
package com.soltedor.hmnew.model;

/**
 * A frequently asked question and its answer.
 */
public class Faq {

    /**
     * Stays 0 when never set.
     */
    private int id;
    private String problem;
    private String solution;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }
}
