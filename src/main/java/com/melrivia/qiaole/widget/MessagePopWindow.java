/*
 * Popup menu with three tappable rows that hands the tapped row's view to a PopClickListener and
 * then closes itself.
 */
package com.melrivia.qiaole.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melrivia.qiaole.R;

public class MessagePopWindow extends PopupWindow{


    /**
     * Null until setPopClickListener is called; clicks then only dismiss the popup.
     */
    private PopClickListener mPopClickListener;

    public void setPopClickListener(PopClickListener popClickListener) {
        mPopClickListener = popClickListener;
    }

    public interface PopClickListener{
        void popClick(View view);
    }

    public MessagePopWindow(Context context) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view=layoutInflater.inflate(R.layout.item_search_add_windown_layout,null,false);

        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        // A non-null background together with setOutsideTouchable lets a touch outside the popup
        // dismiss it, and not being focusable leaves focus with the window underneath.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(false);

        setContentView(view);

        // All three rows share this pattern: the listener, if set, receives the clicked view so it
        // can tell the rows apart by id, and the popup is dismissed afterwards even when no
        // listener is set.
        view.findViewById(R.id.relayout1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPopClickListener!=null){
                    mPopClickListener.popClick(v);
                }
                dismiss();
            }
        });

        view.findViewById(R.id.relayout2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPopClickListener!=null){
                    mPopClickListener.popClick(v);
                }
                dismiss();
            }
        });

        view.findViewById(R.id.relayout4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPopClickListener!=null){
                    mPopClickListener.popClick(v);
                }
                dismiss();
            }
        });


    }
}
