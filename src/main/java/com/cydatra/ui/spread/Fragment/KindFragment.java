/*
 * Shows ad categories in a grid and opens the search list for the tapped one. initViews reads
 * categories from the local database; when there are none, it sends a GetAdKindReq, and onSuccess
 * reads the database again once the reply arrives. Both paths put an extra entry with id 0 at
 * position 0 ahead of the stored ones. The fragment's list and the adapter's list are kept as the
 * same object, so grid positions match the entries onItemClick reads.
 */
package com.cydatra.ui.spread.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.AdKind;
import com.cydatra.config.Const;
import com.cydatra.db.DBManager;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.GetAdKindReq;
import com.cydatra.http.protocol.response.GetAdKindResp;
import com.cydatra.ui.spread.baselist.SpBaseListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告分类Fragment
 * 
 * 
 */
public class KindFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "KindFragment";
    ImageButton left;
    TextView title;
    GridView gridView;
    /**
     * Starts empty, so when the database has no categories the grid shows nothing until the
     * request succeeds.
     */
    List<AdKind> list = new ArrayList<AdKind>();
    MyAdapter adapter;

    public static KindFragment newInstance() {
        KindFragment kindFragment = new KindFragment();
        return kindFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sp_kind_fragment, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        left = (ImageButton) view.findViewById(R.id.left);
        title = (TextView) view.findViewById(R.id.title);
        left.setVisibility(View.INVISIBLE);
        title.setText(R.string.sp_search_menu_zero);
        gridView = (GridView) view.findViewById(R.id.gridView);
        // Cached categories are used directly; the id 0 entry with a fixed label goes in at
        // position 0, shifting stored categories to positions 1 and up.
        if (DBManager.get().queryAdType().size() > 0) {
            list = DBManager.get().queryAdType();
            AdKind adKind = new AdKind();
            adKind.setId(0);
            adKind.setName("\u5168\u90e8\u5206\u7c7b");
            list.add(0, adKind);
        } else {
            // With an empty table, a request is sent with this fragment as callback; the adapter
            // is still bound below to the empty list, and onSuccess swaps in the filled one.
            LaunchProtocol(new GetAdKindReq(), new GetAdKindResp(), R.string.wait, this);
        }
        // The adapter holds the same list reference as the fragment field.
        adapter = new MyAdapter(getActivity(), list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public void onSuccess(Request req, Response resp) {
        super.onSuccess(req, resp);
        // Only category replies are handled here, and the categories are read back from the
        // database rather than from resp.
        if (req instanceof GetAdKindReq) {
            list = DBManager.get().queryAdType();
            AdKind adKind = new AdKind();
            adKind.setId(0);
            adKind.setName("\u5168\u90e8\u5206\u7c7b");
            list.add(0, adKind);
            // setList both replaces the adapter's list and refreshes the grid, keeping it in step
            // with the field used by onItemClick.
            adapter.setList(list);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the tapped entry's id as "key", so position 0 sends 0 and any stored category
        // sends its own id.
        startActivity(new Intent(getActivity(), SpBaseListActivity.class).putExtra("type",
                Const.ListType.SP_SEARCHRP).putExtra("key", list.get(position).getId()));
    }

    public class MyAdapter extends BaseAdapter {
        Context context;
        List<AdKind> list;

        public MyAdapter(Context context, List<AdKind> list) {
            this.context = context;
            this.list = list;
        }

        public void setList(List<AdKind> list) {
            this.list = list;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are positions, not category ids; onItemClick reads the category id from the
            // list instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled through a ViewHolder tag, so findViewById runs only when a new row
            // is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.menutag_item, null);
                holder = new ViewHolder();
                holder.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AdKind adKind = list.get(position);
            holder.tv.setText(adKind.getName());
            return convertView;
        }

        class ViewHolder {
            TextView tv;
        }
    }

}
