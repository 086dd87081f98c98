// Stand-in for the Adform tracking SDK's order (not in the tree, not served): the system values of a track point.
package com.ixridor.adformtrackingsdk.entities;

import java.util.LinkedHashMap;
import java.util.Map;

public class Order {
    private final Map<Integer, String> systemVariables = new LinkedHashMap<>();

    public void addSystemValue(int key, String value) {
        systemVariables.put(key, value);
    }

    public Map<Integer, String> getSystemVariables() {
        return systemVariables;
    }

    @Override
    public String toString() {
        return systemVariables.toString();
    }
}
