/*
 * Provides a keyword search panel for points of interest that sends its requests and choices out
 * through the default EventBus. Each non-empty edit of the keyword box posts a PoiSearchEvent;
 * results come back through updateSearchResult and are listed with the keyword highlighted, and a
 * tapped row posts an OnKeywordsResultChosenEvent. Cancel slides the search bar up, hides the
 * keyboard and posts SearchPoiPopHideEvent. The fragment is reused by hiding and showing it:
 * hiding clears the results, and showing resets the box, slides the bar back in and opens the
 * keyboard.
 */
package com.norrera.coalunited.mapaddress;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amap.api.services.core.PoiItem;
import com.norrera.coalunited.R;
import com.norrera.coalunited.utils.DimenTool;
import com.norrera.coalunited.utils.ListUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class KeywordsSearchFrg extends Fragment {

    /**
     * Creates an instance with no arguments; all set-up happens in onCreateView.
     */
    public static KeywordsSearchFrg build() {

        return new KeywordsSearchFrg();
    }

    Context mContext;
    RelativeLayout rlSearchArea;
    EditText etKeyWords;
    ListView lvPoiResult;
    RelativeLayout rlRoot;
    int colorWhite, colorHalfTransparent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(R.layout.frg_keywords_search, container, false);
        initViews(view);
        // afterView runs after initViews because the animation and the keyboard need rlSearchArea
        // and etKeyWords to be bound.
        afterView();
        return view;
    }

    private void initViews(View view) {
        rlSearchArea = view.findViewById(R.id.rl_search_area);
        etKeyWords = view.findViewById(R.id.et_key_words);
        lvPoiResult = view.findViewById(R.id.lv_poi_result);
        rlRoot = view.findViewById(R.id.rl_root);

        colorWhite = getResources().getColor(R.color.white);
        colorHalfTransparent = getResources().getColor(R.color.half_tranparent);

        etKeyWords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied box clears the results at once instead of posting a search with an
                // empty keyword.
                if (TextUtils.isEmpty(s)) {
                    poiList.clear();
                    rlRoot.setBackgroundColor(colorHalfTransparent);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A search is requested on every change, so typing "abc" posts three events,
                    // for "a", "ab" and "abc".
                    EventBus.getDefault().post(new PoiSearchEvent(s.toString()));
                }
            }
        });
        // The adapter is created before setAdapter and before any text change can reach the
        // watcher, which uses it.
        mAdapter = new PoiSearchAdapter();
        rlRoot.setBackgroundColor(colorHalfTransparent);
        lvPoiResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into poiList because the adapter draws its rows from
                // that list in order.
                EventBus.getDefault().post(new OnKeywordsResultChosenEvent(poiList.get(position)));
            }
        });
        lvPoiResult.setAdapter(mAdapter);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSearch();
            }
        });
    }

    public void afterView() {
        playDropdownAnimation(false);
        openSoftKey();
    }

    public void cancelSearch() {
        playDropdownAnimation(true);
        hideSoftKey();
        EventBus.getDefault().post(new SearchPoiPopHideEvent());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            clearSearchResult();
            hideSoftKey();
            rlRoot.setBackgroundColor(colorHalfTransparent);
        } else {
            // Clearing the text also runs afterTextChanged with an empty value, which empties the
            // list and restores the half-transparent background.
            etKeyWords.setText("");
            etKeyWords.requestFocus();
            playDropdownAnimation(false);
            openSoftKey();
        }
    }

    private void playDropdownAnimation(boolean isHide) {
        // With isHide false the bar moves from minus the DimenTool.dip2px(mContext, 50) offset to
        // 0, sliding down into view; with isHide true it moves the other way and ends above its
        // place.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rlSearchArea, "translationY", isHide ? 0 : -DimenTool.dip2px(mContext, 50), isHide ? -DimenTool.dip2px(mContext, 50) : 0);
        animator.start();
    }

    private void openSoftKey() {
        InputMethodManager inputManager =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etKeyWords, 2);
        inputManager.toggleSoftInput(0, 2);
    }

    private void hideSoftKey() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etKeyWords.getWindowToken(), 0);
    }

    public void updateSearchResult(ArrayList<PoiItem> poiItems) {
        // Results that arrive after the box was emptied are dropped, so a late reply cannot refill
        // a list the user has just cleared.
        if (TextUtils.isEmpty(etKeyWords.getText())) {
            return;
        }
        poiList.clear();
        // An empty result still removes the old rows and leaves the list visible but empty.
        if (!ListUtils.isEmpty(poiItems)) {
            poiList.addAll(poiItems);
        }

        mAdapter.notifyDataSetChanged();
        lvPoiResult.setVisibility(View.VISIBLE);
    }

    /**
     * Backs both the adapter and the item click handler; it is cleared and refilled in place and
     * never replaced, so the adapter always sees the same list.
     */
    private ArrayList<PoiItem> poiList = new ArrayList<>();

    private PoiSearchAdapter mAdapter;

    public void clearSearchResult() {
        poiList.clear();
        mAdapter.notifyDataSetChanged();
    }

    private class PoiSearchAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return poiList == null ? 0 : poiList.size();
        }

        @Override
        public Object getItem(int position) {
            return poiList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are recycled: a new view gets a ViewHolder stored as its tag, and a reused view
            // gets its holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_address_list_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            PoiItem item = poiList.get(position);
            // The keyword is trimmed before matching, so leading or trailing spaces typed in the
            // box do not stop a match.
            viewHolder.tvWords.setText(highlight(item.getTitle(), etKeyWords.getText().toString().trim()));
            viewHolder.tvAddress.setText(item.getSnippet());
            return convertView;
        }
    }

    public SpannableStringBuilder highlight(String str, String target) {
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        // the keyword is user input, match it literally
        Pattern p = Pattern.compile(Pattern.quote(target));
        Matcher m = p.matcher(str);
        // Every non-overlapping, case-sensitive occurrence gets its own span; for the title "Coal
        // Road Coal Yard" and the keyword "Coal", spans cover 0 to 4 and 10 to 14.
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            // 设置字体颜色为绿色
            style.setSpan(new ForegroundColorSpan(0xFF1CC466), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    class ViewHolder {
        TextView tvWords;
        TextView tvAddress;

        public ViewHolder(View rootView) {
            tvWords = rootView.findViewById(R.id.tv_words);
            tvAddress = rootView.findViewById(R.id.tv_address);
        }
    }

    public static class PoiSearchEvent {
        public String keyWords;
        /**
         * Stays 0 unless setPageNum is called.
         */
        public int pageNum;

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public PoiSearchEvent(String keyWords) {
            this.keyWords = keyWords;
        }
    }

    public static class SearchPoiPopHideEvent {

    }

    public static class OnKeywordsResultChosenEvent {
        public OnKeywordsResultChosenEvent(PoiItem poiItem) {
            mPoiItem = poiItem;
        }

        public PoiItem mPoiItem;
    }
}
