/*
 * Presenter contract for QueryView that submits or loads a query from a string-to-object map.
 */
package com.soltedor.hmnew.g.contract;

import java.util.HashMap;

public interface QueryPresenter extends Presenter<QueryView> {

    void submitQuery(HashMap<String, Object> params);

    void loadQuery(HashMap<String, Object> params);
}
