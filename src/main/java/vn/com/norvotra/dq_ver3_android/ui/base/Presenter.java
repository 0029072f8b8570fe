package vn.com.norvotra.dq_ver3_android.ui.base;

import android.app.Activity;
import android.os.Bundle;

import vn.com.norvotra.dq_ver3_android.use_case.UserUseCase;

/**
 * Base of the screens' presenters. BaseActivity hands it the activity and drives initialize, start
 * and finalizeView from its own lifecycle; a stopped screen that starts again keeps its view.
 */
public abstract class Presenter<V> {

    protected Activity activity;
    private V view;

    public Presenter(UserUseCase useCase) {
    }

    public V getView() {
        return view;
    }

    public void setView(V view) {
        this.view = view;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public abstract void getExtra(Activity activity);

    public void initialize(Bundle extras) {
    }

    public void start() {
    }

    public void finalizeView() {
    }
}
