/*
 * Updates the user profile and follows image uploads for an UploadView2. At construction it
 * subscribes on the main thread to UploadImageEvent from the bus and reports finished or failed
 * uploads to the view. submitUpload sends the changed fields to the user API. On an ok answer it
 * merges the non-empty icon, name and email into the stored user, saves it, posts UserUpdatedEvent
 * and tells the view it is done.
 */
package com.soltedor.hmnew.presenter;

import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.event.UploadImageEvent;
import com.soltedor.hmnew.agent.event.UserUpdatedEvent;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.g.contract.UploadPresenter;
import com.soltedor.hmnew.g.contract.UploadView2;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.model.User;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.Validator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONException;

public class ProfilePresenter extends UploadBasePresenter<UploadView2> implements UploadPresenter {
	public ProfilePresenter(UploadView2 view) {
		this.attachView(view);
		this.subscribeUploadEvents();
	}

	/**
	 * A null event is ignored. An invalid one shows a failure and stops, and only progress 100
	 * shows the uploaded image; intermediate progress values change nothing.
	 */
	private void onUploadEvent(UploadImageEvent event) {
		if (event == null) return;
		if (event.isInvalid()) {
			view.showError("上传图片失败");
			return;
		}
		if (event.getProgress() == 100) {
			view.showUploadResult(event.getImage());
		}
	}

	private void onUploadError(Throwable e) {
		view.showError(ErrorMapper.toMessage(e));
	}

	private void onProfileError(Throwable e) {
		view.showError(ErrorMapper.toMessage(e));
		view.setLoading(false);
	}

	public void subscribeUploadEvents() {
		this.addDisposable(RxBusHelper.observeOnMain(UploadImageEvent.class).subscribe(upload -> onUploadEvent(upload), e -> onUploadError(e)));
	}

	@Override
	public void submitUpload(HashMap<String, String> params) {
		// A null or empty map returns at once, without a request and without touching loading.
		if (params == null || params.size() == 0) return;
		// Read before the request so the callback updates the stored user with exactly the values
		// that were submitted.
		final String icon = params.get("icon");
		final String name = params.get("name");
		final String email = params.get("email");

		view.setLoading(true);
		addDisposable(ServiceLocator.getUserApi().updateUserInfo(params)
				.compose(RxHelper.checkNotNullTransformer())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ErrorCodeConsumer<Object>() {
					@Override
					public void accept(Res<Object> res) throws ServerException, JSONException {
						super.accept(res);
						view.setLoading(false);
						if (res.isOk()) {
							// Only fields that Validator.isEmpty does not reject overwrite the
							// stored user. For example, params holding only name "A" changes the
							// real name and keeps the icon and email.
							User user = SPUtil.getUser();
							if (!Validator.isEmpty(icon)) {
								user.setIcon(icon);
							}
							if (!Validator.isEmpty(name)) {
								user.setRealName(name);
							}
							if (!Validator.isEmpty(email)) {
								user.setEmail(email);
							}
							// The user is saved first. UserUpdatedEvent is then posted on the bus,
							// and finally the view is told the upload is done.
							App.getInstance().saveUser(user);
							RxBusHelper.post(new UserUpdatedEvent());
							view.onUploadDone();
						} else {
							view.showError(res.getErrorMsg());
						}
					}
				}, e -> onProfileError(e)));
	}
}
