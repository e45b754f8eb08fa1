/*
 * Serializable wrapper around a map from string keys to lists of MochaHistory records. The no-arg
 * constructor starts with an empty HashMap. The other constructor and setMap keep the caller's map
 * object, so later changes made through either reference show in both.
 */
package com.soltedor.hmnew.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MochaHistoryMap implements Serializable{

    /**
     * Java serialization succeeds only if the map in use and each MochaHistory it holds are
     * serializable.
     */
    Map<String,List<MochaHistory>> map = new HashMap<>();

    /**
     * Replaces the default empty map; passing null leaves map null.
     */
    public MochaHistoryMap(Map<String, List<MochaHistory>> map) {
        this.map = map;
    }

    public MochaHistoryMap() {
    }

    public Map<String, List<MochaHistory>> getMap() {
        return map;
    }

    public void setMap(Map<String, List<MochaHistory>> map) {
        this.map = map;
    }

    @Override
    public String toString() {
        return "MochaHistoryMap{" +
                "map=" + map +
                '}';
    }
}
