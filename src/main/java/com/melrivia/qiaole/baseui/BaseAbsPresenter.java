/*
 * Base presenter that binds itself to a view when constructed and unbinds in recycle. The
 * constructor passes itself to view.setPresenter, then runs the initNotify and registNotify hooks.
 * recycle runs unRegistNotify before detaching the view. checkView tells subclasses whether a view
 * is still attached.
 */
package com.melrivia.qiaole.baseui;

public abstract class BaseAbsPresenter<T extends BaseView> implements BasePresenter {

    protected T view;

    /**
     * Returns false after recycle, so later callbacks can skip updating the view.
     */
    protected boolean checkView() {
        return view != null;
    }

    public BaseAbsPresenter(T view) {
        this.view = view;
        // view must be non-null here or construction throws.
        this.view.setPresenter(this);
        // The hooks run inside the base constructor, before any subclass field initialisers, so
        // they must not rely on subclass fields.
        initNotify();
        registNotify();
    }

    protected void initNotify() {
    }

    protected void registNotify() {

    }

    @Override
    public void recycle() {
        unRegistNotify();
        // A second recycle finds view null and only runs unRegistNotify again.
        if (view != null) {
            view.setPresenter(null);
            view = null;
        }
    }

    protected void unRegistNotify() {

    }
}
