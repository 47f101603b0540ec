/*
 * RxJava observer whose behaviour is assembled through its Builder. On subscribe it registers the
 * Disposable with ApiCancleManager under the builder's tag and shows an optional dialog. On each
 * value it dismisses the dialog, passes the value to an optional consumer and switches an optional
 * LoadService to its success page. On error it dismisses the dialog, shows ErrorCallback and
 * toasts a generic network failure. Every optional part is skipped when left null.
 */
package com.velratro.tmc.common.autoObserver;

import com.kingja.loadsir.core.LoadService;
import com.velratro.tmc.callback.ErrorCallback;
import com.velratro.tmc.common.autoObserver.functions.Consumer;
import com.velratro.tmc.net.cancle.ApiCancleManager;
import com.velratro.tmc.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import me.drakeet.multitype.Items;

public class AutoListObserver<T> implements Observer<T> {
    /**
     * The observer keeps the builder itself rather than copies of its fields, so setters called on
     * the builder after build still change this observer.
     */
    private final Builder<T> builder;

    private AutoListObserver(Builder<T> builder) {
        this.builder = builder;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Registering under the tag lets ApiCancleManager dispose this request later by that tag.
        ApiCancleManager.getInstance().add(builder.tag, d);
        if (builder.dialog != null) {
            builder.dialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        if (builder.dialog != null) {
            builder.dialog.dismiss();
        }
        // The dialog is dismissed before the consumer runs, and showSuccess runs only after the
        // consumer returns; if the consumer throws, the success page is not shown.
        if (builder.onComplete != null) {
            builder.onComplete.accept(t);
        }
        if (builder.loadService != null) {
            builder.loadService.showSuccess();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (builder.dialog != null) {
            builder.dialog.dismiss();
        }
        if (builder.loadService != null) {
            builder.loadService.showCallback(ErrorCallback.class);
        }
        ToastUtils.showTextToast("网络请求失败，请稍后再试");
    }

    /**
     * Completion does nothing; all UI work happens in onNext and onError.
     */
    @Override
    public void onComplete() {
    }

    /**
     * Only the tag is required and it is fixed at construction. Each setter returns the same
     * builder so calls can chain.
     */
    public static class Builder<T> {
        private final String tag;
        private LoadService loadService;
        private AutoDialogListener dialog;
        private Items items;
        private Consumer<T> onComplete;

        public Builder(String tag) {
            this.tag = tag;
        }

        public Builder<T> setAutoSwitchStatusPageObserver(LoadService loadService) {
            this.loadService = loadService;
            return this;
        }

        public Builder<T> setAutoDialogObserver(AutoDialogListener dialog) {
            this.dialog = dialog;
            return this;
        }

        public Builder<T> setItems(Items items) {
            this.items = items;
            return this;
        }

        public Builder<T> onComplete(Consumer<T> onComplete) {
            this.onComplete = onComplete;
            return this;
        }

        public AutoListObserver<T> build() {
            return new AutoListObserver<>(this);
        }
    }
}
