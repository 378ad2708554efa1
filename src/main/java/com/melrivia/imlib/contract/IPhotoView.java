package com.melrivia.imlib.contract;

/**
 * The view of a PhotoPresenter.
 */
public interface IPhotoView {
}
