package com.melrivia.imlib.presenter;

/**
 * Presenter of an MvpBaseActivity: holds its view between attachView and detachView.
 */
public abstract class MvpBasePresenter<V> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    /**
     * retainInstance is not used: the view is always dropped.
     */
    public void detachView(boolean retainInstance) {
        view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public V getView() {
        return view;
    }

    public void loadData() {
    }
}
