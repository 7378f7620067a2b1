/*
 * Builds a title bar fragment whose static factories store a title, a back flag, an optional back
 * icon, left and right TitleButton objects and an optional styled span in the argument Bundle
 * under fixed keys. onCreateView inflates R.layout.frg_title and calls AfterViews, which reads the
 * same keys back, sets the title text and adds a back area, a left button and a right button to
 * the bar. Taps on the left and right buttons post the TitleButton object to getBus(), unless a
 * right button carries its own listener; the back area calls the activity's onBackPressed. The
 * right-button helpers only act after onCreateView has run, because rightButton and its view are
 * assigned there.
 */
package com.norrera.coalunited.base;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.telrazo.sijibao.utl.DimenTool;

public class TitleFragment extends BaseFragment {

    TextView contentText;
    RelativeLayout layout;
    private TitleButton rightButton;
    private TitleButton leftButton;
    /**
     * Span covering title characters from start (inclusive) to end (exclusive). Only build2 stores
     * these keys, so with any other factory span is null and the title is set as plain text.
     */
    ParcelableSpan span;
    int start;
    int end;
    /**
     * When a factory did not store them, back reads back as false and backImageResource as 0,
     * because Bundle getters return those defaults for missing keys. A value of 0 selects
     * R.drawable.nav_back.
     */
    private boolean back;
    private int backImageResource;

    /**
     * Each factory creates a new fragment and stores only the keys it needs. Keys it leaves out
     * read back in AfterViews as null, false or 0, so the matching part of the bar is not built.
     */
    public static TitleFragment build(String title) {
        TitleFragment fragment = new TitleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static TitleFragment build(String title, TitleButton left, TitleButton right) {
        TitleFragment fragment = new TitleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putParcelable("left", left);
        bundle.putParcelable("right", right);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static TitleFragment build(String title, TitleButton left) {
        TitleFragment fragment = new TitleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putParcelable("left", left);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static TitleFragment build(String title, boolean back, TitleButton right) {
        TitleFragment fragment = new TitleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putBoolean("back", back);
        bundle.putParcelable("right", right);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A nonzero backImageResource replaces the default back arrow. Passing 0 is the same as using
     * the overload without it.
     */
    public static TitleFragment build(String title, boolean back, int backImageResource, TitleButton right) {
        TitleFragment fragment = new TitleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putBoolean("back", back);
        bundle.putParcelable("right", right);
        bundle.putInt("backResource", backImageResource);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static TitleFragment build(String title, boolean back) {
        TitleFragment fragment = new TitleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putBoolean("back", back);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * start and end index into title. For example, title "Total 12" with start 6 and end 8 styles
     * only "12". Indices outside the title make setSpan throw when the view is created.
     */
    public static TitleFragment build2(String title, boolean back, ParcelableSpan span, int start, int end) {
        TitleFragment fragment = new TitleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putBoolean("back", back);
        bundle.putParcelable("parcelableSpan", span);
        bundle.putInt("start", start);
        bundle.putInt("end", end);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets the listener on the inner icon or text view, not on the container around it, which
     * keeps its own handler. Before onCreateView, or for a labelled right button, rightButton or
     * its view is null, so this does nothing. It returns this so calls can be chained.
     */
    public TitleFragment rightClick(final OnClickListener listener) {
        if (rightButton != null && rightButton.view != null)
            rightButton.view.setOnClickListener(listener);
        return this;
    }

    /**
     * contentText is assigned in onCreateView, so this must be called after it. Plain text here
     * replaces any span applied at creation.
     */
    public void setTitleContent(String title)
    {
        contentText.setText(title);
    }

    /**
     * The cast succeeds only when the right button was built as text (icon <= 0). For an icon
     * button the view is an ImageView, and the ClassCastException is caught and printed.
     */
    public void setRightBtnColor(ColorStateList color)
    {
        if(rightButton == null || rightButton.view == null)
            return;
        try {
            ((TextView)rightButton.view).setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GONE hides only the inner view. Its RelativeLayout container, with its background selector
     * and click handler, stays in the bar.
     */
    public void hideRightBtn()
    {
        if(rightButton == null || rightButton.view == null)
            return;
        try {
            rightButton.view.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showRightBtn()
    {
        if(rightButton == null || rightButton.view == null)
            return;
        try {
            rightButton.view.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only updates the field. The displayed text was copied from name in AfterViews and does not
     * change. rightButton must be non-null, so this needs onCreateView to have run with a right
     * button.
     */
    public void setRightContent(String content)
    {
        rightButton.name = content;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed to the inflater, so the returned view is not attached here. The
        // fragment framework attaches it to container.
        View view = inflater.inflate(R.layout.frg_title, null);

        contentText = (TextView) view.findViewById(R.id.titleContent);
        layout = (RelativeLayout) view.findViewById(R.id.layout);

        // Runs after both findViewById calls because AfterViews writes into contentText and adds
        // children to layout.
        AfterViews();

        return view;
    }

    void AfterViews() {
        String title = getArguments().getString("title");
        back = getArguments().getBoolean("back");
        leftButton = getArguments().getParcelable("left");
        rightButton = getArguments().getParcelable("right");
        span = getArguments().getParcelable("parcelableSpan");
        start = getArguments().getInt("start");
        end = getArguments().getInt("end");
        backImageResource = getArguments().getInt("backResource");
        // Clearing and then appending a SpannableString keeps the span on the text. The span's
        // flags do not extend it to text inserted at its edges.
        if (span != null) {
            contentText.setText("");
            SpannableString spannable = new SpannableString(title);
            spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.append(spannable);
        } else
            contentText.setText(title);
        // Builds a tappable area as tall as the bar that wraps the back icon. The local layout
        // shadows the field, so this.layout is the bar itself.
        if (back) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            RelativeLayout layout = new RelativeLayout(getActivity());
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            layout.setBackgroundResource(R.drawable.title_background_selector);

            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params1.addRule(RelativeLayout.CENTER_VERTICAL);
            ImageView icon = new ImageView(getActivity());
            if (backImageResource != 0) {
                icon.setImageResource(backImageResource);
            } else {
                icon.setImageResource(R.drawable.nav_back);
            }

            // Horizontal padding of dip2px(15) and vertical padding of dip2px(10) enlarge the
            // touch area around the icon.
            icon.setPadding(DimenTool.dip2px(getActivity(),
                    15), DimenTool.dip2px(getActivity(), 10), DimenTool
                    .dip2px(getActivity(), 15), DimenTool.dip2px(getActivity(), 10));

            // The listener sits on the container rather than the icon, so a tap anywhere in the
            // padded area navigates back.
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            layout.addView(icon, params1);
            this.layout.addView(layout, params);
        }
        // A left button is rendered as an ImageView when icon is a positive resource id. Otherwise
        // it is rendered as white 15sp text showing name. The chosen view is stored in
        // leftButton.view.
        if (leftButton != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            RelativeLayout layout = new RelativeLayout(getActivity());
            layout.setBackgroundResource(R.drawable.title_background_selector);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params1.addRule(RelativeLayout.CENTER_VERTICAL);
            if (leftButton.icon > 0) {
                ImageView icon = new ImageView(getActivity());
                icon.setImageResource(leftButton.icon);
                icon.setPadding(DimenTool.dip2px(getActivity(),
                        15), DimenTool.dip2px(getActivity(), 10), DimenTool
                        .dip2px(getActivity(), 15), DimenTool.dip2px(getActivity(), 10));
                leftButton.view = icon;
                layout.addView(icon, params1);
                this.layout.addView(layout, params);
            } else {
                TextView icon = new TextView(getActivity());
                icon.setText(leftButton.name);
                icon.setTextColor(getResources().getColorStateList(R.color.white));
                icon.setTextSize(15);
                icon.setPadding(DimenTool.dip2px(getActivity(),
                        10), DimenTool.dip2px(getActivity(), 10), DimenTool
                        .dip2px(getActivity(), 10), DimenTool.dip2px(getActivity(), 10));
                leftButton.view = icon;
                layout.addView(icon, params1);
                this.layout.addView(layout, params);
            }

            // The whole container forwards the tap by posting the leftButton object itself, so
            // subscribers tell buttons apart by the posted instance's fields.
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getBus().post(leftButton);
                }
            });
        }
        // The right container is aligned to the parent's right edge at full height, and its inner
        // view is vertically centred.
        if (rightButton != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            // Modifies the title's existing layout params in place. 50dp margins on both sides
            // keep centred title text from running under the right button, and keep the title
            // centred.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentText.getLayoutParams();
            layoutParams.rightMargin = DimenTool.dip2px(getActivity(), 50);
            layoutParams.leftMargin =DimenTool.dip2px(getActivity(), 50);
            RelativeLayout layout = new RelativeLayout(getActivity());
            layout.setBackgroundResource(R.drawable.title_background_selector);
            // In the label branch rightButton.view is never set, so rightClick, hideRightBtn,
            // showRightBtn and setRightBtnColor return without doing anything. The click always posts to the bus
            // here, and listener is ignored.
            if (!TextUtils.isEmpty(rightButton.label)) {
                // The LinearLayout itself is the clickable area and carries the selector
                // background. It is added straight to the bar, at the right edge.
                LinearLayout linearLayout = new LinearLayout(getActivity());
                linearLayout.setClickable(true);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setBackgroundResource(R.drawable.title_background_selector);
                ImageView imageView = new ImageView(getActivity());
                imageView.setImageResource(rightButton.icon);
                // The same params object is used for both children, so the text and the image each
                // get a 5dp right margin and vertical centring.
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                params2.gravity = Gravity.CENTER_VERTICAL;
                params2.rightMargin = DimenTool.dip2px(getActivity(),
                        5);
                TextView textView = new TextView(getActivity());
                textView.setText(rightButton.label);
                textView.setTextColor(getResources().getColorStateList(R.color.white));
                textView.setTextSize(15);
                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                // The text is added before the image, so the label appears to the left of the
                // icon.
                linearLayout.addView(textView, params2);
                linearLayout.addView(imageView, params2);
                this.layout.addView(linearLayout, params1);
                linearLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getBus().post(rightButton);
                    }
                });
            } else {

                // Same icon-or-text choice as the left button. Here, though, the view is stored in
                // rightButton.view, which the show, hide, colour and click helpers rely on.
                if (rightButton.icon > 0) {
                    ImageView icon = new ImageView(getActivity());
                    icon.setImageResource(rightButton.icon);
                    icon.setPadding(DimenTool.dip2px(getActivity(),
                            15), DimenTool.dip2px(getActivity(), 10), DimenTool
                            .dip2px(getActivity(), 15), DimenTool.dip2px(getActivity(), 10));
                    rightButton.view = icon;
                    layout.addView(icon, params);
                    this.layout.addView(layout, params1);
                } else {
                    TextView icon = new TextView(getActivity());
                    icon.setText(rightButton.name);
                    icon.setTextColor(getResources().getColorStateList(R.color.white));
                    icon.setTextSize(15);
                    icon.setPadding(DimenTool.dip2px(getActivity(),
                            10), DimenTool.dip2px(getActivity(), 10), DimenTool
                            .dip2px(getActivity(), 10), DimenTool.dip2px(getActivity(), 10));
                    rightButton.view = icon;
                    layout.addView(icon, params);
                    this.layout.addView(layout, params1);
                }
                // A listener carried by the TitleButton takes precedence. Without one, the tap is
                // posted to the bus like the left button.
                layout.setOnClickListener(rightButton.listener == null ? new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getBus().post(rightButton);
                    }
                } : rightButton.listener);
            }


        }
    }


    /**
     * Describes one bar button. label set means a text-plus-icon button; otherwise icon > 0 means
     * an image button and anything else means a text button showing name.
     */
    public static class TitleButton implements Parcelable {

        public String label;
        /**
         * Filled in by the fragment when it builds the button and read by the right-button
         * helpers. It is never parcelled.
         */
        public View view;
        public String name;
        public int icon;
        /**
         * Used only for the right button without a label. Since it is not parcelled, a TitleButton
         * rebuilt from a parcel always has a null listener.
         */
        public OnClickListener listener;

        public TitleButton() {
        }

        public TitleButton(int icon, String name) {
            this.name = name;
            this.icon = icon;
        }


        public TitleButton(int icon, String name,String label) {
            this.name = name;
            this.icon = icon;
            this.label =label;
        }

        public TitleButton(String name) {
            this.name = name;
        }

        public TitleButton(String name, OnClickListener listener) {
            this.name = name;
            this.listener = listener;
        }

        public TitleButton(int icon, OnClickListener listener) {
            this.icon = icon;
            this.listener = listener;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Only icon, name and label are written. view and listener are left out, so they come back
         * null after a parcel round trip.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.icon);
            dest.writeString(this.name);
            dest.writeString(this.label);
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them: icon, name, label.
         * Changing one order without the other would mix up the fields.
         */
        public static final Parcelable.Creator<TitleButton> CREATOR = new Parcelable.Creator<TitleButton>() {

            @Override
            public TitleButton createFromParcel(Parcel source) {
                TitleButton button = new TitleButton();
                button.icon = source.readInt();
                button.name = source.readString();
                button.label = source.readString();
                return button;
            }

            @Override
            public TitleButton[] newArray(int size) {
                return new TitleButton[size];
            }
        };


    }

}
