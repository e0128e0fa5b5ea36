/*
 * List adapter that registers one PersonalItemView delegate. The two constructors differ only in
 * whether a ListViewItemCallback is handed to that delegate for reporting clicks.
 */
package com.elsatia.picturedetect.adapter;

import android.content.Context;

import com.elsatia.picturedetect.ui.cell.PersonalItemView;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;

import java.util.List;

public class PersonalAdapter extends MultiItemTypeAdapter {
    public PersonalAdapter(Context context,List datas) {
        super(context, datas);
        addItemViewDelegate(new PersonalItemView());
    }
    /**
     * The callback goes into the delegate, so clicks on a cell reach the caller as an item index.
     */
    public PersonalAdapter(Context context,List datas,ListViewItemCallback listViewItemCallback) {
        super(context, datas);
        addItemViewDelegate(new PersonalItemView(listViewItemCallback));
    }
}
