// Stand-in for BaseRecyclerViewAdapterHelper's multi-type item (com.chad.library), which no registry serves.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
