/*
 * View contract that receives a Page2 wrapper holding a list of Faq items.
 */
package com.soltedor.hmnew.g.contract;

import com.soltedor.hmnew.model.Faq;
import com.soltedor.hmnew.model.Page2;

import java.util.List;

public interface FaqView extends View2<FaqPresenter> {

    void showFaqs(Page2<List<Faq>> pResult);
}
