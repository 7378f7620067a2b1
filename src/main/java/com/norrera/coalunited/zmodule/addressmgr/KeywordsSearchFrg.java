/*
 * Runs a keyword search panel for places. Each edit to the text box posts a PoiSearchEvent with
 * the current text, and the matches come back through updateSearchResult, which fills poiList for
 * the list adapter. Tapping a row posts OnKeywordsResultChosenEvent with that PoiItem. The cancel
 * button slides the search bar up, hides the keyboard and posts SearchPoiPopHideEvent. Because the
 * panel is shown and hidden rather than recreated, onHiddenChanged resets the text, results,
 * animation and keyboard each time, and poiList is shared by the text watcher, the adapter and the
 * click handler.
 */
package com.norrera.coalunited.zmodule.addressmgr;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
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

import com.amap.api.services.core.PoiItem;
import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.util.ListUtils;
import com.telrazo.sijibao.utl.BusProvider;
import com.telrazo.sijibao.utl.DimenTool;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 关键字搜索面板
 */
public class KeywordsSearchFrg extends BaseFragment {
    EditText etKeyWords;
    ListView lvPoiResult;
    RelativeLayout rlSearchArea;
    RelativeLayout rlRoot;
    /**
     * Backing list for PoiSearchAdapter; row positions index straight into it.
     */
    private ArrayList<PoiItem> poiList = new ArrayList<>();
    private PoiSearchAdapter mAdapter;

    public static KeywordsSearchFrg build() {
        return new KeywordsSearchFrg();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.frg_keywords_search, null);
        initViews(contentView);
        afterView();
        return contentView;
    }

    int colorWhite;
    int colorHalfTransparent;

    private void initViews(View contentView) {
        rlSearchArea = (RelativeLayout) contentView.findViewById(R.id.rl_search_area);
        etKeyWords = (EditText) contentView.findViewById(R.id.et_key_words);
        lvPoiResult = (ListView) contentView.findViewById(R.id.lv_poi_result);
        rlRoot = (RelativeLayout) contentView.findViewById(R.id.rl_root);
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
                // Clearing the box empties the results at once; any non-empty text, even a single
                // character, posts a new search event.
                if (TextUtils.isEmpty(s)) {
                    poiList.clear();
                    rlRoot.setBackgroundColor(colorHalfTransparent);
                    mAdapter.notifyDataSetChanged();
                } else {
                    PoiSearchEvent poiSearchEvent = new PoiSearchEvent(s.toString());
                    BusProvider.getInstance().post(poiSearchEvent);
                }
            }
        });
        mAdapter = new PoiSearchAdapter();
        rlRoot.setBackgroundColor(colorHalfTransparent);
        lvPoiResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes poiList directly, so poiList must match what the adapter last
                // displayed.
                OnKeywordsResultChosenEvent event = new OnKeywordsResultChosenEvent(poiList.get(position));
                getBus().post(event);
            }
        });
        lvPoiResult.setAdapter(mAdapter);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSearch();
            }
        });
    }

    public void cancelSearch() {
        playDropdownAnimation(true);
        hideSoftKey();
        SearchPoiPopHideEvent event = new SearchPoiPopHideEvent();
        getBus().post(event);
    }

    /**
     * Called from onCreateView on first creation; later appearances go through
     * onHiddenChanged(false) instead.
     */
    public void afterView() {
        playDropdownAnimation(false);
        openSoftKey();
    }

    /**
     * 当Fragment在后台运行时，某些组件会存在复用情况，比如RecycleView里面的数据
     * 当Fragment切换到前台时，显示到前台的是复用后的数据，这是除了使用setArguments向Fragment传递参数后，刷新的第二个方案
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            clearSearchResult();
            hideSoftKey();
            rlRoot.setBackgroundColor(colorHalfTransparent);
        } else {
            // Setting empty text fires afterTextChanged's empty branch, which clears poiList and
            // restores the half-transparent background before the bar drops back in.
            etKeyWords.setText("");
            etKeyWords.requestFocus();
            playDropdownAnimation(false);
            openSoftKey();
        }
    }

    /**
     * With goUp true, the search area moves from 0 to -50dp, sliding up; with false it runs the
     * reverse, from -50dp back to 0.
     */
    private void playDropdownAnimation(boolean goUp) {
        ObjectAnimator dpAnim = ObjectAnimator.ofFloat(rlSearchArea, "translationY", goUp ? 0
                : -DimenTool.dip2px(getActivity(), 50), goUp ? -DimenTool.dip2px(getActivity(), 50) : 0);
        dpAnim.start();
    }

    private void openSoftKey() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etKeyWords, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void hideSoftKey() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etKeyWords.getWindowToken(), 0);
    }

    public void updateSearchResult(ArrayList<PoiItem> poiItems) {
        // Results that arrive after the box was cleared are dropped, so a late reply cannot refill
        // an empty search.
        if (TextUtils.isEmpty(etKeyWords.getText())) {
            return;
        }
        poiList.clear();
        // A null or empty result still clears the old rows, leaving the list empty.
        if (!ListUtils.isEmpty(poiItems)) {
            poiList.addAll(poiItems);
        }
        mAdapter.notifyDataSetChanged();
        lvPoiResult.setVisibility(View.VISIBLE);
    }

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
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.search_address_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PoiItem item = poiList.get(position);

            // The title is highlighted against the box's current trimmed text, which may differ
            // from the text the search was made with.
            holder.tvWords.setText(highlight(item.getTitle(), etKeyWords.getText().toString().trim()));
            holder.tvAddress.setText(item.getSnippet());
            return convertView;
        }
    }

    class ViewHolder {
        TextView tvWords;
        TextView tvAddress;

        public ViewHolder(View view) {
            tvWords = (TextView) view.findViewById(R.id.tv_words);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
        }
    }

    /**
     * pageNum stays 0 unless setPageNum is called.
     */
    public static class PoiSearchEvent {
        public String keyWords;
        public int pageNum;

        public PoiSearchEvent(String keyWords) {
            this.keyWords = keyWords;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchPoiPopHideEvent {
    }

    public static class OnKeywordsResultChosenEvent {
        public PoiItem mPoiItem;

        public OnKeywordsResultChosenEvent(PoiItem mPoiItem) {
            this.mPoiItem = mPoiItem;
        }
    }

    public SpannableStringBuilder highlight(String text, String target) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        CharacterStyle span = null;
        // Pattern.quote makes the keyword match literally, so characters such as '.' or '(' are
        // not read as regex syntax.
        Pattern p = Pattern.compile(Pattern.quote(target));
        Matcher m = p.matcher(text);
        // Example: text "北京北站" with target "北" matches at 0–1 and 2–3, giving two colored spans. A
        // fresh span is made for each match because setting the same span object again would only
        // move it.
        while (m.find()) {
            span = new ForegroundColorSpan(getResources().getColor(R.color.theme_color));// 需要重复！
            spannable.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
