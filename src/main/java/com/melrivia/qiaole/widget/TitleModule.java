package com.melrivia.qiaole.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivia.qiaole.R;

/**
 * The title bar of a screen: the layout title_module_layout, included under an id such as
 * title_container. Clicks on left_img_event_layout, right_img_event_layout and
 * right_txt_event_layout go to the listener given to setEvent.
 */
public class TitleModule {

    private final View container;
    private final View statusBar;
    private final View leftLayout;
    private final View leftIcon;
    private final View leftText;
    private final TextView title;
    private final TextView rightText;
    private final View rightIconLayout;
    private final ImageView rightIcon;

    public TitleModule(View container) {
        this.container = container;
        statusBar = container.findViewById(R.id.title_status_bar);
        leftLayout = container.findViewById(R.id.left_img_event_layout);
        leftIcon = container.findViewById(R.id.left_img);
        leftText = container.findViewById(R.id.left_txt);
        title = (TextView) container.findViewById(R.id.action_title);
        rightText = (TextView) container.findViewById(R.id.right_txt_event_layout);
        rightIconLayout = container.findViewById(R.id.right_img_event_layout);
        rightIcon = (ImageView) container.findViewById(R.id.right_img);
        // The bar sits under the translucent status bar, so a spacer of its height comes first.
        int id = container.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBar.getLayoutParams().height = container.getResources().getDimensionPixelSize(id);
        }
    }

    /**
     * Which parts show: back icon, back text, title, right text, right icon.
     */
    public void initActionMode(boolean showLeftIcon, boolean showLeftText, boolean showTitle,
                               boolean showRightText, boolean showRightIcon) {
        leftIcon.setVisibility(showLeftIcon ? View.VISIBLE : View.GONE);
        leftText.setVisibility(showLeftText ? View.VISIBLE : View.GONE);
        leftLayout.setVisibility(showLeftIcon || showLeftText ? View.VISIBLE : View.GONE);
        title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        rightText.setVisibility(showRightText ? View.VISIBLE : View.GONE);
        rightIconLayout.setVisibility(showRightIcon ? View.VISIBLE : View.GONE);
    }

    public void setActionTitle(String text) {
        title.setText(text);
    }

    public void setActionRightIcon(int resId) {
        rightIcon.setImageResource(resId);
    }

    public void setActionRightText(String text) {
        rightText.setText(text);
    }

    public View getRightIconLayoutView() {
        return rightIconLayout;
    }

    public void setEvent(View.OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
        rightText.setOnClickListener(listener);
        rightIconLayout.setOnClickListener(listener);
    }

    public void setTitleBackground(int color) {
        container.setBackgroundColor(color);
    }

    /**
     * Whether the status bar spacer shows above the bar.
     */
    public void showStatusbar(boolean show) {
        statusBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
