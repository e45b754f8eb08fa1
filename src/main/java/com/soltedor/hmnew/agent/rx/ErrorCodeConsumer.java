/*
 * Base success consumer that ignores a null Res and throws ServerException with the server message
 * when the error code is 5101; subclasses call super.accept first.
 */
package com.soltedor.hmnew.agent.rx;

import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.model.Res;

import io.reactivex.functions.Consumer;

import org.json.JSONException;

/**
 * API 错误码统一处理
 */
public class ErrorCodeConsumer<T> implements Consumer<Res<T>> {
	@Override
	public void accept(Res<T> res) throws ServerException, JSONException {
		if (res == null) {
			return;
		}

		if (res.getErrorCode() == 5101) {
			throw new ServerException(res.getErrorMsg());
		}
	}
}
