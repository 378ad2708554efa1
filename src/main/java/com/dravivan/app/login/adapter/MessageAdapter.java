/*
 * Binds MessageBean chat messages to RecyclerView rows from msg_item_layout, each showing a sender
 * label and the message text rendered by EmotionUtil. The constructor keeps the caller's list
 * itself, so getItemCount and setupView read its current contents; onBindViewHolder hands each
 * position to setupView, which fills the two TextViews that MyViewHolder finds once per inflated
 * row.
 */
package com.dravivan.app.login.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.livevideo.model.MessageBean;
import com.melrivia.qiaole.baseui.emoji.EmotionUtil;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {

    private List<MessageBean> messageBeanList;
    private Context mContext;
    private LayoutInflater inflater;

    public MessageAdapter(Context mContext, List<MessageBean> meesageBeanList) {
        // The context must be an Activity, since its inflater is reached through a cast that
        // throws ClassCastException otherwise.
        inflater = ((Activity) mContext).getLayoutInflater();
        this.messageBeanList = meesageBeanList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.msg_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        setupView(holder, i);
    }

    @Override
    public int getItemCount() {
        return messageBeanList.size();
    }

    private void setupView(MyViewHolder holder, int position) {
        MessageBean msg = messageBeanList.get(position);
        String content = msg.getMessage();
        // The conditional binds before the concatenation: owner messages show only 主播, others show
        // the nickname for the account parsed as an int, which throws NumberFormatException for a
        // non-numeric account.
        holder.textViewOtherName.setText(msg.isOwer()?"主播":"" + YueyunClient.getFriendService().getUserNick(Integer.parseInt(msg.getAccount())));
        // The size argument is the view's text size plus 2, e.g. 36 px gives 38.
        holder.textViewOtherMsg.setText(EmotionUtil.createRichText(content, mContext,(int)holder.textViewOtherMsg.getTextSize()+2));
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewOtherName;
        private TextView textViewOtherMsg;

        MyViewHolder(View itemView) {
            super(itemView);
            textViewOtherName = (TextView) itemView.findViewById(R.id.tv_name);
            textViewOtherMsg = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }


}
