/*
 * Checks a Res2 response. A null response passes, and a code_no equal to the string "4000" raises
 * ServerException carrying code_msg. A null code_no counts as no match under TextUtils.equals.
 */
package com.soltedor.hmnew.agent.rx;

import android.text.TextUtils;

import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.model.Res2;

import io.reactivex.functions.Consumer;

/**
 * code_no 为 "4000" 时抛出 ServerException
 */
public class ResCodeConsumer<T> implements Consumer<Res2<T>> {
    @Override
    public void accept(Res2<T> res) throws ServerException {
        if (res == null) {
            return;
        }

        final String code = res.getCode_no();
        if (TextUtils.equals(code, "4000")) {
            throw new ServerException(res.getCode_msg());
        }
    }
}
