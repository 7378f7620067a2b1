/*
 * Number pad that collects digit taps into a string of at most maxLength characters. createView()
 * inflates the pad and registers this object as the click handler of the ten digit buttons and the
 * delete button. onClick then appends the tapped button's text or removes the last character, and
 * reports the new string to the listener. setExtraClick uses a button that createView finds, so it
 * must be called after createView. The collected string is read with getPwd().
 */
package com.norrera.coalunited.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrera.coalunited.R;

//自定义 数字输入解析器
public class NumberBoardDetector implements View.OnClickListener {
    private int maxLength;
    Context mContext;

    TextView tvOne;
    TextView tvTwo;
    TextView tvThree;
    TextView tvFour;
    TextView tvFive;
    TextView tvSix;
    TextView tvSeven;
    TextView tvEight;
    TextView tvNine;
    TextView tvZero;
    TextView tv_extra;
    ImageView img_del;
    TextView[] tvNums;
    StringBuilder pwdBuilder;
    ItemClickListener listener;

    /**
     * The limit defaults to 6. An initial value is kept whole even if it is longer than the limit;
     * digit taps are then ignored until deletes bring it below the limit.
     */
    public NumberBoardDetector(Context context,String initialPwd){
        maxLength=6;
        mContext=context;
        pwdBuilder=new StringBuilder();
        if(!TextUtils.isEmpty(initialPwd))
            pwdBuilder.append(initialPwd);

    }
    public View createView() {

        View view= LayoutInflater.from(mContext).inflate(R.layout.dialog_num_input,null);
        tvOne=(TextView)view.findViewById(R.id.tvOne);
        tvTwo=(TextView)view.findViewById(R.id.tvTwo);
        tvThree=(TextView)view.findViewById(R.id.tvThree);
        tvFour=(TextView)view.findViewById(R.id.tvFour);
        tvFive=(TextView)view.findViewById(R.id.tvFive);
        tvSix=(TextView)view.findViewById(R.id.tvSix);
        tvSeven=(TextView)view.findViewById(R.id.tvSeven);
        tvEight=(TextView)view.findViewById(R.id.tvEight);
        tvNine=(TextView)view.findViewById(R.id.tvNine);
        tvZero=(TextView)view.findViewById(R.id.tvZero);
        tv_extra=(TextView)view.findViewById(R.id.tv_extra);
        img_del=(ImageView)view.findViewById(R.id.img_del);
        // The order here only matters for registration; what gets appended is each button's own
        // text.
        tvNums=new TextView[]{tvOne,tvTwo,tvThree,tvFour,tvFive,tvSix,tvSeven,tvEight,tvNine,tvZero};
        for(int i=0;i<tvNums.length;i++)
            tvNums[i].setOnClickListener(this);
        img_del.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int length= pwdBuilder.length();
        // The listener hears only real changes: a delete on an empty string or a digit at the
        // limit does nothing and reports nothing. isAdd tells which kind of change happened.
        if(v.getId()==R.id.img_del){
            if(length>0){
                pwdBuilder.deleteCharAt(length-1);
                if(listener!=null)
                listener.onNuberClick(pwdBuilder.toString(),false);
            }
        }else {
            if(length<maxLength) {
                String num = ((TextView) v).getText().toString();
                pwdBuilder.append(num);
                if(listener!=null)
                listener.onNuberClick(pwdBuilder.toString(),true);
            }
        }
    }

    /**
     * 设置附加功能按钮
     * @param title
     * @param listener
     */
    public void setExtraClick(String title, View.OnClickListener listener){
        // An empty title leaves the extra button's text and click handling as the layout defines
        // them.
        if(!TextUtils.isEmpty(title)){
            tv_extra.setText(title);
            tv_extra.setOnClickListener(listener);
        }
    }

    /**
     * Applies to later taps only; characters already collected are not trimmed.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public String getPwd(){
        return pwdBuilder.toString();
    }

    /**
     * 设置长度改变监听
     */
    public void setItemClickListener(ItemClickListener listener){
        this.listener=listener;
    }

    public interface ItemClickListener {
        void onNuberClick(String pwd,boolean isAdd);
    }
}
