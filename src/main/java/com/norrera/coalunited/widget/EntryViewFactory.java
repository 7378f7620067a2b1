/*
 * Builds key/value form rows by inflating a row layout and filling in its key text, value text,
 * colors, icons and underline. The factory holds a Context and one layout id that every create
 * method inflates, so each call returns a new row with no parent. Several overloads only fill in
 * defaults and delegate to createLightText, createInput or createNoUnderline. The nested Builder
 * instead collects settings through chained calls and applies them in build, using its own layout
 * id and the Context passed there. On both paths, a color or drawable of 0 means the layout's own
 * value is kept.
 */
package com.norrera.coalunited.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrera.coalunited.R;

public class EntryViewFactory {

    Context mContext;
    /**
     * Layout inflated by every factory create method. It must contain tv_entry_key and
     * tv_entry_value, plus underline for createNoUnderline, and img_right_arrow with an EditText
     * value for createInput.
     */
    int mEntryViewId;

    public static final int LAYOUT_DEFAULT = R.layout.item_entryview;
    public static final int LAYOUT_INPUUT = R.layout.item_entryview_input;
    public static final int LAYOUT_NEW = R.layout.item_entryview_new;

    public EntryViewFactory(final Context context , int entryViewId){
        mContext = context;
        mEntryViewId = entryViewId;
    }

    /**
     * Defaults to the plain item_entryview row layout.
     */
    public EntryViewFactory(Context context){
        this(context , R.layout.item_entryview);
    }

    public View createDefault(String leftText , String rightText ) {
        return createLightText(leftText , rightText , 0 , 0);
    }

    /**
     * A color argument of 0 skips setTextColor, so the layout's color stays; this means a fully
     * transparent 0x00000000 cannot be applied here. rightText is a CharSequence so styled text
     * can be passed.
     */
    public View createLightText(String leftText , CharSequence rightText
            , int key ,int value ) {
        // Inflated with no parent view, so the row stays detached until the caller adds it
        // somewhere.
        View entryView = LayoutInflater.from(mContext).inflate(mEntryViewId, null);
        TextView tv_key = (TextView) entryView.findViewById(R.id.tv_entry_key);
        TextView tv_value = (TextView) entryView.findViewById(R.id.tv_entry_value);
        tv_key.setText(leftText);
        tv_value.setText(rightText);

        if (key != 0)
            tv_key.setTextColor(key);
        if (value != 0)
            tv_value.setTextColor(value);
        return entryView;
    }

    /**
     * rightText appears only as a hint in the value field, while id and readonly are passed on and
     * colors stay at the layout's.
     */
    public View createHint(String leftText , String rightText , int id , boolean readonly) {
        return createLightText(leftText , rightText , id , true , 0 , 0 , readonly);
    }

    public View createContent(String leftText , String rightText , int id , boolean readonly) {
        return createLightText(leftText , rightText , id , false , 0 , 0 , readonly);
    }

    public View createLightText(String leftText , String rightText , int id , boolean ishint
            , int key ,int value , boolean readonly) {
        View entryView = LayoutInflater.from(mContext).inflate(mEntryViewId, null);
        TextView tv_key = (TextView) entryView.findViewById(R.id.tv_entry_key);
        TextView tv_value = (TextView) entryView.findViewById(R.id.tv_entry_value);

        tv_key.setText(leftText);
        if (ishint)
            tv_value.setHint(rightText);
        else
            tv_value.setText(rightText);

        // Replaces the value view's tv_entry_value id, so callers find the field by id afterwards,
        // and EntryViewGroup.text, which looks up tv_entry_value, no longer reaches it.
        tv_value.setId(id);
        if (key != 0)
            tv_key.setTextColor(key);
        if (value != 0)
            tv_value.setTextColor(value);
        // Read-only removes focus so the keyboard cannot edit the value; it can then only change
        // from code.
        if (readonly) {
            tv_value.setCursorVisible(false);// 设置输入框中的光标不可见
            tv_value.setFocusable(false);// 无焦点
            tv_value.setFocusableInTouchMode(false);// 触摸时也得不到焦点
        }
        return entryView;
    }

    public View createInput(String leftText , String rightText, int id, boolean ishint, boolean notNull, boolean arrow ) {
        return createInput(leftText , rightText, id, ishint, 0, 0  ,notNull, arrow);
    }

    /**
     * The value view is cast to EditText, so the layout must hold an EditText under the
     * tv_entry_value id or the cast fails.
     */
    public View createInput(String leftText , String rightText, int id, boolean ishint
            ,int key ,int value ,boolean notNull, boolean arrow ) {
        View entryView = LayoutInflater.from(mContext).inflate(mEntryViewId, null);
        TextView tv_key = (TextView) entryView.findViewById(R.id.tv_entry_key);
        EditText edittext = (EditText) entryView.findViewById(R.id.tv_entry_value);
        ImageView img_arrow = (ImageView) entryView.findViewById(R.id.img_right_arrow);

        tv_key.setText(leftText);
        if (ishint)
            edittext.setHint(rightText);
        else
            edittext.setText(rightText);
        edittext.setId(id);
            // notNull marks a required field with ic_notnull to the left of the key, sized by its
            // intrinsic bounds.
            if (notNull)
                tv_key.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_notnull , 0,0,0);

        if (key != 0)
            tv_key.setTextColor(key);
        if (value != 0)
            edittext.setTextColor(value);

        // With arrow, the field becomes a non-typable selector row with the arrow shown; without
        // it, the arrow is GONE and takes no space.
        img_arrow.setVisibility(arrow ? View.VISIBLE : View.GONE);
        if (arrow ) {
            edittext.setCursorVisible(false);// 设置输入框中的光标不可见
            edittext.setFocusable(false);// 无焦点
            edittext.setFocusableInTouchMode(false);// 触摸时也得不到焦点
        }
        return entryView;
    }

    public View createNoUnderline(String leftText , CharSequence rightText ) {
        return createNoUnderline(leftText , rightText , 0 ,0 );
    }

    /**
     * Reuses the CharSequence createLightText, then hides the underline with INVISIBLE, which
     * keeps its space so the row height matches underlined rows.
     */
    public View createNoUnderline(String leftText , CharSequence rightText
            , int key ,int value ) {
        View entryView = createLightText(leftText ,rightText ,key ,value );
        entryView.findViewById(R.id.underline).setVisibility(View.INVISIBLE);
        return entryView;
    }

    public View createWithIcon(String leftText , String rightText
            ,int leftIcon ,int rightIcon ) {
        View entryView = LayoutInflater.from(mContext).inflate(mEntryViewId, null);
        TextView tv_key = (TextView) entryView.findViewById(R.id.tv_entry_key);
        TextView tv_value = (TextView) entryView.findViewById(R.id.tv_entry_value);
        tv_key.setText(leftText);
        tv_value.setText(rightText);
        // setCompoundDrawables draws nothing without bounds, so each drawable is sized to its
        // minimum width and height first.
        if (leftIcon != 0){
            Drawable drawable = mContext.getResources().getDrawable(leftIcon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tv_key.setCompoundDrawables(drawable, null, null, null);
        }
        // When both icons are given, the left slot keeps leftIcon. rightIcon sits at the end of
        // the key text, not the value.
        if (rightIcon != 0){
            Drawable drawable = mContext.getResources().getDrawable(rightIcon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            // setCompoundDrawables replaces all four slots, so the left drawable set above is read
            // back from index 0 to keep it there.
            tv_key.setCompoundDrawables(leftIcon != 0 ? tv_key.getCompoundDrawables()[0] : null, null, drawable, null);
        }
        return entryView;
    }

    /**
     * Setters only store values and return this, and nothing is applied until build. Because build
     * takes the Context and inflates a new view each time, one Builder can produce several
     * identical rows.
     */
    public static class Builder{
        /**
         * Placeholder shown when text is never called.
         */
        String leftText ="-";
        String rightText ="-";
        /**
         * Defaults are opaque ARGB colors, a grey key, a dark value and a white background;
         * setting any of them to 0 makes build skip it.
         */
        int leftTextColor = 0xff999999; //#ff999999
        int rightTextColor = 0xff333333;//#ff333333
        int bgColor = 0xffffffff; //#ffffffff
        int leftDrawable = 0;
        int rightDrawable =0;
        /**
         * 0 leaves the row's id unchanged in build.
         */
        int id;
        int layout_id;
        boolean underLine = true;
        boolean singleLine = false;

        /**
         * allClick goes on the whole row, rightClick only on the value view.
         */
        View.OnClickListener allClick = null;
        View.OnClickListener rightClick = null;

        public Builder(final int layout_id){
            this.layout_id = layout_id;
        }

        public Builder(){
            this(R.layout.item_entryview);
        }

        public EntryViewFactory.Builder id(int id) {
            this.id = id;
            return this;
        }

        public EntryViewFactory.Builder text(String leftText, String rightText ) {
            this.leftText = leftText;
            this.rightText = rightText;
            return this;
        }

        public EntryViewFactory.Builder leftDrawable(int leftDrawable ){
            this.leftDrawable = leftDrawable;
            return this;
        }

        public EntryViewFactory.Builder rightDrawable(int rightDrawable ){
            this.rightDrawable = rightDrawable;
            return this;
        }

        public EntryViewFactory.Builder leftTextColor(int textColor) {
            this.leftTextColor = textColor;
            return this;
        }

        public EntryViewFactory.Builder rightTextColor(int textColor) {
            this.rightTextColor = textColor;
            return this;
        }

        public EntryViewFactory.Builder bgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public EntryViewFactory.Builder allClick(View.OnClickListener allClick) {
            this.allClick = allClick;
            return this;
        }

        public EntryViewFactory.Builder rightClick(View.OnClickListener rightClick) {
            this.rightClick = rightClick;
            return this;
        }

        /**
         * Sets the same field as underLine below.
         */
        public EntryViewFactory.Builder underLinie(boolean underLine) {
            this.underLine = underLine;
            return this;
        }

        public EntryViewFactory.Builder singleLine(boolean singleLine) {
            this.singleLine = singleLine;
            return this;
        }

        public EntryViewFactory.Builder underLine(boolean underLine) {
            this.underLine = underLine;
            return this;
        }

        public View build(Context context) {
            View entryView = LayoutInflater.from(context).inflate(layout_id, null);
            TextView tv_key = (TextView) entryView.findViewById(R.id.tv_entry_key);
            TextView tv_value = (TextView) entryView.findViewById(R.id.tv_entry_value);
            View line = (View) entryView.findViewById(R.id.underline);

            tv_key.setText(leftText);
            tv_value.setText(rightText);
            // Single-line values are cut with an ellipsis at the end instead of wrapping.
            tv_value.setSingleLine(singleLine);
            if (singleLine)tv_value.setEllipsize(TextUtils.TruncateAt.END);

            if (leftTextColor!=0)tv_key.setTextColor(leftTextColor);
            if (rightTextColor!=0)tv_value.setTextColor(rightTextColor);
            if (bgColor!=0)entryView.setBackgroundColor(bgColor);
            if (leftDrawable!=0) {
                Drawable drawable = context.getResources().getDrawable(leftDrawable);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                tv_key.setCompoundDrawables(drawable, null, null, null);
            }
            if (rightDrawable!=0) {
                Drawable drawable = context.getResources().getDrawable(rightDrawable);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                // Unlike createWithIcon, the right drawable goes at the end of the value view, not
                // the key.
                tv_value.setCompoundDrawables(null, null, drawable, null);
            }

            // When rightClick is set, touches on the value view go to that listener, so allClick
            // fires only for the rest of the row.
            if (allClick!=null)entryView.setOnClickListener(allClick);
            if (rightClick!=null)tv_value.setOnClickListener(rightClick);
            if (id!=0)entryView.setId(id);

            // INVISIBLE rather than GONE keeps the underline's space.
            line.setVisibility(underLine ? View.VISIBLE : View.INVISIBLE);
            return  entryView;
        }
    }

}
