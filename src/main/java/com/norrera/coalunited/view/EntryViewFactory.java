/*
 * Builds key/value rows from a chosen row layout, each with a key text, a value text and usually
 * an underline view. A factory instance holds a context and a layout id and stamps out rows from
 * them: plain text rows, rows without the underline, input rows with an editable value, and rows
 * with icons. The nested Builder has its own layout and defaults and applies colours, icons, click
 * listeners, id and underline in one build call. Each layout used must contain the ids that the
 * chosen method looks up.
 */
package com.norrera.coalunited.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrera.coalunited.R;

/**
 * 主要解决有些EntryView的左边文本有底线、有点无
 */
public class EntryViewFactory {

    /**
     * Row layouts the factory or Builder can inflate; LAYOUT_DEFAULT is used when none is given.
     */
    public static final int LAYOUT_DEFAULT = R.layout.item_entryview;
    public static final int LAYOUT_INPUUT = R.layout.item_entryview_input;
    public static final int LAYOUT_NEW = R.layout.item_entryview_new;
    Context mContext;
    int mEntryViewId;

    public EntryViewFactory(Context context) {
        this(context, LAYOUT_DEFAULT);
    }

    public EntryViewFactory(Context context, int entryViewId) {
        mContext = context;
        mEntryViewId = entryViewId;
    }

    public View createDefault(String key, String value) {
        return createLightText(key, value, 0, 0);
    }

    /**
     * A colour of 0 means keep the layout's own colour, so createDefault passes 0 for both, and
     * fully transparent black (0x00000000) cannot be requested.
     */
    public View createLightText(String key, CharSequence value, int keyColor, int valueColor) {
        // Inflated with a null parent, so layout_* attributes on the root are dropped and the
        // parent supplies its own params when the row is added.
        View view = LayoutInflater.from(mContext).inflate(mEntryViewId, null);
        TextView tv_entry_key = (TextView) view.findViewById(R.id.tv_entry_key);
        TextView tv_entry_value = (TextView) view.findViewById(R.id.tv_entry_value);

        tv_entry_key.setText(key);
        tv_entry_value.setText(value);

        if (keyColor != 0) {
            tv_entry_key.setTextColor(keyColor);
        }
        if (valueColor != 0) {
            tv_entry_value.setTextColor(valueColor);
        }

        return view;
    }

    public View createNoUnderline(String key, CharSequence value) {
        return createNoUnderline(key, value, 0, 0);
    }

    public View createNoUnderline(String key, CharSequence value, int keyColor, int valueColor) {
        View view = createLightText(key, value, keyColor, valueColor);
        // INVISIBLE rather than GONE keeps the underline's space, so rows with and without it keep
        // the same height.
        view.findViewById(R.id.underline).setVisibility(View.INVISIBLE);
        return view;
    }

    /**
     * The layout used here must have an EditText as tv_entry_value and an img_right_arrow view, or
     * the casts and lookups below fail.
     */
    public View createInput(String key, String hint, int inputId, boolean cleanInput, boolean star, boolean disable) {
        return createInput(key, hint, inputId, cleanInput, 0, 0, star, disable);
    }

    public View createInput(String key, String hint, int inputId, boolean cleanInput, int keyColor, int valueColor,
                            boolean star, boolean disable) {
        View view = LayoutInflater.from(mContext).inflate(mEntryViewId, null);
        TextView tv_entry_key = (TextView) view.findViewById(R.id.tv_entry_key);
        EditText tv_entry_value = (EditText) view.findViewById(R.id.tv_entry_value);
        ImageView img_right_arrow = (ImageView) view.findViewById(R.id.img_right_arrow);

        tv_entry_key.setText(key);

        // With cleanInput the given text is only a placeholder; without it the text is filled in
        // as an editable starting value.
        if (cleanInput) {
            tv_entry_value.setHint(hint);
        } else {
            tv_entry_value.setText(hint);
        }

        // The EditText takes the caller's id so it can later be found from a parent with
        // findViewById(inputId).
        tv_entry_value.setId(inputId);

        if (star) {
            tv_entry_key.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_notnull, 0, 0, 0);
        }

        if (keyColor != 0) {
            tv_entry_key.setTextColor(keyColor);
        }
        if (valueColor != 0) {
            tv_entry_value.setTextColor(valueColor);
        }

        // A disabled row shows the arrow and refuses focus, even on touch, so tapping it opens no
        // keyboard for typing.
        img_right_arrow.setVisibility(disable ? View.VISIBLE : View.GONE);
        if (disable) {
            tv_entry_value.setCursorVisible(false);// 设置输入框中的光标不可见
            tv_entry_value.setFocusable(false);// 无焦点
            tv_entry_value.setFocusableInTouchMode(false);// 触摸时也得不到焦点
        }

        return view;
    }

    public View createWithIcon(String key, String value, int leftIconRes, int rightIconRes) {
        View view = LayoutInflater.from(mContext).inflate(mEntryViewId, null);
        TextView tv_entry_key = (TextView) view.findViewById(R.id.tv_entry_key);
        TextView tv_entry_value = (TextView) view.findViewById(R.id.tv_entry_value);

        tv_entry_key.setText(key);
        tv_entry_value.setText(value);

        if (leftIconRes != 0) {
            Drawable leftDrawable = mContext.getResources().getDrawable(leftIconRes);
            // setCompoundDrawables draws only within bounds set beforehand, so each icon gets its
            // minimum size as its bounds.
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            tv_entry_key.setCompoundDrawables(leftDrawable, null, null, null);
        }


        if (rightIconRes != 0) {
            Drawable rightDrawable = mContext.getResources().getDrawable(rightIconRes);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            // Both icons sit on the key text. When a left icon was set above, it is read back from
            // slot 0 so that setting the right icon keeps it.
            tv_entry_key.setCompoundDrawables(leftIconRes != 0 ? tv_entry_key.getCompoundDrawables()[0] : null, null, rightDrawable, null);
        }
        return view;
    }

    /**
     * The fields hold the defaults used by build: "-" for both texts, grey key text, dark value
     * text, a white background, no id, no icons and a visible underline.
     */
    public static class Builder {
        String leftText = "-";
        String rightText = "-";
        int leftTextColor = 0xff999999;
        int rightTextColor = 0xff333333;
        int bgColor = 0xffffffff;
        int id;
        int leftDrawable = 0;
        int rightDrawable = 0;
        int layout_id;
        boolean underLine = true;

        View.OnClickListener allClick = null;
        View.OnClickListener rightClick = null;

        public Builder(int layoutRes) {
            layout_id = layoutRes;
        }

        public Builder() {
            this(LAYOUT_DEFAULT);
        }

        public Builder id(int id) {
            this.id = id;
            return this;
        }

        public Builder text(String leftText, String rightText) {
            this.leftText = leftText;
            this.rightText = rightText;
            return this;
        }

        public Builder leftDrawable(int res) {
            this.leftDrawable = res;
            return this;
        }

        public Builder rightDrawable(int res) {
            this.rightDrawable = res;
            return this;
        }

        public Builder leftTextColor(int res) {
            this.leftTextColor = res;
            return this;
        }

        public Builder rightTextColor(int res) {
            this.rightTextColor = res;
            return this;
        }

        public Builder bgColor(int res) {
            this.bgColor = res;
            return this;
        }

        public Builder allClick(View.OnClickListener clickListener) {
            allClick = clickListener;
            return this;
        }

        public Builder rightClick(View.OnClickListener clickListener) {
            rightClick = clickListener;
            return this;
        }

        public Builder underLinie(boolean underLine) {
            this.underLine = underLine;
            return this;
        }

        /**
         * Each call inflates a fresh row from the current settings, so one Builder can produce
         * several rows. Colour, background, icon and id settings of 0 are skipped, leaving the
         * layout's own values.
         */
        @SuppressLint("ResourceAsColor")
        public View build(Context context) {

            View view = LayoutInflater.from(context).inflate(layout_id, null);
            TextView tv_entry_key = (TextView) view.findViewById(R.id.tv_entry_key);
            TextView tv_entry_value = (TextView) view.findViewById(R.id.tv_entry_value);

            tv_entry_key.setText(leftText);
            tv_entry_value.setText(rightText);

            if (leftTextColor != 0) {
                tv_entry_key.setTextColor(leftTextColor);
            }
            if (rightTextColor != 0) {
                tv_entry_value.setTextColor(rightTextColor);
            }
            if (bgColor != 0) {
                view.setBackgroundColor(bgColor);
            }
            if (leftDrawable != 0) {
                Drawable leftDrawable = context.getResources().getDrawable(this.leftDrawable);
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                tv_entry_key.setCompoundDrawables(leftDrawable, null, null, null);
            }


            if (rightDrawable != 0) {
                Drawable rightDrawable = context.getResources().getDrawable(this.rightDrawable);
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                // Unlike createWithIcon, the right icon goes on the value text, not on the key
                // text.
                tv_entry_value.setCompoundDrawables(null, null, rightDrawable, null);
            }
            if (allClick != null) {
                view.setOnClickListener(allClick);
            }
            if (rightClick != null) {
                // A tap on the value text goes to rightClick, because a child view with its own
                // click listener handles the tap before the row's allClick listener can.
                tv_entry_value.setOnClickListener(rightClick);

            }
            if(id != 0) {
                view.setId(id);
            }
            view.findViewById(R.id.underline).setVisibility(underLine ? View.VISIBLE : View.INVISIBLE);
            return view;
        }

    }
}
