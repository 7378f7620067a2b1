/*
 * Keeps the user's past search words, shows them newest first as wrapped chips, and saves them
 * through SharedPreferUtils under SEARCH_RECORD_KEY. onCreateView builds the list and starts an
 * AsyncTask read, whose result replaces the adapter's words. addSearchWord moves a word to the
 * newest slot, hands the adapter's list to searchRecords and saves it on a new thread. The clean
 * icon empties the adapter and removes the stored key. Tapping a word re-adds it and posts a
 * SearchEvent on the bus.
 */
package com.norrera.coalunited.index;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.util.ListUtils;
import com.norrera.coalunited.util.LogUtils;
import com.norrera.coalunited.util.SharedPreferUtils;
import com.norrera.coalunited.util.SizeUtils;
import com.norrera.coalunited.widget.FlowLayoutManager;
import com.norrera.coalunited.widget.SpaceDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryFragment extends BaseFragment {

    final static String SEARCH_RECORD_KEY = "search_history";
    public static SearchHistoryFragment build() {
        return new SearchHistoryFragment();
    }

    SearchHistoryAdapter mAdapter;
    /**
     * Null until a stored record is read or add() creates one.
     */
    SearchHistoryBean searchRecords;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.d("SearchHistoryFragment onCreateView");
        View view = inflater.inflate(R.layout.frag_search_history, null);
        initViews(view);
        query();
        return view;
    }

    void initViews(final View view){
        int space = SizeUtils.dp2px(10);
        ImageView ic_clean = view.findViewById(R.id.img_clean);
        RecyclerView history = view.findViewById(R.id.rv_history);
        history.setLayoutManager(new FlowLayoutManager());
        // mAdapter is assigned here, so add(), clear() and the reader's onPostExecute need
        // initViews to have run first.
        history.setAdapter(mAdapter = new SearchHistoryAdapter());
        history.addItemDecoration(new SpaceDecoration(space, 0, space, space));

    // clean button
        ic_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
            }
        });
    }

    public void addSearchWord(String name){
        if(TextUtils.isEmpty(name))
            return;
        add(name);
    }

    /**
     * The adapter and searchRecords change on the caller's thread; only the preference write moves
     * to a background thread.
     */
    void add(String name){
        LogUtils.d("add word=="+name);
        mAdapter.add(name);
        if(searchRecords == null)
            searchRecords = new SearchHistoryBean();
        searchRecords.setKeyList(mAdapter.getList());
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferUtils.saveObj2SP(mContext,searchRecords,SEARCH_RECORD_KEY);
            }
        }).start();
    }
    /**
     * Unlike the save in add(), the stored record is removed on the calling thread.
     */
    void clear(){
        mAdapter.clear();
        SharedPreferUtils.remove(SEARCH_RECORD_KEY);
    }

    void query(){
        new SearchRecordReader().execute();
    }

    /**
     * Reads the stored bean off the main thread and applies it in onPostExecute on the main
     * thread, where the adapter may be touched. A null result leaves the adapter's words as they
     * were.
     */
    class SearchRecordReader extends AsyncTask<String,Integer,SearchHistoryBean>{
        @Override
        protected SearchHistoryBean doInBackground(String... strings) {
            SearchHistoryBean result = (SearchHistoryBean) SharedPreferUtils.getObjFromSP(mContext,SEARCH_RECORD_KEY,SearchHistoryBean.class);
            return result;
        }
        @Override
        protected void onPostExecute(SearchHistoryBean searchHistoryBean) {
            super.onPostExecute(searchHistoryBean);
            searchRecords = searchHistoryBean;
            if(searchRecords != null) {
                mAdapter.refresh(searchHistoryBean.getKeyList());
                LogUtils.d("onPostExecute searchRecords==" + searchRecords.getKeyList());
            }else {
                LogUtils.d("onPostExecute searchRecords==null");
            }
        }
    }


    /**
     * Keeps words oldest first in wordList and reverses them only when binding, so the newest word
     * is shown first.
     */
    class SearchHistoryAdapter extends RecyclerView.Adapter{

        List<String> wordList = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history,null);
            SearchWordsViewHolder holder = new SearchWordsViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SearchWordsViewHolder iHolder = (SearchWordsViewHolder) holder;
            // Maps display position to list index in reverse: with wordList [a, b, c],
            // getItemCount is 3, so position 0 gives index 2 ("c") and position 2 gives index 0
            // ("a").
            int pos = getItemCount() - 1 - position;
            final String item = wordList.get(pos);// 倒序

            iHolder.tv_word.setText(item);
            iHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-adding the word moves it to the front of the display before the search
                    // event goes out.
                    addSearchWord(item);
                    getBus().post(new SearchEvent(item));
                }
            });
        }
        @Override
        public int getItemCount() {
            return wordList ==null?0: wordList.size();
        }
        public List<String> getList(){
            return wordList;
        }
        public void clear(){
            wordList.clear();
            notifyDataSetChanged();
        }
        /**
         * Removing a duplicate before appending keeps each word once and makes it newest: adding
         * "a" to [a, b, c] gives [b, c, a], shown as a, c, b.
         */
        public void add(String name){
            if(wordList.contains(name))
                wordList.remove(name);
            wordList.add(name);
            notifyDataSetChanged();
        }
        /**
         * A null or empty list just empties the adapter.
         */
        public void refresh(List<String> list){
            wordList.clear();
            if(!ListUtils.isEmpty(list))
                wordList.addAll(list);
            notifyDataSetChanged();
        }
    }

    class SearchWordsViewHolder extends RecyclerView.ViewHolder{
        TextView tv_word;
        public SearchWordsViewHolder(View itemView) {
            super(itemView);
            tv_word = itemView.findViewById(R.id.tv_search_word);
        }
    }
}
