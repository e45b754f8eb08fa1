/*
 * Renders one question-and-answer entry. createView inflates the row and binds its views, bind
 * fills in the question and answer text, and updateArrow switches between two collapsed states or
 * hides the entry. createView must run before bind or updateArrow, because both use the fields
 * bound there.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.text.ItemViewHolder;
import com.soltedor.hmnew.util.ViewUtils;
import com.soltedor.hmnew.model.Faq;

public class FaqHolder extends ItemViewHolder<Faq> {

    @BindView(R.id.rl_question)
    RelativeLayout rlQuestion;
    @BindView(R.id.rl_answer)
    RelativeLayout rlAnswer;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;

    @Override
    protected View createView() {

        View v = ViewUtils.inflateView(R.layout.view_faq);
        ButterKnife.bind(FaqHolder.this, v);
        return v;
    }


    @Override
    public void bind(Faq data) {

        // The number and the problem are joined with a dot, so id 3 with the problem "Login" shows
        // "3.Login".
        tvQuestion.setText(data.getId() + "." + data.getProblem());
        tvAnswer.setText(data.getSolution());
    }

    // 0: collapsed with down arrow, 1: collapsed with up arrow, otherwise the whole question is hidden
    public void updateArrow(int v) {

        if (v == 0) {
            // Both collapsed states hide only the answer and differ just in the arrow drawable.
            rlAnswer.setVisibility(View.GONE);
            ivArrow.setImageResource(R.drawable.ic_down2);
        } else if (v == 1) {
            rlAnswer.setVisibility(View.GONE);
            ivArrow.setImageResource(R.drawable.ic_up2);
        } else {
            rlQuestion.setVisibility(View.GONE);
        }
    }
}
